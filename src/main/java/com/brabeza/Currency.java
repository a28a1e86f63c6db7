package com.brabeza;

/**
 * One of the five currencies, known by its index in the panel's choice list
 */
public class Currency
{
	private static final Currency[] currencies = { new Currency(0), new Currency(1), new Currency(2), new Currency(3), new Currency(4) };
	private int index;

	private Currency(int index)
	{
		this.index = index;
	}

	public static Currency getInstance(int index)
	{
		return currencies[index];
	}

	@Override
	public String toString()
	{
		return "#" + index;
	}
}
