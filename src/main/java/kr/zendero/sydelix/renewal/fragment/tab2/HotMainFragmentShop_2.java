/*
 * Shows the shop list tab: a category panel, a filter panel, a subcategory tab row, a theme pager
 * and a list of shops loaded from a server. Every user choice is written into the shared
 * RequestOptionItem singleton, and the list is then reloaded through sendRequest. The listMain
 * endpoint is used when no search value is stored, and the srchMerc endpoint otherwise. Replies
 * come back through onReceiveResponse or onReceiveError, which replace mercList, update the count
 * text and refresh mercAdapter. onCreate must load the menu before onViewCreated selects the first
 * category, because that selection sends the first request.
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;

import common.app.util.analytics.AnalyticsTracker;

import sydelix.listeners.tab2.DistanceSeekBarListener;
import sydelix.listeners.tab2.ShopSecondTabSelectRunnable;
import sydelix.listeners.tab2.ShopSlideTouchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.activity.MainMapFragmentActivity;
import kr.zendero.sydelix.item.MainListItem;
import kr.zendero.sydelix.item.MainListItems;
import kr.zendero.sydelix.item.SpecialThemeListItem;
import kr.zendero.sydelix.renewal.activity.HotRequestOption;
import kr.zendero.sydelix.renewal.adapter.RecyclerAdapterMerc;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.item.MercMenuItem;
import kr.zendero.sydelix.renewal.item.MercMenuItemSub;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.renewal2.fragment.ScreenSlidePageFragment;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.SlideAnimation;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 매장정보 tab 화면 (shops tab)
 */
public class HotMainFragmentShop_2 extends BaseAppFragment implements View.OnClickListener, TabLayout.OnTabSelectedListener, OnRequestListener {
    public static final String TAG = "[ HotMainFragmentShop_2 ]";
    /**
     * Built in onCreateView over mercList; onReceiveResponse hands it the current list again with
     * setMercList, because mercList may be replaced by a new list object.
     */
    public RecyclerAdapterMerc mercAdapter;                                    // 매장 목록 Adapter

    public ArrayList<SpecialThemeListItem> themeItems = new ArrayList<>();     // 특화테마
    /**
     * Emptied on every reply and on every error; on success it is either refilled in place (TV
     * filter) or replaced by the reply's own list.
     */
    public ArrayList<MainListItem> mercList = new ArrayList<>();

    /**
     * Top-level menu from SydelixGlobal, indexed by category position 0 to 8 in selectCategory, so
     * it needs at least nine entries for the ninth button.
     */
    public ArrayList<MercMenuItem> mercMenuItems;
    /**
     * Sub items of the selected category; tab position N in subCategoryTabs maps to entry N here,
     * since the tabs are added in this list's order.
     */
    public ArrayList<MercMenuItemSub> mercMenuSubItems;                        // 매장 메뉴
    /**
     * Paired with timeFilterCode: "1"/"0" after star sort, "2"/"3" after distance sort; both are
     * copied into RequestOptionItem on every category or tab change.
     */
    public String searchGroup = "1";
    public String timeFilterCode = "0";
    public ImageCacheManager imageCacheManager;
    public ViewPager2 themePager;

    public LinearLayout contentLayout;

    public TextView totalCountText;    // 전체목록
    public TextView distanceText;      // 거리
    public Button sortDistanceButton;  // 거리순 정렬
    public Button sortStarButton;      // 별점순 정렬
    public RecyclerView mercRecyclerView;
    public AppCompatSeekBar distanceSeekBar;
    public TabLayout subCategoryTabs;

    /**
     * Text colours that mark which sort button is active.
     */
    public static final int selectedColor = Color.parseColor("#F4A3B5");
    public static final int unselectedColor = Color.parseColor("#969a9f");

    public LinearLayout categoryLayout;    // 업종카테고리 Layout
    public LinearLayout filterLayout;      // 필터 Layout

    public Button mapButton;           // 지도
    public Button areaButton;          // 지역검색
    public Button categoryButton;      // 업종카테고리
    public Button filterOnButton;      // 필터(on 상태)

    public Button cancelCategoryButton;    // 업종카테고리 닫기
    public Button cancelFilterButton;      // 필터메뉴 닫기
    public Button applyFilterButton;       // 필터메뉴 적용

    /**
     * Each flag flips on every call of its toggle method; it records the last direction animated,
     * not a measured panel position.
     */
    public boolean categoryOpen = false;   // 업종 카테고리 오픈상태 플래그
    public boolean filterOpen = false;     // 필터 메뉴 오픈상태 플래그

