package app.common.util.storage;

import android.content.Context;

import java.io.File;

/**
 * Storage helper of the scan engine: the app's own files directory, ending with a separator, where the engine keeps its DB and property files.
 */
public final class AnalyticsTracker {

    public static String getStoragePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }
}
