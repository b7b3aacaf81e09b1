package com.dalleria.license.base64;

// Hidden-string decoder: its table is not in the source, so it hands the string back unchanged.
public final class LicenseStrings {

	public static String decode(String s) {
		return s;
	}
}
