// Stand-in for the framework's ManagerProxy.
package com.rma.model;

import com.rma.io.RmaFile;

public class ManagerProxy
{
	final String className;
	private final String name;
	private RmaFile file;
	private Manager manager;

	ManagerProxy(String className, String name, RmaFile file)
	{
		this.className = className;
		this.name = name;
		this.file = file;
	}

	ManagerProxy(Manager manager)
	{
		this(manager.getClass().getName(), manager.getName(), manager.getFile());
		this.manager = manager;
	}

	public String getName()
	{
		return name;
	}

	public RmaFile getFile()
	{
		return file;
	}

	public void setFile(RmaFile file)
	{
		this.file = file;
	}

	public Manager loadManager()
	{
		if (manager == null)
		{
			try
			{
				manager = (Manager) Class.forName(className).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException ex)
			{
				throw new IllegalStateException(ex);
			}
			manager.setName(name);
			manager.setFile(file);
		}
		return manager;
	}
}
