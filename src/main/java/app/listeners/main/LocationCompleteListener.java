/*
 * Receives the result of an asynchronous location Task for IntroActivity: a successful, non-null
 * location is stored on the activity and passed to its getGeoLocation, while any other outcome
 * only logs a warning.
 */
package app.listeners.main;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kr.zendero.sydelix.activity.IntroActivity;

import timber.log.Timber;

public class LocationCompleteListener implements OnCompleteListener<Location> {
    public final IntroActivity activity;

    public LocationCompleteListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Location> task) {
        // A successful task can still carry a null result, so both conditions are checked before
        // the value is used.
        if (task.isSuccessful() && task.getResult() != null) {

            // Stored before the call, so activity.location is already set while getGeoLocation
            // runs.
            activity.location = task.getResult();

            activity.getGeoLocation(activity.location);
        } else {
            Timber.w("Failed to get location.");
        }
    }
}