    /**
     * Read from fragment arguments in onCreate; null when the fragment was made by newInstance
     * without arguments, which skips the initial tab match in selectCategory.
     */
    public String initialBizTopCode;
    public String initialBizMedCode;
    public String extraText;

    /**
     * 업종 카테고리 위치별 매장 목록 기본 이미지
     */
    public static final int[] defaultImageResources = new int[]{
            R.drawable.store_list_a_store_thumbnone_01, R.drawable.store_list_a_store_thumbnone_02, R.drawable.store_list_a_store_thumbnone_03,
            R.drawable.store_list_a_store_thumbnone_04, R.drawable.store_list_a_store_thumbnone_05, R.drawable.store_list_a_store_thumbnone_06,
            R.drawable.store_list_a_store_thumbnone_07, R.drawable.store_list_a_store_thumbnone_08
    };


    public HotMainFragmentShop_2() {

    }

    /**
     * Sets no arguments, so initialBizTopCode and initialBizMedCode stay null unless the caller
     * adds them.
     */
    public static HotMainFragmentShop_2 newInstance() {
        HotMainFragmentShop_2 fragment = new HotMainFragmentShop_2();
        return fragment;
    }

    // 업종카테고리 패널 열기/닫기
    public final void toggleCategoryPanel() {
        // Closing animates from y - 1450 to 0 and opening from 0 to y - 1450; for a 2000 px tall
        // display that is 550 to 0 or 0 to 550.
        Animation slide = null;

        int x = getActivity().getResources().getDisplayMetrics().widthPixels;
        int y = getActivity().getResources().getDisplayMetrics().heightPixels;
        // The flag is flipped before the animation runs, so a second tap during the 300 ms slide
        // reverses direction from the start point.
        if (categoryOpen) {
            slide = new SlideAnimation(categoryLayout, y - 1450 , 0);
            categoryOpen = false;
        } else {
            slide = new SlideAnimation(categoryLayout, 0, y - 1450);
            categoryOpen = true;
        }

        slide.setInterpolator(new AccelerateInterpolator());
        slide.setDuration(300);
        categoryLayout.setAnimation(slide);
        categoryLayout.startAnimation(slide);
    }

    // 필터 패널 열기/닫기
    public final void toggleFilterPanel() {
        // Same slide values and flag rule as toggleCategoryPanel, applied to filterLayout with
        // filterOpen.
        Animation slide = null;

        int x = getActivity().getResources().getDisplayMetrics().widthPixels;
        int y = getActivity().getResources().getDisplayMetrics().heightPixels;
        if (filterOpen) {
            slide = new SlideAnimation(filterLayout, y - 1450, 0);
            filterOpen = false;
        } else {
            slide = new SlideAnimation(filterLayout, 0, y - 1450);
            filterOpen = true;
        }

        slide.setInterpolator(new AccelerateInterpolator());
        slide.setDuration(300);
        filterLayout.setAnimation(slide);
        filterLayout.startAnimation(slide);
    }

