package support.common.util.tracking;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Screen-view helper: names the tracker's screen and sends one screen view hit.
 */
public class AnalyticsTracker {

    public static void sendScreenView(Tracker tracker, String screenName) {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
