// Stand-in for GeoTools' SimpleFeature.
package org.opengis.feature.simple;

import java.util.List;

/**
 * GeoTools makes this an interface.
 */
public class SimpleFeature
{
	private final List<Object> attributes;

	public SimpleFeature(List<Object> attributes)
	{
		this.attributes = attributes;
	}

	public List<Object> getAttributes()
	{
		return attributes;
	}
}
