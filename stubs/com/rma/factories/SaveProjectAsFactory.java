// Stand-in for the framework's SaveProjectAsFactory.
package com.rma.factories;

import com.rma.io.RmaFile;
import com.rma.model.Project;

import java.io.IOException;

public class SaveProjectAsFactory
{
	private static Class<? extends SaveAsCommand> saveAsProjectCmdClass;

	public static void setSaveAsProjectCmdClass(Class<? extends SaveAsCommand> cmdClass)
	{
		saveAsProjectCmdClass = cmdClass;
	}

	public static Class<? extends SaveAsCommand> getSaveAsProjectCmdClass()
	{
		return saveAsProjectCmdClass;
	}

	public interface SaveAsCommand
	{
		void saveAs(Project project, RmaFile newProjectFile) throws IOException;
	}
}
