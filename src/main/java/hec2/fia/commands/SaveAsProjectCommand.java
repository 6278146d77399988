package hec2.fia.commands;

import com.rma.factories.SaveProjectAsFactory.SaveAsCommand;
import com.rma.io.FileManagerImpl;
import com.rma.io.RmaFile;
import com.rma.model.Project;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Copies the study's folder to the new study file's folder, the study file under its new name. */
public class SaveAsProjectCommand implements SaveAsCommand
{
	@Override
	public void saveAs(Project project, RmaFile newProjectFile) throws IOException
	{
		FileManagerImpl.getFileManager().copyDirectory(project.getProjectDirectory(), newProjectFile.getAbsoluteFile().getParent(), (dir, name) -> !name.equals(project.getProjectFile().getName()), null);
		Files.copy(project.getProjectFile().toPath(), newProjectFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
