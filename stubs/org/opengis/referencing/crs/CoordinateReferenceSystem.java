// Stand-in for GeoTools' CoordinateReferenceSystem.
package org.opengis.referencing.crs;

/**
 * An interface in GeoTools.
 */
public class CoordinateReferenceSystem
{
	private final String wkt;

	public CoordinateReferenceSystem(String wkt)
	{
		this.wkt = wkt;
	}

	public String toWKT()
	{
		return wkt;
	}
}
