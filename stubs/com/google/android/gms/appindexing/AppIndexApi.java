// Stand-in for Google's AppIndexApi (com.google.android.gms.appindexing): there is no index to
// report to, so start and end record nothing and answer with a success Status.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class AppIndexApi {

	AppIndexApi() {
	}

	public PendingResult<Status> start(GoogleApiClient client, Action action) {
		return new PendingResult<>(new Status(0, null));
	}

	public PendingResult<Status> end(GoogleApiClient client, Action action) {
		return new PendingResult<>(new Status(0, null));
	}
}
