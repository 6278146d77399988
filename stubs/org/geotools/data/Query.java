// Stand-in for GeoTools' Query: with Filter.INCLUDE, every feature of the layer.
package org.geotools.data;

import org.opengis.filter.Filter;

public class Query
{
	public Query(String typeName, Filter filter)
	{
	}
}
