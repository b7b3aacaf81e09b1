/*
 * Base for the app's screens: it builds a shared custom action bar, logs a screen view with the
 * analytics tracker on each resume, and checks the network before a subclass builds its screen.
 * Subclasses implement defaultSetup, which sets up the action bar widgets through the getters, and
 * onCreateOnbase, which sets the content. onCreate calls the two in that order and only when the
 * network is connected. When offline, it shows an alert that can't be cancelled and whose OK
 * button closes the activity, so neither hook runs and subclass fields stay unset.
 */
package kr.zendero.sydelix.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.util.DisplayUtil;
import kr.zendero.sydelix.util.MaxCrunchUtil;

abstract public class BaseActivity extends FragmentActivity{
	
	public Context context;
	public View actionBarView;
	public ConnectivityManager connectivityManager;
	public NetworkStatus networkStatus;
	public Tracker tracker;
	
	public ImageButton leftButton;
	public TextView titleView;
	public ImageView naviIconView;
	public ImageButton rightButton1;
	public ImageButton rightButton2;
	public Spinner sortSpinner;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing zero for both animations turns off the transition when this activity opens.
		overridePendingTransition(0, 0);

		context = BaseActivity.this;

		SydelixGlobal application = (SydelixGlobal) getApplication();
		// The application object must be SydelixGlobal or this cast throws.
		tracker = application.getDefaultTracker();
		tracker.enableAdvertisingIdCollection(true);

		// Inflated once here; the widgets are stored through setters so subclasses can read them
		// in defaultSetup before any content view exists.
		actionBarView = getLayoutInflater().inflate(R.layout.item_list_actionbar_custom, null);
		setIbLeft((ImageButton)actionBarView.findViewById(R.id.ibNaviLeft));
		setTvBaseNavi((TextView)actionBarView.findViewById(R.id.tvBaseNavi));
		setIvBaseNavi((ImageView)actionBarView.findViewById(R.id.ivBaseNavi));
		setIbRight1((ImageButton)actionBarView.findViewById(R.id.ibNaviRight1));
		setIbRight2((ImageButton)actionBarView.findViewById(R.id.ibNaviRight2));
		setSpSort((Spinner)actionBarView.findViewById(R.id.spListActionbarSort));
		String actionBarMessage = "getActionBar(): " + getActionBar();
		// getActionBar() returns null when the theme has no action bar, so the activity's theme
		// must provide one for these calls to work.
		getActionBar().setCustomView(actionBarView, DisplayUtil.getActionBarHeightParams());
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(false);
		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		// Replaces all earlier option flags with DISPLAY_SHOW_CUSTOM alone, so only the custom
		// view is displayed.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));

		networkStatus = getmNetworkStatus();
		// NONE and DISCONNECTED both count as offline here.
		if(networkStatus != NetworkStatus.CONNECTED){
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			
			alertDialog.setMessage(R.string.activity_network_alert).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
				
			});
			
			AlertDialog alert = alertDialog.create();
			alert.show();
		}else{
			// defaultSetup runs first, so a subclass can read intent data there that
			// onCreateOnbase then uses.
			defaultSetup();
			onCreateOnbase(savedInstanceState);
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Runs on every resume, so coming back to a screen logs another screen view.
		tracker.setScreenName(MaxCrunchUtil.getAnalyticsTrackingName(this));
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	
	public enum NetworkStatus{
		NONE,
		CONNECTED,
		DISCONNECTED;
	}
	
	/**
	 * Needs context to be set first, which onCreate does. Returns NONE when no network is active,
	 * CONNECTED only when the active network's state is CONNECTED, and DISCONNECTED for any other
	 * state, such as CONNECTING.
	 */
	public NetworkStatus getmNetworkStatus(){
		connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connectivity = connectivityManager.getActiveNetworkInfo();
		if(connectivity != null){
			if(connectivity.getState().equals(NetworkInfo.State.CONNECTED)){
				return NetworkStatus.CONNECTED;
			}else{
				return NetworkStatus.DISCONNECTED;
			}
		}else{
			return NetworkStatus.NONE;
		}
	}
	

	public ImageButton getIbLeft() {
		return leftButton;
	}

	public void setIbLeft(ImageButton ibLeft) {
		this.leftButton = ibLeft;
	}

	public TextView getTvBaseNavi() {
		return titleView;
	}

	public void setTvBaseNavi(TextView tvBaseNavi) {
		this.titleView = tvBaseNavi;
	}

	public ImageButton getIbRight1() {
		return rightButton1;
	}

	public void setIbRight1(ImageButton ibRight1) {
		this.rightButton1 = ibRight1;
	}

	public ImageView getIvBaseNavi() {
		return naviIconView;
	}

	public void setIvBaseNavi(ImageView ivBaseNavi) {
		this.naviIconView = ivBaseNavi;
	}

	public ImageButton getIbRight2() {
		return rightButton2;
	}

	public void setIbRight2(ImageButton ibRight2) {
		this.rightButton2 = ibRight2;
	}

	public Spinner getSpSort() {
		return sortSpinner;
	}

	public void setSpSort(Spinner spSort) {
		this.sortSpinner = spSort;
	}

	/**
	 * Called before onCreateOnbase and only when online; this is where a subclass picks up the
	 * shared action bar widgets.
	 */
	abstract public void defaultSetup();
	abstract public void onCreateOnbase(Bundle savedInstanceState);

}
