/*
 * Static logging helpers whose bodies are empty, so every logging call here does nothing; info and
 * log only forward to those empty methods. The two character helpers do real work. forDigit maps a
 * digit to its lowercase character in a given radix, and isControlChar tests for the C0 and C1
 * control ranges.
 */
package com.dalleria.mvaccine.crypto;

public final class DebugUtil
{
    public static void logInfo(final String message) {
    }
    
    public static void logWarning(final String message) {
    }
    
    public static void logError(final String tag, final String message) {
    }
    
    public static void logDebug(final String tag, final String message) {
    }
    
    public static void logTagged(final String tag, final String message) {
    }
    
    public static void info(final String message) {
        logInfo(message);
    }
    
    public static void info(final String tag, final String message) {
        logTagged(tag, message);
    }
    
    public static void log(final String label, final byte[] data) {
        logBytes(label, data);
    }
    
    public static void logBytes(final byte[] data) {
    }
    
    public static void logBytes(final String label, final byte[] data) {
    }
    
    public static void logBytes(final String label, final byte[] data, final int offset, final int length) {
    }
    
    public static char forDigit(final int digit, final int radix) {
        char c;
        // An out-of-range digit, or a radix outside 2–36, gives '\0'. For example, forDigit(11,
        // 16) gives 11+97-10 = 98, which is 'b'.
        if (digit >= radix || digit < 0 || radix < 2 || radix > 36) {
            c = '\0';
        }
        else if (digit < 10) {
            c = (char)(digit + 48);
        }
        else {
            c = (char)(digit + 97 - 10);
        }
        return c;
    }
    
    public static boolean isControlChar(final char c) {
        // Returns true for 0x00–0x1F and for 0x7F–0x9F.
        return c <= '\u009f' && (c <= '\u001f' || c >= '\u007f');
    }
}
