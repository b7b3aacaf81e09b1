package app.sydelix.support.util;

/**
 * Starts a report body with its first label.
 */
public class AnalyticsTracker {

    public static StringBuilder labelBuilder(String label) {
        return new StringBuilder(label);
    }
}
