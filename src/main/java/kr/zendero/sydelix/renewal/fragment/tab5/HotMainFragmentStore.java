/*
 * Shows a store list under a scrollable row of category tabs built from SydelixGlobal's store tab
 * menu, as a two-column grid with a total count and an empty-state label. Selecting or reselecting
 * a tab writes that category's codes into the shared RequestOptionItem singleton and calls
 * sendRequest. The request goes to the plain list endpoint or the search endpoint, depending on
 * whether a search value is set. sendRequest overrides some request options for the moment, builds
 * the parameters and then restores the earlier values. Responses and errors arrive in
 * onReceiveResponse and onReceiveError, which replace the adapter's list, update the title and
 * count, and dismiss the progress indicator.
 */
package kr.zendero.sydelix.renewal.fragment.tab5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;

import sydelix.common.analytics.tracking.AnalyticsTracker;

import sydelix.store.listeners.StoreFlingListener;
import sydelix.store.listeners.StoreTabSelectRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.activity.HotMain;
import kr.zendero.sydelix.renewal.adapter.RecyclerAdapterHoneyPlace;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.item.MercMenuItem;
import kr.zendero.sydelix.renewal.item.MercMenuItemSub;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;
import kr.zendero.sydelix.renewal.item.StoreListItem;
import kr.zendero.sydelix.renewal.item.StoreListItems;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.ImageCacheManager;

import org.json.JSONObject;

