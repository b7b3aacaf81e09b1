/*
 * Builds a second form of the direct area list. It has the same request and response flow as the
 * first form, but uses AreaDirectAdapter_2 with no selection map and
 * AreaDirectNoOpItemClickListener for clicks. onCreateView binds the empty areaList and then calls
 * sendRequest. sendRequest shows a progress dialog and sends the area-list URL with the stored
 * language flag through SydelixGlobal. onReceiveResponse passes the server's area list to the
 * adapter when the result code is "0000". Each callback dismisses the progress dialog. Unlike the
 * first form, the list view's visibility is never changed here.
 */
package kr.zendero.sydelix.renewal.fragment.tab2;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.volley.VolleyError;
import com.google.android.gms.analytics.Tracker;

import common.tracking.analytics.screen.AnalyticsTracker;

import sydelix.listeners.tab2.AreaDirectNoOpItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.SearchAreaMidItems;
import kr.zendero.sydelix.item.SearchAreaTopItems;
import kr.zendero.sydelix.renewal.adapter.AreaDirectAdapter_2;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.SecurePreferences;

import org.json.JSONObject;

/**
 * [ 검색 옵션 ] > [ 지역 ] 직접선택
 * 탭화면 기능 및 레이아웃 클래스
 *
 */
public class HotMainFragmentTwoOptionAreaDirect_2 extends BaseAppFragment implements OnRequestListener {
    public static final String TAG = "[ HotMainFragmentTwoOptionAreaDirect_2 ]";
    public AreaDirectAdapter_2 adapter;
    /**
     * Empty until a successful reply replaces it; the adapter is built over this empty list.
     */
    public ArrayList<SearchAreaMidItems> areaList = new ArrayList<>();


    public HotMainFragmentTwoOptionAreaDirect_2() {

    }

    public static HotMainFragmentTwoOptionAreaDirect_2 newInstance() {
        HotMainFragmentTwoOptionAreaDirect_2 fragment = new HotMainFragmentTwoOptionAreaDirect_2();
        return fragment;
    }

    /* default life cycle */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sendRequest reads the language flag from here, so this must be assigned before
        // onCreateView sends its request.
        mPreference     = new SecurePreferences(getActivity());
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.renewal_fragment_main_two_option_area_direct_2, container, false);

        // The list view is kept only as a local variable, so code outside onCreateView can reach
        // the list only through the adapter.
        ListView listView;
        adapter = new AreaDirectAdapter_2(getActivity(), R.layout.item_search_area_2, areaList);
        listView = v.findViewById(R.id.lvAreaSearch);
        listView.setAdapter(adapter);
        // The click listener receives this fragment.
        listView.setOnItemClickListener(new AreaDirectNoOpItemClickListener(this));

        //뷰 구성 후 지역 목록을 요청함
        sendRequest("https://sydelix.kicc.co.kr/api/inf/listdtl/srchMercTotArea", SearchAreaTopItems.class);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker t = ((SydelixGlobal) getActivity().getApplication()).getDefaultTracker();
        AnalyticsTracker.sendScreenView(t, "메인화면-매장정보-지역선택R");
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceiveResponse(String url, JSONObject response, Object responseObject) {
        switch (url) {
            case "https://sydelix.kicc.co.kr/api/inf/listdtl/srchMercTotArea":
                SearchAreaTopItems searchAreaTopItems = (SearchAreaTopItems) responseObject;
                // Only the result code "0000" updates the list. Any other code keeps the current
                // rows.
                if ("0000".equals(searchAreaTopItems.getRes_code())) {
                    areaList = searchAreaTopItems.getArea_list();

                    /* 목록 갱신 */
                    adapter.setList(areaList);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
        // Dismissed for every URL and result code, to balance showProgress in sendRequest.
        ProgressManager.getInstance(getActivity()).dismissProgress();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceiveError(String msg, VolleyError error) {
        // Errors only dismiss the progress dialog and log the message with its stack trace. The
        // list keeps whatever it showed before.
        Log.e(TAG, "onReceiveError >>> " + msg + " :: " + error.toString());
        Log.e(TAG, Arrays.toString(error.getStackTrace()));
        ProgressManager.getInstance(getActivity()).dismissProgress();
    }

    /**
     * 요청을 전송한다.
     *
     * @param devel  요청 URL
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void sendRequest(String devel, Class targetClass) {
        String logMessage = TAG + " :: " + "sendRequest  >>> 요청 targetClass : " + targetClass;
        // Opened here, and closed by whichever callback SydelixGlobal invokes.
        ProgressManager.getInstance(getActivity()).showProgress();

        HashMap<String, String> params = new HashMap<String, String>();
        switch (devel) {
            case "https://sydelix.kicc.co.kr/api/inf/listdtl/srchMercTotArea":
                // The language flag is sent as text, defaulting to "0" when no languageFlag is
                // stored.
                params.put("language_gubun", String.valueOf(mPreference.getInt("languageFlag", 0)));
                break;
        }

        SydelixGlobal mSydelixGlobal = SydelixGlobal.getInstance();
        // The reply comes back to this fragment through onReceiveResponse or onReceiveError.
        mSydelixGlobal.sendRequest(devel, params, this, targetClass);
    }
}
