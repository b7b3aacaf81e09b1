// Stand-in for Google Maps' LatLng (com.google.android.gms.maps.model). Serializable, because the
// app passes ArrayList<LatLng> through Bundle.putSerializable.
package com.google.android.gms.maps.model;

import java.io.Serializable;

public final class LatLng implements Serializable {

	private static final long serialVersionUID = 1L;

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
