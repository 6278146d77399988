// Stand-in for GeoTools' SimpleFeatureBuilder.
package org.geotools.feature.simple;

import java.util.ArrayList;
import java.util.List;

import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public class SimpleFeatureBuilder
{
	private final List<Object> values = new ArrayList<>();

	public SimpleFeatureBuilder(SimpleFeatureType featureType)
	{
	}

	public void add(Object value)
	{
		values.add(value);
	}

	public void addAll(List<Object> values)
	{
		this.values.addAll(values);
	}

	public SimpleFeature buildFeature(String id)
	{
		// The id is ignored, while GeoTools gives it to the feature.
		SimpleFeature feature = new SimpleFeature(new ArrayList<>(values));
		values.clear();
		return feature;
	}
}
