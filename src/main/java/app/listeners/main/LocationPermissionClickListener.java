/*
 * Click handler that asks the system for fine-location permission on behalf of IntroActivity.
 */
package app.listeners.main;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

import kr.zendero.sydelix.activity.IntroActivity;

public class LocationPermissionClickListener implements View.OnClickListener {
    public final IntroActivity activity;

    public LocationPermissionClickListener(IntroActivity activity) {
        this.activity = activity;
    }

    /**
     * The answer arrives later in the activity's onRequestPermissionsResult with request code 1,
     * so that callback must check for the same code.
     */
    @Override
    public void onClick(View view) {
        // get location permission
        ActivityCompat
                .requestPermissions(activity, new String[]{Manifest
                        .permission.ACCESS_FINE_LOCATION}, 1);
    }
}
