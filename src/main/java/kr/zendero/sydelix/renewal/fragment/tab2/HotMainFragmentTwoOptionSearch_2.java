/*
 * Shows an extended search-options form: the same area-scope and search-type choice groups, plus
 * two sliding panels for area and area-detail choice and a list of regions fetched from the
 * server. onCreateView binds the views and listeners, selects area row 1 and type row 0, and
 * attaches an adapter over the empty midAreaItems. It then calls sendRequest, which shows a
 * progress indicator and passes the request to SydelixGlobal with this fragment as the
 * OnRequestListener. onReceiveResponse places the returned area list in the adapter, and both
 * callbacks dismiss the progress indicator. Static helpers toggle the panels by flipping their
 * open flags, and request the last known location through the client created in onCreate.
 */
package kr.zendero.sydelix.renewal.fragment.tab2;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.volley.VolleyError;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import app.support.util.analytics.AnalyticsTracker;

import sydelix.listeners.tab2.CurrentLocationSuccessListener;
import sydelix.listeners.tab2.SearchAreaGroupClickListener;
import sydelix.listeners.tab2.SearchCheckClickListener;
import sydelix.listeners.tab2.SearchClickListener;
import sydelix.listeners.tab2.SearchCloseClickListener;
import sydelix.listeners.tab2.SearchHintClickListener;
import sydelix.listeners.tab2.SearchRefreshClickListener;
import sydelix.listeners.tab2.SearchSubmitClickListener;
import sydelix.listeners.tab2.SearchTabClickListener2;
import sydelix.listeners.tab2.SearchToggleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.SearchAreaItem;
import kr.zendero.sydelix.item.SearchAreaMidItems;
import kr.zendero.sydelix.item.SearchAreaTopItems;
import kr.zendero.sydelix.renewal.adapter.AreaDirectAdapter_2;
import kr.zendero.sydelix.renewal.adapter.AreaDirectAdapter_2_Detail;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.PermissionUtil;
import kr.zendero.sydelix.util.SlideAnimation;

import org.json.JSONObject;

public class HotMainFragmentTwoOptionSearch_2 extends BaseAppFragment  implements OnRequestListener {
    public AutoCompleteTextView searchInput;
    public Button openAreaButton;
    public Switch keywordSwitch;
    public Button cancelAreaButton;
    public Button cancelAreaDetailButton;
    public TextView myLocationView;
    /**
     * One holder per area-scope row, in the same order as areaOptions; null until onCreateView
     * fills it.
     */
    public OptionHolder[] areaOptionViews;
    public OptionHolder[] typeOptionViews;
    /**
     * True while the area panel is in the expanded state; toggleAreaSelection reads it to choose
     * the slide direction, then flips it.
     */
    public boolean areaSelectionOpen = false;
    /**
     * Same role as areaSelectionOpen, for the detail panel and toggleAreaDetail.
     */
    public boolean areaDetailOpen = false;
    public LinearLayout areaSelectionLayout;
    public LinearLayout areaDetailLayout;
    public ListView areaListView;
    public ListView areaDetailListView;

    public HashMap<String, String> queryParams;
    public ArrayList<String> keywordList;
    /**
     * Code of the chosen area row; it starts as "0" because onCreateView selects row 1.
     */
    public String selectedAreaCode;
    /**
     * Code of the chosen type row; it starts as "0" from row 0.
     */
    public String selectedTypeCode;
    public InputMethodManager inputMethodManager;
    /**
     * Label/code pairs; row i binds to the view with id distanceType plus i, so the layout must
     * define distanceType0 to distanceType3.
     */
    public static final String[][] typeOptions = new String[][]{
            {"상호", "0"},
            {"주소", "1"},
            {"키워드", "2"},
            {"지하철", "3"}
    };

    /**
     * Row i binds to the view with id distanceYn plus i; row 1 carries code "0" and is the
     * default.
     */
    public static final String[][] areaOptions = new String[][]{
            {"현재지역 내 검색", "1"},
            {"전체검색", "0"}
    };

    public ArrayList<SearchAreaItem> topAreaItems;

    /**
     * Starts empty so the adapter has a list at creation; onReceiveResponse replaces it with the
     * server's list.
     */
    public ArrayList<SearchAreaMidItems> midAreaItems = new ArrayList<>();

