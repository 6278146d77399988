// Stand-in for the framework's map panel: the renderer is not rebuilt.
package hec.map;

import javax.swing.JPanel;

public class MapPanel extends JPanel
{
}
