// Stand-in for the framework's ProjectEvent.
package com.rma.event;

import com.rma.model.Project;

public class ProjectEvent
{
	private final Project project;

	public ProjectEvent(Project project, int id)
	{
		this.project = project;
	}

	public Project getProject()
	{
		return project;
	}
}
