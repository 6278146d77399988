// Stand-in for the framework's MapIdentifier.
package hec.map;

import com.rma.io.RmaFile;

public class MapIdentifier
{
	private final RmaFile file;
	private String className;
	private String glyphDataRecord;

	public MapIdentifier(RmaFile file)
	{
		this.file = file;
	}

	public RmaFile getFile()
	{
		return file;
	}

	public String getClassName()
	{
		return className;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	public String getGlyphDataRecord()
	{
		return glyphDataRecord;
	}

	public void setGlyphDataRecord(String glyphDataRecord)
	{
		this.glyphDataRecord = glyphDataRecord;
	}
}
