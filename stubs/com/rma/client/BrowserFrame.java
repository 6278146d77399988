// Stand-in for the framework's BrowserFrame.
package com.rma.client;

import javax.swing.JFrame;

public class BrowserFrame extends JFrame
{
}
