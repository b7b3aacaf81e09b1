package kr.zendero.sydelix.renewal.ui.calendar.utils;

import android.content.Context;

/**
 * Screen helpers for the calendar views.
 */
public class Utils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
