/*
 * Converts between bytes and standard padded Base64 text, using two lookup tables that the static
 * block builds once. encode turns each 3 input bytes into 4 table characters and pads the final
 * group. decode reverses this: it sizes its output from the padding, decodes every group but the
 * last in a loop, and handles the last group separately. Empty or badly sized input to the byte
 * form of decode raises a LicenseException with a negative code. encode and the String form of
 * decode return null for null or empty input instead.
 */
package com.dalleria.license.base64;

import com.dalleria.license.LicenseException;

public final class Base64Codec {
    /**
     * Indexed by a 6-bit value from 0 to 63; each entry is the output character byte for that
     * value.
     */
    public static final byte[] encodingTable;
    /**
     * Indexed by a character byte, giving back its 6-bit value. Entries that the static block does
     * not assign stay 0.
     */
    public static final byte[] decodeTable;
    
    public static byte[] encode(final byte[] data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        final int remainder = data.length % 3;
        // Four output characters are made for every started group of 3 bytes. For example, 5 bytes
        // give remainder 2 and (5/3+1)*4 = 8 characters, and 6 bytes give 6*4/3 = 8.
        final byte[] encoded = new byte[(remainder == 0) ? (data.length * 4 / 3) : ((data.length / 3 + 1) * 4)];
        // This is the number of bytes in whole 3-byte groups. The 1 or 2 leftover bytes are
        // written by the switch below.
        final int fullLength = data.length - remainder;
        int i = 0;
        int out = 0;
        while (i < fullLength) {
            // The & 0xFF turns negative bytes into 0–255 before shifting, so sign bits cannot
            // reach the 6-bit indexes.
            final int first = data[i] & 0xFF;
            final int second = data[i + 1] & 0xFF;
            final int third = data[i + 2] & 0xFF;
            // The 24 bits are split into four 6-bit indexes: the top 6 bits of first; the low 2 of
            // first with the top 4 of second; the low 4 of second with the top 2 of third; and the
            // low 6 of third.
            encoded[out] = Base64Codec.encodingTable[first >>> 2 & 0x3F];
            encoded[out + 1] = Base64Codec.encodingTable[(first << 4 | second >>> 4) & 0x3F];
            encoded[out + 2] = Base64Codec.encodingTable[(second << 2 | third >>> 6) & 0x3F];
            encoded[out + 3] = Base64Codec.encodingTable[third & 0x3F];
            i += 3;
            out += 4;
        }
        switch (remainder) {
            case 1: {
                final int last = data[data.length - 1] & 0xFF;
                encoded[encoded.length - 4] = Base64Codec.encodingTable[last >>> 2 & 0x3F];
                encoded[encoded.length - 3] = Base64Codec.encodingTable[last << 4 & 0x3F];
                // 61 is '='. A single leftover byte fills only two characters, so two pad
                // characters follow.
                encoded[encoded.length - 2] = 61;
                encoded[encoded.length - 1] = 61;
                break;
            }
            case 2: {
                final int first = data[data.length - 2] & 0xFF;
                final int second = data[data.length - 1] & 0xFF;
                encoded[encoded.length - 4] = Base64Codec.encodingTable[first >>> 2 & 0x3F];
                encoded[encoded.length - 3] = Base64Codec.encodingTable[(first << 4 | second >>> 4) & 0x3F];
                // Two leftover bytes are 16 bits, which fill three characters. The missing low
                // bits are zero, and one pad character follows.
                encoded[encoded.length - 2] = Base64Codec.encodingTable[second << 2 & 0x3F];
                encoded[encoded.length - 1] = 61;
                break;
            }
        }
        return encoded;
    }
    
    public static byte[] decode(final String s) throws LicenseException {
        // A null or empty string returns null here instead of the exception the byte form throws.
        // getBytes uses the platform default charset.
        if (s != null && s.length() > 0) {
            return decode(s.getBytes());
        }
        return null;
    }
    
