/*
 * Shows the shop list for one business category, chosen from a scrollable tab bar with one tab per
 * entry of the global shop menu. The query state lives in the shared RequestOptionItem singleton:
 * tab changes write the category codes, the sort buttons write time_gubun, and the filter, area
 * and search screens are started for a result and trigger a reload when they return RESULT_OK.
 * Every reload goes through sendRequest, which shows a progress indicator and calls listMain when
 * no search value is set and srchMerc otherwise. onReceiveResponse rebuilds mercList, filters it
 * and sorts it by distance when asked, then refreshes the adapter, the count and the area label
 * before dismissing the progress indicator.
 */
package kr.zendero.sydelix.renewal.fragment.tab2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;

import sydelix.listeners.tab2.ShopRecyclerFlingListener;
import sydelix.listeners.tab2.ShopTabSelectRunnable;

import common.util.analytics.tracking.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.activity.MainMapFragmentActivity;
import kr.zendero.sydelix.item.MainListItem;
import kr.zendero.sydelix.item.MainListItems;
import kr.zendero.sydelix.renewal.activity.HotRequestOption;
import kr.zendero.sydelix.renewal.adapter.RecyclerAdapterMerc;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.item.MercMenuItem;
import kr.zendero.sydelix.renewal.item.MercMenuItemSub;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.ImageCacheManager;

import org.json.JSONObject;

/**
 * 메인 화면 - 매장정보(2번째 탭) 프래그먼트
 */
public class HotMainFragmentShop extends BaseAppFragment implements TabLayout.OnTabSelectedListener, View.OnClickListener, OnRequestListener {
    public static final String TAG = "[ HotMainFragmentShop ]";

    /**
     * Menu entries in tab order: applyTabMenu reads this list by tab position, so tab i and entry
     * i must stay aligned.
     */
    public ArrayList<MercMenuItem> mercMenuItems;

    /**
     * Text color of whichever sort button is active; colorUnselected marks the other one.
     */
    public static final int colorSelected = Color.parseColor("#272a2e"); // 검정색

    public static final int colorUnselected = Color.parseColor("#969a9f"); // 회색

    public Toolbar toolbar;

    public TabLayout tabLayout;

    public MercMenuItem selectedMenuItem;

    public LinearLayout contentLayout;
    public TextView areaNameView, totalCountView, sortStarView, sortDistanceView;
    public RecyclerView mainRecyclerView;
    public RecyclerAdapterMerc mercAdapter;
    /**
     * Rows shown by the adapter; onReceiveResponse may swap in the response's own list and then
     * hands the current reference to the adapter with setMercList.
     */
    public ArrayList<MainListItem> mercList = new ArrayList<>();

    /**
     * Placeholder image per tab position; only tabs 0 to 7 get one, because applyTabMenu checks
     * the position against this array's length.
     */
    public static final int[] defaultThumbnails = {
            R.drawable.store_list_a_store_thumbnone_01,
            R.drawable.store_list_a_store_thumbnone_02,
            R.drawable.store_list_a_store_thumbnone_03,
            R.drawable.store_list_a_store_thumbnone_04,
            R.drawable.store_list_a_store_thumbnone_05,
            R.drawable.store_list_a_store_thumbnone_06,
            R.drawable.store_list_a_store_thumbnone_07,
            R.drawable.store_list_a_store_thumbnone_08
    };

    /**
     * Category codes from the fragment arguments that decide which tab opens first; both stay null
     * when no arguments are given.
     */
    public String bizTopCode, bizMedCode;

    public ImageCacheManager imageCacheManager;

    /**
     * Fragments need a public no-argument constructor so the system can re-create them.
     */
    public HotMainFragmentShop() {
    }

    /**
     * No arguments are set, so bizTopCode stays null and the first tab opens.
     */
    public static HotMainFragmentShop newInstance() {
        return new HotMainFragmentShop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 매장정보 탭 들어올 때 주입파라미터
        if (getArguments() != null) {
            bizTopCode = getArguments().getString("intent_extra_biz_top_cd");
            bizMedCode = getArguments().getString("intent_extra_biz_med_cd");
        }

        // Set up here because onCreateView reads time_gubun from it before any request is made.
        RequestOptionItem.getInstance().initialize(getActivity());

        // Loaded before onCreateView, which builds one tab per entry of this list.
        mercMenuItems = SydelixGlobal.getInstance().getMercMenu().getMercMenuItem();

        imageCacheManager = new ImageCacheManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.renewal_fragment_main_two, container, false);

        toolbar = v.findViewById(R.id.toolbar);

