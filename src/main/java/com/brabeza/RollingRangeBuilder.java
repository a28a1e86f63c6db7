/*
 * Selects the whole days from thirty days ago through the end of today.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

public class RollingRangeBuilder
{
	public static LinkedList<FilterTerm> build()
	{
		return DateRangeBuilder.buildLast(Calendar.DAY_OF_YEAR, 30);
	}
}
