// Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps): draws no tiles, but keeps its
// markers and its camera (target and zoom). Fitting bounds centres on them and, once the map view
// has a size, picks the Web Mercator zoom (256 dp tiles) at which they fill it.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	private final SupportMapFragment fragment;
	private final List<Marker> markers = new ArrayList<>();
	private LatLng cameraTarget = new LatLng(0, 0);
	private float cameraZoom = 2;

	GoogleMap(SupportMapFragment fragment) {
		this.fragment = fragment;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(markers, options);
		markers.add(marker);
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.bounds == null) {
			cameraTarget = update.target;
			cameraZoom = update.zoom;
			return;
		}
		LatLngBounds b = update.bounds;
		cameraTarget = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
				(b.southwest.longitude + b.northeast.longitude) / 2);
		View view = fragment.getView();
		if (view != null && view.getWidth() > 2 * update.padding && view.getHeight() > 2 * update.padding) {
			float density = view.getResources().getDisplayMetrics().density;
			double width = (view.getWidth() - 2 * update.padding) / density;
			double height = (view.getHeight() - 2 * update.padding) / density;
			double lngSpan = Math.max(b.northeast.longitude - b.southwest.longitude, 1e-9) / 360;
			double latSpan = Math.max(mercatorY(b.northeast.latitude) - mercatorY(b.southwest.latitude), 1e-9) / (2 * Math.PI);
			double zoom = Math.min(log2(width / (256 * lngSpan)), log2(height / (256 * latSpan)));
			cameraZoom = (float) Math.max(2, Math.min(21, zoom));
		}
	}

	private static double mercatorY(double latitude) {
		return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
	}

	private static double log2(double x) {
		return Math.log(x) / Math.log(2);
	}
}
