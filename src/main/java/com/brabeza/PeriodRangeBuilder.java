package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

public class PeriodRangeBuilder
{
	/**
	 * @return the terms that select <code>start</code> to <code>end</code> on the date column <code>column</code>
	 */
	public static LinkedList<FilterTerm> build(int column, Date start, Date end)
	{
		LinkedList<FilterTerm> terms = new LinkedList<FilterTerm>();
		terms.add(new FilterTerm(column, FilterOperator.BETWEEN, start, end, true));
		return terms;
	}
}
