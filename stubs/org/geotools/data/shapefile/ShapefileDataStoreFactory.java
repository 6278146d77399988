// Stand-in for GeoTools' ShapefileDataStoreFactory.
package org.geotools.data.shapefile;

public class ShapefileDataStoreFactory
{
	public static final Param URLP = new Param("url");

	public static class Param
	{
		public final String key;

		public Param(String key)
		{
			this.key = key;
		}
	}
}
