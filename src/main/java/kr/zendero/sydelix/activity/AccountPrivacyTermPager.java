/*
 * Shows three legal documents, each as a web page inside a swipeable pager that stays in step with
 * a row of three tabs. The tabs hold only indicator layouts and empty content views, and the pager
 * holds the real pages. A tab change moves the pager through onTabChanged, and a swipe moves the
 * tab through onPageSelected, so either control drives the other. The first tab comes from the
 * PAGER_SELECTED_INDEX intent extra and defaults to the first tab.
 */
package kr.zendero.sydelix.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kr.zendero.sydelix.R;

public class AccountPrivacyTermPager extends BaseActivity implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener{

    /**
     * Intent extra naming the tab to open first; it should be 0, 1 or 2 to match the three tabs.
     */
    public static final String PAGER_SELECTED_INDEX = "pager_selected_index";

    public TabHost tabHost;
    public ViewPager viewPager;
    public PrivacyTermPagerAdapter pagerAdapter;

    public HorizontalScrollView horizonScroll;
    public int tabWidth;

    public ImageButton termLeftButton;
    public TextView termTitleView;
    public ImageButton termRightButton1;
    public ImageButton termRightButton2;

    /** Called When the activity is first created. */
    @Override
    public void onCreateOnbase(Bundle savedInstanceState){
        setContentView(R.layout.activity_privacy_term_pager);

        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Splits the screen width evenly over the three tabs, so a width of 1080 pixels gives each
        // tab 360.
        tabWidth = metrics.widthPixels/3;
        
        if(savedInstanceState != null)
        	savedInstanceState.getInt("tab");
        horizonScroll   = findViewById(R.id.horizonScroll);
        pagerAdapter = new PrivacyTermPagerAdapter(this);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // With only three pages, a limit of 3 keeps every page and its loaded web view alive while
        // the user switches between them.
        viewPager.setOffscreenPageLimit(3);

        tabHost = findViewById(android.R.id.tabhost);
        // setup() must run before addTab when the TabHost is found by id rather than hosted by a
        // TabActivity.
        tabHost.setup();

        // set the dividing line between tabs
        tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // add the three tabs with their indicators
        addTabWithContent(this, tabHost, tabHost.newTabSpec("fragment One").setIndicator(createTabIndicator(0)));
        addTabWithContent(this, tabHost, tabHost.newTabSpec("fragment Two").setIndicator(createTabIndicator(1)));
        addTabWithContent(this, tabHost, tabHost.newTabSpec("fragment Three").setIndicator(createTabIndicator(2)));

        // set size of Tab
        tabHost.getTabWidget().getChildAt(0).getLayoutParams().width=tabWidth;
        tabHost.getTabWidget().getChildAt(1).getLayoutParams().width=tabWidth;
        tabHost.getTabWidget().getChildAt(2).getLayoutParams().width=tabWidth;
        tabHost.setOnTabChangedListener(this);
        
        // When the extra is 0 the first tab is already current and no change fires, which works
        // because the pager also starts on page 0.
        tabHost.setCurrentTab(getIntent().getIntExtra(PAGER_SELECTED_INDEX, 0));
    }

    @Override
    public void defaultSetup() {
        termLeftButton = super.getIbLeft();
        termTitleView = super.getTvBaseNavi();
        termRightButton1 = super.getIbRight1();
        termRightButton2 = super.getIbRight2();

        termLeftButton.setImageResource(R.drawable.btn_detail_pre_selector);
        termTitleView.setText(getResources().getString(R.string.activity_show_legal_term));

        termRightButton1.setVisibility(View.GONE);
        termRightButton2.setVisibility(View.GONE);

        termLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                onBackPressed();
            }
        });

    }

    /**
     * Gives the spec an empty content view before adding it, since the visible content lives in
     * the pager and not in the tab host.
     */
    public final void addTabWithContent(AccountPrivacyTermPager termPager, TabHost tabHost, TabHost.TabSpec tabSpec){
        tabSpec.setContent(termPager.new EmptyTabContentFactory(termPager));
        tabHost.addTab(tabSpec);
    }

    /**
     * Supplies zero-size placeholder views so the tab host's content area takes no room.
     */
    public class EmptyTabContentFactory implements TabHost.TabContentFactory{
        public final Context context;
        public EmptyTabContentFactory(Context context){
            this.context = context;
        }

        @Override
        public View createTabContent(String tag){
            View view = new View(context);
            view.setMinimumWidth(0);
            view.setMinimumHeight(0);
            return view;
        }
    }
        // create tab indicator
        public final View createTabIndicator(int index){
            // Inflates a fixed layout for each tab index; any index outside 0 to 2 yields null.
            if(index==0){
                return LayoutInflater.from(this).inflate(R.layout.tab1_selected, null);
            }else if(index==1){
                return LayoutInflater.from(this).inflate(R.layout.tab2_selected, null);
            }else if(index==2){
                return LayoutInflater.from(this).inflate(R.layout.tab3_selected, null);
            }
            return null;
        }

    /**
     * Has exactly three pages, each an inflated item layout whose web view loads one document
     * chosen by position.
     */
    public class PrivacyTermPagerAdapter extends PagerAdapter{

        public LayoutInflater inflater;

        public PrivacyTermPagerAdapter(Context c){
            inflater = LayoutInflater.from(c);
        }

        /**
         * Removes the page view that instantiateItem added for this position.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object){
            ((ViewPager)container).removeView((View)object);
        }

        @Override
        public int getCount(){
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position){
            // Inflated without a parent; it is attached to the container below.
            View view = inflater.inflate(R.layout.activity_privacy_term_pager_item, null);
            WebView webView = view.findViewById(R.id.wv_terms);
			// The position decides which of the three documents this page loads.
			if(position==0)
				goURL(webView, "http://www.placeapp.example/intro/terms/sydelix_terms.html");
			else if(position==1)
				goURL(webView, "https://www.paymentco.example/kr/company/policy/personal_info.jsp");
			else if(position==2)
				goURL(webView, "http://www.placeapp.example/intro/terms/sydelix_lbs_terms.html");
            ((ViewPager)container).addView(view, 0);
            // The view itself is the page key, and isViewFromObject compares it by identity.
            return view;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj){
            // The cast requires the item layout's root to be a LinearLayout, or it throws
            // ClassCastException.
            return v == (LinearLayout)obj;
        }
    }

    public void goURL(WebView wv, String url) {
		// A plain WebViewClient keeps link navigation inside this web view instead of handing it
		// to an external browser.
		WebViewClient  wvc = new WebViewClient ();
		wv.setWebViewClient(wvc);
		wv.loadUrl(url);
	}

    @Override
    public void onPageScrollStateChanged(int arg0){

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2){

    }
    @Override
    public void onPageSelected(int position){
        // Mirrors the swipe onto the tab, which fires onTabChanged and then setCurrentItem with
        // the same position; the loop stops because choosing an index that is already current
        // fires nothing.
        tabHost.setCurrentTab(position);
        if(position == 0)
         viewPager.setCurrentItem(0);
        else if(position == 1)
         viewPager.setCurrentItem(1);
        else if(position == 2)
         viewPager.setCurrentItem(2);

    }

    @Override
    public void onTabChanged(String tabId){
        // Reads the index from the tab host rather than from tabId, because the tab ids are text
        // tags, not numbers.
        int nSelectedPage = tabHost.getCurrentTab();
        viewPager.setCurrentItem(nSelectedPage);
    }

}
