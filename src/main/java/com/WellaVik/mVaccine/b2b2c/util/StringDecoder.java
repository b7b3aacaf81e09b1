package com.WellaVik.mVaccine.b2b2c.util;

// Hidden-string decoder: its table is not in the source, so it hands the string back unchanged.
public final class StringDecoder {

	public static String decode(String s) {
		return s;
	}
}
