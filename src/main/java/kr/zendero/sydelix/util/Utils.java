package kr.zendero.sydelix.util;

import android.content.Context;
import android.location.Location;
import android.preference.PreferenceManager;

import java.text.DateFormat;
import java.util.Date;

import kr.zendero.sydelix.R;

/**
 * 위치 업데이트 서비스 공용 함수
 */
public class Utils {

    public static final String KEY_REQUESTING_LOCATION_UPDATES = "requesting_location_updates";

    /**
     * Whether location updates were last asked for (kept in the default preferences).
     */
    public static boolean requestingLocationUpdates(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_REQUESTING_LOCATION_UPDATES, false);
    }

    public static void setRequestingLocationUpdates(Context context, boolean requestingLocationUpdates) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(KEY_REQUESTING_LOCATION_UPDATES, requestingLocationUpdates)
                .apply();
    }

    /**
     * "(latitude, longitude)", or "Unknown location" without a fix.
     */
    public static CharSequence getLocationText(Location location) {
        return location == null ? "Unknown location" : "(" + location.getLatitude() + ", " + location.getLongitude() + ")";
    }

    /**
     * Notification title: the app name and the time of the update.
     */
    public static CharSequence getLocationTitle(Context context) {
        return context.getString(R.string.app_name) + " " + DateFormat.getDateTimeInstance().format(new Date());
    }
}
