/*
 * Shows recommended menu items as swipeable pages with tabs in the shop detail. onCreate first
 * builds one image cache shared by all pages and then reads the item list. onCreateView wraps each
 * item in a HotDetailFragPopRcmdItem page added through the child fragment manager, so each page
 * sees this fragment as its parent and takes the cache from it. The prev and next buttons move the
 * pager, the other two buttons report to the host HotDetailPop, and every resume records a screen
 * view.
 */
package kr.zendero.sydelix.renewal.fragment.detail;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.volley.VolleyError;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.DetailRecommandItem;
import kr.zendero.sydelix.renewal.activity.HotDetailPop;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.ui.calendar.views.WrapContentViewPager;
import kr.zendero.sydelix.util.ImageCacheManager;

import org.json.JSONObject;

public class HotDetailFragPopRcmd extends BaseAppFragment implements View.OnClickListener,
                                                                     OnRequestListener {

    public final static String TAG = "HotDetailFragmentInfo";

    public ArrayList<DetailRecommandItem> recommendItems;
    public WrapContentViewPager viewPager;
    public TabLayout tabLayout;

    public ImageCacheManager cacheManager;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View rootView =
            inflater.inflate(R.layout.renewal_fragment_detail_pop_frag_rcmd, container, false);

        rootView.findViewById(R.id.btnNoMerc).setOnClickListener(this);
        rootView.findViewById(R.id.btnIncorrectInfo).setOnClickListener(this);
        rootView.findViewById(R.id.btnPre).setOnClickListener(this);
        rootView.findViewById(R.id.btnNext).setOnClickListener(this);

        viewPager = rootView.findViewById(R.id.viewpager);
        // Using the child fragment manager makes the pages children of this fragment, which the
        // pages rely on when they cast getParentFragment.
        TabAdapter tabAdapter = new TabAdapter(getChildFragmentManager());

        // recommendItems must not be null; an empty list gives a pager with no pages and no tabs.
        for (DetailRecommandItem item : recommendItems) {
            Fragment detailRecommandItem = new HotDetailFragPopRcmdItem();
            Bundle bundle = new Bundle();
            // Each page gets one item under the same key the list arrived with, and reads it back
            // as a single item.
            bundle.putSerializable("intent_extra_detial_pop_list", item);
            detailRecommandItem.setArguments(bundle);

            // Titles are empty strings, so tabs carry no text; the fragments and titles lists stay
            // matched by index.
            tabAdapter.addFragment(detailRecommandItem, "");
        }
        // All pages are added before the adapter is set, so no data-change notification is needed.
        viewPager.setAdapter(tabAdapter);

        tabLayout = rootView.findViewById(R.id.tabs);
        // Creates one tab per adapter page, labelled by getPageTitle, and keeps the selected tab
        // and page in step.
        tabLayout.setupWithViewPager(viewPager);

        return rootView;
    }

    public static HotDetailFragPopRcmd newInstance() {
        HotDetailFragPopRcmd f = new HotDetailFragPopRcmd();
        return f;
    }

    /**
     * Each page calls this in its onCreate to share the one cache.
     */
    public ImageCacheManager getImageCacheManager() {
        return cacheManager;
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            // These casts require the host activity to be HotDetailPop.
            case R.id.btnNoMerc:
                ((HotDetailPop) getActivity()).noShopInfo();
                break;
            case R.id.btnIncorrectInfo:
                ((HotDetailPop) getActivity()).faultShopInfo();
                break;
            case R.id.btnPre:
                viewPager.doPrev();
                break;
            case R.id.btnNext:
                viewPager.doNext();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) @Override public void onCreate(
        @Nullable Bundle savedInstanceState) {
        // Created before any page exists: pages restored from saved state run their onCreate
        // inside super.onCreate, and new pages are added only in onCreateView. It is one
        // instance shared by all pages and distinct from the inherited imageCacheManager.
        cacheManager = new ImageCacheManager(getActivity());
        super.onCreate(savedInstanceState);
        // Uses the same key and Serializable form as the other-shops page, but the list holds
        // recommendation items.
        recommendItems =
            (ArrayList) getArguments().getSerializable("intent_extra_detial_pop_list");
    }

    @Override public void onResume() {
        super.onResume();
        SydelixGlobal app = (SydelixGlobal) getActivity().getApplication();
        Tracker tracker = app.getDefaultTracker();
        tracker.setScreenName("가맹점상세-추천메뉴R");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override public void onReceiveResponse(String URL, JSONObject response, Object obj) {

    }

    @Override public void onReceiveError(String URL, VolleyError error) {

    }

    @Override public void sendRequest(String URL, Class cls) {

    }

    /**
     * Keeps pages in insertion order: position n returns the n-th added fragment and title.
     */
    public class TabAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment for that position is already in
         * the manager, so pages restored from saved state are reused instead of these instances.
         */
        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override public int getCount() {
            return fragments.size();
        }

        @Override public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
