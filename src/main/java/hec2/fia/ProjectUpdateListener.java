/*
 * Upgrades an FIA study when it is opened with a newer program version; all other project events
 * are ignored. projectLoaded compares the study's version with FiaProject's current version, asks
 * the user, and then runs the version steps. convertFrom30To31 rebuilds impact area sets as
 * shapefiles, points alternatives at the new files, moves storage areas out of cross-section
 * managers into their own shapefile managers, and links those managers to watershed
 * configurations. copyStorageAreas copies or rewrites one storage-area shapefile so it carries
 * every required column. convertFrom31To32 rebuilds each map object from its identifier.
 */
package hec2.fia;

import com.rma.event.ProjectEvent;
import com.rma.event.ProjectListener;
import com.rma.io.FileManagerImpl;
import com.rma.io.RmaFile;
import com.rma.model.Manager;
import com.rma.model.ManagerProxy;
import com.rma.model.Project;

import hec.map.MapIdentifier;
import hec.map.MapObject;
import hec.map.MapObjectFactory;
import hec.map.crs.CoordinateReferenceSystem;

import hec2.fia.action.ImportImpactAreasFromFSYSAction;
import hec2.fia.alternative.model.Alternative;
import hec2.fia.impactarea.fsys.ImportFsysEngine;
import hec2.fia.io.SimpleFileOpener;
import hec2.fia.model.FiaProject;
import hec2.fia.model.ImpactAreaFolderFactory;
import hec2.fia.model.ImpactAreaSetManager;
import hec2.fia.storageareas.model.StorageAreaColumnNames;
import hec2.fia.storageareas.model.StorageAreaManager;
import hec2.fia.watershedconfiguration.model.WatershedConfiguration;
import hec2.fia.xsection.model.XSectionManager;
import hec2.windows.WindowManager;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.geotools.data.DataStore;
import org.geotools.data.DataStoreFinder;
import org.geotools.data.DefaultTransaction;
import org.geotools.data.FeatureReader;
import org.geotools.data.Query;
import org.geotools.data.Transaction;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.shapefile.ShapefileDataStoreFactory;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.AttributeTypeBuilder;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.filter.Filter;
import org.openide.util.Exceptions;

import rma.util.RMAIO;

public class ProjectUpdateListener implements ProjectListener
{

	@Override
	public void projectOpened(ProjectEvent evt)
	{

	}

	@Override
	public void projectClosed(ProjectEvent evt)
	{

	}

