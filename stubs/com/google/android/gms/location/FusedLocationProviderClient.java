// Stand-in for Google Play services' FusedLocationProviderClient (com.google.android.gms.location):
// answers from Android's LocationManager. The last location is the newest last known fix of any
// provider; updates come from every enabled provider through LocationManager.requestLocationUpdates.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the fused client, the request's priority and fastest interval are ignored here; only its
 * interval, with no distance minimum, reaches each non-passive provider, and every fix arrives as
 * its own one-location result.
 */
public class FusedLocationProviderClient {

	private final LocationManager locationManager;
	private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

	FusedLocationProviderClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public Task<Location> getLastLocation() {
		Location newest = null;
		for (String provider : locationManager.getAllProviders()) {
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null && (newest == null || location.getTime() > newest.getTime())) {
				newest = location;
			}
		}
		TaskCompletionSource<Location> source = new TaskCompletionSource<>();
		source.setResult(newest);
		return source.getTask();
	}

	/**
	 * A null looper means the calling thread's looper, or the main looper when it has none.
	 */
	public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
		removeLocationUpdates(callback);
		if (looper == null) {
			looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
		}
		LocationListener listener = location -> callback.onLocationResult(
				new LocationResult(Collections.singletonList(location)));
		for (String provider : locationManager.getProviders(true)) {
			if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
				locationManager.requestLocationUpdates(provider, request.interval, 0f, listener, looper);
			}
		}
		synchronized (listeners) {
			listeners.put(callback, listener);
		}
		return done();
	}

	public Task<Void> removeLocationUpdates(LocationCallback callback) {
		LocationListener listener;
		synchronized (listeners) {
			listener = listeners.remove(callback);
		}
		if (listener != null) {
			locationManager.removeUpdates(listener);
		}
		return done();
	}

	private static Task<Void> done() {
		TaskCompletionSource<Void> source = new TaskCompletionSource<>();
		source.setResult(null);
		return source.getTask();
	}
}
