/*
 * Checks FIA end to end: the main window after start, a new study's version and Save As, upgrading
 * a version 3.0 study as it opens, copying storage-area shapefiles, and NewClass's output. Helpers
 * write text into a fresh temporary folder, open studies through NewFiaProjectFactory and read
 * back a shapefile's attribute rows; study files are built by hand as Properties text with
 * numbered manager and map keys.
 */
package hec2.fia;

import static org.junit.Assert.*;

import com.rma.factories.SaveProjectAsFactory;
import com.rma.io.RmaFile;
import com.rma.model.Project;

import hec2.fia.alternative.model.Alternative;
import hec2.fia.client.FiaBrowserFrame;
import hec2.fia.factories.NewFiaProjectFactory;
import hec2.fia.map.FiaMapPanel;
import hec2.fia.model.ImpactAreaSetManager;
import hec2.fia.storageareas.model.StorageAreaManager;
import hec2.fia.xsection.model.XSectionManager;
import hec2.windows.WindowManager;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.geotools.data.DataStore;
import org.geotools.data.Query;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.opengis.filter.Filter;

public class FIATest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Appends, creating the file if needed, so repeated writes to one path build it up; the parent
	 * folder must already exist.
	 */
	private File write(String path, String text) throws IOException
	{
		return Files.writeString(new File(folder.getRoot(), path).toPath(), text, StandardOpenOption.CREATE, StandardOpenOption.APPEND).toFile();
	}

	private static Project open(File studyFile)
	{
		Project project = new NewFiaProjectFactory().newProject(new RmaFile(studyFile.getPath()));
		project.loadProjectFile();
		return project;
	}

	/** Copies a shapefile made by GDAL's ogr2ogr into the folder. */
	private File shapefile(String name, File dir) throws IOException
	{
		// Only the .shp, .shx and .dbf parts are copied; a part already in the folder makes
		// Files.copy fail.
		for (String extension : new String[] { ".shp", ".shx", ".dbf" })
			Files.copy(getClass().getResourceAsStream(name + extension), new File(dir, name + extension).toPath());
		return new File(dir, name + ".shp");
	}

	private static List<List<Object>> features(File shapefile) throws IOException
	{
		// Attribute values come back feature by feature in file order, with the geometry at index
		// 0.
		var reader = new DataStore(shapefile).getFeatureReader(new Query(null, Filter.INCLUDE), null);
		List<List<Object>> features = new ArrayList<>();
		while (reader.hasNext())
			features.add(reader.next().getAttributes());
		return features;
	}

	@Test
	public void startShowsTheFiaWindow() throws Exception
	{
		// The test waits for main to return, then polls the window manager every 100 ms, since the
		// window may appear later.
		Thread main = new Thread(() -> FIA.main(new String[0]));
		main.start();
		main.join();
		while (WindowManager.getDefault().getMainWindow() == null)
			Thread.sleep(100);
		// Waiting on an empty event-thread task lets window work already queued there finish
		// before the frame is read.
		SwingUtilities.invokeAndWait(() -> { });
		FiaBrowserFrame frame = (FiaBrowserFrame) WindowManager.getDefault().getMainWindow();
		assertEquals("FIA", frame.getTitle());
		assertEquals("Studies", frame.getJMenuBar().getMenu(0).getText());
		assertEquals("Study", frame.getJMenuBar().getMenu(1).getText());
		assertTrue(frame.getContentPane().getComponent(0) instanceof FiaMapPanel);
	}

	@Test
	public void newStudyIsAt32AndSaveAsCopiesItsFiles() throws Exception
	{
		Class.forName(FIA.class.getName());
		File studyFile = new File(folder.newFolder("a", "xs").getParent(), "study.prj");
		// A freshly saved study must read back at version 3.2 when it is opened.
		new NewFiaProjectFactory().newProject(new RmaFile(studyFile.getPath())).saveProject();
		assertEquals(3.2, open(studyFile).getVersion(), 0);
		write("a/xs/xs.txt", "");
		// Appended after the saved keys, this adds a cross-section manager whose file path is
		// relative to the study.
		write("a/study.prj", "manager.0.class=hec2.fia.xsection.model.XSectionManager\nmanager.0.name=XS\nmanager.0.file=xs/xs.txt");

		RmaFile copyFile = new RmaFile(folder.getRoot() + "/b/copy.prj");
		// The Save As command comes from the factory; the copy goes to folder b, which is not yet
		// created.
		SaveProjectAsFactory.getSaveAsProjectCmdClass().getDeclaredConstructor().newInstance().saveAs(open(studyFile), copyFile);
		File copied = open(copyFile).getManagerProxyListForType(XSectionManager.class).get(0).getFile();
		// The copy's manager path must resolve under b, and its file must have been copied there.
		assertEquals(new File(folder.getRoot(), "b/xs/xs.txt"), copied);
		assertTrue(copied.exists());
	}

	@Test
	public void upgradesA30StudyWhenItOpens() throws IOException
	{
		// xs also holds a text file named lakes.shp, which must not be taken for one of lake's
		// parts.
		shapefile("lake", folder.newFolder("xs"));
		write("xs/lakes.shp", "a neighbour");
		write("areas.fsys", "North\t0 0 0 10 10 10 10 0\nSouth\t0 0 10 0 10 -10 0 -10 0 0");
		write("alt.txt", "impactAreaSetName=Areas\nimpactAreaSetPath=areas.fsys");
		// gone.txt backs managers whose data files do not exist; its text must survive the upgrade
		// unchanged.
		File gone = write("gone.txt", "impactAreaSetName=B\nimpactAreaSetPath=gone.fsys\nstorageAreaFile=gone.shp");
		write("xs/xs.txt", "storageAreaFile=lake.shp");
		write("ws.txt", "crossSectionsFile=xs/xs.txt");
		String[] managers = { "model.ImpactAreaSetManager Areas areas.fsys", "model.ImpactAreaSetManager Gone gone.fsys", "alternative.model.Alternative Alt alt.txt", "alternative.model.Alternative B gone.txt",
				"xsection.model.XSectionManager XS xs/xs.txt", "xsection.model.XSectionManager C gone.txt", "watershedconfiguration.model.WatershedConfiguration WS ws.txt" };
		for (int i = 0; i < managers.length; i++)
		{
			String[] manager = managers[i].split(" ");
			// Explicit %1$d reuses i without moving the ordinary index, so for i = 2 this appends
			// class hec2.fia.alternative.model.Alternative, name Alt and file alt.txt.
			write("study.prj", String.format("manager.%d.class=hec2.fia.%s\nmanager.%1$d.name=%s\nmanager.%1$d.file=%s\n", i, manager[0], manager[1], manager[2]));
		}
		// Version 3.0, a local CRS and one map entry close the file; write returns the study file.
		File studyFile = write("study.prj", "version=3.0\ncrs=LOCAL_CS[\"Grid\"]\nmap.0.file=base.map\nmap.0.className=Old\nmap.0.glyphDataRecord=g");

		Project.addStaticProjectListener(new ProjectUpdateListener());
		// Every 100 ms the timer answers Yes on each showing dialog by setting its option pane's
		// value and hiding it, so confirmations during the open return.
		Timer answerYes = new Timer(100, e -> Stream.of(Window.getWindows()).filter(window -> window instanceof JDialog && window.isShowing()).forEach(dialog ->
		{
			((JOptionPane) ((JDialog) dialog).getContentPane().getComponent(0)).setValue(JOptionPane.YES_OPTION);
			dialog.setVisible(false);
		}));
		answerYes.start();
		open(studyFile);
		answerYes.stop();

		Project upgraded = open(studyFile);
		assertEquals(3.2, upgraded.getVersion(), 0);
		File areas = new File(folder.getRoot(), "impactareas/Areas.shp");
		assertEquals(areas, upgraded.getManagerProxyListForType(ImpactAreaSetManager.class).get(0).getFile());
		assertEquals(areas, upgraded.getManagerListForType(Alternative.class).get(0).getImpactAreaSetPath());
		assertEquals(List.of("North", "South"), List.of(features(areas).get(0).get(1), features(areas).get(1).get(1)));
		File storageAreas = upgraded.getManagerProxyListForType(StorageAreaManager.class).get(0).getFile();
		// The lake shapefile's three parts move to watershed/storageareas, the cross sections lose
		// their field and the watershed configuration records the new path.
		assertEquals(new File(folder.getRoot(), "watershed/storageareas/lake.shp"), storageAreas);
		assertEquals(Set.of("lake.shp", "lake.shx", "lake.dbf"), Set.of(storageAreas.getParentFile().list()));
		assertNull(upgraded.getManagerListForType(XSectionManager.class).get(0).getStorageAreaFile());
		assertTrue(Files.readString(new File(folder.getRoot(), "ws.txt").toPath()).contains("storageAreasFile=watershed/storageareas/lake.shp"));
		assertEquals("impactAreaSetName=B\nimpactAreaSetPath=gone.fsys\nstorageAreaFile=gone.shp", Files.readString(gone.toPath()));
		// The upgrade drops the map's class name and glyph record.
		assertNull(upgraded.getMaps().get(0).getMapIdentifier().getClassName());
		assertNull(upgraded.getMaps().get(0).getMapIdentifier().getGlyphDataRecord());
	}

	@Test
	public void copyStorageAreasRewritesMissingColumns() throws IOException
	{
		File pond = shapefile("pond", folder.newFolder("source"));
		File copy = ProjectUpdateListener.copyStorageAreas(pond.toPath(), folder.getRoot().toPath()).getFile();
		// The copy's columns must come in exactly this order, with Desc last.
		assertEquals("[the_geom, Name, DEPTH, Desc]", new DataStore(copy).getSchema(null).getAttributeDescriptors().stream().map(column -> column.getLocalName()).toList().toString());
		List<List<Object>> features = features(copy);
		// Attributes 1 to 3 of the second feature are name, depth and Desc, which holds an empty
		// string.
		assertEquals("[Pond B, 5, ]", features.get(1).subList(1, 4).toString());
		assertEquals(features(pond).get(0).get(0), features.get(0).get(0));

		// A source shapefile that does not exist gives null, not an exception.
		assertNull(ProjectUpdateListener.copyStorageAreas(new File(folder.getRoot(), "none.shp").toPath(), folder.getRoot().toPath()));
	}

	@Test
	public void newClassPrintsTenLinesTheLastFiveOneInstant()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer while NewClass runs, then put back.
		System.setOut(new PrintStream(printed));
		NewClass.main(new String[0]);
		System.setOut(out);
		String[] lines = printed.toString().split("\n");
		assertEquals(10, lines.length);
		// The last five lines must parse as ZonedDateTime text and all name a single instant.
		assertEquals(1, Stream.of(lines).skip(5).map(line -> ZonedDateTime.parse(line).toInstant()).distinct().count());
	}
}
