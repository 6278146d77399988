// Stand-in for the maker's FSYS reader: reads a plain text stand-in of an FSYS file.
package hec.fsys;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateList;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;

public class FsysReader
{
	/** A line: a name, a tab, then the x y numbers of its outline, closed here if it is not. */
	public static Map<String, Polygon> readImpactAreas(File file) throws IOException
	{
		Map<String, Polygon> areas = new LinkedHashMap<>();
		for (String line : Files.readAllLines(file.toPath()))
		{
			String[] parts = line.split("\t");
			String[] numbers = parts[1].trim().split("\\s+");
			CoordinateList outline = new CoordinateList();
			for (int i = 0; i + 1 < numbers.length; i += 2)
				outline.add(new Coordinate(Double.parseDouble(numbers[i]), Double.parseDouble(numbers[i + 1])));
			outline.closeRing();
			areas.put(parts[0], new GeometryFactory().createPolygon(outline.toCoordinateArray()));
		}
		return areas;
	}
}
