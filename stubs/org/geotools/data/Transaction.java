// Stand-in for GeoTools' Transaction.
package org.geotools.data;

import java.io.IOException;

public interface Transaction
{
	Transaction AUTO_COMMIT = Write::run;

	/**
	 * GeoTools' Transaction has no such method.
	 */
	void add(Write write) throws IOException;

	default void commit() throws IOException
	{
	}

	default void rollback()
	{
	}

	default void close()
	{
	}

	interface Write
	{
		void run() throws IOException;
	}
}
