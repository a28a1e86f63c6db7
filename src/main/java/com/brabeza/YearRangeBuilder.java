package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * Selects the whole days from one year ago through the end of today.
 */
public class YearRangeBuilder
{
	public static LinkedList<FilterTerm> build()
	{
		return DateRangeBuilder.buildLast(Calendar.YEAR, 1);
	}
}
