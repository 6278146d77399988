// Stand-in for the framework's SplashInformation.
package com.rma.client;

import java.awt.Component;

public class SplashInformation
{
	public String appName, image, companyName, companyName2, companyName3, addressLine1, addressLine2, addressLine3, url;
	public int minTime, waitTime, width = 400;
	public Class<?> clientAppClass;
	public Component parent;
}
