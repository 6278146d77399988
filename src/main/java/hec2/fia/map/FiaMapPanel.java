/*
 * A map panel subclass that adds nothing to MapPanel.
 */
package hec2.fia.map;

import hec.map.MapPanel;

public class FiaMapPanel extends MapPanel
{
}
