/*
 * Sets the tracker's screen name and sends one screen-view hit; also adds a text tab that carries
 * a string tag.
 */
package common.util.analytics.tracking;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;

/**
 * Screen-view helper: names the tracker's screen and sends one screen view hit.
 */
public class AnalyticsTracker {

    public static void sendScreenView(Tracker tracker, String screenName) {
        // The name is set first because the hit is sent with the tracker's current screen.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void addTextTab(TabLayout tabLayout, String tag, String text) {
        tabLayout.addTab(tabLayout.newTab().setTag(tag).setText(text));
    }
}
