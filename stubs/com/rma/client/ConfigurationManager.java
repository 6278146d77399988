// Stand-in for the framework's ConfigurationManager.
package com.rma.client;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationManager
{
	private static final Map<String, Object> SETTINGS = new HashMap<>();

	public static void putBoolean(String key, Boolean value)
	{
		SETTINGS.put(key, value);
	}

	public static void putString(String key, String value)
	{
		SETTINGS.put(key, value);
	}
}
