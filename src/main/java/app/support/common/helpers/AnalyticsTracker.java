package app.support.common.helpers;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Screen-view helper: names the tracker's screen and sends one screen view hit. Also the page
 * title and thumbnail size helpers of the tip screen.
 */
public class AnalyticsTracker {

    public static void trackScreen(Tracker tracker, String screenName) {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Page title of a pager page: its position as text (the pattern is not used).
     */
    public static CharSequence formatDate(String pattern, int position) {
        return String.valueOf(position);
    }

    /**
     * Width of one of cols images in a row of the given width with gaps padding-wide gaps, e.g.
     * (1020 - 30 * 2) / 3 = 320.
     */
    public static int calculateImageSize(int padding, int gaps, int width, int cols) {
        return (width - padding * gaps) / cols;
    }
}