    /**
     * Created in onCreate only if still null; requestLastLocation needs it.
     */
    public FusedLocationProviderClient locationClient;
    public LatLng currentLatLng;
    public View rootView;
    public AreaDirectAdapter_2 areaAdapter;
    public AreaDirectAdapter_2_Detail areaDetailAdapter;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * newInstance calls this one.
     */
    public HotMainFragmentTwoOptionSearch_2() {
        new ArrayList<>();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.renewal_fragment_main_two_option_search_2, container, false);
        searchInput = view.findViewById(R.id.etSearch);

        openAreaButton = view.findViewById(R.id.btOpenArea);
        keywordSwitch = view.findViewById(R.id.bt_keyword);
        myLocationView = view.findViewById(R.id.tv_my_location);
        myLocationView.setOnClickListener(new SearchClickListener(this));

        cancelAreaButton = view.findViewById(R.id.bt_cancel_area);
        cancelAreaButton.setOnClickListener(new SearchToggleClickListener(this));

        cancelAreaDetailButton = view.findViewById(R.id.bt_cancel_area_dtl);
        cancelAreaDetailButton.setOnClickListener(new SearchCloseClickListener(this));

        areaSelectionLayout = view.findViewById(R.id.lyr_area_selection);
        areaDetailLayout = view.findViewById(R.id.lyr_area_dtl_selection);

        areaListView = view.findViewById(R.id.lvAreaSearch);
        areaDetailListView = view.findViewById(R.id.lvAreaSearchDtl);

        // The check reads getSrch_value, but the field shows getSrch_value_pure, and only when the
        // stored value is non-empty.
        if (!RequestOptionItem.getInstance().getSrch_value().isEmpty()) {
            searchInput.setText(RequestOptionItem.getInstance().getSrch_value_pure());
        }

        openAreaButton.setOnClickListener(new SearchRefreshClickListener(this));
        keywordSwitch.setOnClickListener(new SearchCheckClickListener(this));
        view.findViewById(R.id.btnOK).setOnClickListener(new SearchSubmitClickListener(this));

        areaOptionViews = new OptionHolder[areaOptions.length];
        for (int i = 0; i < areaOptionViews.length; i++) {
            // Looks up the row view by a generated id name; an unmatched name yields id 0, nothing
            // is found, and the next line throws.
            View distanceYnOption = view.findViewById(
                    getResources().getIdentifier(
                            String.format(Locale.getDefault(), "distanceYn%d", i), "id", getActivity().getPackageName()));
            TextView _tvTitle = distanceYnOption.findViewById(R.id.tvTitle);
            ImageView _ivRadio = distanceYnOption.findViewById(R.id.ivRadio);

            String _title = areaOptions[i][0];
            String _distanceType = areaOptions[i][1];

            _tvTitle.setText(_title);
            distanceYnOption.setTag(_distanceType);
            areaOptionViews[i] = new OptionHolder(_title, _distanceType, distanceYnOption, _tvTitle, _ivRadio, null);
            // The listener gets the fragment and the row index, not the option code.
            distanceYnOption.setOnClickListener(new SearchTabClickListener2(this, i));
        }

        typeOptionViews = new OptionHolder[typeOptions.length];
        for (int i = 0; i < typeOptionViews.length; i++) {
            View distanceTypeOption = view.findViewById(
                    getResources().getIdentifier(
                            String.format(Locale.getDefault(), "distanceType%d", i), "id", getActivity().getPackageName()));
            TextView _tvTitle = distanceTypeOption.findViewById(R.id.tvTitle);
            ImageView _ivRadio = distanceTypeOption.findViewById(R.id.ivRadio);

            String _title = typeOptions[i][0];
            String _distanceType = typeOptions[i][1];

            _tvTitle.setText(_title);
            distanceTypeOption.setTag(_distanceType);
            typeOptionViews[i] = new OptionHolder(_title, _distanceType, distanceTypeOption, _tvTitle, _ivRadio, null);
            // Same view as distanceTypeOption; the type rows get SearchHintClickListener rather
            // than a tab listener.
            typeOptionViews[i].contentView.setOnClickListener(new SearchHintClickListener(this, i));
        }
        // Must run after both holder arrays are built. Row 1 sets selectedAreaCode to "0", and row
        // 0 sets selectedTypeCode to "0".
        selectArea(1);
        selectType(0);