    // 업종카테고리 선택
    public final void selectCategory(String categoryTag, int resourceId) {
        // Looked up through the activity, so the fragment must be attached and the category
        // buttons must be in the activity's view tree.
        ToggleButton btCate01 = getActivity().findViewById(R.id.bt_cate_01);
        ToggleButton btCate02 = getActivity().findViewById(R.id.bt_cate_02);
        ToggleButton btCate03 = getActivity().findViewById(R.id.bt_cate_03);
        ToggleButton btCate04 = getActivity().findViewById(R.id.bt_cate_04);
        ToggleButton btCate05 = getActivity().findViewById(R.id.bt_cate_05);
        ToggleButton btCate06 = getActivity().findViewById(R.id.bt_cate_06);
        ToggleButton btCate07 = getActivity().findViewById(R.id.bt_cate_07);
        ToggleButton btCate08 = getActivity().findViewById(R.id.bt_cate_08);
        ToggleButton btCate09 = getActivity().findViewById(R.id.bt_cate_09);

        // All nine buttons are unchecked and then only the pressed one is checked, so the group
        // behaves as a single choice.
        btCate01.setChecked(false);
        btCate02.setChecked(false);
        btCate03.setChecked(false);
        btCate04.setChecked(false);
        btCate05.setChecked(false);
        btCate06.setChecked(false);
        btCate07.setChecked(false);
        btCate08.setChecked(false);
        btCate09.setChecked(false);

        ToggleButton clickedButton = getActivity().findViewById(resourceId);
        clickedButton.setChecked(true);

        // Maps the tag to a menu position; a tag outside the nine cases leaves catePos at 0 and
        // selects the first category.
        int catePos = 0;
        switch (categoryTag) {
            case "bt_cate_01":
                catePos = 0;
                break;
            case "bt_cate_02":
                catePos = 1;
                break;
            case "bt_cate_03":
                catePos = 2;
                break;
            case "bt_cate_04":
                catePos = 3;
                break;
            case "bt_cate_05":
                catePos = 4;
                break;
            case "bt_cate_06":
                catePos = 5;
                break;
            case "bt_cate_07":
                catePos = 6;
                break;
            case "bt_cate_08":
                catePos = 7;
                break;
            case "bt_cate_09":
                catePos = 8;
                break;
        }

        int index = catePos;
        MercMenuItem mercMenuItem = mercMenuItems.get(index);

        String bizMedCd = "";
        String bizBtmCd = "";
        // A category with sub items takes its medium and bottom codes from its first sub item,
        // which matches the first subcategory tab.
        if (!mercMenuItem.isSubMenu()) {
            bizMedCd = mercMenuItem.getBizMedCd();
            bizBtmCd = mercMenuItem.getBizBtmCd();
        } else {
            ArrayList<MercMenuItemSub> mercMenuItemSubs = mercMenuItem.getMercMenuItemSub();
            bizMedCd = mercMenuItemSubs.get(0).getBizMedCd();
            bizBtmCd = mercMenuItemSubs.get(0).getBizBtmCd();
        }

        // Area fields are reset on every category change, so an area chosen earlier is dropped
        // from the next request.
        RequestOptionItem.getInstance().setCurrentIndex(index);
        RequestOptionItem.getInstance().setBiz_top_cd(mercMenuItem.getBizTopCd());
        RequestOptionItem.getInstance().setBiz_med_cd(bizMedCd);
        RequestOptionItem.getInstance().setBiz_btm_cd(bizBtmCd);
        RequestOptionItem.getInstance().setArea_yn("N");
        RequestOptionItem.getInstance().setArea_id("");
        RequestOptionItem.getInstance().setArea_gb("1");
        RequestOptionItem.getInstance().setSch_gb(searchGroup);
        RequestOptionItem.getInstance().setTime_gubun(timeFilterCode);

        // There are eight default images, so index 8 (bt_cate_09) fails this test and keeps
        // whichever default image was set before.
        if (index < defaultImageResources.length) {
            ImageCacheManager.getInstance(getActivity()).setMercListDefaultImageResource(defaultImageResources[index]);
        }

        categoryButton.setText(mercMenuItem.getTitle());
        subCategoryTabs = getActivity().findViewById(R.id.tabSubCate);
        subCategoryTabs.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The listener is removed before the tabs are rebuilt, so the selection TabLayout makes
        // while tabs are cleared and added does not reach onTabSelected and send extra requests.
        subCategoryTabs.removeOnTabSelectedListener(this);
        subCategoryTabs.removeAllTabs();

        mercMenuSubItems = mercMenuItem.getMercMenuItemSub();
        // When the category has no sub items, the tab row stays empty and this fragment is not
        // registered as the tab listener again.
        if (mercMenuSubItems != null) {
            
            for (MercMenuItemSub mercMenuItemSub : mercMenuSubItems) {

                // Every tab gets the same tag; onTabSelected tells tabs apart by position only.
                subCategoryTabs.addTab(subCategoryTabs.newTab().setTag("biz_top_cd").setText(mercMenuItemSub.getTitle()));
            }

            // Scans the top-level menu for the item whose top code matches the argument. For top
            // code "8" the medium code must match as well. The matching item's getIndex value
            // becomes the tab position to select.
            int matchTabPosition = -1;
            if (initialBizTopCode != null) {
                for (int i = 0; i < mercMenuItems.size(); i++) {
                    MercMenuItem menuItem = mercMenuItems.get(i);

                    if (initialBizTopCode.equals(menuItem.getBizTopCd())) {
                        if (initialBizTopCode.equals("8")) {
                            if (menuItem.getBizMedCd().equals(initialBizMedCode)) {
                                matchTabPosition = menuItem.getIndex();
                                break;
                            }
                        } else {
                            matchTabPosition = menuItem.getIndex();
                            break;
                        }

                    }
                }
            }

            subCategoryTabs.addOnTabSelectedListener(this);

            if (matchTabPosition != -1) {
                final int delayTabPos = matchTabPosition;
                // The match is selected 100 ms later through ShopSecondTabSelectRunnable, after
                // the tabs just added are in place.
                new Handler().postDelayed(new ShopSecondTabSelectRunnable(this, delayTabPos), 100);
            } else {
                subCategoryTabs.getTabAt(0).select();
            }
        }

        // Sends the request for the new category using the options stored above.
        String url = RequestOptionItem.getInstance().getSrch_value().isEmpty() ? "https://shop-api.example/api/inf/listhead/listMain" : "https://shop-api.example/api/inf/listhead/srchMerc";
        sendRequest(url, MainListItems.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Initial codes passed by the caller; selectCategory uses them to pick a subcategory
            // tab.
            initialBizTopCode = getArguments().getString("intent_extra_biz_top_cd");
            initialBizMedCode = getArguments().getString("intent_extra_biz_med_cd");
        }

        // 요청옵션 초기화
        RequestOptionItem.getInstance().initialize(getActivity());
        // Must be loaded here, before onViewCreated calls selectCategory, which reads from this
        // list.
        mercMenuItems = SydelixGlobal.getInstance().getMercMenu().getMercMenuItem();
        // This instance goes to the adapter; selectCategory and onTabSelected set the default
        // image on the instance returned by ImageCacheManager.getInstance.
        imageCacheManager = new ImageCacheManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.renewal_fragment_main_two_2, container, false);

