/*
 * A manager type for impact area sets, naming .shp as their extension.
 */
package hec2.fia.model;

import com.rma.model.Manager;

public class ImpactAreaSetManager extends Manager
{
	public static final String EXTENSION = ".shp";
}
