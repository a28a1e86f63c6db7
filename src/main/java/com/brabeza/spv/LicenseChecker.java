package com.brabeza.spv;

public class LicenseChecker
{
	/**
	 * @return true only with an unexpired licence key
	 */
	public static boolean isValid()
	{
		LicenseState state = LicenseState.getInstance();
		return !state.isExpired() && state.getKey().length() > 0;
	}
}
