/*
 * A study whose constructor sets its version to getCurrentVersion, 3.2, at creation.
 */
package hec2.fia.model;

import com.rma.io.RmaFile;
import com.rma.model.Project;

public class FiaProject extends Project
{
	public FiaProject(Project parent, RmaFile projectFile)
	{
		super(parent, projectFile);
		setVersion(getCurrentVersion());
	}

	public static double getCurrentVersion()
	{
		return 3.2;
	}
}
