/*
 * A timer task that gathers application ids from the keys of AppEventsLogger.c while holding the
 * lock on AppEventsLogger.i, then asks Utility.queryAppSettings for each id.
 */
package app.analytics;

import com.facebook.AppEventsLogger;
import com.facebook.internal.Utility;

import java.util.HashSet;
import java.util.Set;
import java.util.TimerTask;

public final class AppSettingsPrefetchTask extends TimerTask {

    @Override
    public void run() {
        // The set removes duplicates, so when several keys share one application id, that id is
        // queried only once.
        Set<String> applicationIds = new HashSet<>();
        synchronized (AppEventsLogger.i) {
            for (AppEventsLogger.b_2 accessKey : AppEventsLogger.c.keySet())
                applicationIds.add(accessKey.b);
        }
        // The queries run after the synchronized block ends, so the lock is held only while the
        // ids are copied.
        for (String applicationId : applicationIds)
            Utility.queryAppSettings(applicationId, true);
    }
}
