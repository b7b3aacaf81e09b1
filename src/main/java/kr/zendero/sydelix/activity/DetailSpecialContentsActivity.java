/*
 * Shows one special theme's HTML content in a web view and opens a merchant list screen when its
 * image is tapped. sendRequest asks the theme-detail endpoint for the theme id taken from the
 * launching intent, and onReceiveResponse loads the returned HTML, keeping it in content along
 * with the merchant list. DetailWebViewClient counts page starts in counter, so onBackPressed can
 * tell a followed link from the theme page, reload the stored HTML, and restore the scroll offset
 * saved when the link was followed. defaultSetup has to run before onCreateOnbase, because it
 * assigns naviTitle.
 */
package kr.zendero.sydelix.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.custom.HotWebView;
import kr.zendero.sydelix.item.SpecialThemeDtlItem;
import kr.zendero.sydelix.item.ThemeMercItem;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;

import org.json.JSONObject;

public class DetailSpecialContentsActivity extends BaseActivity implements OnRequestListener{
    public HotWebView webView;
    public ProgressDialog progressDialog;
    public ImageButton leftButton5;
    public ImageButton rightButton14;
    public ImageButton rightButton25;
    public ImageView mercListImage;
    
    public TextView naviTitle;
    
    public SpecialThemeDtlItem themeDetail;
    
    public String themeId;
    public ArrayList<ThemeMercItem> mercList = new ArrayList<ThemeMercItem>();
    public int scrollY;
    public String content;
    public int counter;
    
 	@Override
 	public void onCreateOnbase(Bundle arg0) {
	    setContentView(R.layout.activity_detail_special_contents);
	    // The dialog is indeterminate and cannot be cancelled by the user, so only
	    // onReceiveResponse or onReceiveError closes it.
	    progressDialog =  ProgressDialog.show(DetailSpecialContentsActivity.this, "", getApplicationContext().getString(R.string.progress_data_receive), true, false);
	    mercListImage = findViewById(R.id.ivMercList);
	    webView = findViewById(R.id.wvDetailSpecialContents);
	    webView.getSettings().setJavaScriptEnabled(true);
		// A scale of 1 asks for the most zoomed-out start; together with the overview and
		// wide-viewport settings, the page opens fitted to the screen width.
		webView.setInitialScale(1);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setLoadWithOverviewMode(true); 
		webSettings.setUseWideViewPort(true); 
		webSettings.setSupportZoom(true); 
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
	    
        // naviTitle is assigned in defaultSetup, so that method must already have run or this call
        // fails with a null pointer.
        naviTitle.setText(R.string.activity_special_contents);
	    themeId = getIntent().getStringExtra("theme_id");
	    
	    // The response comes back through onReceiveResponse or onReceiveError, matched by this
	    // same URL string.
	    sendRequest("https://sydelix.example/api/inf/theme/themeDtl", SpecialThemeDtlItem.class);
	    
	    mercListImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), SpecialMercListActivity.class);
				// mercList is only filled by a successful response, so a tap before that opens the
				// list screen with the initial empty list.
				intent.putExtra("merc_list", mercList);
				DetailSpecialContentsActivity.this.startActivity(intent);
			}
		});
	    
	    webView.setWebViewClient(new DetailWebViewClient());
	 
	}
 	
 	@Override
	public void defaultSetup() {
 		// counter == 0 means no page has started yet; the first loaded page brings it to 1.
 		counter = 0;
        leftButton5 = getIbLeft();
        leftButton5.setImageResource(R.drawable.btn_detail_pre_selector);
        
        rightButton14 = getIbRight1();
        rightButton25 = getIbRight2();
        naviTitle = getTvBaseNavi();
        
        rightButton14.setVisibility(View.GONE);
        rightButton25.setVisibility(View.GONE);
        
        scrollY = 0;
        
        leftButton5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
 	
 	public class DetailWebViewClient extends WebViewClient {
		
 		@Override
 	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
 			counter++;
 			super.onPageStarted(view, url, favicon);
 	    }
 		
		@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
 			// The link is loaded in this same view, and returning true stops the system from also
 			// handling it, so navigation stays inside the screen.
 			view.loadUrl(url);
 			// loadUrl does not finish at once, so this still reads the offset of the page being
 			// left; onPageFinished scrolls back to it after a return.
 			scrollY = view.getScrollY();
 			view.getSettings().setUseWideViewPort(true);
 			view.getSettings().setLoadWithOverviewMode(true);
			return true;
	    }
		
		@Override 
		public void onPageFinished(WebView view, String url) {
			// Restore the scroll position only on the first loaded page
			if(counter == 1)
				view.scrollBy(0, scrollY);
			
			int webviewh = view.getContentHeight();
			int pageh = webView.getHeight();

            super.onPageFinished(view, url);
		    
		} 
	}
 	
	/**
	 *  actions if user click softkey-back button <p>
	 */
    @Override
	public void onBackPressed() {
    	// After following a link, go back to the original theme content instead of leaving
    	if (counter > 1) {
			// Example: the theme page started (counter 1), then a link started (counter 2).
			// Subtracting 2 gives 0, and reloading content starts a page again, making it 1, so
			// onPageFinished restores the saved scrollY.
			counter -= 2;
			webView.loadDataWithBaseURL( "", content, "text/html", "utf-8", "" );
		}else{
			counter = 0;
			super.onBackPressed();
		}
	}
	
	@Override
	public void onReceiveError(String shortname, VolleyError error) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		switch (shortname) {
		case "https://sydelix.example/api/inf/theme/themeDtl":
			
			break;
		}
	}
	
	@Override
	public void onReceiveResponse(String shortname, JSONObject urlString, Object response) {
		switch (shortname) {
		case "https://sydelix.example/api/inf/theme/themeDtl":
			themeDetail = (SpecialThemeDtlItem) response;
			// Content and the merchant list are taken only when the result code is "0000";
			// otherwise the dialog is still dismissed and the view stays empty.
			if (themeDetail.getRes_code().equals("0000")) {
				content = themeDetail.getCont();
				webView.loadDataWithBaseURL("", content, 
						"text/html", "utf-8", "");
				mercList = themeDetail.getMerc_list();
				
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			break;
		}
		
	}
	
	
	@Override
	public void sendRequest(String shortname, Class cClass) {
		HashMap<String, String> params = new HashMap<>();
		
		switch (shortname) {
		case "https://sydelix.example/api/inf/theme/themeDtl":
			params.put("theme_id", themeId);
			break;
		default:
			break;
		}
		SydelixGlobal.getInstance().sendRequest(shortname, params, this, cClass);
	}
}
