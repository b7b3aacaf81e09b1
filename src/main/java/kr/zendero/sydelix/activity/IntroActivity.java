/*
 * Runs the launch screen: it blocks a device flagged by MaxCrunchUtil.isCheckApp, waits for the
 * asynchronous AppIronHelper integrity check, and only on success calls initialize. initialize
 * picks a background, stores a language flag, reads the install referrer, checks the network, and
 * then either publishes a token or requests the theme list. The theme-list response is stored in
 * SydelixGlobal before navigateToHotMain opens HotMain and finishes this screen. Requests, token
 * publishing and location lookup all report back through callbacks, so the order they finish in
 * depends on those callbacks. Location permission is checked in onCreate alongside the integrity
 * check.
 */
package kr.zendero.sydelix.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.listeners.main.AirplaneSettingsClickListener;
import app.listeners.main.FinishClickListener;
import app.listeners.main.LocationCompleteListener;
import app.listeners.main.LocationPermissionClickListener;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.android.volley.VolleyError;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;
import com.zendero.sydelix.securelib.appiron.AppIronHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.component.RalviLioCustomDialog;
import kr.zendero.sydelix.item.SUserInfo;
import kr.zendero.sydelix.item.SpecialThemeListItems;
import kr.zendero.sydelix.renewal.activity.HotMain;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.interfaces.OnTokenPublishListener;
import kr.zendero.sydelix.util.LocationUtils;
import kr.zendero.sydelix.util.MaxCrunchConstants;
import kr.zendero.sydelix.util.MaxCrunchUtil;
import kr.zendero.sydelix.util.SecurePreferences;
import kr.zendero.sydelix.util.SessionManager;
import kr.zendero.sydelix.util.Utils;

import org.json.JSONObject;

import timber.log.Timber;

public class IntroActivity extends FragmentActivity implements InstallReferrerStateListener, OnRequestListener, SharedPreferences.OnSharedPreferenceChangeListener{
	
	/**
	 * Created in initialize, so publishToken, getGeoLocation and navigateToHotMain expect
	 * initialize to have run before they are called.
	 */
	public SecurePreferences securePreferences;
	public SecurePreferences.Editor preferencesEditor;
	public InstallReferrerClient mReferrerClient;

	public enum NetworkState {
		NONE,
		CONNECTED,
		DISCONNECTED
	}
	
	/** Provides access to the Fused Location Provider API. */
    public FusedLocationProviderClient locationClient;

    public Location location;
    

	/**
	 * On success the theme list is requested; on a false result it goes straight to HotMain; on an
	 * exception it still requests the theme list.
	 */
	public final OnTokenPublishListener tokenPublishListener = new OnTokenPublishListener() {

		@Override
		public void onPublished(boolean success) {
			if (success) {
				sendRequest("https://sydelix.example/api/inf/theme/themeList", SpecialThemeListItems.class);
			} else {
				IntroActivity.moveToMain(IntroActivity.this);
			}
		}

		@Override
		public void onError(Exception e) {
			sendRequest("https://sydelix.example/api/inf/theme/themeList", SpecialThemeListItems.class);
		}
	};

