/*
 * Selects one whole day, from its midnight to its last second.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

public class DayRangeBuilder
{
	public static LinkedList<FilterTerm> build(Date day)
	{
		return DateRangeBuilder.build(day, day);
	}
}
