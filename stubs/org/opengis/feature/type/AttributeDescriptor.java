// Stand-in for GeoTools' AttributeDescriptor.
package org.opengis.feature.type;

public class AttributeDescriptor
{
	/**
	 * GeoTools reads this through getType().getBinding().
	 */
	public final Class<?> binding;
	public final int length;
	private final String localName;

	public AttributeDescriptor(String localName, Class<?> binding, int length)
	{
		this.localName = localName;
		this.binding = binding;
		this.length = length;
	}

	public String getLocalName()
	{
		return localName;
	}
}
