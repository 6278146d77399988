// Stand-in for GeoTools' SimpleFeatureTypeBuilder.
package org.geotools.feature.simple;

import java.util.ArrayList;
import java.util.List;

import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class SimpleFeatureTypeBuilder
{
	private final List<AttributeDescriptor> descriptors = new ArrayList<>();
	private CoordinateReferenceSystem crs;

	/**
	 * The name is ignored, while GeoTools gives it to the built type.
	 */
	public void setName(String name)
	{
	}

	public void setCRS(CoordinateReferenceSystem crs)
	{
		this.crs = crs;
	}

	public void add(AttributeDescriptor descriptor)
	{
		descriptors.add(descriptor);
	}

	public void add(String name, Class<?> binding)
	{
		descriptors.add(new AttributeDescriptor(name, binding, 0));
	}

	public void addAll(List<AttributeDescriptor> descriptors)
	{
		this.descriptors.addAll(descriptors);
	}

	public SimpleFeatureType buildFeatureType()
	{
		return new SimpleFeatureType(crs, new ArrayList<>(descriptors));
	}
}
