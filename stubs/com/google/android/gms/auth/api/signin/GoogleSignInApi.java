// Stand-in for Google Play services' GoogleSignInApi (com.google.android.gms.auth.api.signin).
// getSignInIntent gives an Intent for a stand-in sign-in screen (action ACTION_SIGN_IN, extra
// "request_email"); whoever plays that screen answers the app's onActivityResult with an Intent
// whose string extras "id", "email" and "name" (display name) describe the account, and
// getSignInResultFromIntent turns those extras into the result. No "id" means the sign-in failed.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

	public static final String ACTION_SIGN_IN = "com.google.android.gms.stub.SIGN_IN";

	public Intent getSignInIntent(GoogleApiClient client) {
		GoogleSignInOptions options = (GoogleSignInOptions) client.getOptions(Auth.GOOGLE_SIGN_IN_API);
		return new Intent(ACTION_SIGN_IN)
				.putExtra("request_email", options != null && options.requestEmail);
	}

	public GoogleSignInResult getSignInResultFromIntent(Intent data) {
		if (data == null || data.getStringExtra("id") == null) {
			return new GoogleSignInResult(null);
		}
		return new GoogleSignInResult(new GoogleSignInAccount(
				data.getStringExtra("id"), data.getStringExtra("email"), data.getStringExtra("name")));
	}

	public PendingResult<Status> signOut(GoogleApiClient client) {
		return new PendingResult<>(new Status(0, null));
	}

	public PendingResult<Status> revokeAccess(GoogleApiClient client) {
		return new PendingResult<>(new Status(0, null));
	}
}
