// Stand-in for GeoTools' Filter; FIA only ever asks for every feature.
package org.opengis.filter;

public interface Filter
{
	Filter INCLUDE = new Filter()
	{
	};
}
