// Stand-in for GeoTools' ListFeatureCollection.
package org.geotools.data.collection;

import java.util.ArrayList;
import java.util.List;

import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public class ListFeatureCollection extends ArrayList<SimpleFeature>
{
	public ListFeatureCollection(SimpleFeatureType featureType, List<SimpleFeature> features)
	{
		// The feature type is dropped, while GeoTools keeps it.
		super(features);
	}
}
