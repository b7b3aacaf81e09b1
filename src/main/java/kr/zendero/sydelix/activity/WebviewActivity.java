/*
 * Shows one web page chosen by the intent's category extra in a JavaScript-enabled WebView: a
 * join-info page, a Facebook page, or a Naver mobile map route built from the param extra. A
 * WebChromeClient forwards load progress to setValue, and PageClient keeps followed links inside
 * the WebView and hides the progress bar once a page finishes. The back key steps through WebView
 * history before leaving the screen, and onResume sends an analytics screen view only for the
 * naver_map category.
 */
package kr.zendero.sydelix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.util.MaxCrunchUtil;

public class WebviewActivity extends Activity {

	
	public WebView webView;
	public ProgressBar progressBar;
	public Intent intent;
	
	public String category;
	public Tracker tracker;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_page_webview);

		SydelixGlobal application = (SydelixGlobal)getApplication();
		tracker = application.getDefaultTracker();
		tracker.enableAdvertisingIdCollection(true);

		progressBar = findViewById(R.id.pro);
		progressBar.setMax(100);
		
		webView = findViewById(R.id.webview);
		
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		
		webView.setWebViewClient(new PageClient());
		
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				WebviewActivity.this.setValue(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});
		
		intent = getIntent();
		
		if(intent != null){
			category = intent.getStringExtra("category");
			// A category matching none of the three values loads no page, leaving the WebView
			// blank.
			if(category.equals("sydelix_join_info")){
				
				webView.loadUrl("http://goo.gl/rPFqOn");
			}
			else if(category.equals("facebook_page")){
				
				webView.loadUrl("https://www.facebook.com/examplepage?fref=ts");
			}else if(category.equals("naver_map")){

				String params = intent.getStringExtra("param");
				// The param extra is appended as given after the question mark, so the caller must
				// pass an already-formed query string.
				webView.loadUrl("http://m.map.naver.com/route.nhn?" + params);

			}
		}
		
		progressBar.setProgress(0);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back leaves the activity only when the WebView has no history left to go back
			// through.
			if(webView.canGoBack()){
				webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();

		if("naver_map".equals(category)){
			tracker.setScreenName(MaxCrunchUtil.getAnalyticsTrackingName(this));
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	public void setValue(int progress){
		
		progressBar.setProgress(progress);
		
	}

	public class PageClient extends WebViewClient{
		
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			// Loading the URL in this same view and returning true keeps followed links inside the
			// WebView rather than handing them to another app.
			view.loadUrl(url);
			
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			
			super.onPageFinished(view, url);
			// Once a page finishes, the bar is hidden, and nothing in this class makes it visible
			// again for later pages.
			progressBar.setVisibility(View.GONE);
		}
	}

}
