package app.sydelix.common.util;

import com.google.android.material.tabs.TabLayout;

/**
 * Adds a text tab to a TabLayout.
 */
public class AnalyticsTracker {

    public static void addTab(TabLayout tabLayout, String tag, String text) {
        tabLayout.addTab(tabLayout.newTab().setTag(tag).setText(text));
    }}
