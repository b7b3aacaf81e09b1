// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api). There is
// no Play services app to bind to, so connecting always succeeds at once. enableAutoManage ties the
// connection to the activity's lifecycle: connected from onStart, disconnected at onStop.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private final Map<Api<?>, Object> apis;
	private boolean connected;
	private FragmentActivity managedActivity;
	private final LifecycleEventObserver lifecycleObserver = (source, event) -> {
		if (event == Lifecycle.Event.ON_START) {
			connect();
		} else if (event == Lifecycle.Event.ON_STOP) {
			disconnect();
		}
	};

	GoogleApiClient(Map<Api<?>, Object> apis, FragmentActivity autoManageActivity) {
		this.apis = apis;
		if (autoManageActivity != null) {
			managedActivity = autoManageActivity;
			autoManageActivity.getLifecycle().addObserver(lifecycleObserver);
		}
	}

	/** The options the client was built with for api, or null. Read by the sign-in stand-in. */
	public Object getOptions(Api<?> api) {
		return apis.get(api);
	}

	public void connect() {
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public void stopAutoManage(FragmentActivity activity) {
		if (managedActivity == activity) {
			activity.getLifecycle().removeObserver(lifecycleObserver);
			managedActivity = null;
		}
	}

	/** Reconnects; the stand-in keeps no default account, so there is nothing else to clear. */
	public PendingResult<Status> clearDefaultAccountAndReconnect() {
		disconnect();
		connect();
		return new PendingResult<>(new Status(0, null));
	}

	public static final class Builder {

		private final Map<Api<?>, Object> apis = new HashMap<>();
		private FragmentActivity autoManageActivity;

		public Builder(Context context) {
		}

		public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
			this.autoManageActivity = activity;
			return this;
		}

		public <O> Builder addApi(Api<O> api, O options) {
			apis.put(api, options);
			return this;
		}

		public Builder addApi(Api<?> api) {
			apis.put(api, null);
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(new HashMap<>(apis), autoManageActivity);
		}
	}
}
