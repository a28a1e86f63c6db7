/*
 * Supplies a count limit; the main frame gives its account's transaction count.
 */
package com.brabeza.spv;

public interface FilterSource
{
	int getCountLimit();
}
