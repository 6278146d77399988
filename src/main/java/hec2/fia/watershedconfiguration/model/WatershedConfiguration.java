/*
 * Reads the cross-sections file field and records storage areas as name and path fields;
 * setStorageAreas needs a non-null file.
 */
package hec2.fia.watershedconfiguration.model;

import com.rma.io.RmaFile;
import com.rma.model.Manager;

public class WatershedConfiguration extends Manager
{
	public RmaFile getCrossSectionsFile()
	{
		return getPathField("crossSectionsFile");
	}

	public void setStorageAreas(String name, RmaFile file)
	{
		setField("storageAreasName", name);
		setPathField("storageAreasFile", file.getPath());
	}
}
