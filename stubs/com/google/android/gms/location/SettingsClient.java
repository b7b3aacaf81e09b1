// Stand-in for Google Play services' SettingsClient (com.google.android.gms.location): the check
// passes when Android has a location provider enabled; otherwise it fails with a
// ResolvableApiException whose resolution opens the system location settings.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SettingsClient {

	/** The status code Play services gives a settings check that the user can resolve. */
	private static final int RESOLUTION_REQUIRED = 6;

	private final LocationManager locationManager;

	SettingsClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
		TaskCompletionSource<LocationSettingsResponse> source = new TaskCompletionSource<>();
		boolean enabled = false;
		for (String provider : locationManager.getProviders(true)) {
			if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
				enabled = true;
			}
		}
		if (enabled) {
			source.setResult(new LocationSettingsResponse());
		} else {
			source.setException(new ResolvableApiException(
					new Status(RESOLUTION_REQUIRED, "No location provider is enabled"),
					new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
		}
		return source.getTask();
	}
}
