/*
 * Shows one or more terms pages in a WebView. The caller passes a title, a serializable list of
 * TabInfo entries that pair a tab name with a URL, and optionally the tab to focus. A single entry
 * hides the tab strip and loads its URL directly. Several entries are turned into SlidingTabLayout
 * tabs, and changing tabs loads the matching URL. A missing list closes the screen at once.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.component.SlidingTabLayout;

public class RalviLioMultiTermActivity extends RalviLioBase {
    public static final String TAG = "[ RalviLioMultiTermActivity ]";

    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_TAB_INFOS = "KEY_TAB_INFOS";
    public static final String KEY_FOCUSED_TAB_INDEX = "KEY_FOCUSED_TAB_INDEX";

    public ArrayList<TabInfo> tabInfos = null;

    public SlidingTabLayout tabLayout = null;
    public WebView webView = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ez_activity_multi_terms);
        Intent intent = getIntent();
        String title = intent.getStringExtra(KEY_TITLE);
        setTitle(title, true, false);

        // Unchecked cast. The caller must put an ArrayList of TabInfo under KEY_TAB_INFOS.
        tabInfos = (ArrayList<TabInfo>)intent.getSerializableExtra(KEY_TAB_INFOS);
        if(tabInfos == null){
            finish();
            return;
        }

        tabLayout = findViewById(R.id.termsSlidingTabs);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setHorizontalScrollBarEnabled(false);

        // An empty list takes the tab branch with no tab names.
        if(tabInfos.size() == 1){
            TabInfo tabInfo = tabInfos.get(0);
            tabLayout.setVisibility(View.GONE);
            findViewById(R.id.tabLayout).setVisibility(View.GONE);
            webView.loadUrl(tabInfo.mUrl);
        }else {
            // Defaults to the first tab when no index was passed.
            int focusTabIndex = intent.getIntExtra(KEY_FOCUSED_TAB_INDEX, 0);
            ArrayList<String> tabNames = new ArrayList<String>();
            for (TabInfo tabInfo : tabInfos){
                tabNames.add(tabInfo.mTabName);
            }
            tabLayout.setInitTabInfos(tabNames, focusTabIndex, new SlidingTabLayout.TabEventListener() {
                @Override
                public void onTabChange(int _position, String _tabName) {
                    // A position outside the list throws inside get and is swallowed, so the
                    // current page stays loaded.
                    try {
                        TabInfo tabInfo = tabInfos.get(_position);
                        webView.loadUrl(tabInfo.mUrl);
                    }catch (Exception e){

                    }
                }
                @Override
                public void onTabReClick(int _position, String _tabName) {
                    // do nothing
                }
            });
        }


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serializable so the list can travel as an intent extra. Both fields stay null unless the
     * caller sets them.
     */
    public static class TabInfo implements Serializable{
        public String mUrl = null;
        public String mTabName = null;
    }
}
