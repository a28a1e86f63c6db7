/*
 * Reports the reverse flag, which this code always gives as false.
 */
package com.brabeza.spv;

public class PermissionChecker
{
	public static boolean isReverseFlag()
	{
		return false;
	}
}
