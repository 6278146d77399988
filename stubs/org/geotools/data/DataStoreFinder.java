// Stand-in for GeoTools' DataStoreFinder: the store for a "url" is that shapefile.
package org.geotools.data;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.util.Map;

import org.geotools.data.shapefile.ShapefileDataStoreFactory;

public class DataStoreFinder
{
	public static DataStore getDataStore(Map<String, Serializable> params)
	{
		return new DataStore(new File(URI.create(params.get(ShapefileDataStoreFactory.URLP.key).toString())));
	}
}
