// Stand-in for the framework's CoordinateReferenceSystem.
package hec.map.crs;

public class CoordinateReferenceSystem extends org.opengis.referencing.crs.CoordinateReferenceSystem
{
	public CoordinateReferenceSystem(String wkt)
	{
		super(wkt);
	}

	/** The name in the WKT's first quotes. */
	public String getName()
	{
		return toWKT().split("\"")[1];
	}
}
