/*
 * Selects from the first of start's month to the last second of end's month.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

public class MonthRangeBuilder
{
	public static LinkedList<FilterTerm> build(Date start, Date end)
	{
		return DateRangeBuilder.build(start, end, true);
	}
}
