package com.brabeza;

import java.util.LinkedList;

public class TermFactory
{
	/**
	 * @return the terms that match <code>value</code> exactly
	 */
	public static LinkedList<FilterTerm> create(String value)
	{
		LinkedList<FilterTerm> terms = new LinkedList<FilterTerm>();
		terms.add(new FilterTerm(0, FilterOperator.EQUALS, value, null, true));
		return terms;
	}
}
