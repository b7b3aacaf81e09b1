package com.solrelia.smartmedic;

public final class VLog {
    public VLog() {
    }

    // Logging is a no-op.
    public static void log(String tag, String message) {
    }
}
