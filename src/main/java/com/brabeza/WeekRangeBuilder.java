/*
 * Selects the whole days from one week ago through the end of today.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

public class WeekRangeBuilder
{
	public static LinkedList<FilterTerm> build()
	{
		return DateRangeBuilder.buildLast(Calendar.WEEK_OF_YEAR, 1);
	}
}
