/*
 * Holds a name and one text value per filter field; setValues copies the list it is given, while
 * getValues hands back that held copy itself.
 */
package com.brabeza.spv;

import java.util.ArrayList;

/**
 * A named set of values, one for each filter field
 */
public class FilterState
{
	private String name;
	private ArrayList<String> values;

	public FilterState(String name, ArrayList<String> values)
	{
		this.name = name;
		setValues(values);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public ArrayList<String> getValues()
	{
		return values;
	}

	public void setValues(ArrayList<String> values)
	{
		this.values = new ArrayList<String>(values);
	}

	public String getDescription()
	{
		return name + " " + values;
	}

	/**
	 * True when no value has any text, also when the list holds no values.
	 */
	public boolean isEmpty()
	{
		for (String value : values)
		{
			if (value.length() > 0)
			{
				return false;
			}
		}
		return true;
	}
}
