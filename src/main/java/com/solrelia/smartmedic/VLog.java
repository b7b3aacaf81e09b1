/*
 * Logging entry points that take a tag and a message and discard both.
 */
package com.solrelia.smartmedic;

public final class VLog {
    public VLog() {
    }

    // Logging is a no-op.
    public static void log(String tag, String message) {
    }

    /**
     * Forwards to log, so it discards its arguments too.
     */
    public static void anyValidIdentifierName(String tag, String message) {
        log(tag, message);
    }
}
