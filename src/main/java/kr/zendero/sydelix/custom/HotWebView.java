/*
 * Subclasses WebView without adding behavior; each constructor passes its arguments unchanged to
 * the matching WebView constructor, so it works from code and XML layouts.
 */
package kr.zendero.sydelix.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class HotWebView extends WebView {

	public HotWebView(Context context) {
        super(context);
    }

    public HotWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotWebView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }
}
