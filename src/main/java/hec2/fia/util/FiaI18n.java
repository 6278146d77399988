/*
 * Wraps one key of the FiaI18n resource bundle, which loads once as the class initializes; getName
 * looks up the key with .Name appended.
 */
package hec2.fia.util;

import java.util.ResourceBundle;

public class FiaI18n
{
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("hec2.fia.util.FiaI18n");
	private final String key;

	private FiaI18n(String key)
	{
		this.key = key;
	}

	public static FiaI18n getI18n(String key)
	{
		return new FiaI18n(key);
	}

	public String getText()
	{
		return BUNDLE.getString(key);
	}

	public String getName()
	{
		return BUNDLE.getString(key + ".Name");
	}
}
