/*
 * Reports whether the transaction panel's static read-only flag is set.
 */
package com.brabeza.spv;

public class ReadOnlyGuard
{
	public static boolean isActive()
	{
		return TransactionPanel.readOnly;
	}
}
