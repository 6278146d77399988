// Stand-in for the framework's MapObjectFactory; maps are not drawn, so no file is opened.
package hec.map;

public class MapObjectFactory
{
	public static MapObject newMapObject(FileOpener opener, MapIdentifier identifier)
	{
		return new MapObject(identifier);
	}

	public interface FileOpener
	{
	}
}
