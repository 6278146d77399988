// Stand-in for GeoTools' DataStore: a polygon shapefile, geometry in JTS, table in javadbf.
package org.geotools.data;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Polygon;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class DataStore implements SimpleFeatureStore
{
	private static final GeometryFactory GEOMETRY_FACTORY = new GeometryFactory();
	private final String path;
	private Transaction transaction = Transaction.AUTO_COMMIT;

	public DataStore(File shapefile)
	{
		// The last four characters are cut off as a ".shp" extension without checking, and only
		// polygon shapefiles (shape type 5) are read or written, while GeoTools' shapefile store
		// takes a URL and handles every shape type.
		path = shapefile.getPath().substring(0, shapefile.getPath().length() - 4);
	}

	private File part(String extension)
	{
		return new File(path + extension);
	}

	public String[] getTypeNames()
	{
		return new String[] { part("").getName() };
	}

	public SimpleFeatureType getSchema(String typeName) throws IOException
	{
		List<AttributeDescriptor> descriptors = new ArrayList<>();
		// The geometry column is bound to Geometry here, while GeoTools reports MultiPolygon for a
		// polygon shapefile.
		descriptors.add(new AttributeDescriptor("the_geom", Geometry.class, 0));
		try (DBFReader reader = new DBFReader(new FileInputStream(part(".dbf"))))
		{
			for (int i = 0; i < reader.getFieldCount(); i++)
			{
				DBFField field = reader.getField(i);
				Class<?> binding = "NF".indexOf(field.getDataType()) < 0 ? String.class : field.getDecimalCount() == 0 ? Long.class : Double.class;
				descriptors.add(new AttributeDescriptor(field.getName(), binding, field.getLength()));
			}
		}
		File prj = part(".prj");
		return new SimpleFeatureType(prj.exists() ? new CoordinateReferenceSystem(Files.readString(prj.toPath())) : null, descriptors);
	}

	public void createSchema(SimpleFeatureType featureType) throws IOException
	{
		write(featureType, new ArrayList<>());
	}

	public FeatureReader<SimpleFeatureType, SimpleFeature> getFeatureReader(Query query, Transaction transaction) throws IOException
	{
		// The query and transaction are ignored and the whole file is read into memory first,
		// while GeoTools applies the query's filter and reads feature by feature.
		return new FeatureReader<>(read().iterator());
	}

	public SimpleFeatureSource getFeatureSource(String typeName)
	{
		// The type name is ignored and the store itself is returned, while GeoTools returns a
		// separate feature store.
		return this;
	}

	@Override
	public void setTransaction(Transaction transaction)
	{
		this.transaction = transaction;
	}

	@Override
	public void addFeatures(Collection<SimpleFeature> features) throws IOException
	{
		List<SimpleFeature> added = new ArrayList<>(features);
		transaction.add(() ->
		{
			List<SimpleFeature> all = read();
			all.addAll(added);
			write(getSchema(null), all);
		});
	}

	/**
	 * Does nothing here, while GeoTools releases the store's resources.
	 */
	public void dispose()
	{
	}

	private List<SimpleFeature> read() throws IOException
	{
		ByteBuffer shp = ByteBuffer.wrap(Files.readAllBytes(part(".shp").toPath()));
		List<SimpleFeature> features = new ArrayList<>();
		try (DBFReader reader = new DBFReader(new FileInputStream(part(".dbf"))))
		{
			for (int record = 100; record < shp.limit(); record += 8 + 2 * shp.order(ByteOrder.BIG_ENDIAN).getInt(record + 4))
			{
				List<Object> values = new ArrayList<>(List.of(readPolygons(shp.order(ByteOrder.LITTLE_ENDIAN), record + 8)));
				values.addAll(Arrays.asList(reader.nextRecord()));
				features.add(new SimpleFeature(values));
			}
		}
		return features;
	}

	/** A clockwise ring starts a polygon, counter-clockwise ones are its holes. */
	private static Geometry readPolygons(ByteBuffer shp, int at)
	{
		int parts = shp.getInt(at + 36);
		List<List<LinearRing>> polygons = new ArrayList<>();
		for (int part = 0; part < parts; part++)
		{
			int start = shp.getInt(at + 44 + 4 * part);
			Coordinate[] ring = new Coordinate[(part + 1 < parts ? shp.getInt(at + 48 + 4 * part) : shp.getInt(at + 40)) - start];
			for (int i = 0; i < ring.length; i++)
			{
				int offset = at + 44 + 4 * parts + 16 * (start + i);
				ring[i] = new Coordinate(shp.getDouble(offset), shp.getDouble(offset + 8));
			}
			if (polygons.isEmpty() || !Orientation.isCCW(ring))
				polygons.add(new ArrayList<>());
			polygons.get(polygons.size() - 1).add(GEOMETRY_FACTORY.createLinearRing(ring));
		}
		return GEOMETRY_FACTORY.createMultiPolygon(polygons.stream().map(rings -> GEOMETRY_FACTORY.createPolygon(rings.get(0), rings.subList(1, rings.size()).toArray(new LinearRing[0]))).toArray(Polygon[]::new));
	}

	/** Shells go clockwise, holes counter-clockwise. */
	private static List<Coordinate[]> rings(Geometry geometry)
	{
		List<Coordinate[]> rings = new ArrayList<>();
		for (int i = 0; i < geometry.getNumGeometries(); i++)
		{
			Polygon polygon = (Polygon) geometry.getGeometryN(i);
			for (int ring = -1; ring < polygon.getNumInteriorRing(); ring++)
			{
				LinearRing line = ring < 0 ? polygon.getExteriorRing() : polygon.getInteriorRingN(ring);
				rings.add((Orientation.isCCW(line.getCoordinates()) == ring >= 0 ? line : line.reverse()).getCoordinates());
			}
		}
		return rings;
	}

	private void write(SimpleFeatureType featureType, List<SimpleFeature> features) throws IOException
	{
		List<Geometry> geometries = new ArrayList<>();
		int length = 100;
		try (DBFWriter writer = new DBFWriter(new FileOutputStream(part(".dbf"))))
		{
			writer.setFields(featureType.getAttributeDescriptors().stream().skip(1).map(DataStore::field).toArray(DBFField[]::new));
			for (SimpleFeature feature : features)
			{
				List<Object> row = feature.getAttributes();
				Geometry geometry = (Geometry) row.get(0);
				geometries.add(geometry);
				length += 52 + 4 * rings(geometry).size() + 16 * geometry.getNumPoints();
				writer.addRecord(row.subList(1, row.size()).toArray());
			}
		}
		ByteBuffer shp = header(length);
		ByteBuffer shx = header(100 + 8 * geometries.size());
		for (int number = 1; number <= geometries.size(); number++)
		{
			Geometry geometry = geometries.get(number - 1);
			List<Coordinate[]> rings = rings(geometry);
			int content = 44 + 4 * rings.size() + 16 * geometry.getNumPoints();
			shx.order(ByteOrder.BIG_ENDIAN).putInt(shp.position() / 2).putInt(content / 2);
			shp.order(ByteOrder.BIG_ENDIAN).putInt(number).putInt(content / 2);
			putBox(shp.order(ByteOrder.LITTLE_ENDIAN).putInt(5), geometry).putInt(rings.size()).putInt(geometry.getNumPoints());
			for (int i = 0, start = 0; i < rings.size(); start += rings.get(i++).length)
				shp.putInt(start);
			for (Coordinate[] ring : rings)
			{
				for (Coordinate coordinate : ring)
					shp.putDouble(coordinate.x).putDouble(coordinate.y);
			}
		}
		Geometry bounds = GEOMETRY_FACTORY.buildGeometry(geometries);
		Files.write(part(".shp").toPath(), putBox(shp.position(36), bounds).array());
		Files.write(part(".shx").toPath(), putBox(shx.position(36), bounds).array());
		if (featureType.getCoordinateReferenceSystem() != null)
			Files.writeString(part(".prj").toPath(), featureType.getCoordinateReferenceSystem().toWKT());
	}

	private static DBFField field(AttributeDescriptor descriptor)
	{
		String name = descriptor.getLocalName();
		int length = descriptor.length > 0 ? descriptor.length : 254;
		if (descriptor.binding == Double.class)
			return new DBFField(name, DBFDataType.NUMERIC, 24, 15);
		return Number.class.isAssignableFrom(descriptor.binding) ? new DBFField(name, DBFDataType.NUMERIC, Math.min(length, 18), 0) : new DBFField(name, DBFDataType.CHARACTER, length);
	}

	private static ByteBuffer header(int length)
	{
		ByteBuffer buffer = ByteBuffer.allocate(length).putInt(9994).putInt(24, length / 2);
		return buffer.order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, 5).position(100);
	}

	private static ByteBuffer putBox(ByteBuffer buffer, Geometry geometry)
	{
		Envelope box = geometry.getEnvelopeInternal();
		return buffer.order(ByteOrder.LITTLE_ENDIAN).putDouble(box.getMinX()).putDouble(box.getMinY()).putDouble(box.getMaxX()).putDouble(box.getMaxY());
	}
}
