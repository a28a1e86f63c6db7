/*
 * Holds one condition that cannot change: a column number, an operator, up to two values and
 * whether matches are kept or excluded; only the operator is read back, and toString renders the
 * whole term.
 */
package com.brabeza;

/**
 * A condition on one column of the entries
 */
public class FilterTerm
{
	private int column;
	private FilterOperator operator;
	private Object value;
	private Object secondValue;
	private boolean include;

	public FilterTerm(int column, FilterOperator operator, Object value, Object secondValue, boolean include)
	{
		this.column = column;
		this.operator = operator;
		this.value = value;
		this.secondValue = secondValue;
		this.include = include;
	}

	public FilterOperator getOperator()
	{
		return operator;
	}

	@Override
	public String toString()
	{
		// Example: column 2, BETWEEN, two dates, include false gives "NOT 2 BETWEEN d1 d2"; a null
		// second value adds nothing.
		return (include ? "" : "NOT ") + column + " " + operator + " " + value + (secondValue == null ? "" : " " + secondValue);
	}
}