        rootView = view;
        // Looks up the list view again; the adapter must exist before the request below, because
        // onReceiveResponse calls into it.
        ListView areaListView = view.findViewById(R.id.lvAreaSearch);
        areaAdapter = new AreaDirectAdapter_2(getActivity(), R.layout.item_search_area_2, midAreaItems);
        areaListView.setAdapter(areaAdapter);
        areaListView.setOnItemClickListener(new SearchAreaGroupClickListener(this));
        // The response arrives later in onReceiveResponse, and an error in onReceiveError; until
        // then the list shows the empty midAreaItems.
        sendRequest("https://api.shop.example/api/inf/listdtl/srchMercTotArea", SearchAreaTopItems.class);

        return view;
    }

    public static HotMainFragmentTwoOptionSearch_2 newInstance() {
        return new HotMainFragmentTwoOptionSearch_2();
    }

    public class OptionHolder {
        public String optionName;
        public String optionCode;
        public View contentView;
        public TextView textView;
        public ImageView imageView;

        public OptionHolder(String optionName, String optionCode, View contentView, TextView textView, ImageView imageView, SearchClickListener searchClickListener) {
            this.optionName = optionName;
            this.optionCode = optionCode;
            this.contentView = contentView;
            this.textView = textView;
            this.imageView = imageView;
        }
    }

    /**
     * Forwards to selectArea for code that holds only a fragment reference.
     */
    public static void selectAreaFrom(HotMainFragmentTwoOptionSearch_2 fragment, int selectedIndex){
        fragment.selectArea(selectedIndex);
    }

    public static void selectTypeFrom(HotMainFragmentTwoOptionSearch_2 fragment, int selectedIndex){
        fragment.selectType(selectedIndex);
    }

    /**
     * Slides the area panel between 0 and the screen height minus 1150 pixels. For a 2400-pixel
     * screen, opening goes 0 to 1250 and closing goes 1250 to 0. The flag flips when the animation
     * starts, so a second tap during the 300 ms slide runs the reverse animation from its full
     * start value.
     */
    public static void toggleAreaSelection(HotMainFragmentTwoOptionSearch_2 fragment){
        int width = fragment.getActivity().getResources().getDisplayMetrics().widthPixels;
        int height = fragment.getActivity().getResources().getDisplayMetrics().heightPixels - 1150;

        Animation anim;
        if (fragment.areaSelectionOpen) {
            anim = new SlideAnimation(
                    fragment.areaSelectionLayout,
                    height,
                    0);
            fragment.areaSelectionOpen = false;
        } else {
            anim = new SlideAnimation(
                    fragment.areaSelectionLayout,
                    0,
                    height);
            fragment.areaSelectionOpen = true;
        }
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(300);
        fragment.areaSelectionLayout.setAnimation(anim);
        fragment.areaSelectionLayout.startAnimation(anim);
    }

    /**
     * Same mechanics as toggleAreaSelection, applied to areaDetailLayout and areaDetailOpen.
     */
    public static void toggleAreaDetail(HotMainFragmentTwoOptionSearch_2 fragment) {
        int width = fragment.getActivity().getResources().getDisplayMetrics().widthPixels;
        int height = fragment.getActivity().getResources().getDisplayMetrics().heightPixels - 1150;

        Animation anim;
        if (fragment.areaDetailOpen) {
            anim = new SlideAnimation(
                    fragment.areaDetailLayout,
                    height,
                    0);
            fragment.areaDetailOpen = false;
        } else {
            anim = new SlideAnimation(
                    fragment.areaDetailLayout,
                    0,
                    height);
            fragment.areaDetailOpen = true;
        }
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(300);
        fragment.areaDetailLayout.setAnimation(anim);
        fragment.areaDetailLayout.startAnimation(anim);
    }

    /**
     * Does nothing when the location permission check fails, so no callback runs. Otherwise the
     * last known location goes to CurrentLocationSuccessListener through locationClient, which
     * must already be set by onCreate.
     */
    public static void requestLastLocation(HotMainFragmentTwoOptionSearch_2 fragment) {
        if(PermissionUtil.getInstance().checkLocationPermission(fragment.getActivity())) {
            fragment.locationClient.getLastLocation().addOnSuccessListener(new CurrentLocationSuccessListener(fragment));
        }
    }

    /**
     * Stores the chosen code, then gives the chosen row the active drawable and one text color and
     * every other row the inactive style. An index outside 0..1 throws before any view changes.
     */
    public final void selectArea(int selectedIndex) {
        selectedAreaCode = areaOptionViews[selectedIndex].optionCode;
        for (int i = 0; i < areaOptionViews.length; i++) {
            if (selectedIndex == i) {
                areaOptionViews[i].imageView.setBackgroundResource(R.drawable.store_list_b_search_check_active);
                areaOptionViews[i].textView.setTextColor(Color.parseColor("#969a9f"));
            } else {
                areaOptionViews[i].imageView.setBackgroundResource(R.drawable.store_list_b_search_check_deactive);
                areaOptionViews[i].textView.setTextColor(Color.parseColor("#c1c4c8"));
            }
        }
    }

    /**
     * Same steps as selectArea over typeOptionViews; valid indexes are 0..3.
     */
    public final void selectType(int selectedIndex) {
        selectedTypeCode = typeOptionViews[selectedIndex].optionCode;
        for (int i = 0; i < typeOptionViews.length; i++) {
            if (selectedIndex == i) {
                typeOptionViews[i].imageView.setBackgroundResource(R.drawable.store_list_b_search_check_active);
                typeOptionViews[i].textView.setTextColor(Color.parseColor("#969a9f"));
            } else {
                typeOptionViews[i].imageView.setBackgroundResource(R.drawable.store_list_b_search_check_deactive);
                typeOptionViews[i].textView.setTextColor(Color.parseColor("#c1c4c8"));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs an attached activity; getActivity must not be null here.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(locationClient == null) {
            locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.sendScreenView(((SydelixGlobal) getActivity().getApplication()).getDefaultTracker(),
                "메인화면-매장정보-검색R");
    }

    @Override
    public void onReceiveResponse(String url, JSONObject json, Object obj) {

        // Dispatches on the exact request URL; only the area-list URL is handled, and any other
        // URL goes straight to dismissing the progress indicator.
        switch (url) {
            case "https://api.shop.example/api/inf/listdtl/srchMercTotArea": {   // 지역별검색(상단영역)
                // The cast holds because sendRequest was called with SearchAreaTopItems.class for
                // this URL.
                SearchAreaTopItems result = (SearchAreaTopItems) obj;
                // Any result code other than "0000" leaves the list and adapter unchanged.
                if ("0000".equals(result.getRes_code())) {
                    // Replaces the field's list with the returned one and gives it to the adapter;
                    // notifyDataSetChanged then redraws the rows.
                    midAreaItems = result.getArea_list();
                    areaAdapter.setList(midAreaItems);
                    areaAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
        // Matches the showProgress in sendRequest, so each request shows the progress indicator
        // once and dismisses it once.
        ProgressManager.getInstance(getActivity()).dismissProgress();
    }

    @Override
    public void onReceiveError(String url, VolleyError error) {
        Log.e("HotMainFragmentTwoOptionSearch", "onReceiveError url=" + url + " : " + error.toString(), error);
        // The toast is shown only while the fragment is attached; the progress indicator is
        // dismissed in every case.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "지역 목록을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
        }

        ProgressManager.getInstance(getActivity()).dismissProgress();
    }

    @Override
    public void sendRequest(String url, Class clazz) {
        String logMessage = "[HotMainFragmentTwoOptionSearch] :: sendRequest  >>> 요청 targetClass : " + clazz;

        // Shown before the request is sent; one of the two callbacks dismisses it.
        ProgressManager.getInstance(getActivity()).showProgress();

        HashMap<String, String> params = new HashMap<String, String>();

        switch (url) {
            case "https://api.shop.example/api/inf/listdtl/srchMercTotArea": { // 지역별검색(상단영역)
                // Sends the stored languageFlag preference as a string, defaulting to "0"; a
                // stored 2 is sent as "2". Other URLs are sent with an empty parameter map.
                params.put("language_gubun", String.valueOf(mPreference.getInt("languageFlag", 0)));
                break;
            }
        }

        // Passes this fragment as the listener, so the result comes back through onReceiveResponse
        // or onReceiveError.
        SydelixGlobal.getInstance().sendRequest(url, params, this, clazz);
    }
}
