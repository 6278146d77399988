// Stand-in for the framework's browser, a host program not rebuilt: splash, window, study menus.
package hec2.client;

import com.rma.client.BrowserFrame;
import com.rma.client.SplashInformation;
import com.rma.factories.MapPanelFactory;
import com.rma.factories.NewObjectFactoryList;
import com.rma.factories.SaveProjectAsFactory;
import com.rma.io.RmaFile;
import com.rma.model.Project;

import hec2.windows.WindowManager;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import rma.util.RMAIO;

public abstract class HecBrowser
{
	private final String[] args;
	private Project project;

	public HecBrowser(String[] args)
	{
		this.args = args;
		// The window is built once the thread making the browser, so the subclass constructor, is done.
		Thread maker = Thread.currentThread();
		new Thread(() ->
		{
			try
			{
				maker.join();
				SwingUtilities.invokeLater(this::start);
			} catch (InterruptedException ex)
			{
				Thread.currentThread().interrupt();
			}
		}).start();
	}

	public void setLookandFeel()
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	protected BrowserFrame createFrame()
	{
		return new BrowserFrame();
	}

	public abstract SplashInformation getSplashInformation();

	public abstract String getProjectsLabel();

	public abstract String getProjectLabel();

	public abstract boolean supportsSimultaneousComputes();

	private void start()
	{
		SplashInformation info = getSplashInformation();
		JWindow splash = new JWindow();
		splash.add(new JLabel("<html>" + String.join("<br>", info.appName, info.companyName, info.addressLine1, info.addressLine2, info.addressLine3, info.url)));
		splash.setSize(info.width, 150);
		splash.setVisible(true);
		BrowserFrame frame = createFrame();
		frame.setTitle(info.appName);
		JMenuBar menuBar = new JMenuBar();
		JMenu projectsMenu = menuBar.add(new JMenu(getProjectsLabel()));
		projectsMenu.add("New...").addActionListener(e -> chooseStudy("New", file -> (project = newProject(file)).saveProject()));
		projectsMenu.add("Open...").addActionListener(e -> chooseStudy("Open", this::open));
		menuBar.add(new JMenu(getProjectLabel())).add("Save As...").addActionListener(e -> chooseStudy("Save As", file ->
		{
			SaveProjectAsFactory.getSaveAsProjectCmdClass().getDeclaredConstructor().newInstance().saveAs(project, file);
			open(file);
		}));
		frame.setJMenuBar(menuBar);
		try
		{
			frame.add(MapPanelFactory.getMapPanelClass().getDeclaredConstructor().newInstance());
		} catch (ReflectiveOperationException ex)
		{
			throw new IllegalStateException(ex);
		}
		WindowManager.getDefault().setMainWindow(frame);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(900, 650);
		frame.setVisible(true);
		splash.dispose();
		if (args.length > 0)
			open(new RmaFile(args[0]));
	}

	private Project newProject(RmaFile file)
	{
		return NewObjectFactoryList.getNewObjectFactories().get(0).newProject(file);
	}

	private void open(RmaFile file)
	{
		Project opened = newProject(file);
		opened.loadProjectFile();
		project = opened;
	}

	private void chooseStudy(String approveText, StudyAction action)
	{
		JFileChooser chooser = new JFileChooser(project == null ? null : project.getProjectDirectory());
		if (chooser.showDialog(null, approveText) == JFileChooser.APPROVE_OPTION)
		{
			String path = chooser.getSelectedFile().getPath();
			try
			{
				action.run(new RmaFile(path.endsWith(".prj") ? path : path + ".prj"));
			} catch (Exception ex)
			{
				RMAIO.postError(null, ex.toString());
			}
		}
	}

	private interface StudyAction
	{
		void run(RmaFile file) throws Exception;
	}
}
