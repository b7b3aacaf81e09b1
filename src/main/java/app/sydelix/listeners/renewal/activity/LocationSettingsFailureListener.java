package app.sydelix.listeners.renewal.activity;

import android.content.IntentSender;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

import kr.zendero.sydelix.renewal.activity.HotBase;

/**
 * Failure callback for a location settings check. When the settings can be fixed by the user it
 * shows the resolution dialog on the HotBase it was built with; other failures are ignored.
 */
public class LocationSettingsFailureListener implements OnFailureListener {

    public static final int REQUEST_CHECK_SETTINGS = 2;

    public final HotBase base;

    public LocationSettingsFailureListener(HotBase hb) {
        this.base = hb;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        if (e instanceof ResolvableApiException) {
            try {
                ((ResolvableApiException) e).startResolutionForResult(base, REQUEST_CHECK_SETTINGS);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }
}
