/*
 * Comparisons a term can make; Session.formatTerms leaves IS_ANY_VALUE terms out of its text.
 */
package com.brabeza;

public enum FilterOperator
{
	IS_ANY_VALUE, EQUALS, BETWEEN
}
