/*
 * Declares a public class with no fields, constructors or methods.
 */
package hec2.fia.action;

public class ImportImpactAreasFromFSYSAction
{
}
