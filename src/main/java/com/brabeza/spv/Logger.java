package com.brabeza.spv;

public class Logger
{
	public static void log(String message)
	{
		System.err.println(message);
	}

	public static void error(String message)
	{
		log(message);
		StatusBar.setMessage(message);
	}

	public static void warn(int seconds, String message)
	{
		notify(seconds, message);
	}

	/**
	 * Logs <code>message</code> and puts it on the status bar for <code>seconds</code>
	 */
	public static void notify(int seconds, String message)
	{
		log(message);
		StatusBar.setMessage(message, seconds);
	}
}
