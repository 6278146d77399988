// Stand-in for GeoTools' SimpleFeatureStore.
package org.geotools.data.simple;

import java.io.IOException;
import java.util.Collection;

import org.geotools.data.Transaction;
import org.opengis.feature.simple.SimpleFeature;

public interface SimpleFeatureStore extends SimpleFeatureSource
{
	void setTransaction(Transaction transaction);

	/**
	 * GeoTools takes a feature collection and returns the new ids.
	 */
	void addFeatures(Collection<SimpleFeature> features) throws IOException;
}
