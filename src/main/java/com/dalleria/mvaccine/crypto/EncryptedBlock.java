package com.dalleria.mvaccine.crypto;

/**
 * A key opened from its store: the plain bytes and the salt they were sealed with. Its static decode is a
 * hidden-string decoder whose table is not in the source, so it hands the string back unchanged.
 */
public final class EncryptedBlock {
    private final byte[] data;
    private final byte[] key;

    public EncryptedBlock(final byte[] data, final byte[] key) {
        this.data = data;
        this.key = key;
    }

    public byte[] getData() {
        return this.data;
    }

    public byte[] getKey() {
        return this.key;
    }

    public static String decode(final String s) {
        return s;
    }
}
