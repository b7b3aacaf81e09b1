/*
 * Dialog button handler for IntroActivity that opens the system airplane-mode settings screen,
 * whatever button index arrives.
 */
package app.listeners.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import kr.zendero.sydelix.activity.IntroActivity;

public class AirplaneSettingsClickListener implements DialogInterface.OnClickListener {

    public final IntroActivity activity;

    public AirplaneSettingsClickListener(IntroActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // move airplane mode settings page
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        // The intent is started from the held activity, so the settings screen opens on top of it
        // and the activity itself is left unchanged.
        activity.startActivity(intent);
    }
}
