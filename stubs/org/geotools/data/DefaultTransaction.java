// Stand-in for GeoTools' DefaultTransaction.
package org.geotools.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DefaultTransaction implements Transaction
{
	private final List<Write> pending = new ArrayList<>();

	/**
	 * The handle is ignored, while GeoTools keeps it.
	 */
	public DefaultTransaction(String handle)
	{
	}

	@Override
	public void add(Write write)
	{
		pending.add(write);
	}

	@Override
	public void commit() throws IOException
	{
		for (Write write : pending)
			write.run();
		pending.clear();
	}

	@Override
	public void rollback()
	{
		pending.clear();
	}
}
