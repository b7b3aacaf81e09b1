package com.WellaVik.mVaccine.b2b2c.util;

// Hidden-string decoder (called as decode and as reveal): its table is not in the source, so it hands the string back unchanged.
public final class SecondStringDecoder {

	public static String decode(String s) {
		return s;
	}

	public static String reveal(String s) {
		return s;
	}
}
