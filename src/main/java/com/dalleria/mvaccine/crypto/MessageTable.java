package com.dalleria.mvaccine.crypto;

// Hidden-string decoder (called as decode and as getString): its table is not in the source, so it
// hands the string back unchanged.
public final class MessageTable {

    public static String decode(final String s) {
        return s;
    }

    public static String getString(final String s) {
        return s;
    }
}