	public static void initialize(final IntroActivity activity) {

		// nextInt(2) yields 0 or 1, so the format gives "intro_00" or "intro_01" as the drawable
		// name.
		int nResult = new Random().nextInt(2);
		String filepath = String.format(Locale.KOREA, "intro_%02d", nResult);
		int resId = activity.getResources().getIdentifier(filepath, "drawable", activity.getPackageName());
		activity.findViewById(R.id.llIntro).setBackgroundResource(resId);

		activity.securePreferences = new SecurePreferences(activity);
		activity.preferencesEditor = activity.securePreferences.edit();

		// languageFlag is 2 for "en", 3 for any language starting with "zh", and 1 for "ko" and
		// every other language.
		String defaultLanguage = Locale.getDefault().getLanguage();
		if (!defaultLanguage.equals("ko")) {
			if (defaultLanguage.equals("en")) {
				activity.preferencesEditor.putInt("languageFlag", 2);
			}else if (defaultLanguage.substring( 0, 2).equals("zh")) {
				activity.preferencesEditor.putInt("languageFlag", 3);
			}else{
				activity.preferencesEditor.putInt("languageFlag", 1);
			}
		}else{
			activity.preferencesEditor.putInt("languageFlag", 1);
		}

		activity.preferencesEditor.commit();

		// 광고 값 저장.
		activity.mReferrerClient = InstallReferrerClient.newBuilder(activity).build();
		// Results arrive in onInstallReferrerSetupFinished, which reads ad_no and closes the
		// connection.
		activity.mReferrerClient.startConnection(activity);

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = (cm != null) ? cm.getActiveNetworkInfo() : null;
		NetworkState networkStatus = NetworkState.NONE;
		if (activeNetwork != null) {
			// Only a CONNECTED state counts as online; an active network in any other state is
			// treated as DISCONNECTED, and a missing ConnectivityManager or network stays NONE.
			if (activeNetwork.getState().equals(NetworkInfo.State.CONNECTED)) {
				networkStatus = NetworkState.CONNECTED;
			} else {
				networkStatus = NetworkState.DISCONNECTED;
			}
		}
		String networkMsg = "networkCheck() networkStatus : " + networkStatus;
		// When offline, the non-cancellable dialog offers only the airplane-settings or finish
		// listeners, so no request is sent on this path.
		if (networkStatus != NetworkState.CONNECTED) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
			alertDialog.setCancelable(false);
			alertDialog.setMessage(R.string.activity_connect_internet);
			alertDialog.setPositiveButton(android.R.string.ok, new AirplaneSettingsClickListener(activity));
			alertDialog.setNegativeButton(android.R.string.cancel, new FinishClickListener(activity));
			alertDialog.create().show();
		} else {
			// Either branch ends in navigateToHotMain, through the theme-list callbacks or
			// tokenPublishListener.
			if (SessionManager.getInstance().needPublishToken()) {
				activity.publishToken();
			} else {
				activity.sendRequest("https://sydelix.example/api/inf/theme/themeList", SpecialThemeListItems.class);
			}
		}

		/*
		 * Get lat/lng
		 */
		activity.locationClient = LocationServices.getFusedLocationProviderClient(activity);

