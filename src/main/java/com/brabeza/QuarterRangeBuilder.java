/*
 * Selects the whole days from three months ago through the end of today.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

public class QuarterRangeBuilder
{
	public static LinkedList<FilterTerm> build()
	{
		return DateRangeBuilder.buildLast(Calendar.MONTH, 3);
	}
}
