package app.support.util.text;

/**
 * Joins a base URL, an id and a path.
 */
public class AnalyticsTracker {

    public static String buildUrl(String base, String id, String path) {
        return base + id + path;
    }
}
