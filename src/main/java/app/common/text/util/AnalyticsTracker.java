/*
 * Two static helpers: concat joins three strings by plain concatenation, so a null part shows as
 * "null", and addTextTab appends a tab carrying both a tag and a label.
 */
package app.common.text.util;

import com.google.android.material.tabs.TabLayout;

/**
 * Text and tab helpers.
 */
public class AnalyticsTracker {

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static void addTextTab(TabLayout tabLayout, String tag, String text) {
        tabLayout.addTab(tabLayout.newTab().setTag(tag).setText(text));
    }}