        contentLayout = v.findViewById(R.id.linearContent);
        areaNameView = v.findViewById(R.id.tvAreaName);
        totalCountView = v.findViewById(R.id.tvTotalCnt);
        sortStarView = v.findViewById(R.id.btnSortStar);
        sortDistanceView = v.findViewById(R.id.btnSortDistance);

        //정렬 기준 색
        if ("0".equals(RequestOptionItem.getInstance().getTime_gubun())) {
            sortStarView.setTextColor(colorSelected);
            sortDistanceView.setTextColor(colorUnselected);
        } else if ("3".equals(RequestOptionItem.getInstance().getTime_gubun())) {
            sortStarView.setTextColor(colorUnselected);
            sortDistanceView.setTextColor(colorSelected);
        } else {
            // Any value other than "0" or "3" is reset to "0" (rating order), and neither sort
            // button is recolored in that case.
            RequestOptionItem.getInstance().setTime_gubun("0");
        }

        // TAB 설정
        tabLayout = v.findViewById(R.id.tabs);
        // Scrollable because the tab count depends on how many menu entries there are.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        for (MercMenuItem item : mercMenuItems) {
            tabLayout.addTab(tabLayout.newTab().setTag("biz_top_cd").setText(item.getTitle()));
        }

        // 외부 파라메터 대분류코드에 따라서 탭 선택
        int findTabIndex = -1;
        // Picks the first entry whose top code matches; for top code "8" the med code must match
        // as well. Example: bizTopCode "8" and bizMedCode "B" skip an entry (8, A) and take (8,
        // B). A null bizMedCode never matches under "8". The tab index comes from the entry's
        // getIndex(), not from the loop counter.
        if (bizTopCode != null) {
            for (int i = 0; i < mercMenuItems.size(); i++) {
                MercMenuItem item = mercMenuItems.get(i);
                if (bizTopCode.equals(item.getBizTopCd())) {
                    if (!bizTopCode.equals("8") || item.getBizMedCd().equals(bizMedCode)) {
                        findTabIndex = item.getIndex();
                        break;
                    }
                }
            }
        }

        // Registered only after the tabs are added. TabLayout selects the first tab as soon as it
        // is added, so selecting tab 0 below arrives as onTabReselected, which also calls
        // applyTabMenu and starts the first load.
        tabLayout.addOnTabSelectedListener(this);

        if (findTabIndex != -1) {
            // The matched index is passed to ShopTabSelectRunnable, which runs 100 ms later on
            // this thread's looper, after the view has been returned.
            Handler handler = new Handler();
            handler.postDelayed(new ShopTabSelectRunnable(this, findTabIndex), 100);
        } else {
            tabLayout.getTabAt(0).select();
        }

        // BUTTON
        v.findViewById(R.id.btnOptionFilter).setOnClickListener(this); // 필터
        v.findViewById(R.id.btnOptionArea).setOnClickListener(this); // 위치 선택
        v.findViewById(R.id.btnOptionMap).setOnClickListener(this); // 지도 보기
        v.findViewById(R.id.btnSearch).setOnClickListener(this); // 키워드로 매장검색
        sortStarView.setOnClickListener(this); // 평점순 정렬
        sortDistanceView.setOnClickListener(this); // 거리순 정렬

        // The adapter starts with the same list object as mercList.
        mercAdapter = new RecyclerAdapterMerc(getActivity(), mercList);
        mercAdapter.setHasStableIds(true);
        mercAdapter.setImageCacheManager(imageCacheManager);

        mainRecyclerView = v.findViewById(R.id.recyclerView);
        // Change animations are turned off so the full notifyDataSetChanged refresh does not
        // cross-fade rows. The cast assumes the default animator, which is a SimpleItemAnimator.
        mainRecyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) mainRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mainRecyclerView.setAdapter(mercAdapter);
        // Changes to the list do not resize the RecyclerView itself.
        mainRecyclerView.setHasFixedSize(true);

        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setAutoMeasureEnabled(false);

        mainRecyclerView.setLayoutManager(lm);

        // Fling 처리
        mainRecyclerView.setOnFlingListener(new ShopRecyclerFlingListener(this));

        return v;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // A new selection reloads the list for that tab's category.
        applyTabMenu(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Reselecting the current tab reloads it as well; this is also how the initial select of
        // tab 0 triggers the first load.
        applyTabMenu(tab);
    }

    /**
     * Maps a tab to its menu entry and writes the entry's codes and the tab index into
     * RequestOptionItem. An entry with a submenu contributes the med and bottom codes of its first
     * sub-item, so that sub-list must not be empty. The method then sets the placeholder image and
     * issues the request.
     */
    public final void applyTabMenu(TabLayout.Tab tab) {

        int position = tab.getPosition();

        String bizMed, bizBtm;

        selectedMenuItem = mercMenuItems.get(tab.getPosition());

        if (!selectedMenuItem.isSubMenu()) {
            bizMed = selectedMenuItem.getBizMedCd();
            bizBtm = selectedMenuItem.getBizBtmCd();
        } else {
            ArrayList<MercMenuItemSub> subList = selectedMenuItem.getMercMenuItemSub();
            bizMed = subList.get(0).getBizMedCd();
            bizBtm = subList.get(0).getBizBtmCd();
        }

        // 선택한 메뉴에 따라 파라메터 값 셋팅 처리한다.
        RequestOptionItem.getInstance().setCurrentIndex(tab.getPosition());
        RequestOptionItem.getInstance().setBiz_top_cd(selectedMenuItem.getBizTopCd());
        RequestOptionItem.getInstance().setBiz_med_cd(bizMed);
        RequestOptionItem.getInstance().setBiz_btm_cd(bizBtm);

        // 대표 이미지 디폴트 이미지 처리
        if (tab.getPosition() < defaultThumbnails.length)
            ImageCacheManager.getInstance(getActivity()).setMercListDefaultImageResource(defaultThumbnails[tab.getPosition()]);

        // An empty search value means a plain list (listMain); any other value runs a keyword
        // search (srchMerc).
        sendRequest(RequestOptionItem.getInstance().getSrch_value().isEmpty() ? "https://service.example/api/inf/listhead/listMain" : "https://service.example/api/inf/listhead/srchMerc", MainListItems.class);
    }

    @Override
    public void onClick(View view) {
        // Filter, area and search open HotRequestOption with an option-type extra and request
        // codes 1, 2 and 4. The map and sort buttons act right here and return early.
        Intent intent = null;
        int requestCode = -1;

        switch (view.getId()) {
            case R.id.btnOptionFilter:
                intent = new Intent(getActivity(), HotRequestOption.class);
                intent.putExtra("intent_extra_option_type", "intent_extra_option_type_filter");
                requestCode = 1;
                break;

            case R.id.btnOptionArea:
                intent = new Intent(getActivity(), HotRequestOption.class);
                intent.putExtra("intent_extra_option_type", "intent_extra_option_type_area");
                requestCode = 2;
                break;

            case R.id.btnOptionMap:
                ArrayList<MainListItem> mapMercList = new ArrayList<>();
                MainListItems mainListItems = new MainListItems();

                if (mercList.size() > 0) {
                    // Passes at most 20 shops to the map: 35 shops give 20, 7 give 7, and 0 gives
                    // an empty list that still opens the map.
                    int mapMercCount = mercList.size() > 20 ? 20 : mercList.size();
                    for (int i = 0; i < mapMercCount; i++) {
                        mapMercList.add(mercList.get(i));
                    }
                }

                mainListItems.setMerc_list(mapMercList);

                Intent mapIntent = new Intent(getActivity(), MainMapFragmentActivity.class);
                mapIntent.putExtra("mapData", mainListItems);

                startActivity(mapIntent);

                return;
            case R.id.btnSearch:
                intent = new Intent(getActivity(), HotRequestOption.class);
                intent.putExtra("intent_extra_option_type", "intent_extra_option_type_search");
                requestCode = 4;
                break;

            case R.id.btnSortStar:
                sortStarView.setTextColor(colorSelected);
                sortDistanceView.setTextColor(colorUnselected);
                // "0" is the rating order; onReceiveResponse does no client-side sort for it.
                RequestOptionItem.getInstance().setTime_gubun("0");

                // 평점순 정렬
                if (RequestOptionItem.getInstance().getSrch_value().isEmpty()) {
                    sendRequest("https://service.example/api/inf/listhead/listMain", MainListItems.class);
                } else {
                    sendRequest("https://service.example/api/inf/listhead/srchMerc", MainListItems.class);
                }

                return;

            case R.id.btnSortDistance:
                sortStarView.setTextColor(colorUnselected);
                sortDistanceView.setTextColor(colorSelected);
                // "3" makes onReceiveResponse sort the returned rows by distance.
                RequestOptionItem.getInstance().setTime_gubun("3");

                // 거리순 정렬
                if (RequestOptionItem.getInstance().getSrch_value().isEmpty()) {
                    sendRequest("https://service.example/api/inf/listhead/listMain", MainListItems.class);
                } else {
                    sendRequest("https://service.example/api/inf/listhead/srchMerc", MainListItems.class);
                }

                return;
        }

        // Only the three option-screen cases reach this point, each with a non-null intent.
        if (intent != null)
            startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled option screen leaves the list untouched; with RESULT_OK, codes 1 to 4 all
        // reload the list using the options as changed by that screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                case 3:
                case 4:
                    sendRequest(RequestOptionItem.getInstance().getSrch_value().isEmpty() ? "https://service.example/api/inf/listhead/listMain" : "https://service.example/api/inf/listhead/srchMerc", MainListItems.class);
                    break;
            }
        }
    }

    /**
     * 거리순 sorting
     */
    public class DistanceComparator implements java.util.Comparator<MainListItem> {

        @Override
        public int compare(MainListItem arg0, MainListItem arg1) {
            return Integer.valueOf(arg0.getDistance()).compareTo(Integer.valueOf(arg1.getDistance()));
        }
    }

    //------------------------- VOLLEY REQUEST START-------------------------------//
    @Override
    public void sendRequest(String url, Class targetClass) {
        String message = TAG + " :: sendRequest  >>> 요청 targetClass : " + targetClass;

        // The progress indicator is dismissed in onReceiveResponse or onReceiveError.
        ProgressManager.getInstance(getActivity()).showProgress();
        SydelixGlobal instance;
        HashMap<String, String> paramSet;
        switch (url) {
            case "https://service.example/api/inf/listhead/listMain":
                // Search mode is recorded to match the endpoint, and the parameters come from
                // toParameter for the list or toSrchParameter for a search.
                RequestOptionItem.getInstance().setSearchMode(false);
                instance = SydelixGlobal.getInstance();
                paramSet = RequestOptionItem.getInstance().toParameter();
                break;

            case "https://service.example/api/inf/listhead/srchMerc":
                RequestOptionItem.getInstance().setSearchMode(true);
                instance = SydelixGlobal.getInstance();
                paramSet = RequestOptionItem.getInstance().toSrchParameter();
                break;

            // Any other URL returns without sending a request.
            default:
                return;
        }

        // This fragment is passed as the listener, so the result comes back through
        // onReceiveResponse or onReceiveError.
        instance.sendRequest(url, paramSet, this, targetClass);
    }

    @Override
    public void onReceiveResponse(String url, JSONObject response, Object classObject) {
        String message = TAG + " :: onReceiveResponse  >>> response  => " + response;

        switch (url) {
            case "https://service.example/api/inf/listhead/srchMerc":
            case "https://service.example/api/inf/listhead/listMain": {

                // Both endpoints return the same MainListItems shape and are handled alike.
                MainListItems mainListItems = (MainListItems) classObject;

                // Clears the current rows before refilling them; if mercList currently is a
                // previous response's list, that list is emptied.
                mercList.clear();

                // "0000" is treated as success; any other code ends with an empty list and a count
                // of 0.
                if ("0000".equals(mainListItems.getRes_code())) {
                    if (RequestOptionItem.getInstance().isTvFilter()) {
                        // 필터링 처리
                        for (MainListItem item : mainListItems.getMerc_list()) {
                            // With the filter on, only rows whose keyword_sum is not the empty
                            // string are kept; a null keyword_sum still passes this check.
                            if (!"".equals(item.getKeyword_sum())) {
                                mercList.add(item);
                            }
                        }
                    } else {
                        // 전체항목
                        mercList = mainListItems.getMerc_list();
                    }

                    // 거리순 정렬
                    if ("3".equals(RequestOptionItem.getInstance().getTime_gubun())) {
                        DistanceComparator comp = new DistanceComparator();
                        Collections.sort(mercList, comp);
                    }
                } else {
                    mercList.clear();
                }

                // The adapter gets the new reference first, then the count label ("전체 N건") and
                // area name are updated, the rows are redrawn, and the list scrolls back to the
                // top.
                mercAdapter.setMercList(mercList);
                totalCountView.setText("전체 " + String.valueOf(mercList.size()) + "건");
                areaNameView.setText(RequestOptionItem.getInstance().getArea_nm());
                mercAdapter.notifyDataSetChanged();
                mainRecyclerView.getLayoutManager().scrollToPosition(0);
            }
            break;

            default:
                break;
        }

        // Reached for every URL, so the indicator shown by sendRequest is dismissed.
        ProgressManager.getInstance(getActivity()).dismissProgress();
    }

    @Override
    public void onReceiveError(String url, VolleyError error) {

        // A failed request only dismisses the progress indicator; the rows already shown remain.
        ProgressManager.getInstance(getActivity()).dismissProgress();
    }
    // -------------------------- VOLLEY REQUEST END --------------------------------//

    @Override
    public void onResume() {
        super.onResume();
        // Records a screen view with the app's default tracker each time the fragment resumes.
        AnalyticsTracker.sendScreenView(((SydelixGlobal) getActivity().getApplication()).getDefaultTracker(), "메인화면-매장정보(탭3)R");
    }


}
