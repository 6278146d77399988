// Stand-in for the framework's WindowManager.
package hec2.windows;

import java.awt.Frame;

public class WindowManager
{
	private static final WindowManager DEFAULT = new WindowManager();
	private Frame mainWindow;

	public static WindowManager getDefault()
	{
		return DEFAULT;
	}

	public Frame getMainWindow()
	{
		return mainWindow;
	}

	public void setMainWindow(Frame mainWindow)
	{
		this.mainWindow = mainWindow;
	}
}
