package hec2.fia.storageareas.model;

/** The text columns a storage-area table must have; each constant is named as its column. */
public enum StorageAreaColumnNames
{
	Name,
	Desc;

	public String getName()
	{
		return name();
	}

	public Class<?> getBinding()
	{
		return String.class;
	}

	public int getFieldLength()
	{
		return this == Name ? 32 : 64;
	}

	public boolean isNillable()
	{
		return this == Desc;
	}

	public Object getDefaultValue()
	{
		return "";
	}
}
