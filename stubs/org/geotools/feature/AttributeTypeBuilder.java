// Stand-in for GeoTools' AttributeTypeBuilder.
package org.geotools.feature;

import org.opengis.feature.type.AttributeDescriptor;

public class AttributeTypeBuilder
{
	private Class<?> binding;
	private int length;

	public void init(AttributeDescriptor descriptor)
	{
		binding = descriptor.binding;
		length = descriptor.length;
	}

	public void setBinding(Class<?> binding)
	{
		this.binding = binding;
	}

	public void setLength(int length)
	{
		this.length = length;
	}

	/**
	 * Ignored here, while GeoTools records nillability on the descriptor.
	 */
	public void setNillable(boolean nillable)
	{
	}

	public AttributeDescriptor buildDescriptor(String name)
	{
		return new AttributeDescriptor(name, binding, length);
	}
}
