/*
 * A browser frame subclass that adds nothing to BrowserFrame.
 */
package hec2.fia.client;

import com.rma.client.BrowserFrame;

public class FiaBrowserFrame extends BrowserFrame
{
}
