/*
 * Reads impact-area outlines from an FSYS file, writes them to a new polygon shapefile and returns
 * one ImpactAreaSetManager that points at it. The shapefile's base name is used as the feature
 * type name, the store's type name and the manager's name, so getFeatureSource finds the schema
 * that createSchema has just made.
 */
package hec2.fia.impactarea.fsys;

import com.rma.io.RmaFile;
import com.rma.model.Manager;

import hec.fsys.FsysReader;
import hec.map.crs.CoordinateReferenceSystem;

import hec2.fia.model.ImpactAreaSetManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geotools.data.DataStore;
import org.geotools.data.DataStoreFinder;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.shapefile.ShapefileDataStoreFactory;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.locationtech.jts.geom.Polygon;
import org.opengis.feature.simple.SimpleFeatureType;

import rma.util.RMAIO;

public class ImportFsysEngine
{
	/** Writes the FSYS file's impact areas as a polygon shapefile with a Name column. */
	public List<Manager> copyFsysToShapefile(RmaFile fsysFile, CoordinateReferenceSystem crs, RmaFile shapefile) throws IOException
	{
		Map<String, Polygon> impactAreas = FsysReader.readImpactAreas(fsysFile);
		String name = RMAIO.getFileNameNoExtension(shapefile.getName());
		SimpleFeatureTypeBuilder typeBuilder = new SimpleFeatureTypeBuilder();
		typeBuilder.setName(name);
		// A null CRS, or one named X-Y in any letter case, leaves the feature type with no CRS.
		if (crs != null && !crs.getName().equalsIgnoreCase("X-Y"))
			typeBuilder.setCRS(crs);
		typeBuilder.add("the_geom", Polygon.class);
		typeBuilder.add("Name", String.class);
		SimpleFeatureType featureType = typeBuilder.buildFeatureType();

		SimpleFeatureBuilder featureBuilder = new SimpleFeatureBuilder(featureType);
		ListFeatureCollection features = new ListFeatureCollection(featureType, List.of());
		for (Map.Entry<String, Polygon> impactArea : impactAreas.entrySet())
		{
			// Values follow the column order: the geometry first, then the area's name.
			featureBuilder.add(impactArea.getValue());
			featureBuilder.add(impactArea.getKey());
			// A null id lets GeoTools assign one; buildFeature also resets the builder for the
			// next area.
			features.add(featureBuilder.buildFeature(null));
		}
		Map<String, Serializable> params = new HashMap<>();
		params.put(ShapefileDataStoreFactory.URLP.key, shapefile.toURI().toURL());
		DataStore dataStore = DataStoreFinder.getDataStore(params);
		// createSchema writes the empty shapefile from the type before any features are added.
		dataStore.createSchema(featureType);
		((SimpleFeatureStore) dataStore.getFeatureSource(name)).addFeatures(features);
		dataStore.dispose();

		// The manager is returned to the caller, not added to a study here.
		ImpactAreaSetManager manager = new ImpactAreaSetManager();
		manager.setName(name);
		manager.setFile(shapefile);
		return List.of(manager);
	}
}
