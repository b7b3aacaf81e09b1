/*
 * Runs LocationUpdatesService under Robolectric, with fine-location permission granted and the GPS
 * provider enabled, and follows one simulated fix. Requesting updates through the bound
 * LocalBinder sets the stored requesting flag, and the fix then reaches a local broadcast receiver
 * and the service's currentLocation field. Unbinding while updates run leaves a foreground
 * notification that shows the fix. Removing updates clears the flag, and later fixes are no longer
 * broadcast.
 */
package kr.zendero.sydelix.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kr.zendero.sydelix.util.Utils;

@RunWith(RobolectricTestRunner.class)
public class LocationUpdatesServiceTest {

    @Test
    public void boundServiceBroadcastsEachFix() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        List<Location> fixes = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast's location extra is collected, so the test can count deliveries
                // and read the coordinates.
                fixes.add(intent.getParcelableExtra(LocationUpdatesService.EXTRA_LOCATION));
            }
        }, new IntentFilter(LocationUpdatesService.ACTION_BROADCAST));

        LocationUpdatesService service = Robolectric.buildService(LocationUpdatesService.class).create().get();
        LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service.onBind(new Intent());
        binder.getService().requestLocationUpdates();
        assertTrue(Utils.requestingLocationUpdates(app));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.5665);
        fix.setLongitude(126.978);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        // Runs the main-looper work that follows the simulated fix before the counts are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fixes.size());
        assertEquals(37.5665, fixes.get(0).getLatitude(), 1e-9);
        // The service also keeps the latest fix in currentLocation, not only in the broadcast.
        assertEquals(fix.getLatitude(), service.currentLocation.getLatitude(), 1e-9);

        // with no client bound while updates run, it goes on in the foreground showing the last fix
        service.onUnbind(new Intent());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification text is the fix written as "(latitude, longitude)", so 37.5665 and
        // 126.978 give "(37.5665, 126.978)".
        assertEquals("(37.5665, 126.978)", shadowOf(notification).getContentText().toString());

        service.removeLocationUpdates();
        assertFalse(Utils.requestingLocationUpdates(app));
        // After removal the same fix is simulated again, and the count must stay at one, so no
        // broadcast follows removeLocationUpdates.
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());
    }
}