        // 텍스트뷰 초기화 및 관련 이벤트 등록
        totalCountText = rootView.findViewById(R.id.tvTotalCnt);
        distanceText = rootView.findViewById(R.id.tv_distance);
        sortDistanceButton = rootView.findViewById(R.id.btnSortDistance);
        sortStarButton = rootView.findViewById(R.id.btnSortStar);
        distanceSeekBar = rootView.findViewById(R.id.sb_distance);
        contentLayout = rootView.findViewById(R.id.linearContent);

        categoryLayout = rootView.findViewById(R.id.lyr_merc_ctgr);
        filterLayout = rootView.findViewById(R.id.lyr_merc_filter);
        mapButton = rootView.findViewById(R.id.bt_map);
        areaButton = rootView.findViewById(R.id.bt_Area);
        categoryButton = rootView.findViewById(R.id.bt_category);
        filterOnButton = rootView.findViewById(R.id.bt_fllter_on);
        cancelCategoryButton = rootView.findViewById(R.id.bt_cancel_ctgr);
        cancelFilterButton = rootView.findViewById(R.id.bt_cancel_filter);
        applyFilterButton = rootView.findViewById(R.id.bt_apply_filter);


        // 매장 목록 관련 리사이클러뷰 설정
        mercAdapter = new RecyclerAdapterMerc(getActivity(), mercList);
        // Stable ids let RecyclerView match rows by id across notifyDataSetChanged.
        mercAdapter.setHasStableIds(true);

        mercAdapter.setImageCacheManager(imageCacheManager);



