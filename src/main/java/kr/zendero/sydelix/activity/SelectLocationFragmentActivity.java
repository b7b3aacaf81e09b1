/*
 * Lets the user pick a location by searching for an address. Pressing the keyboard's search action
 * or the search button geocodes the typed text through LocationUtils, shows the reverse-geocoded
 * address in addressView and records the point in selectedPoint. The select button then reads
 * whatever address is displayed, saves its fourth space-separated word to SecurePreferences under
 * prefCurLoc and closes the screen. Searches and the select button share state only through the
 * fields addressView, marker and selectedPoint, so the views must be bound in onCreate before any
 * search can run.
 */
package kr.zendero.sydelix.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.util.LocationUtils;
import kr.zendero.sydelix.util.MaxCrunchConstants;
import kr.zendero.sydelix.util.SecurePreferences;

public class SelectLocationFragmentActivity extends SimpleBaseActivity implements OnMapReadyCallback {

	public SecurePreferences preferences;
	public SecurePreferences.Editor preferencesEditor;

	public android.content.Context context;

	// 구글 맵
	public SupportMapFragment mapFragment;
	public TextView addressView;		// 주소를 표시하는 텍스트뷰

	// 마커
	public Marker marker;
	public LatLng selectedPoint;

	public ImageView settingButton;	// 선택 버튼
	public ImageView searchButton;		// 검색 버튼
	public EditText searchEditBox;		// 검색어 입력창

	/**
	 * Looks up the map fragment declared in the layout and requests the map asynchronously, with
	 * this activity as the callback; it must run after setContentView or the fragment lookup finds
	 * nothing.
	 */
	public final void initMapFragment(){
		mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
		mapFragment.getMapAsync(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_location_setting);

		context = SelectLocationFragmentActivity.this;

		preferences = new SecurePreferences(this);
		// One editor is created here and reused by the select button, which writes and commits
		// through it.
		preferencesEditor = preferences.edit();

		// Indexes 1 and 2 of defaultInfo are the fallback coordinates used when no saved prefLat
		// or prefLng exists; each stored or default string must parse as a double, or parseDouble
		// throws NumberFormatException.
		String[] defaultInfo = MaxCrunchConstants.getDefaultLocationInfo(this);
		double lat, lng;

		LatLng defaultLatLng = new LatLng(Double.parseDouble(preferences.getString("prefLat", defaultInfo[1])),
				Double.parseDouble(preferences.getString("prefLng", defaultInfo[2])));

		lat = Double.parseDouble(preferences.getString("prefLng", defaultInfo[1]));
		lng = Double.parseDouble(preferences.getString("prefLat", defaultInfo[2]));
		marker = null;

		initMapFragment();

		TextView naviTitle = findViewById(R.id.tvMapNavi);
		naviTitle.setText(R.string.activity_map_location_setting);

		addressView = findViewById(R.id.tvSettingAdress);

		searchButton = findViewById(R.id.buttonDoSearch);
		settingButton = findViewById(R.id.buttonDoSetting);
		searchEditBox = findViewById(R.id.searchEditBox);

		searchEditBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				boolean handled = false;

				// Only the search IME action is consumed; any other action returns false so the
				// editor's default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String searchAddress = searchEditBox.getText().toString();

					// Empty text skips the lookup, but the keyboard is still hidden below.
					if(!"".equals(searchAddress)){
						searchAddress(SelectLocationFragmentActivity.this, searchAddress, context);
					}

					// 키보드 비활성
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchEditBox.getWindowToken(), 0);
					handled = true;
				}

				return handled;
			}
		});

		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String searchAddress = searchEditBox.getText().toString();
				if (!"".equals(searchAddress)) {
					searchAddress(SelectLocationFragmentActivity.this, searchAddress, context);
				}

				// 키보드 비활성
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchEditBox.getWindowToken(), 0);

			}
		});


		settingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String[] arrAddrAll;
				String arrAddr;

				arrAddr = addressView.getText().toString();
				// An empty address splits into one empty token, not zero, so it reaches the toast
				// branch rather than the early return.
				arrAddrAll = arrAddr.split(" ");

				// 주소를 구하지 못한 경우
				if (arrAddrAll.length == 0) {
					return;
				}

				// The fourth word is what gets stored; for example, an address of five
				// space-separated words saves the word at index 3, while a three-word address
				// shows the toast and keeps the screen open.
				if (arrAddrAll.length >= 4) {

					preferencesEditor.putString("prefCurLoc", arrAddrAll[3]);
					preferencesEditor.commit();
					finish();

				} else {
					Toast.makeText(context, "정확한 위치를 찾을 수 없습니다.", Toast.LENGTH_SHORT).show();
				}
			}
		});


		findViewById(R.id.ibMapNaviLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Shows an address without changing selectedPoint; the two-argument overload also records the
	 * point.
	 */
	public void updatePointAddress(String addressResult){
		addressView.setText(addressResult);
	}

	public void updatePointAddress(String addressResult, LatLng point) {
		addressView.setText(addressResult);
		selectedPoint = point;
	}

	/**
	 * 주소 검색 후 결과를 보여준다.
	 */
	public static void searchAddress(SelectLocationFragmentActivity activity, String searchName, android.content.Context context) {

		// A null point means the query could not be geocoded, so only the toast is shown and the
		// previous address and point stay as they were.
		LatLng point = LocationUtils.findGeoPoint(searchName, context);

		// 위치를 찾았다면, 기존 마커를 지우고 주소를 표시한다.
		if (point == null) {
			Toast.makeText(activity, activity.getString(R.string.alert_cannot_find_address), Toast.LENGTH_SHORT).show();
		} else {

			if (activity.marker != null) {
				activity.marker.remove();
			}

			// The text shown is the address looked up from the found coordinates, not the typed
			// query, so the select button later splits this looked-up text.
			activity.addressView.setText(LocationUtils.findAddress(point.latitude, point.longitude, activity.context));
			activity.selectedPoint = point;
		}
	}

	@Override
	public void onMapReady (@NonNull GoogleMap googleMap) {

	}

}
