// Stand-in for the framework's MapPanelFactory.
package com.rma.factories;

import hec.map.MapPanel;

public class MapPanelFactory
{
	private static Class<? extends MapPanel> mapPanelClass = MapPanel.class;

	public static void setMapPanelClass(Class<? extends MapPanel> panelClass)
	{
		mapPanelClass = panelClass;
	}

	public static Class<? extends MapPanel> getMapPanelClass()
	{
		return mapPanelClass;
	}
}
