// Stand-in for the framework's RMAIO.
package rma.util;

import java.awt.Component;

public class RMAIO
{
	public static String getFileNameNoExtension(String name)
	{
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name : name.substring(0, dot);
	}

	public static void postError(Component parent, String message)
	{
		System.err.println(message);
	}
}
