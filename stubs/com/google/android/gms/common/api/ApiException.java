// Stand-in for Google Play services' ApiException (com.google.android.gms.common.api): a failed
// call with its Status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

	private final Status status;

	public ApiException(Status status) {
		super(status.statusCode + ": " + status.getStatusMessage());
		this.status = status;
	}

	public int getStatusCode() {
		return status.statusCode;
	}
}
