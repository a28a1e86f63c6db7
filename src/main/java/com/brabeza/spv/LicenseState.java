package com.brabeza.spv;

/**
 * Stand-in for the licence store: no licence key is ever stored here, so there
 * is no key and the licence is expired.
 */
public class LicenseState {
	private static final LicenseState instance = new LicenseState();

	public static LicenseState getInstance() {
		return instance;
	}

	public boolean isExpired() {
		return true;
	}

	public String getKey() {
		return "";
	}
}
