// Stand-in for GeoTools' SimpleFeatureType.
package org.opengis.feature.simple;

import java.util.List;

import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * GeoTools makes this an interface; these getters return constructor values.
 */
public class SimpleFeatureType
{
	private final CoordinateReferenceSystem crs;
	private final List<AttributeDescriptor> attributeDescriptors;

	public SimpleFeatureType(CoordinateReferenceSystem crs, List<AttributeDescriptor> attributeDescriptors)
	{
		this.crs = crs;
		this.attributeDescriptors = attributeDescriptors;
	}

	public CoordinateReferenceSystem getCoordinateReferenceSystem()
	{
		return crs;
	}

	public List<AttributeDescriptor> getAttributeDescriptors()
	{
		return attributeDescriptors;
	}
}
