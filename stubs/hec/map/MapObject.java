// Stand-in for the framework's MapObject.
package hec.map;

public class MapObject
{
	private final MapIdentifier mapIdentifier;

	public MapObject(MapIdentifier mapIdentifier)
	{
		this.mapIdentifier = mapIdentifier;
	}

	public MapIdentifier getMapIdentifier()
	{
		return mapIdentifier;
	}
}
