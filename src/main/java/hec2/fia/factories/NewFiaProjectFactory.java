/*
 * Makes a parentless FiaProject for each study file, so new studies start at version 3.2.
 */
package hec2.fia.factories;

import com.rma.factories.NewObjectFactoryList.NewObjectFactory;
import com.rma.io.RmaFile;
import com.rma.model.Project;

import hec2.fia.model.FiaProject;

public class NewFiaProjectFactory implements NewObjectFactory
{
	@Override
	public Project newProject(RmaFile projectFile)
	{
		return new FiaProject(null, projectFile);
	}
}
