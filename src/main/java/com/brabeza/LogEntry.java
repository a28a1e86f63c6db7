package com.brabeza;

/**
 * One entry of the session: a name and an address
 */
public class LogEntry
{
	private String name;
	private String address;

	public LogEntry(String name, String address)
	{
		this.name = name;
		this.address = address;
	}

	public String getName()
	{
		return name;
	}

	public String getAddress()
	{
		return address;
	}
}
