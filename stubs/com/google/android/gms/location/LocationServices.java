// Stand-in for Google Play services' LocationServices (com.google.android.gms.location): hands out
// clients that work on Android's own LocationManager instead of the Play services app.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

	public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
		return new FusedLocationProviderClient(context);
	}

	public static SettingsClient getSettingsClient(Context context) {
		return new SettingsClient(context);
	}
}
