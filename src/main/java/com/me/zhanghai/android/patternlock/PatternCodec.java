/*
 * Converts patterns between a cell list, a byte array, Base64 text and a Base64-encoded message
 * digest, with each byte holding row * size + column. The *Default methods fix size at 3.
 * digestPattern hashes the toBytes output with an algorithm whose name comes from PopupWindows.I
 * and rethrows a missing algorithm as RuntimeException. decodeString rebuilds a string by XOR-ing
 * its characters with two alternating keys.
 */
package com.me.zhanghai.android.patternlock;

import android.util.Base64;

import com.quarira.transkey.PopupWindows;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class PatternCodec {
    private static final int SIZE_DEFAULT = 3;

    public static List<PatternCell> parseDefault(String stringPattern) {
        return parsePattern(stringPattern, SIZE_DEFAULT);
    }

    public static List<PatternCell> parsePattern(String stringPattern, int size) {
        return fromBytes(Base64.decode(stringPattern, Base64.DEFAULT), size);
    }

    public static List<PatternCell> fromBytesDefault(byte[] bytesPattern) {
        return fromBytes(bytesPattern, SIZE_DEFAULT);
    }

    /**
     * Inverse of toBytes: with size 3, byte 7 gives row 2, column 1. Java bytes are signed, so
     * values above 127 give negative rows and columns; an empty array gives an empty list.
     */
    public static List<PatternCell> fromBytes(byte[] bytesPattern, int size) {
        ArrayList<PatternCell> pattern = new ArrayList<PatternCell>();
        for (byte b : bytesPattern) {
            pattern.add(PatternCell.of(b / size, b % size));
        }
        return pattern;
    }

    public static String encodeDefault(List<PatternCell> pattern) {
        return encodePattern(pattern, SIZE_DEFAULT);
    }

    public static String encodePattern(List<PatternCell> pattern, int size) {
        return Base64.encodeToString(toBytes(pattern, size), Base64.NO_WRAP);
    }

    public static byte[] toBytesDefault(List<PatternCell> pattern) {
        return toBytes(pattern, SIZE_DEFAULT);
    }

    public static byte[] toBytes(List<PatternCell> pattern, int size) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; ++i) {
            PatternCell cell = pattern.get(i);
            // The cast keeps only the low 8 bits, so indices above 127 become negative and indices
            // above 255 collide with smaller ones. Row 2, column 1 with size 3 gives 7.
            bytes[i] = (byte) (cell.getRow() * size + cell.getColumn());
        }
        return bytes;
    }

    public static String hashDefault(List<PatternCell> pattern) {
        return hashPattern(pattern, SIZE_DEFAULT);
    }

    public static String hashPattern(List<PatternCell> pattern, int size) {
        // NO_WRAP keeps the hash on one line; the decoder in parsePattern uses DEFAULT, which also
        // accepts unwrapped input.
        return Base64.encodeToString(digestPattern(pattern, size), Base64.NO_WRAP);
    }

    public static byte[] digestDefault(List<PatternCell> pattern) {
        return digestPattern(pattern, SIZE_DEFAULT);
    }

    public static byte[] digestPattern(List<PatternCell> pattern, int size) {
        byte[] patternBytes = toBytes(pattern, size);
        try {
            return MessageDigest.getInstance(PopupWindows.I("")).digest(patternBytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /* 뒤에서부터 두 글자씩, 서로 다른 키로 XOR 하여 문자열을 복원 */
    public static String decodeString(String s) {
        char[] r = new char[s.length()];
        // Works from the last character back in pairs. The last character and every second one
        // before it are XOR-ed with '/', and the ones between them with '\\'. For length 3, index
        // 2 uses '/', index 1 uses '\\' and index 0 uses '/', and the loop then stops at the
        // bounds check.
        for(int i = s.length() -1; i >= 0; i -= 2) {
            r[i] = (char) (s.charAt(i) ^ '/');
            if(i - 1 < 0) {
                break;
            }
            r[i-1] = (char) (s.charAt(i-1) ^ '\\');
        }
        return new String(r);
    }
}
