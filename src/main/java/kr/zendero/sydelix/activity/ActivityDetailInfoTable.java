/*
 * Shows the page named by the "tableUrl" intent extra in a web view with JavaScript on, under the
 * shared action bar with only a back button.
 */
package kr.zendero.sydelix.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.util.SecurePreferences;

public class ActivityDetailInfoTable extends BaseActivity{
	
	public WebView webView;
	public String tableUrl;
	
	public SecurePreferences preferences;

	public ImageButton leftButton3;
	public TextView titleView3;
	public ImageButton rightButton13;
	public ImageButton rightButton23;
	
	@Override
	public void onCreateOnbase(Bundle savedInstanceState) {
		setContentView(R.layout.activity_detail_info_table);

		webView = findViewById(R.id.wvDetailHotMenuTable);
		webView.getSettings().setJavaScriptEnabled(true);
		// tableUrl is already set here because BaseActivity calls defaultSetup, which reads the
		// extra, before onCreateOnbase.
		webView.loadUrl(tableUrl);
		
	}

	@Override
	public void defaultSetup() {

    	preferences = new SecurePreferences(ActivityDetailInfoTable.this);
    	preferences.edit();
		
    	leftButton3 = super.getIbLeft();
    	titleView3 = super.getTvBaseNavi();
    	rightButton13 = super.getIbRight1();
    	rightButton23 = super.getIbRight2();
    	
    	leftButton3.setImageResource(R.drawable.btn_detail_pre_selector);
    	titleView3.setText(R.string.activity_detail_table_title);
    	rightButton13.setVisibility(View.GONE);
    	rightButton23.setVisibility(View.GONE);
    	
    	leftButton3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
    	
    	// If the extra is missing, getStringExtra returns null, and the web view is asked to load
    	// a null URL.
    	tableUrl = getIntent().getStringExtra("tableUrl");
    	
	}

}
