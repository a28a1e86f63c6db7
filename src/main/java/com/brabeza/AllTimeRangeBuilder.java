/*
 * Builds one include term that accepts any value on column 2, the time ranges' column.
 */
package com.brabeza;

import java.util.LinkedList;

public class AllTimeRangeBuilder
{
	public static LinkedList<FilterTerm> build()
	{
		LinkedList<FilterTerm> terms = new LinkedList<FilterTerm>();
		terms.add(new FilterTerm(2, FilterOperator.IS_ANY_VALUE, null, null, true));
		return terms;
	}
}