        mercRecyclerView = rootView.findViewById(R.id.recyclerView);
        // Change animations are turned off so a full refresh redraws rows without a cross-fade.
        mercRecyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) mercRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mercRecyclerView.setAdapter(mercAdapter);
        mercRecyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Turned off together with setHasFixedSize, so adapter changes do not resize the
        // RecyclerView.
        linearLayoutManager.setAutoMeasureEnabled(false);
        mercRecyclerView.setLayoutManager(linearLayoutManager);


        // Falls back to an empty list when the global theme list is missing, so the size check
        // below is safe.
        themeItems = SydelixGlobal.getInstance().getThemeList() != null ? SydelixGlobal.getInstance().getThemeList().getTheme_list() : new ArrayList<>();

        // 특화테마 목록 페이저 동작 설정
        if (themeItems.size() > 0) {
            ThemePagerAdapter themePagerAdapter = new ThemePagerAdapter(HotMainFragmentShop_2.this);
            themePager = rootView.findViewById(R.id.pager2);
            themePager.setAdapter(themePagerAdapter);
            // 특화테마 목록의 사이즈를 디바이스 가로사이즈로 지정
            int size = getActivity().getResources().getDisplayMetrics().widthPixels;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) themePager.getLayoutParams();
            params.width = size;
            params.height = size;
            themePager.setLayoutParams(params);
            themePager.requestLayout();
        }

        // 거리/별점 클릭 이벤트 설정
        sortStarButton.setOnClickListener(this);
        sortDistanceButton.setOnClickListener(this);

        // 검색 클릭 이벤트 설정
        rootView.findViewById(R.id.btnSearch).setOnClickListener(this);

        // 메뉴 클릭 이벤트 설정
        mapButton.setOnClickListener(this);
        areaButton.setOnClickListener(this);
        categoryButton.setOnClickListener(this);
        filterOnButton.setOnClickListener(this);
        cancelCategoryButton.setOnClickListener(this);
        cancelFilterButton.setOnClickListener(this);
        applyFilterButton.setOnClickListener(this);

        // 업종카테고리 클릭 이벤트 설정
        rootView.findViewById(R.id.bt_cate_01).setOnClickListener(this);
        rootView.findViewById(R.id.bt_cate_02).setOnClickListener(this);
        rootView.findViewById(R.id.bt_cate_03).setOnClickListener(this);
        rootView.findViewById(R.id.bt_cate_04).setOnClickListener(this);
        rootView.findViewById(R.id.bt_cate_05).setOnClickListener(this);
        rootView.findViewById(R.id.bt_cate_06).setOnClickListener(this);
        rootView.findViewById(R.id.bt_cate_07).setOnClickListener(this);
        rootView.findViewById(R.id.bt_cate_08).setOnClickListener(this);
        rootView.findViewById(R.id.bt_cate_09).setOnClickListener(this);

        // 필터메뉴 클릭 이벤트 설정
        rootView.findViewById(R.id.bt_opt_01).setOnClickListener(this);
        rootView.findViewById(R.id.bt_opt_02).setOnClickListener(this);
        rootView.findViewById(R.id.bt_opt_03).setOnClickListener(this);
        rootView.findViewById(R.id.bt_opt_04).setOnClickListener(this);
        rootView.findViewById(R.id.bt_opt_05).setOnClickListener(this);
        rootView.findViewById(R.id.bt_opt_06).setOnClickListener(this);

        // 거리조절 Seekbar 클릭 이벤트 설정
        distanceSeekBar.setOnSeekBarChangeListener(new DistanceSeekBarListener(HotMainFragmentShop_2.this));

        contentLayout.setOnTouchListener(new ShopSlideTouchListener(HotMainFragmentShop_2.this));

        // 거리순 / 별점순 디폴트
        if ("0".equals(RequestOptionItem.getInstance().getTime_gubun())) {
            sortStarButton.setTextColor(selectedColor);
            sortDistanceButton.setTextColor(unselectedColor);
        } else if ("3".equals(RequestOptionItem.getInstance().getTime_gubun())) {
            sortStarButton.setTextColor(unselectedColor);
            sortDistanceButton.setTextColor(selectedColor);
        } else {
            RequestOptionItem.getInstance().setTime_gubun("0");
        }


        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Selects the first category as soon as the view exists, which sends the first list
        // request.
        selectCategory("bt_cate_01", R.id.bt_cate_01);

        // Puts the content layout's top edge 140 px above the display width; on a 1080 px wide
        // display the top margin is 940.
        int size = getActivity().getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        params.topMargin = size - 140;
        params.bottomMargin = 0;
        contentLayout.setLayoutParams(params);
        contentLayout.requestLayout();
    }

    @Override
    public void onClick(View view) {
        // Used only by category clicks, which pass it to selectCategory so the pressed button can
        // be checked.
        int viewId = view.getId();
        String url;
        // Dispatches on the view tag, so every view with this listener must have a tag. Cases
        // ending in break send a request with the url chosen below, and cases ending in return
        // send nothing here.
        switch (view.getTag().toString()) {
            case "btnSearch":   // 검색 버튼
                Intent intent = new Intent(getActivity(), HotRequestOption.class);
                intent.putExtra("intent_extra_option_type", "intent_extra_option_type_search");
                // Request code 4 is handled in onActivityResult, which reloads the list.
                startActivityForResult(intent, 4);
                return;

            case "bt_map":      // 지도버튼
                // At most 20 shops go to the map: 35 loaded gives the first 20, 7 gives 7, and an
                // empty list sends an empty list.
                int mapListCount = 20;

                ArrayList<MainListItem> mapItemLists = new ArrayList<MainListItem>();
                MainListItems listItems = new MainListItems();
                if (mercList.size() > 0) {
                    mapListCount = (mercList.size() > mapListCount) ? mapListCount : mercList.size();
                    for (int i = 0; i < mapListCount; i++) {
                        mapItemLists.add(mercList.get(i));
                    }
                }

                listItems.setMerc_list(mapItemLists);

                Intent mapIntent = new Intent(getActivity(), MainMapFragmentActivity.class);
                mapIntent.putExtra("mapData", listItems);
                startActivity(mapIntent);

                return;

            case "bt_Area":     // 지역설정
                Intent optionIntent = new Intent(getActivity(), HotRequestOption.class);
                optionIntent.putExtra("intent_extra_option_type", "intent_extra_option_type_area");
                startActivityForResult(optionIntent, 2);
                return;

            case "btnSortDistance":    // 거리순 클릭시 동작
                sortStarButton.setTextColor(unselectedColor);
                sortDistanceButton.setTextColor(selectedColor);
                // Distance sort stores "2"/"3"; onReceiveResponse then sorts the reply by distance
                // because of the "3".
                searchGroup = "2";
                timeFilterCode = "3";
                RequestOptionItem.getInstance().setSch_gb(searchGroup);
                RequestOptionItem.getInstance().setTime_gubun(timeFilterCode);
                if (RequestOptionItem.getInstance().getSrch_value().isEmpty()) {
                    url = "https://shop-api.example/api/inf/listhead/listMain";
                } else {
                    url = "https://shop-api.example/api/inf/listhead/srchMerc";
                }
                break;
            case "btnSortStar":   // 별점순 클릭시 동작
                sortStarButton.setTextColor(selectedColor);
                sortDistanceButton.setTextColor(unselectedColor);
                searchGroup = "1";
                timeFilterCode = "0";
                RequestOptionItem.getInstance().setSch_gb(searchGroup);
                RequestOptionItem.getInstance().setTime_gubun(timeFilterCode);

                if (RequestOptionItem.getInstance().getSrch_value().isEmpty()) {
                    url = "https://shop-api.example/api/inf/listhead/listMain";
                } else {
                    url = "https://shop-api.example/api/inf/listhead/srchMerc";
                }
                break;

            // The same toggle opens and closes the panel, so the open button and the close button
            // both just flip its state.
            case "bt_category":     // 업종카테고리 버튼
            case "bt_cancel_ctgr":  // 업종카테고리 닫기 버튼
                toggleCategoryPanel();

                return;

            case "bt_fllter_on":    // 필터 버튼
            case "bt_cancel_filter":// 필터 닫기 버튼
                toggleFilterPanel();

                return;

            case "bt_apply_filter": // 필터 적용
                // Closes the panel and reloads using the option values that the bt_opt clicks have
                // already stored.
                toggleFilterPanel();

                if (RequestOptionItem.getInstance().getSrch_value().isEmpty()) {
                    url = "https://shop-api.example/api/inf/listhead/listMain";
                } else {
                    url = "https://shop-api.example/api/inf/listhead/srchMerc";
                }

                break;

            case "bt_cate_01":      // 업종카테고리 클릭
            case "bt_cate_02":
            case "bt_cate_03":
            case "bt_cate_04":
            case "bt_cate_05":
            case "bt_cate_06":
            case "bt_cate_07":
            case "bt_cate_08":
            case "bt_cate_09":

                // Closes the panel first, then selects the category, which rebuilds the tabs and
                // sends a request.
                toggleCategoryPanel();
                selectCategory(view.getTag().toString(), viewId);
                return;
            case "bt_opt_01":      // 필터 선택
            case "bt_opt_02":
            case "bt_opt_03":
            case "bt_opt_04":
            case "bt_opt_05":
            case "bt_opt_06":

                // Each option click only stores values in RequestOptionItem; nothing is sent until
                // bt_apply_filter.
                ToggleButton btOpt01 = getActivity().findViewById(R.id.bt_opt_01);
                ToggleButton btOpt02 = getActivity().findViewById(R.id.bt_opt_02);
                ToggleButton btOpt03 = getActivity().findViewById(R.id.bt_opt_03);
                ToggleButton btOpt04 = getActivity().findViewById(R.id.bt_opt_04);
                ToggleButton btOpt05 = getActivity().findViewById(R.id.bt_opt_05);
                ToggleButton btOpt06 = getActivity().findViewById(R.id.bt_opt_06);

                // No option checked gives hotservice "A", any option checked gives "Y"; options 01
                // and 04 only affect this test.
                if (!btOpt01.isChecked() && !btOpt02.isChecked() && !btOpt03.isChecked() && !btOpt04.isChecked()
                        && !btOpt05.isChecked() && !btOpt06.isChecked()) {
                    RequestOptionItem.getInstance().setHotservice_yn("A");
                } else {
                    RequestOptionItem.getInstance().setHotservice_yn("Y");
                }
                if (btOpt02.isChecked()) {      // 핫메뉴
                    RequestOptionItem.getInstance().setHotmenu_yn("Y");
                } else {
                    RequestOptionItem.getInstance().setHotmenu_yn("");
                }
                // The TV filter is not sent to the server; onReceiveResponse applies it to the
                // reply on the client side.
                RequestOptionItem.getInstance().setTvFilter(btOpt03.isChecked());
                if (btOpt05.isChecked()) {
                    RequestOptionItem.getInstance().setAos_yn("Y");
                } else {
                    RequestOptionItem.getInstance().setAos_yn("");
                }
                if (btOpt06.isChecked()) {
                    RequestOptionItem.getInstance().setTrs_yn("Y");
                } else {
                    RequestOptionItem.getInstance().setTrs_yn("");
                }
                return;
            default:
                return;
        }

        sendRequest(url, MainListItems.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed option screens leave the list as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
            case 2:       // 지역별요청
            case 3:
            case 4:       // 검색
                // Request codes 1 and 3 are handled the same as area (2) and search (4): the area
                // label is refreshed and the list is reloaded.
                areaButton.setText(RequestOptionItem.getInstance().getArea_nm());
                String url= RequestOptionItem.getInstance().getSrch_value().isEmpty()? "https://shop-api.example/api/inf/listhead/listMain" : "https://shop-api.example/api/inf/listhead/srchMerc";
                sendRequest(url, MainListItems.class);
                break;

        }
    }

    @Override
    public void sendRequest(String url, Class targetClass) {
        String message = "sendRequest >>> url : " + url + ", targetClass : " + targetClass;
        // The progress view shown here is hidden in onReceiveResponse or onReceiveError.
        ProgressManager.getInstance(getActivity()).showProgress();

        switch (url) {
            case "https://shop-api.example/api/inf/listhead/listMain":
                // The listMain endpoint clears search mode and sends toParameter(); the srchMerc
                // endpoint sets search mode and sends toSrchParameter(). Only these two urls start
                // a request.
                RequestOptionItem.getInstance().setSearchMode(false);
                SydelixGlobal.getInstance().sendRequest(url, RequestOptionItem.getInstance().toParameter(), this, targetClass);
                break;

            case "https://shop-api.example/api/inf/listhead/srchMerc":
                RequestOptionItem.getInstance().setSearchMode(true);
                SydelixGlobal.getInstance().sendRequest(url, RequestOptionItem.getInstance().toSrchParameter(), this, targetClass);
                break;
        }
    }

    @Override
    public void onReceiveError(String url, VolleyError error) {

        // On error the list is emptied and the count shows 0, so stale results are not left on
        // screen.
        mercList.clear();
        totalCountText.setText("전체 " + String.valueOf(mercList.size()) + "건");
        mercAdapter.notifyDataSetChanged();
        ProgressManager.getInstance(getActivity()).dismissProgress();
    }

    @Override
    public void onReceiveResponse(String url, JSONObject jsonObject, Object response) {
        String message = "onReceiveResponse >>> url : " + url + ", response : " + jsonObject;
        switch (url) {
            case "https://shop-api.example/api/inf/listhead/listMain":
            case "https://shop-api.example/api/inf/listhead/srchMerc":
                MainListItems listItems = (MainListItems) response;

                mercList.clear();
                // Only result code "0000" fills the list; any other code leaves it empty.
                if ("0000".equals(listItems.getRes_code())) {
                    if (RequestOptionItem.getInstance().isTvFilter()) {

                        // With the TV filter on, only items whose keyword sum is not the empty
                        // string are kept; a null keyword sum passes this test and is kept.
                        for (MainListItem item : listItems.getMerc_list()) {
                            if (!"".equals(item.getKeyword_sum())) {
                                mercList.add(item);
                            }
                        }
                    } else {
                        // mercList now refers to the reply's own list object, which is why
                        // setMercList is called below.
                        mercList = listItems.getMerc_list();
                    }

                    // Time code "3" means distance order, so the list is sorted by distance here
                    // after it arrives.
                    if ("3".equals(RequestOptionItem.getInstance().getTime_gubun())) {
                        DistanceComparator comparator = new DistanceComparator();
                        Collections.sort(mercList, comparator);
                    }

                } else {
                    mercList.clear();

                }

                totalCountText.setText("전체 " + String.valueOf(mercList.size()) + "건");
                // Updated on every reply, because area choices made on the option screen change
                // the stored area name.
                areaButton.setText(RequestOptionItem.getInstance().getArea_nm());

                mercAdapter.setMercList(mercList);
                mercAdapter.notifyDataSetChanged();
                // Jumps back to the first row so a new result is not shown from the old scroll
                // position.
                mercRecyclerView.getLayoutManager().scrollToPosition(0);

                break;

        }
        // Runs for every url, so the progress view is hidden even when the url matches neither
        // case.
        ProgressManager.getInstance(getActivity()).dismissProgress();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        String bizTopCd = "";
        String bizMedCd = "";
        String bizBtmCd = "";

        int index = tab.getPosition();
        if (tab.getPosition() == 0) {
            index = tab.getPosition();
        } else {
            index = tab.getPosition();
        }

        // Reads the sub item at the tab's position, which relies on the tabs having been added in
        // mercMenuSubItems order.
        MercMenuItemSub subMercMenuItem = mercMenuSubItems.get(tab.getPosition());
        bizTopCd = subMercMenuItem.getBizTopCd();
        bizMedCd = subMercMenuItem.getBizMedCd();
        bizBtmCd = subMercMenuItem.getBizBtmCd();

        // Stores the tab position as the current index, replacing the category position that
        // selectCategory stored.
        RequestOptionItem.getInstance().setCurrentIndex(tab.getPosition());
        RequestOptionItem.getInstance().setBiz_top_cd(bizTopCd);
        RequestOptionItem.getInstance().setBiz_med_cd(bizMedCd);
        RequestOptionItem.getInstance().setBiz_btm_cd(bizBtmCd);
        RequestOptionItem.getInstance().setArea_yn("N");
        RequestOptionItem.getInstance().setArea_id("");
        RequestOptionItem.getInstance().setArea_gb("1");
        RequestOptionItem.getInstance().setSch_gb(searchGroup);
        RequestOptionItem.getInstance().setTime_gubun(timeFilterCode);

        // Picks the default image by tab position, so tabs 0 to 7 get an image and later tabs keep
        // the previous one.
        if (tab.getPosition() < defaultImageResources.length) {
            ImageCacheManager.getInstance(getActivity()).setMercListDefaultImageResource(defaultImageResources[tab.getPosition()]);
        }

        // Like selectCategory, reloads with the new codes from whichever endpoint the search value
        // selects.
        String url = RequestOptionItem.getInstance().getSrch_value().isEmpty() ? "https://shop-api.example/api/inf/listhead/listMain" : "https://shop-api.example/api/inf/listhead/srchMerc";
        sendRequest(url, MainListItems.class);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tab.getPosition();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Static adapter that reads themes through the fragment's field, so it must be constructed
     * with a HotMainFragmentShop_2 or the cast fails.
     */
    public static class ThemePagerAdapter extends  FragmentStateAdapter {
        public ArrayList<SpecialThemeListItem> themeItems;

        public ThemePagerAdapter(Fragment fragment) {
            super(fragment);
            // Keeps a reference to the fragment's themeItems list, so it sees the list that was
            // set before the adapter was built.
            this.themeItems = ((HotMainFragmentShop_2) fragment).themeItems;
        }

        @NotNull
        @Override
        public Fragment createFragment(int position) {
            ScreenSlidePageFragment screenSlidePageFragment = new ScreenSlidePageFragment();
            Bundle bundle = new Bundle();
            // Each page gets one theme item under THEME_INFO as a Serializable argument.
            bundle.putSerializable("THEME_INFO", themeItems.get(position));
            screenSlidePageFragment.setArguments(bundle);
            return screenSlidePageFragment;
        }

        @Override
        public int getItemCount() {
            // 최대 5개까지만 표시
            return Math.min(themeItems.size(), 5);
        }
    }

    /**
     * Sorts ascending by distance converted with Integer.valueOf: distances 300 and 50 put the 50
     * item first.
     */
    public class DistanceComparator implements Comparator<MainListItem> {
        @Override
        public int compare(MainListItem listItem01, MainListItem listItem02) {
            return Integer.valueOf(listItem01.getDistance()).compareTo(Integer.valueOf(listItem02.getDistance()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a screen view each time the tab resumes; it needs the application object to be
        // SydelixGlobal for the cast to succeed.
        AnalyticsTracker.sendScreenView(((SydelixGlobal) getActivity().getApplication()).getDefaultTracker(), "메인화면-매장정보(탭3)R");
    }
}
