// Stand-in for GeoTools' FeatureReader.
package org.geotools.data;

import java.util.Iterator;

public class FeatureReader<T, F>
{
	private final Iterator<F> features;

	public FeatureReader(Iterator<F> features)
	{
		this.features = features;
	}

	public boolean hasNext()
	{
		return features.hasNext();
	}

	public F next()
	{
		return features.next();
	}

	/**
	 * Does nothing here, while GeoTools releases the reader.
	 */
	public void close()
	{
	}
}
