/*
 * Starts the FIA desktop application on top of HecBrowser and adjusts that shared browser for FIA
 * studies. The static block runs first: it registers the study-upgrade listener for all projects,
 * sets a GeoTools system property, and sets ConfigurationManager flags that hide simulation, file,
 * print, clipboard, new, save-all and analysis items. The constructor registers FIA's project
 * factory, map panel class and display units after the base browser is built. createFrame and
 * getSplashInformation supply the frame and splash text the base class asks for.
 */
package hec2.fia;

import com.rma.client.BrowserFrame;
import com.rma.client.ConfigurationManager;
import com.rma.client.SplashInformation;
import com.rma.factories.MapPanelFactory;
import com.rma.factories.NewObjectFactoryList;
import com.rma.factories.NewStreamAlignmentFactory;
import com.rma.factories.SaveProjectAsFactory;
import com.rma.model.Project;

import hec.data.Parameter;

import hec2.client.HecBrowser;
import hec2.fia.client.FiaBrowserFrame;
import hec2.fia.commands.SaveAsProjectCommand;
import hec2.fia.factories.NewFiaProjectFactory;
import hec2.fia.map.FiaMapPanel;
import hec2.fia.util.FiaI18n;

import rma.services.ServiceLookup;

public class FIA extends HecBrowser
{

	public static final String OVERRIDE_CRS_SWITCH = "org.geotools.gce.geotiff.override.crs";

	/**
	 * Runs once, when the class is first initialized. For a launch through main this is before
	 * main's body, so every flag is set before any frame builds its menus or toolbars.
	 */
	static
	{
		// The listener is registered statically on Project, so it is notified for each project
		// loaded in this JVM, not only for one instance.
		Project.addStaticProjectListener(new ProjectUpdateListener());

		System.setProperty(OVERRIDE_CRS_SWITCH, "True");

		ConfigurationManager.putBoolean("SimulationMenu.ignore", Boolean.TRUE);  			// Simulation Menu

		ConfigurationManager.putBoolean("FileTab.ignore", true);  							// File Menu
		ConfigurationManager.putBoolean("StardardToolbar.PrintAction.Remove", Boolean.TRUE); // Print toolbar

																							// Clipboard Toolbar
		ConfigurationManager.putBoolean("ClipboardToolbar.CopyAction.Remove", Boolean.TRUE);
		ConfigurationManager.putBoolean("ClipboardToolbar.PasteAction.Remove", Boolean.TRUE);
		ConfigurationManager.putBoolean("ClipboardToolbar.CutAction.Remove", Boolean.TRUE);
		ConfigurationManager.putBoolean("ClipboardToolbar.RedoAction.Remove", Boolean.TRUE);
		ConfigurationManager.putBoolean("ClipboardToolbar.UndoAction.Remove", Boolean.TRUE);

		ConfigurationManager.putBoolean("StardardToolbar.NewAction.Remove", Boolean.TRUE);
		ConfigurationManager.putBoolean("StardardToolbar.SaveAllAction.Remove", Boolean.TRUE);

		ConfigurationManager.putBoolean("AnalysisTab.ignore", Boolean.TRUE);
		ConfigurationManager.putBoolean("Project.CoordinateReferenceSystem.edit", Boolean.TRUE);

		// The JVM reports its data model as a string such as "64". Only then is the JAI mediaLib
		// native path turned off; a null property leaves it as it is.
		String archType = System.getProperty("sun.arch.data.model");
		if (archType != null && archType.contains("64"))
		{ // 64 bit machine
			System.setProperty("com.sun.media.jai.disableMediaLib", "true");
			System.out.println("Disable media lib transformations.  Need to add dll's 64 bit installs");
		}
		
		SaveProjectAsFactory.setSaveAsProjectCmdClass(SaveAsProjectCommand.class);

	}

	/**
	 * super(args) must run first; the look and feel, factories and unit settings below are applied
	 * to the browser it has built.
	 */
	public FIA(String[] args)
	{
		super(args);
		System.out.println("");

		setLookandFeel();
		
		NewObjectFactoryList.addNewObjectFactory(new NewFiaProjectFactory());
		// Each FIA project may hold at most one stream alignment.
		NewStreamAlignmentFactory.setAllowMoreThanOneStreamAlignment(false);
		
		MapPanelFactory.setMapPanelClass(FiaMapPanel.class);

		// Both settings go to the shared units display service, so they affect every view that
		// formats values through it.
		ServiceLookup.getUnitsDisplayService().setDisplayUnitSystem(1);
		ServiceLookup.getUnitsDisplayService().setDisplayScaleFactor(Parameter.PARAMID_CURENCY, .001);
	}

	/**
	 * Hook the base browser calls to create its main window; FIA supplies its own frame subclass.
	 */
	@Override
	protected BrowserFrame createFrame()
	{
		return new FiaBrowserFrame();
	}

	public static void main(String[] args)
	{
		// These splash keys are stored before the instance is created, so they are already set
		// when the base constructor runs.
		ConfigurationManager.putString("SplashScreen.LowerLeftIcon", "Images/castle.gif");
		ConfigurationManager.putString("SplashScreen.LowerLeftCompanyName", "Example Modeling Group");
		ConfigurationManager.putString("SplashScreen.LowerLeftUrl", "www.modeling-group.example");
		
		new FIA(args);
	}

	/**
	 * minTime is 20000 ms and waitTime is 10000 ms. The width is 20 more than the
	 * SplashInformation default, and the url is read with getName, unlike the other fields, which
	 * use getText.
	 */
	public SplashInformation getSplashInformation()
	{
		SplashInformation info = new SplashInformation();
		info.appName = FiaI18n.getI18n("About.AppName").getText();
		// times in milliseconds
		info.minTime = 20 * 1000;
		info.waitTime = 10 * 1000;
		info.image = FiaI18n.getI18n("About.AppLogo").getText();

		info.clientAppClass = FIA.class;
		info.companyName = FiaI18n.getI18n("About.CompanyName1").getText();
		info.companyName2 = FiaI18n.getI18n("About.CompanyName2").getText();
		info.companyName3 = FiaI18n.getI18n("About.CompanyName3").getText();
		info.addressLine1 = FiaI18n.getI18n("About.Address1").getText();
		info.addressLine2 = FiaI18n.getI18n("About.Address2").getText();
		info.width += 20;
		info.addressLine3 = FiaI18n.getI18n("About.Address3").getText();
		info.url = FiaI18n.getI18n("Hec.WebSiteMenu").getName();
		info.parent = null;
		return info;
	}

	public String getProjectsLabel()
	{
		return FiaI18n.getI18n("Fia.BrowserFrame.ProjectsMenu").getText();
	}

	public String getProjectLabel()
	{
		return FiaI18n.getI18n("Fia.BrowserFrame.ProjectMenu").getText();
	}

	/**
	 * Returning true tells the base browser that more than one compute may run at the same time.
	 */
	@Override
	public boolean supportsSimultaneousComputes()
	{
		return true;
	}
}
