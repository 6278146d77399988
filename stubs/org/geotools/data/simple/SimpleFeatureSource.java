// Stand-in for GeoTools' SimpleFeatureSource.
package org.geotools.data.simple;

public interface SimpleFeatureSource
{
}
