package com.brabeza.spv;

public class PermissionChecker
{
	private static boolean reverseFlag = false;

	public static boolean isReverseFlag()
	{
		return reverseFlag;
	}
}
