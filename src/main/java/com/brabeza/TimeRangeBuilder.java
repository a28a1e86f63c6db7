/*
 * Turns a start and end time into one BETWEEN term on column 2, both ends as given.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

public class TimeRangeBuilder
{
	public static LinkedList<FilterTerm> build(Date start, Date end)
	{
		return PeriodRangeBuilder.build(2, start, end);
	}
}