		try {
			// The last known location is passed to LocationCompleteListener; a SecurityException
			// from missing permission is logged instead of stopping startup.
			activity.locationClient.getLastLocation()
					.addOnCompleteListener(new LocationCompleteListener(activity));
		} catch (SecurityException unlikely) {
			Timber.e("Lost location permission." + unlikely);
		}
	}

	@Override
	public void onCreate(Bundle onSavedInstanceState) {
		super.onCreate(onSavedInstanceState);
		setContentView(R.layout.activity_intro1);

		/*
		 * Check Rooting
		 */
		if(MaxCrunchUtil.isCheckApp()) {
			// finishAffinity closes this task's activities, and the return skips the integrity
			// check and permission request below.
			Toast.makeText(this, "루팅된 단말기는 앱을 실행할 수 없습니다.", Toast.LENGTH_SHORT).show();
			finishAffinity();
			return;
		}


		/*
		 * Check Integrity of the App
		 */
		AppIronHelper.authAppAsync(this, MaxCrunchConstants.APPIRON_1AUTH_URL, 2,
				new AppIronHelper.IAppAuthResultListener() {
					@Override
					public void onAuthResult(AppIronHelper.AppIronResult pAppRet) {
						boolean bResult = pAppRet.mIsSuccess;
						String msg = pAppRet.mErrorMsg;
						if (!bResult) { // 1AUTH 인증 실패
							RalviLioCustomDialog.show(IntroActivity.this, msg, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Toast.makeText(IntroActivity.this,"위변조된 단말기는 앱을 실행할 수 없습니다.", Toast.LENGTH_SHORT).show();
									finishAffinity();
								}
							}, false);

						} else {
							// initialize, and so every request and navigation from this screen,
							// runs only after the integrity check reports success.
							initialize(IntroActivity.this);
						}
					}
				});

        // Check that the user hasn't revoked permissions by going to Settings.
        if (Utils.requestingLocationUpdates(this) && ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// Provide an additional rationale to the user. This would happen if the user denied the
			// request previously, but didn't check the "Don't ask again" checkbox.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.ACCESS_FINE_LOCATION)) {
				Timber.d("Displaying permission rationale to provide additional context.");
				Snackbar.make(
						findViewById(R.id.activity_main),
						R.string.permission_rationale,
						Snackbar.LENGTH_INDEFINITE)
						.setAction(R.string.ok, new LocationPermissionClickListener(this))
						.show();
			} else {
				Timber.d("Requesting permission");
				// Request code 1 is the one onRequestPermissionsResult checks.
				ActivityCompat.requestPermissions(this,
						new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
						1);
			}
        }
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == 1) {
			if (grantResults.length <= 0) {
				// If user interaction was interrupted, the permission request is cancelled and you
				// receive empty arrays.
				Timber.d( "User interaction was cancelled.");
			} else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Permission granted.

			} else {
				// Permission denied: offer a shortcut to the app settings screen.
				Snackbar.make(
						findViewById(R.id.activity_main),
						R.string.permission_denied_explanation,
						Snackbar.LENGTH_INDEFINITE)
						.setAction(R.string.settings, new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Build intent that displays the App settings screen.
								Intent intent = new Intent();
								intent.setAction(
										Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								Uri uri = Uri.fromParts("package",
										"kr.zendero.sydelix", null);
								intent.setData(uri);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							}
						})
						.show();
			}
		}
	}

	/**
	 * Sends a "refresh_token" grant for the stored prefEmail (empty if none), and the outcome
	 * arrives at tokenPublishListener.
	 */
	public final void publishToken() {
		final SUserInfo userInfo = new SUserInfo();
		userInfo.setGrantType("refresh_token");
		userInfo.setUserName(securePreferences.getString("prefEmail", ""));

		SessionManager.getInstance().publishAccessToken(userInfo, tokenPublishListener);
	}

	public void getGeoLocation(Location location) {

        double currentLatitude;
        double currentLongitude;

        if (location == null) {
            // Indices 1 and 2 of the default location info are parsed as latitude and longitude.
            String[] arrLoc = MaxCrunchConstants.getDefaultLocationInfo(this);
            currentLatitude = Double.parseDouble(arrLoc[1]);
            currentLongitude = Double.parseDouble(arrLoc[2]);
        } else {
            currentLatitude = location.getLatitude();
            currentLongitude = location.getLongitude();
        }

		preferencesEditor.putString("prefLat", Double.toString(currentLatitude));
		preferencesEditor.putString("prefLng", Double.toString(currentLongitude));

		String str = LocationUtils.findAddress(currentLatitude, currentLongitude, this);
		if(!"".equals(str)){
			String[] res = str.split(" ");
			// The address is split on spaces and the fourth token is kept, or the last one for
			// shorter addresses: "A B C D E" gives "D", "A B" gives "B". An empty address leaves
			// prefCurLoc as it was.
			String currentLoc = res.length > 3 ? res[3] : res[res.length-1];
			preferencesEditor.putString("prefCurLoc", currentLoc);
		}
		// One commit writes the latitude, longitude and, when found, the current location name
		// together.
		preferencesEditor.commit();
	}


	public static void moveToMain(IntroActivity activity) {
		activity.navigateToHotMain();
	}

	public final void navigateToHotMain() {
		String doFirst = securePreferences.getString("doFirst", "");
		Intent intent;

		intent = new Intent(IntroActivity.this, HotMain.class);

		// The QR code and its callback values are copied only when qrCode is present, taken from
		// intent extras when there is no data URI and from the URI's query parameters when there
		// is one.
		if (getIntent().getData() == null) {
			if (getIntent().getStringExtra("qrCode") != null) {
				intent.putExtra("qrCode", getIntent().getStringExtra("qrCode"));
				intent.putExtra("callBackFunc", getIntent().getStringExtra("callBackFunc"));
				intent.putExtra("returnUrl", getIntent().getStringExtra("returnUrl"));
				intent.putExtra("callBackParam1", getIntent().getStringExtra("callBackParam1"));
				intent.putExtra("callBackParam2", getIntent().getStringExtra("callBackParam2"));
			}
		} else {
			Uri param = getIntent().getData();
			String query = param.getQuery();
			if (param.getQueryParameter("qrCode") != null) {
				intent.putExtra("qrCode", param.getQueryParameter("qrCode"));
				intent.putExtra("callBackFunc", param.getQueryParameter("callBackFunc"));
				intent.putExtra("returnUrl", param.getQueryParameter("returnUrl"));
				intent.putExtra("callBackParam1", param.getQueryParameter("callBackParam1"));
				intent.putExtra("callBackParam2", param.getQueryParameter("callBackParam2"));
			}
		}
		startActivity(intent);
		overridePendingTransition(R.anim.fade, R.anim.hold);
		// Finishing here keeps the intro screen out of the back stack behind HotMain.
		finish();
	}
                              
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result for request code 10 opens HotMain, whatever the resultCode is.
		if(requestCode == 10) {
			Intent intent = new Intent(IntroActivity.this, HotMain.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}



	@Override
	public void onInstallReferrerServiceDisconnected() {

	}

	@Override
	public void onInstallReferrerSetupFinished(int responseCode) {
		if(responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
			// Connection established.
			try {
				ReferrerDetails response = this.mReferrerClient.getInstallReferrer();
				String referrerUrl = response.getInstallReferrer();

				// Only ad_no is kept, in the "kr.zendero.sydelix" preferences file rather than in
				// securePreferences.
				if(referrerUrl != null && !referrerUrl.isEmpty()) {
					// Example: "ad_no=7&utm_source=x" maps ad_no to "7", and that value is all
					// that gets saved.
					HashMap<String, String> map = stringToHashMap(referrerUrl);
					if(map.size() > 0) {
						String adNo = map.get("ad_no");
						if(adNo != null) {
							final SharedPreferences prefs = getSharedPreferences("kr.zendero.sydelix", Context.MODE_PRIVATE);
							prefs.edit().putString( "ad_no", adNo).apply();
						}
					}
				}
				this.mReferrerClient.endConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onReceiveError(String shortname, VolleyError error) {
		switch (shortname) {
		case "https://sydelix.example/api/temp/login"://임시로그인 api 테스트용도.
			
			break;
		case "https://sydelix.example/api/inf/theme/themeList":
			// A failed theme-list request retries through token publishing when a token is needed;
			// otherwise the app goes to HotMain without a theme list.
			if (SessionManager.getInstance().needPublishToken()) {
				publishToken();
			} else {
				navigateToHotMain();
			}
			break;
		}
	}
	
	@Override
	public void onReceiveResponse(String shortname, JSONObject urlString, Object response) {
		switch (shortname) {
		case "https://sydelix.example/api/temp/login"://임시로그인 api 테스트용도.
			sendRequest("https://sydelix.example/api/inf/theme/themeList", SpecialThemeListItems.class);
			break;
		case "https://sydelix.example/api/inf/theme/themeList":
			SpecialThemeListItems themeListItem = (SpecialThemeListItems) response;
			// The list is stored globally before navigation, so HotMain can read it from
			// SydelixGlobal.
			SydelixGlobal.getInstance().setThemeList(themeListItem); 
			navigateToHotMain();
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Registration in onStart is matched by unregistration in onStop, so change callbacks only
		// arrive while the screen is started.
		prefs.registerOnSharedPreferenceChangeListener( this);
	}
	
	@Override
	public void onStop() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		super.onStop();
	}
	
	/**
	 * preference 값이 변경되면 실행되도록 한다.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}
	
	@Override
	public void sendRequest(String shortname, Class cClass) {
		HashMap<String, String> params = new HashMap<>();
		
		switch (shortname) {
		case "https://sydelix.example/api/temp/login":
			params.put("user_id", "user@example.com");
			break;
		// The theme-list request sends no parameters.
		case "https://sydelix.example/api/inf/theme/themeList":
			break;
		default:
			params.clear();
			break;
		}
		SydelixGlobal.getInstance().sendRequest(shortname, params, this, cClass);
	}
	
	/**
	 * Splits an "&"-separated query into key/value pairs. Pieces without "=" or with an empty
	 * value, such as "flag" or "k=", are dropped. In "a=b=c" only "b" is kept, and a repeated key
	 * keeps its last value.
	 */
	public HashMap<String, String> stringToHashMap(String sUrl) {
		HashMap<String, String> hmData = new HashMap<>();
		String[] arrSplit = sUrl.split( "&");
		int length = arrSplit.length;
		for (int i = 0; i < length; i++) {
			String value = arrSplit[i];
			String[] arrSplit2 = value.split( "=");

			// Skip pairs without a value
			if (arrSplit2.length > 1) {
				String key = arrSplit2[0];
				value = arrSplit2[1];

				hmData.put(key, value);
			}
		}
		return hmData;
	}
}
