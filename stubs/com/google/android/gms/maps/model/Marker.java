// Stand-in for Google Maps' Marker (com.google.android.gms.maps.model): a marker kept in its map's
// list until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

	private final List<Marker> owner;
	private final LatLng position;
	private final String title;

	public Marker(List<Marker> owner, MarkerOptions options) {
		this.owner = owner;
		this.position = options.getPosition();
		this.title = options.getTitle();
	}

	public void remove() {
		owner.remove(this);
	}
}
