// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics): keeps the screen name
// last set and counts the hits sent; nothing leaves the device.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

	private String screenName;
	private int hitCount;
	private boolean advertisingIdCollection;

	Tracker() {
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		this.advertisingIdCollection = enabled;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public synchronized void send(Map<String, String> params) {
		hitCount++;
	}
}
