package com.dalleria.mvaccine.crypto;

// Hidden-string decoder: its table is not in the source, so it hands the string back unchanged.
public final class LabelTable {

    public static String decode(final String s) {
        return s;
    }
}
