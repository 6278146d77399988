// Stand-in for the framework's Manager.
package com.rma.model;

import com.rma.io.RmaFile;

import java.io.File;
import java.util.Properties;

public abstract class Manager
{
	private String name;
	private RmaFile file;
	private Properties fields;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public RmaFile getFile()
	{
		return file;
	}

	public void setFile(RmaFile file)
	{
		this.file = file;
	}

	/** Fields are Properties text in the manager's file; one whose data is a shapefile has none. */
	public void saveData()
	{
		if (fields != null)
			Project.write(fields, file);
	}

	private Properties fields()
	{
		if (fields == null)
			fields = file.exists() ? Project.read(file) : new Properties();
		return fields;
	}

	protected String getField(String key)
	{
		return fields().getProperty(key);
	}

	protected void setField(String key, String value)
	{
		fields().setProperty(key, value);
	}

	protected RmaFile getPathField(String key)
	{
		return Project.resolve(file, fields().getProperty(key));
	}

	protected void setPathField(String key, String path)
	{
		fields().setProperty(key, path.isEmpty() ? "" : Project.relativize(file, new File(path)));
	}
}
