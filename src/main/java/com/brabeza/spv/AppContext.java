/*
 * Single shared instance that hands out the main frame held in SPVFrame.mainFrame.
 */
package com.brabeza.spv;

public class AppContext
{
	private static final AppContext instance = new AppContext();

	public static AppContext getInstance()
	{
		return instance;
	}

	public SPVFrame getMainView()
	{
		return SPVFrame.mainFrame;
	}
}
