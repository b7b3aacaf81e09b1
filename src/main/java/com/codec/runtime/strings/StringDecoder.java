package com.codec.runtime.strings;

// Hidden-string decoder: its table is not in the source, so it hands the string back unchanged.
public final class StringDecoder {

	public static String decode(String s) {
		return s;
	}
}
