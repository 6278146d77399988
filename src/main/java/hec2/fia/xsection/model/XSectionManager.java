/*
 * Gives the storage-area path field as a path string, or null when it yields no file, and sets it
 * from a string.
 */
package hec2.fia.xsection.model;

import com.rma.io.RmaFile;
import com.rma.model.Manager;

public class XSectionManager extends Manager
{
	public String getStorageAreaFile()
	{
		RmaFile file = getPathField("storageAreaFile");
		return file == null ? null : file.getPath();
	}

	public void setStorageAreaFile(String storageAreaFile)
	{
		setPathField("storageAreaFile", storageAreaFile);
	}
}
