/*
 * Implements the map factory's FileOpener interface without adding members.
 */
package hec2.fia.io;

import hec.map.MapObjectFactory.FileOpener;

public class SimpleFileOpener implements FileOpener
{
}
