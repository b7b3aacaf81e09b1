/*
 * Success callback for a location-settings check that keeps the HotBase it was created with.
 * onSuccess receives the LocationSettingsResponse but takes no action on it.
 */
package app.sydelix.listeners.activity;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

import kr.zendero.sydelix.renewal.activity.HotBase;

public class LocationSettingsSuccessListener implements OnSuccessListener<LocationSettingsResponse> {

    public final HotBase base;

    public LocationSettingsSuccessListener(HotBase hb) {
        this.base = hb;
    }

    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
    }
}
