/*
 * Keeps an alternative's impact area set as two manager fields, its name and its file;
 * setImpactAreaSet needs a non-null file, whose path it stores.
 */
package hec2.fia.alternative.model;

import com.rma.io.RmaFile;
import com.rma.model.Manager;

public class Alternative extends Manager
{
	public String getImpactAreaSetName()
	{
		return getField("impactAreaSetName");
	}

	public RmaFile getImpactAreaSetPath()
	{
		return getPathField("impactAreaSetPath");
	}

	public void setImpactAreaSet(String name, RmaFile file)
	{
		setField("impactAreaSetName", name);
		setPathField("impactAreaSetPath", file.getPath());
	}
}
