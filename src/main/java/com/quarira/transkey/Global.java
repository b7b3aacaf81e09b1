/*
 * Process-wide debug switch, off by default, held in a mutable static field.
 */
package com.quarira.transkey;

public class Global {
    public static boolean debug = false;
}
