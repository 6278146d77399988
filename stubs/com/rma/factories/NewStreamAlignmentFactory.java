// Stand-in for the framework's NewStreamAlignmentFactory.
package com.rma.factories;

public class NewStreamAlignmentFactory
{
	private static boolean allowMoreThanOneStreamAlignment = true;

	public static void setAllowMoreThanOneStreamAlignment(boolean allow)
	{
		allowMoreThanOneStreamAlignment = allow;
	}
}
