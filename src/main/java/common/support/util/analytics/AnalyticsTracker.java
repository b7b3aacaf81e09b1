package common.support.util.analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Screen-view helper: names the tracker's screen and sends one screen view hit.
 */
public class AnalyticsTracker {

    public static void trackScreen(Tracker tracker, String screenName) {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }
}
