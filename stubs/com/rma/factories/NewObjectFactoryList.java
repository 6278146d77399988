// Stand-in for the framework's NewObjectFactoryList.
package com.rma.factories;

import com.rma.io.RmaFile;
import com.rma.model.Project;

import java.util.ArrayList;
import java.util.List;

public class NewObjectFactoryList
{
	private static final List<NewObjectFactory> FACTORIES = new ArrayList<>();

	public static void addNewObjectFactory(NewObjectFactory factory)
	{
		FACTORIES.add(factory);
	}

	public static List<NewObjectFactory> getNewObjectFactories()
	{
		return FACTORIES;
	}

	public interface NewObjectFactory
	{
		Project newProject(RmaFile projectFile);
	}
}
