// Stand-in for the framework's ProjectListener.
package com.rma.event;

public interface ProjectListener
{
	void projectOpened(ProjectEvent evt);

	void projectClosed(ProjectEvent evt);

	void projectLoaded(ProjectEvent evt);

	void projectSaved(ProjectEvent evt);

	void childProjectOpened(ProjectEvent evt);

	void childProjectClosed(ProjectEvent evt);
}
