/*
 * Shows one web page in a WebView, taking the address from the launching intent's extra under
 * URL_STRING. JavaScript and DOM storage are turned on before loading, and any page that asks for
 * the device location is granted it.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.os.Bundle;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.zendero.sydelix.R;

public class EzWebViewActivity extends RalviLioBase
{
	public static final String URL_STRING = "url_String";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView( R.layout.ez_activity_webview );
		WebView myWebView = findViewById(R.id.ralvilio_webview_1);
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to an external browser.
		myWebView.setWebViewClient(new WebViewClient());
		myWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				// Grants location access to the asking origin; the final false means the grant is
				// not remembered, so the page is asked about again later.
				callback.invoke(origin, true, false);
			}
		});
		String url_String = getIntent().getStringExtra(URL_STRING);
		myWebView.setWebViewClient(new WebViewClient());
		myWebView.loadUrl(url_String);
	}


}
