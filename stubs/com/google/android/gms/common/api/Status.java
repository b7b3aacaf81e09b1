// Stand-in for Google Play services' Status (com.google.android.gms.common.api): a status code
// (0 is success) with an optional message.
package com.google.android.gms.common.api;

public final class Status {

	final int statusCode;
	private final String statusMessage;

	public Status(int statusCode, String statusMessage) {
		this.statusCode = statusCode;
		this.statusMessage = statusMessage;
	}

	public Status getStatus() {
		return this;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	@Override
	public String toString() {
		return "Status{statusCode=" + statusCode + ", statusMessage=" + statusMessage + "}";
	}
}
