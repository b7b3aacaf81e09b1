/*
 * Argument check that throws IllegalArgumentException naming the null parameter.
 */
package com.navercorp.volleyextensions.util;

public class Assert {

	public static void notNull(Object object, String name) {
		if (object == null) {
			throw new IllegalArgumentException(name + " must not be null.");
		}
	}
}