public class HotMainFragmentStore extends BaseAppFragment
        implements TabLayout.OnTabSelectedListener, View.OnClickListener, OnRequestListener, HotMain.onKeyBackPressedListener {
    public static final String TAG = "[ HotMainFragmentStore ]";

    /**
     * Default thumbnails indexed by tab position. selectMenuTab uses one only for positions 0 to
     * 7; later tabs leave the current default in place.
     */
    public static final int thumbnailResIds[] = {
            R.drawable.store_list_a_store_thumbnone_01, R.drawable.store_list_a_store_thumbnone_02,
            R.drawable.store_list_a_store_thumbnone_03, R.drawable.store_list_a_store_thumbnone_04,
            R.drawable.store_list_a_store_thumbnone_05, R.drawable.store_list_a_store_thumbnone_06,
            R.drawable.store_list_a_store_thumbnone_07, R.drawable.store_list_a_store_thumbnone_08 };

    public LinearLayout contentLayout;
    public LinearLayout homeLayout;
    /**
     * Category menu with one tab per entry in the same order, so a tab's position indexes this
     * list.
     */
    public ArrayList<MercMenuItem> menuItems;
    public MercMenuItem selectedMenu;

    public TextView titleText;
    public TextView totalCountText;
    public TextView emptyStoreText;
    /**
     * Category codes read from the fragment arguments; bizTopCode chooses the tab that is selected
     * first in onCreateView.
     */
    public String bizTopCode, bizMedCode;
    public RecyclerView recyclerView;
    public RecyclerAdapterHoneyPlace adapter;
    public ArrayList<StoreListItem> storeItems = new ArrayList<StoreListItem>();

    public ImageCacheManager imageCacheManager;
    public TabLayout tabLayout;

    public static HotMainFragmentStore newInstance() {
        HotMainFragmentStore fragment = new HotMainFragmentStore();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both codes stay null and the first tab is selected.
        if (getArguments() != null) {
            bizTopCode = getArguments().getString("intent_extra_biz_top_cd");
            bizMedCode = getArguments().getString("intent_extra_biz_med_cd");
        }

        RequestOptionItem.getInstance().initialize(getActivity());
        // Read here so that onCreateView can build the tabs from it.
        menuItems = SydelixGlobal.getInstance().getStoreTabMenu().getMercMenuItem();

        imageCacheManager = new ImageCacheManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.renewal_hot_main_fragment_store, container, false);

        contentLayout = view.findViewById(R.id.linearContent);
        homeLayout = view.findViewById(R.id.linearLayHome);

        titleText = view.findViewById(R.id.tvTitle);
        totalCountText = view.findViewById(R.id.tvTotalCnt);

        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Tabs are added before the selection listener is registered. TabLayout selects the first
        // added tab on its own, and that selection sends no request.
        for (MercMenuItem item : menuItems) {
            tabLayout.addTab(tabLayout.newTab().setTag("biz_top_cd").setText(item.getTitle()));
        }

        // Finds the tab to select first: the first menu entry whose top code matches bizTopCode,
        // except that top code "8" also needs a matching medium code. The entry's getIndex value
        // is used, not the loop counter.
        int menuIndex = -1;
        if (bizTopCode != null) {
            for (int i = 0; i < menuItems.size(); i++) {
                MercMenuItem item = menuItems.get(i);
                if (bizTopCode.equals(item.getBizTopCd())) {
                    if (bizTopCode.equals("8")) {
                        if (item.getBizMedCd().equals(bizMedCode)) {
                            menuIndex = item.getIndex();
                            break;
                        }
                    } else {
                        menuIndex = item.getIndex();
                        break;
                    }
                }
            }
        }

        tabLayout.addOnTabSelectedListener(this);
        // A match is passed to StoreTabSelectRunnable after 100 ms. Otherwise tab 0, which is
        // already selected, is selected again; this fires onTabReselected and loads its list
        // through selectMenuTab.
        if (menuIndex != -1) {
            new Handler().postDelayed(new StoreTabSelectRunnable(HotMainFragmentStore.this, menuIndex),100);
        } else {
            tabLayout.getTabAt(0).select();
        }

        view.findViewById(R.id.linearLayHome).setOnClickListener(this);
        view.findViewById(R.id.btnHome).setOnClickListener(this);
        view.findViewById(R.id.linearLaySearch).setOnClickListener(this);
        view.findViewById(R.id.btnSearch).setOnClickListener(this);
        view.findViewById(R.id.linearLayMy).setOnClickListener(this);
        view.findViewById(R.id.btnMy).setOnClickListener(this);
        view.findViewById(R.id.tvTotalCnt).setOnClickListener(this);

        // Stable IDs must be set before setAdapter, because RecyclerView refuses the change once
        // the adapter has observers. imageCacheManager was created in onCreate.
        adapter = new RecyclerAdapterHoneyPlace(getActivity(), storeItems);
        adapter.setHasStableIds(true);
        adapter.setImageCacheManager(imageCacheManager);

        emptyStoreText = view.findViewById(R.id.tvEmptyStore);
        // Hidden until a response with a code other than "0000", or an error, arrives.
        emptyStoreText.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.recyclerViewStore);
        // No change duration and no change animations stop full refreshes from cross-fading cells.
        recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // 줄 추가
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        ((GridLayoutManager) gridLayoutManager).setAutoMeasureEnabled(true);
        // Horizontal and vertical dividers draw grid lines between the two columns and between the
        // rows.
        DividerItemDecoration horizontalDivider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.HORIZONTAL);
        recyclerView.addItemDecoration(horizontalDivider);
        DividerItemDecoration verticalDivider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(verticalDivider);

        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setOnFlingListener(new StoreFlingListener(this));

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 액티비티 결과에 따라 목록을 재요청합니다.
        if (Activity.RESULT_OK == resultCode) {
            // With RESULT_OK and request codes 1 to 4, the list is fetched again: from the search
            // endpoint when a search value is set, otherwise from the plain list endpoint.
            if (1 == requestCode
                    || 2 == requestCode
                    || 3 == requestCode
                    || 4 == requestCode) {
                sendRequest(RequestOptionItem.getInstance().getSrch_value().isEmpty() ? "https://store-api.example/api/inf/listhead/listStore" : "https://store-api.example/api/inf/listhead/srchStore", StoreListItems.class);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HotMain) getActivity()).setmOnKeyBackPressedListener(HotMainFragmentStore.this);
        AnalyticsTracker.sendScreenView(((SydelixGlobal) getActivity().getApplication()).getDefaultTracker(), "메인화면-스토어(탭4)");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((HotMain) context).setmOnKeyBackPressedListener(HotMainFragmentStore.this);
    }

    /**
     * Clearing the listener here pairs with registering it in onAttach and onResume, so a paused
     * fragment no longer takes HotMain's back key.
     */
    @Override
    public void onPause() {
        super.onPause();

        ((HotMain) getActivity()).setmOnKeyBackPressedListener(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayHome:
            case R.id.btnHome:
                ((HotMain) getActivity()).transactionFragment(0, null);
                break;
            case R.id.linearLaySearch:
            case R.id.btnSearch:
                // The dialog's search button handler sends srchStore, and its cancel handler is
                // empty.
                HotMainFragmentStoreSearchDialog dialog = new HotMainFragmentStoreSearchDialog(getActivity(), "", "");

                dialog.setOneButton("취소", new HotMainFragmentStoreSearchDialog.OnOneButtonClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                dialog.setTwoButton("검색", new HotMainFragmentStoreSearchDialog.OnTwoButtonClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendRequest("https://store-api.example/api/inf/listhead/srchStore", StoreListItems.class);
                    }
                });

                dialog.show();

                break;
            case R.id.linearLayMy:
            case R.id.btnMy:
                ((HotMain) getActivity()).transactionFragment(4, null);
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        selectMenuTab(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting loads the same category again; this also covers the first select of tab 0 in
     * onCreateView.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        selectMenuTab(tab);
    }

    public final void selectMenuTab(TabLayout.Tab tab) {
        // The tab position indexes menuItems directly. Position 11 opens a fixed web address with
        // ACTION_VIEW instead of loading a list.
        selectedMenu = menuItems.get(tab.getPosition());
        if( 11 == tab.getPosition() ) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://gift-shop.example:8080/"));

            startActivity(intent);
        }
        else {
            String bizMedCode;
            String bizSmallCode;

            // A menu with sub menus takes its medium and bottom codes from its first sub item.
            if (!selectedMenu.isSubMenu()) {
                bizMedCode = selectedMenu.getBizMedCd();
                bizSmallCode = selectedMenu.getBizBtmCd();
            } else {
                ArrayList<MercMenuItemSub> mercMenuItemSub = selectedMenu.getMercMenuItemSub();
                bizMedCode = mercMenuItemSub.get(0).getBizMedCd();
                bizSmallCode = mercMenuItemSub.get(0).getBizBtmCd();
            }

            // Category codes go into the shared singleton before sendRequest, because the request
            // parameters are built from it.
            RequestOptionItem.getInstance().setCurrentIndex(tab.getPosition());
            RequestOptionItem.getInstance().setBiz_top_cd(selectedMenu.getBizTopCd());
            RequestOptionItem.getInstance().setBiz_med_cd(bizMedCode);
            RequestOptionItem.getInstance().setBiz_btm_cd(bizSmallCode);

            // For example, tab 3 uses the fourth thumbnail; tabs after 7 keep whatever default is
            // already set.
            if (tab.getPosition() < thumbnailResIds.length) {
                ImageCacheManager.getInstance(getActivity()).setMercListDefaultImageResource(thumbnailResIds[tab.getPosition()]);
            }

            // A pending search value keeps the search endpoint while switching categories; once it
            // is cleared, the plain list endpoint is used again.
            sendRequest(RequestOptionItem.getInstance().getSrch_value().isEmpty() ? "https://store-api.example/api/inf/listhead/listStore" : "https://store-api.example/api/inf/listhead/srchStore", StoreListItems.class);
        }
    }

    @Override
    public void sendRequest(String url, Class targetClass) {
        ProgressManager.getInstance(getActivity()).showProgress();

        // Snapshot of the options that the switch below overrides; they are restored after the
        // request parameters are built.
        boolean isSearch = RequestOptionItem.getInstance().isSearchMode();
        String area_yn = RequestOptionItem.getInstance().getArea_yn();
        String sch_gb = RequestOptionItem.getInstance().getSch_gb();
        String srch_type = RequestOptionItem.getInstance().getSrch_type();
        String distance = RequestOptionItem.getInstance().getDistance();

        switch (url) {
            case "https://store-api.example/api/inf/listhead/listStore":
                // A plain listing turns search mode off, sets fixed sch_gb and srch_type values
                // with empty area and distance, and builds its parameters through toParameter.
                RequestOptionItem.getInstance().setSearchMode(false);
                RequestOptionItem.getInstance().setArea_yn("");
                RequestOptionItem.getInstance().setSch_gb("2");
                RequestOptionItem.getInstance().setSrch_type("0");
                RequestOptionItem.getInstance().setDistance("");
                SydelixGlobal.getInstance().sendRequest(url, RequestOptionItem.getInstance().toParameter(), this, targetClass);
                break;

            case "https://store-api.example/api/inf/listhead/srchStore":
                // A search uses the same fixed values, but with search mode on and parameters from
                // toSrchParameter.
                RequestOptionItem.getInstance().setSearchMode(true);
                RequestOptionItem.getInstance().setArea_yn("");
                RequestOptionItem.getInstance().setSch_gb("2");
                RequestOptionItem.getInstance().setSrch_type("0");
                RequestOptionItem.getInstance().setDistance("");
                SydelixGlobal.getInstance().sendRequest(url, RequestOptionItem.getInstance().toSrchParameter(), this, targetClass);
                break;
        }

        // 요청 후 검색 옵션을 원래 값으로 되돌립니다.
        RequestOptionItem.getInstance().setSearchMode(isSearch);
        // Restoring after the call leaves the singleton as it was. For example, a distance of
        // "500" set elsewhere is sent empty but still reads "500" afterwards. The parameters were
        // already built, so the restore does not change the request.
        RequestOptionItem.getInstance().setArea_yn(area_yn);
        RequestOptionItem.getInstance().setSch_gb(sch_gb);
        RequestOptionItem.getInstance().setSrch_type(srch_type);
        RequestOptionItem.getInstance().setDistance(distance);
    }

    @Override
    public void onReceiveResponse(String url, JSONObject parameter, Object response) {
        // The endpoint decides the header. The plain list hides the home link and titles the
        // screen 스토어. A search shows the home link and titles the screen with getSrch_value_pure's
        // text followed by 검색결과.
        switch (url) {
            case "https://store-api.example/api/inf/listhead/listStore":
                homeLayout.setVisibility(View.INVISIBLE);
                titleText.setText("스토어");
                break;

            case "https://store-api.example/api/inf/listhead/srchStore":
                homeLayout.setVisibility(View.VISIBLE);
                titleText.setText(RequestOptionItem.getInstance().getSrch_value_pure() + " 검색결과");
                break;
        }

        // Clears the list the adapter currently holds before the field is pointed at the
        // response's list.
        storeItems.clear();
        StoreListItems item = (StoreListItems) response;
        // Only result code "0000" fills the list and hides the empty label; any other code shows
        // the empty-store message and a count of 전체 0건.
        if ("0000".equals(item.getRes_code())) {
            emptyStoreText.setVisibility(View.GONE);
            storeItems = item.getStore_list();

            // With time_gubun "3", stores are sorted nearest first: for example, distances 300,
            // 45, 120 give 45, 120, 300.
            if ("3".equals(RequestOptionItem.getInstance().getTime_gubun())) {
                StoreDistanceComparator c = new StoreDistanceComparator();
                Collections.sort(storeItems, c);
            }
        } else {
            emptyStoreText.setText(R.string.renewal_hot_main_fragment_store_tv_empty_store);
            emptyStoreText.setVisibility(View.VISIBLE);
            storeItems.clear();
        }
        // Gives the new list reference to the adapter and sets the count, so 12 stores read 전체
        // 12건, then refreshes and scrolls to the top.
        adapter.setMercList(storeItems);
        totalCountText.setText("전체 " + String.valueOf(storeItems.size()) +"건");

        adapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(0);

        ProgressManager.getInstance(getActivity()).dismissProgress();

    }

    @Override
    public void onReceiveError(String url, VolleyError error) {
        // An error shows the empty label with whatever text it last had, and empties the grid and
        // the count.
        emptyStoreText.setVisibility(View.VISIBLE);

        storeItems.clear();
        adapter.setMercList(storeItems);
        totalCountText.setText("전체 " + String.valueOf(storeItems.size()) +"건");

        adapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(0);

        ProgressManager.getInstance(getActivity()).dismissProgress();
    }

    /**
     * Unregisters first, so no further back events come here, then returns to fragment 0.
     */
    @Override
    public void onBack() {
        ((HotMain) getActivity()).setmOnKeyBackPressedListener(null);
        ((HotMain) getActivity()).transactionFragment(0, null);
    }

    /**
     * Orders stores in ascending order of the getDistance value, read through Integer.valueOf, the
     * same rule the honey-place list uses.
     */
    public class StoreDistanceComparator implements Comparator<StoreListItem> {

        @Override
        public int compare(StoreListItem s1, StoreListItem s2) {

            return Integer.valueOf(s1.getDistance()).compareTo(Integer.valueOf(s2.getDistance()));
        }
    }
}
