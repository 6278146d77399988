/*
 * Forms studyFolder/impactareas/name as a File without creating any folder.
 */
package hec2.fia.model;

import java.io.File;

public class ImpactAreaFolderFactory
{
	public static File createImpactAreaFolder(File studyFolder, String name)
	{
		return new File(new File(studyFolder, "impactareas"), name);
	}
}