	/**
	 * Steps run in order: 3.0 to 3.1, then 3.1 to 3.2. convertFrom30To31 sets the version to 3.1,
	 * so a 3.0 study passes both steps in one load and is saved after each.
	 */
	@Override
	public void projectLoaded(ProjectEvent evt)
	{
		Project project = evt.getProject();

		// Nothing happens for a null project or for a study already at the current version. A
		// version below current that is neither 3.0 nor 3.1 is still prompted for, but neither
		// step below changes it.
		if (project != null && project.getVersion() < FiaProject.getCurrentVersion())
		{
			String msg = "The version of the Study being opened is out of date.\n";
			msg += "To open the Study with this version of FIA, the Study needs to be updated.\n";
			msg += "Do you want to update the Study?" ;
			
			JOptionPane pane = new JOptionPane(msg, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
			// An invisible always-on-top frame is used as the dialog's owner so the prompt shows
			// above other windows. It is disposed once the modal dialog returns.
			JFrame parent = new JFrame();
			parent.setAlwaysOnTop(true);

			JDialog dialog = pane.createDialog(parent, "Update Needed");
			pane.selectInitialValue();
			dialog.setAlwaysOnTop(true);
			// The dialog from createDialog is modal, so this call blocks until the user answers or
			// closes it.
			dialog.setVisible(true);
			dialog.dispose();
			parent.dispose();

			Object selectedValue = pane.getValue();
			// A null value means the dialog was closed without choosing; "No" arrives as NO_OPTION
			// and fails the check below.
			if (selectedValue == null)
				return;
			if (selectedValue instanceof Integer && JOptionPane.YES_OPTION == ((Integer) selectedValue).intValue())
			{
				// The checks use exact double equality on the stored version. A study at 3.0
				// passes both steps in one load, because the first step sets the version to 3.1.
				if (project.getVersion() == 3.0)
				{
					convertFrom30To31(project);
					project.saveProject();
				}
				if (project.getVersion() == 3.1)
				{
					convertFrom31To32(project);
					// convertFrom31To32 does not set the version itself, so it is raised here
					// before the save.
					project.setVersion(3.2);
					project.saveProject();
				}
			}
		}
	}

	@Override
	public void projectSaved(ProjectEvent evt)
	{

	}

	@Override
	public void childProjectOpened(ProjectEvent evt)
	{

	}

	@Override
	public void childProjectClosed(ProjectEvent evt)
	{

	}

	/**
	 * Prompt shown by loadCoordinateReferenceSystem before the file chooser opens.
	 */
	static String userMsg = "The updated Emergency Planning Zones dataset does not have a Study Coordinate\n" + "System set.\n" + "Would you like to select the projection(*.prj) from disk to set the Emergency\n" + "Planning Zones coordinate system?";

	/** Asks for a .prj file to set the study's coordinate system from; returns that system. */
	static CoordinateReferenceSystem loadCoordinateReferenceSystem(Project project)
	{
		JFileChooser chooser = new JFileChooser(project.getProjectDirectory());
		// The user must confirm and then approve a file. Declining at either step leaves the
		// project's coordinate system unchanged, and that existing value, possibly null, is
		// returned.
		if (JOptionPane.showConfirmDialog(null, userMsg, "Coordinate System", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION && chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
		{
			try
			{
				// The whole .prj file is read as text into a new CoordinateReferenceSystem. An
				// IOException is printed, and the project keeps its previous system.
				project.setCoordinateReferenceSystem(new CoordinateReferenceSystem(Files.readString(chooser.getSelectedFile().toPath())));
			} catch (IOException ex)
			{
				Exceptions.printStackTrace(ex);
			}
		}
		return project.getCoordinateReferenceSystem();
	}

	/**
	 * Each map's identifier has its class name and glyph data record cleared, and a new map object
	 * is built from it through SimpleFileOpener. The new object replaces the old one at the same
	 * index of the list getMaps returns.
	 */
	static void convertFrom31To32(Project newProject)
	{
		List<MapObject> maps = newProject.getMaps();
		for (int i = 0; i < maps.size(); i++)
		{
			MapObject map = maps.get(i);
			MapIdentifier mapIdentifier = map.getMapIdentifier();
			mapIdentifier.setClassName(null);
			mapIdentifier.setGlyphDataRecord(null);
			MapObject newMapObject = MapObjectFactory.newMapObject(new SimpleFileOpener(), mapIdentifier);
			maps.set(i, newMapObject);
		}
	}

	static void convertFrom30To31( Project newProject)
	{
		// A missing system, or one named "X-Y" in any letter case, triggers the prompt. The result
		// may still be null or X-Y if the user declines, and it is passed as is to the FSYS copy.
		CoordinateReferenceSystem  projectCrs = newProject.getCoordinateReferenceSystem();
		// Make sure we have a crs.
		if (projectCrs == null || projectCrs.getName().equalsIgnoreCase("X-Y"))
		{
			projectCrs = loadCoordinateReferenceSystem(newProject);
		}
		
		// Each impact area set is copied into the impact area folder beside the project file, as
		// name plus EXTENSION. The map records old file to new file for the alternatives step.
		List<ManagerProxy> managerListForType = newProject.getManagerProxyListForType(ImpactAreaSetManager.class);
		Map<RmaFile, RmaFile> impactAreaOldFileToNewFileMap = new HashMap<>();
		
		for (ManagerProxy proxy : managerListForType)
		{
			String name = proxy.getName();
			RmaFile oldIAFile = proxy.getFile();
			File directory = ImpactAreaFolderFactory.createImpactAreaFolder(newProject.getProjectFile().getParentFile(), "");
			if (!directory.exists())
			{
				directory.mkdirs();
			}
			RmaFile newFile = new RmaFile(directory.getAbsolutePath() + File.separator + name + ImpactAreaSetManager.EXTENSION);
			ImportFsysEngine engine = new ImportFsysEngine();
			try
			{
				// The copy returns several managers. The one whose file equals newFile is the set
				// itself, so only its proxy is pointed at the new file; the others are added to
				// the project. The mapping is stored only after the copy succeeds, so a failed set
				// is reported and logged and its alternatives stay unchanged.
				List<Manager> copyFsysToShapefile = engine.copyFsysToShapefile(new RmaFile(oldIAFile.getAbsolutePath()), projectCrs,newFile);
				impactAreaOldFileToNewFileMap.put(oldIAFile, newFile);
				for (Manager manager : copyFsysToShapefile)
				{
					if (manager.getFile().getAbsolutePath().equals(newFile.getAbsolutePath()))
					{
						proxy.setFile(newFile);						
						continue;
					}
					newProject.addManager(manager);
				}
			} catch (IOException ex)
			{
				RMAIO.postError(WindowManager.getDefault().getMainWindow(), ex.getMessage());
			            Logger.getLogger(ImportImpactAreasFromFSYSAction.class.getName()).log(Level.SEVERE, "Error occured while importing FSYS file", ex);
			}
		}
		
		List<ManagerProxy> alternativeManagerList = newProject.getManagerProxyListForType(Alternative.class);
		
		for (ManagerProxy managerProxy : alternativeManagerList)
		{
			// Each alternative is loaded, and it is rewritten and saved only when its impact area
			// path is a key the step above stored.
			Alternative alternative = (Alternative) managerProxy.loadManager();
			RmaFile iaFile = alternative.getImpactAreaSetPath();
			if (iaFile != null && impactAreaOldFileToNewFileMap.get(iaFile)!=null)
			{
				String name = alternative.getImpactAreaSetName();
				alternative.setImpactAreaSet(name, impactAreaOldFileToNewFileMap.get(iaFile));
				alternative.saveData();
			}
		}
// Remove storage Areas	
		List<XSectionManager> xsectionManagers = newProject.getManagerListForType(XSectionManager.class);
		// Both maps are keyed by the cross-section manager's absolute file path, or "" when it has
		// no file, so the watershed step can find the storage area made from that cross-section
		// file.
		Map<String,String> xsectionFileToStorageAreaFile = new HashMap<> ();
		Map<String,String> xsectionFileToStorageAreaName = new HashMap<> ();

		for (XSectionManager xsectionManager : xsectionManagers)
		{
			String storageAreaFile = xsectionManager.getStorageAreaFile();
			// Cross-section managers without a storage area file are skipped and stay as they are.
			if (storageAreaFile == null || storageAreaFile.isEmpty())
			{
				continue;
			}
			String destDirectory = newProject.getProjectDirectory() + File.separator + "watershed/storageareas";
			File directory = new File(destDirectory);
			if (!directory.exists())
			{
				directory.mkdirs();
			}
			
			// Only when the copy returns a manager is the cross-section's storage area reference
			// cleared and saved and the new manager added; on null the old reference stays.
			StorageAreaManager storageAreaManager = copyStorageAreas(Paths.get(storageAreaFile), Paths.get(destDirectory));
			if (storageAreaManager != null)
			{
				xsectionManager.setStorageAreaFile("");
				xsectionManager.saveData();
				newProject.addManager(storageAreaManager);
				RmaFile file = xsectionManager.getFile();
				String xsectionFileStr = file != null ? file.getAbsolutePath() : "";
				xsectionFileToStorageAreaFile.put(xsectionFileStr, storageAreaManager.getFile().getAbsolutePath());
				xsectionFileToStorageAreaName.put(xsectionFileStr, storageAreaManager.getName());
			}
		}

		List<WatershedConfiguration> watershedConfigurations = newProject.getManagerListForType(WatershedConfiguration.class);
		for (WatershedConfiguration watershedConfiguration : watershedConfigurations)
		{
			RmaFile crossSectionsFile = watershedConfiguration.getCrossSectionsFile();
			if (crossSectionsFile == null)
			{
				continue;
			}
			// Looked up by the configuration's cross-sections path. Both the file and the name
			// must be found to link, but the configuration is saved either way.
			String saFilePath = xsectionFileToStorageAreaFile.get(crossSectionsFile.getAbsolutePath());
			String saFileName = xsectionFileToStorageAreaName.get(crossSectionsFile.getAbsolutePath());
			if (saFilePath != null && saFileName != null)
			{
				watershedConfiguration.setStorageAreas(saFileName, new RmaFile (saFilePath));
			}
			watershedConfiguration.saveData();
		}
		// Set only after every step, which lets projectLoaded's 3.1 check run the next upgrade in
		// the same load.
		newProject.setVersion(3.1);
	}
	
	/*
	 * Setup requires 
	 * 
	 * storageAreaFilePath points to shp file
	 * 
	 * outputStorageAreaPath points to folder to copy the storage area information to
	 * 	all storage area files will be copied into this directory
	 *
	 */
	static StorageAreaManager copyStorageAreas(Path storageAreaFilePath, Path outputStorageAreaPath)
	{
		// null is returned when the file does not exist, when its URL cannot be formed, or when an
		// IOException occurs during reading or writing.
		RmaFile file = new RmaFile (storageAreaFilePath.toFile().getAbsolutePath());
		String name = file.getName();
		name = RMAIO.getFileNameNoExtension(name);

		if (file.exists())
		{
			Map<String, Serializable> params = new HashMap<>();
			try
			{
				params.put("url", file.toURI().toURL());
			} catch (MalformedURLException ex)
			{
				Exceptions.printStackTrace(ex);
				return null;
			}
			List<StorageAreaColumnNames> columnsNeededToCreate = new ArrayList<>();

			// Need to use the getName
			Map<String, StorageAreaColumnNames> columnsNeededToRename = new HashMap<>();

			DataStore inputDataStore = null;
			DataStore outputDataStore = null;
			try
			{
				inputDataStore = DataStoreFinder.getDataStore(params);
				// Only the first type name is read; shapefile stores expose a single type.
				SimpleFeatureType inputFeatureType = inputDataStore.getSchema(inputDataStore.getTypeNames()[0]); // one geometry type per layer
																												// so one feature type
				// Need to make sure that the required fields are in the columns.

				List<AttributeDescriptor> inputADs = inputFeatureType.getAttributeDescriptors();

				// Keys are upper-cased, so the check for required columns ignores letter case.
				HashMap<String, AttributeDescriptor> inputADMap = new HashMap<>();
				for (AttributeDescriptor inputAD : inputADs)
				{
					inputADMap.put(inputAD.getLocalName().toUpperCase(), inputAD);
				}

				// See if we have the required
				StorageAreaColumnNames[] columns = StorageAreaColumnNames.values();
				// For each required column: no field with that name in any case means it must be
				// created. A field whose local name differs from the constant's name() is recorded
				// for rename under the upper-cased getName().
				for (StorageAreaColumnNames column : columns)
				{
					if (inputADMap.get(column.getName().toUpperCase()) == null)
					{
						columnsNeededToCreate.add(column);
					}
					else if (!inputADMap.get(column.getName().toUpperCase()).getLocalName().equals(column.name()))
					{
						columnsNeededToRename.put(column.getName().toUpperCase(), column);
					}
				}

				StorageAreaManager storageAreaManager = new StorageAreaManager();
				storageAreaManager.setName(name);
				String destDirectory = outputStorageAreaPath.toString();
				File destDirectoryFile = new File(destDirectory);
				String destPathStr = destDirectory + File.separator + name + ".shp";
				File destPath = new File(destPathStr);
				storageAreaManager.setFile(new RmaFile(destPath.getAbsolutePath()));
				
				// The branch depends only on missing columns. With none missing, the source files
				// are copied unchanged, even where rename entries exist.
				if (columnsNeededToCreate.isEmpty())
				{
					String srcDirectory = file.getParentFile().getAbsolutePath();												
					// Copies every file in the source folder whose name starts with the layer name
					// and a dot, so the .shp and its sidecar files move together.
					FileManagerImpl.getFileManager().copyDirectory(srcDirectory,destDirectory, new StorageAreaFilter(name), null);
				}
				else
				{
					if (!destDirectoryFile.exists())
					{
						destDirectoryFile.mkdirs();
					}
					params = new HashMap<>();
					try
					{
						params.put(ShapefileDataStoreFactory.URLP.key, destPath.toURI().toURL());
					} catch (MalformedURLException ex)
					{
						Exceptions.printStackTrace(ex);
						return null;
					}

					// The input layer's CRS is carried to the output schema when it has one; with
					// none, the output is built without a CRS.
					org.opengis.referencing.crs.CoordinateReferenceSystem inputCRS = inputFeatureType.getCoordinateReferenceSystem();

					outputDataStore = DataStoreFinder.getDataStore(params);

					SimpleFeatureTypeBuilder outputFeatureTypeBuilder = new SimpleFeatureTypeBuilder();
					outputFeatureTypeBuilder.setName(name);
					if (inputCRS != null)
					{
						outputFeatureTypeBuilder.setCRS(inputCRS);
					}

					AttributeTypeBuilder atb = new AttributeTypeBuilder();
					// Need to go through and change names
					List<AttributeDescriptor> inputAttributeDescriptors = inputFeatureType.getAttributeDescriptors();
					// Copied into a mutable list so matching descriptors can be replaced in place.
					inputAttributeDescriptors = new ArrayList<> (inputAttributeDescriptors);
					for (int i = inputAttributeDescriptors.size() - 1; i >= 0 ; i--)
					{
						AttributeDescriptor inputDescriptor = inputAttributeDescriptors.get(i);
						StorageAreaColumnNames saCol = columnsNeededToRename.get(inputDescriptor.getLocalName().toUpperCase());
						if (saCol != null)
						{
							// Each renamed field keeps its other input properties but takes the
							// required binding and nillability and is rebuilt under the required
							// name.
							atb.init(inputDescriptor);
							atb.setBinding(saCol.getBinding());
							atb.setNillable(saCol.isNillable());
							inputAttributeDescriptors.set(i, atb.buildDescriptor(saCol.getName()));
						}
					}
					// Input fields keep their order, and the created columns are appended after
					// them. Features below are filled in that same order.
					outputFeatureTypeBuilder.addAll(inputAttributeDescriptors);


					for (StorageAreaColumnNames storageAreaColumnNames : columnsNeededToCreate)
					{
						atb.setBinding(storageAreaColumnNames.getBinding());
						atb.setLength(storageAreaColumnNames.getFieldLength());
						atb.setNillable(storageAreaColumnNames.isNillable());
						outputFeatureTypeBuilder.add(atb.buildDescriptor(storageAreaColumnNames.getName()));
					}
					// Writes an empty shapefile with the new schema at destPath.
					outputDataStore.createSchema(outputFeatureTypeBuilder.buildFeatureType());

					String inputTypeName = inputDataStore.getTypeNames()[0];
					// Reads every input feature; the reader is closed in the finally below even if
					// writing fails.
					FeatureReader<SimpleFeatureType, SimpleFeature> inputFeatureReader = inputDataStore.getFeatureReader(new Query(inputTypeName, Filter.INCLUDE), Transaction.AUTO_COMMIT);
					try
					{
						Transaction transaction = new DefaultTransaction("create");

						String typeName = outputDataStore.getTypeNames()[0];
						SimpleFeatureSource outputFeatureSource = outputDataStore.getFeatureSource(typeName);
						SimpleFeatureBuilder featureBuilder = new SimpleFeatureBuilder(outputDataStore.getSchema(typeName));
						List<SimpleFeature> features = new ArrayList<>();

						// If the output source is not writable, no features are written, but the
						// manager is still saved and returned below.
						if (outputFeatureSource instanceof SimpleFeatureStore)
						{
							SimpleFeatureStore outputFeatureStore = (SimpleFeatureStore) outputFeatureSource; // write permission

							while (inputFeatureReader.hasNext())
							{
								SimpleFeature inputFeature = inputFeatureReader.next();
								// Input values fill the leading fields and each created column
								// gets its default, in schema order. buildFeature(null) makes a
								// feature with a generated ID and resets the builder for the next
								// one.
								featureBuilder.addAll(inputFeature.getAttributes());

								for (StorageAreaColumnNames storageAreaColumnNames : columnsNeededToCreate)
								{
									featureBuilder.add(storageAreaColumnNames.getDefaultValue());
								}

								SimpleFeature outputFeature = featureBuilder.buildFeature(null);
								features.add(outputFeature);

							}
							outputFeatureStore.setTransaction(transaction);

							// All features are held in memory and written in one transaction. On
							// failure the write is rolled back and null is returned.
							ListFeatureCollection collection = new ListFeatureCollection(outputDataStore.getSchema(typeName), features);
							try
							{
								outputFeatureStore.addFeatures(collection);
								transaction.commit();
							} catch (Exception problem)
							{
								transaction.rollback();
								throw new IOException(problem);
							} finally
							{
								transaction.close();
							}
						}
					} finally
					{
						inputFeatureReader.close();
					}

				}

				// The manager is saved only after the shapefile is in place, whichever branch ran.
				storageAreaManager.saveData();
				return storageAreaManager;
			} catch (IOException ex)
			{
				// The error is printed and execution falls through to return null; the finally
				// still disposes both stores.
				Exceptions.printStackTrace(ex);
			} finally
			{
				if (inputDataStore != null)
				{
					inputDataStore.dispose();
				}
				if (outputDataStore != null)
				{
					outputDataStore.dispose();
				}
			}
		}

		return null;
	}

	private static class StorageAreaFilter implements FilenameFilter
	{
		private final String storageAreaFilePrefix;

		public StorageAreaFilter(String storageAreaManagerName)
		{
			// The trailing dot keeps other layers from matching: for "pools", "pools.shp" and
			// "pools.dbf" pass but "pools2.shp" does not.
			storageAreaFilePrefix = storageAreaManagerName + ".";
		}

		@Override
		public boolean accept(File dir, String name)
		{
			if (name.startsWith(storageAreaFilePrefix))
			{
				return true; // copy it
			}
			return false;
		}
	}
	
	/**
	 * Loads a FiaProject from a fixed path and calls projectLoaded directly with event id 0, so
	 * the upgrade prompt and steps can be run without starting the application.
	 */
	public static void main (String[] args)
	{
		String fileName = "C:\\Users\\user\\Desktop\\Fia 3.0\\Workshop5\\Workshop5.prj";
		FiaProject project= new FiaProject(null, new RmaFile (fileName));
		project.loadProjectFile();
		
		new ProjectUpdateListener().projectLoaded(new ProjectEvent (project, 0));
	}
}
