/*
 * Base activity that every screen here extends: it sets up shared helpers and keeps the device
 * location up to date while the screen is in the foreground. onCreate stores the context, secure
 * preferences, image cache and analytics tracker. It then either asks for location permission or
 * creates the fused client and subscribes to updates. Each update writes the newest latitude and
 * longitude to myLatLng, to secure preferences and to the RequestOptionItem singleton. The
 * locationUpdatesActive flag guards onPause, which unsubscribes, and onResume, which subscribes
 * again, so the same callback is never registered twice.
 */
package kr.zendero.sydelix.renewal.activity;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.sydelix.listeners.renewal.activity.LocationSettingsFailureListener;
import app.sydelix.listeners.activity.LocationSettingsSuccessListener;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.PermissionUtil;
import kr.zendero.sydelix.util.SecurePreferences;

public class HotBase extends FragmentActivity {

	public static final String TAG = "[ HotBase ]";

	public Context mContext;

	public LocationRequest locationRequest;
	public LocationCallback locationCallback;
	public FusedLocationProviderClient fusedLocationClient;
	/**
	 * True only between a successful requestLocationUpdates call and the matching
	 * removeLocationUpdates call.
	 */
	public boolean locationUpdatesActive;
	public LatLng myLatLng;

	public Tracker tracker;

	public SecurePreferences mPreference;
	public ImageCacheManager mImageCacheManager;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		mPreference = new SecurePreferences(this);
		mImageCacheManager  = ImageCacheManager.getInstance(mContext);

		// Obtain the shared Tracker instance.
		SydelixGlobal application = (SydelixGlobal) getApplication();
		tracker = application.getDefaultTracker();

		// Google Analytics 아이디 광고와 연계 시작 시도
		tracker.enableAdvertisingIdCollection(true);

		PermissionUtil permissionUtil = PermissionUtil.getInstance();
		if (!permissionUtil.checkLocationPermission(this)) {
			// When permission is asked for, the client and the updates are set up later, in
			// onRequestPermissionsResult.
			permissionUtil.myRequestPermissions(this);
		}
		else {
			if (null == fusedLocationClient) {
				fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
			}

			startLocationUpdates();
		}
	}

	/**
	 * Must be called after setContentView, because it looks up the actionBar view inside the
	 * current layout. A null listener is replaced by one that finishes the screen with
	 * RESULT_CANCELED.
	 */
	public void setActionBar(String title, View.OnClickListener listener) {
		View actionBar = findViewById(R.id.actionBar);

		TextView tvActionBarTitle = actionBar.findViewById(R.id.actionBarTitle);
		tvActionBarTitle.setText(title);

		if (null == listener) {
			listener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					setResult(Activity.RESULT_CANCELED);
					finish();
				}
			};
		}

		actionBar.findViewById(R.id.actionBarBack).setOnClickListener(listener);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			// Request code 1 starts updates without reading grantResults; startLocationUpdates
			// checks the permission again before it subscribes.
			case 1: {
				if (null == fusedLocationClient) {
					fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
				}

				startLocationUpdates();
			}
		}
	}

	public final void startLocationUpdates() {

		// Every call builds a new request that asks for high accuracy, with updates every 10
		// seconds and no faster than every 5 seconds.
		locationRequest = LocationRequest.create();
		locationRequest.setInterval(10000);
		locationRequest.setFastestInterval(5000);
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
		builder.addLocationRequest(locationRequest);
		SettingsClient settingsClient = LocationServices.getSettingsClient(this);

		// The settings check runs asynchronously and its outcome goes to the two listeners; the
		// subscription below does not wait for it.
		Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());

		task.addOnSuccessListener(new LocationSettingsSuccessListener(this));
		task.addOnFailureListener(new LocationSettingsFailureListener(this));

		// The callback must exist before requestLocationUpdates is given it below and before
		// onResume reuses it.
		setLocationCallback();

		if (PermissionUtil.getInstance().checkLocationPermission(this)) {
			// The flag stops a second subscription when this runs again, for example after a
			// repeated permission result.
			if (!locationUpdatesActive) {
				if (null != fusedLocationClient) {
					fusedLocationClient.requestLocationUpdates(
							locationRequest,
							locationCallback,
							null);

					locationUpdatesActive = true;
				}
			}
		}
	}

	private void setLocationCallback() {
		locationCallback = new LocationCallback() {
			@Override
			public void onLocationResult(LocationResult locationResult) {

				if(locationResult == null) {
					return;
				}

				for (Location location : locationResult.getLocations()) {
					location.getLatitude();
					location.getLongitude();

					// The field is overwritten for each location in the batch, so after the loop
					// it holds the last one.
					myLatLng = new LatLng(location.getLatitude(), location.getLongitude());

					// 위도, 경도 기기에 저장
					SecurePreferences.Editor editor = new SecurePreferences(HotBase.this).edit();
					// Coordinates are stored as decimal strings under prefLat and prefLng.
					editor.putString("prefLat", Double.toString(location.getLatitude()));
					editor.putString("prefLng", Double.toString(location.getLongitude()));
					editor.commit();

					// 위도, 경도 리퀘스트 파라미터로 저장
					RequestOptionItem.getInstance().setLatitude(String.valueOf(location.getLatitude()));
					RequestOptionItem.getInstance().setLongitude(String.valueOf(location.getLongitude()));
				}
			}
		};
	}

	/**
	 * Returns null until the first location result arrives.
	 */
	public LatLng getMyLocation() {
		return myLatLng;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The flag is set only after a non-null check on the client, so the client is never null
		// here.
		if (locationUpdatesActive) {
			fusedLocationClient.removeLocationUpdates(locationCallback);

			locationUpdatesActive = false;
		}
	}

	@Override
	public void onResume() {
		if (PermissionUtil.getInstance().checkLocationPermission(this)) {
			// The client is set only just before startLocationUpdates runs, so the request and
			// callback exist here; this subscribes again after onPause removed the updates.
			if (!locationUpdatesActive && null != fusedLocationClient) {
				fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);

				locationUpdatesActive = true;
			}
		}

		super.onResume();
	}
}