    public static byte[] decode(final byte[] data) throws LicenseException {
        if (data == null || data.length <= 0) {
            // -203 and -202 have the same values as ERROR_EMPTY_INPUT and ERROR_BAD_LENGTH in
            // ErrorCodes.
            throw new LicenseException(-203);
        }
        if (data.length % 4 != 0) {
            throw new LicenseException(-202);
        }
        int size;
        // The second-to-last byte is tested first, because "==" also ends in '='. For example, 8
        // characters ending "==" give (2-1)*3+1 = 4 bytes, and ending "x=" give 5 bytes.
        if (data[data.length - 2] == 61) {
            size = (data.length / 4 - 1) * 3 + 1;
        }
        else if (data[data.length - 1] == 61) {
            size = (data.length / 4 - 1) * 3 + 2;
        }
        else {
            size = data.length / 4 * 3;
        }
        final byte[] decoded = new byte[size];
        int out = 0;
        int i;
        // The loop stops before the last 4-character group, so the possibly padded final group is
        // decoded below. With exactly 4 characters the loop does not run at all.
        for (i = 0; i < data.length - 4; i += 4) {
            final byte first = Base64Codec.decodeTable[data[i]];
            final byte second = Base64Codec.decodeTable[data[i + 1]];
            final byte third = Base64Codec.decodeTable[data[i + 2]];
            final byte fourth = Base64Codec.decodeTable[data[i + 3]];
            // Table values are 0–63, so the shifts cannot pick up sign bits. The byte cast drops
            // the bits above the low 8.
            decoded[out] = (byte)(first << 2 | second >> 4);
            decoded[out + 1] = (byte)(second << 4 | third >> 2);
            decoded[out + 2] = (byte)(fourth | third << 6);
            out += 3;
        }
        if (data[data.length - 2] == 61) {
            final byte first = Base64Codec.decodeTable[data[data.length - 4]];
            final byte second = Base64Codec.decodeTable[data[data.length - 3]];
            // With "==" padding, only the first two characters of the last group carry data,
            // giving one byte.
            decoded[decoded.length - 1] = (byte)(first << 2 | second >> 4);
        }
        else if (data[data.length - 1] == 61) {
            final byte first = Base64Codec.decodeTable[data[data.length - 4]];
            final byte second = Base64Codec.decodeTable[data[data.length - 3]];
            final byte third = Base64Codec.decodeTable[data[data.length - 2]];
            decoded[decoded.length - 2] = (byte)(first << 2 | second >> 4);
            decoded[decoded.length - 1] = (byte)(second << 4 | third >> 2);
        }
        else {
            final byte first = Base64Codec.decodeTable[data[data.length - 4]];
            final byte second = Base64Codec.decodeTable[data[data.length - 3]];
            final byte third = Base64Codec.decodeTable[data[data.length - 2]];
            final byte fourth = Base64Codec.decodeTable[data[data.length - 1]];
            decoded[decoded.length - 3] = (byte)(first << 2 | second >> 4);
            decoded[decoded.length - 2] = (byte)(second << 4 | third >> 2);
            decoded[decoded.length - 1] = (byte)(fourth | third << 6);
        }
        return decoded;
    }
    
    static {
        // The standard alphabet in order: A–Z, a–z, 0–9, '+', '/'.
        encodingTable = new byte[] { 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47 };
        decodeTable = new byte[128];
        // These loops build the inverse of encodingTable: A–Z map to 0–25, a–z to 26–51, digits to
        // 52–61, '+' to 62 and '/' to 63.
        for (int i = 65; i <= 90; ++i) {
            Base64Codec.decodeTable[i] = (byte)(i - 65);
        }
        for (int j = 97; j <= 122; ++j) {
            Base64Codec.decodeTable[j] = (byte)(j - 97 + 26);
        }
        for (int k = 48; k <= 57; ++k) {
            Base64Codec.decodeTable[k] = (byte)(k - 48 + 52);
        }
        Base64Codec.decodeTable[43] = 62;
        Base64Codec.decodeTable[47] = 63;
    }
}
