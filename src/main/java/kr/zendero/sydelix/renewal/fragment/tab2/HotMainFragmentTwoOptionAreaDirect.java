/*
 * Shows the area list the server returns for picking an area directly. onCreateView binds areaList
 * and selectionMap to an AreaDirectAdapter, attaches AreaDirectExpandListener, and calls
 * sendRequest. sendRequest shows a progress dialog and hands the area-list URL and a language
 * parameter to SydelixGlobal. The reply arrives in onReceiveResponse, which passes the area list
 * to the adapter when the result code is "0000". Both onReceiveResponse and onReceiveError dismiss
 * the progress dialog that sendRequest opened. sendRequest reads mPreference, so onCreate must
 * have run before it.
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

import sydelix.listeners.tab2.AreaDirectExpandListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.SearchAreaMidItems;
import kr.zendero.sydelix.item.SearchAreaTopItems;
import kr.zendero.sydelix.renewal.adapter.AreaDirectAdapter;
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
public class HotMainFragmentTwoOptionAreaDirect extends BaseAppFragment implements OnRequestListener {
    public static final String TAG = "[ HotMainFragmentTwoOptionAreaDirect ]";
    public AreaDirectAdapter adapter;
    /**
     * Starts as an empty list so the adapter can be built before any reply arrives; on a
     * successful reply it is replaced with the server's list.
     */
    public ArrayList<SearchAreaMidItems> areaList = new ArrayList<>();
    /**
     * The same map object goes to the adapter's constructor, so the fragment and the adapter share
     * it.
     */
    public HashMap<String, Boolean> selectionMap = new HashMap<>();
    public ListView listView;

    /**
     * 생성자
     */
    public HotMainFragmentTwoOptionAreaDirect() {

    }

    public static HotMainFragmentTwoOptionAreaDirect newInstance() {
        HotMainFragmentTwoOptionAreaDirect fragment = new HotMainFragmentTwoOptionAreaDirect();
        return fragment;
    }

    /* default life cycle */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sendRequest reads the language flag from this preference store, so it must be set before
        // onCreateView sends the first request.
        mPreference     = new SecurePreferences(getActivity());
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.renewal_fragment_main_two_option_area_direct, container, false);

        listView = v.findViewById(R.id.lvAreaSearch);
        adapter = new AreaDirectAdapter(getActivity(), R.layout.item_search_area, areaList, selectionMap);
        listView.setAdapter(adapter);
        // The listener gets this fragment, so it can reach the public adapter, areaList,
        // selectionMap and listView fields.
        listView.setOnItemClickListener(new AreaDirectExpandListener(this));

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
        // The URL is the same string that sendRequest was given. Any other URL skips straight to
        // dismissing the progress dialog.
        switch (url) {
            case "https://sydelix.kicc.co.kr/api/inf/listdtl/srchMercTotArea":
                SearchAreaTopItems searchAreaTopItems = (SearchAreaTopItems) responseObject;
                // Only "0000" counts as success. Any other code leaves the adapter's list as it
                // was, but the progress dialog is still dismissed below.
                if ("0000".equals(searchAreaTopItems.getRes_code())) {
                    areaList = searchAreaTopItems.getArea_list();

                    /* 목록 갱신 */
                    adapter.setList(areaList);
                    listView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();

                }
                break;
        }
        // Runs for every URL, whatever the result code, so it balances the showProgress call in
        // sendRequest.
        ProgressManager.getInstance(getActivity()).dismissProgress();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceiveError(String msg, VolleyError error) {
        // On failure the list is not touched. The failure is only logged, with its stack trace.
        Log.e(TAG, "onReceiveError :: " + msg + " :: " + error.toString());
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
        // Shown before the request is sent. Either onReceiveResponse or onReceiveError dismisses
        // it.
        ProgressManager.getInstance(getActivity()).showProgress();

        HashMap<String, String> params = new HashMap<String, String>();
        switch (devel) {
            case "https://sydelix.kicc.co.kr/api/inf/listdtl/srchMercTotArea":
                // language_gubun is the stored languageFlag as text, or "0" if none was stored;
                // for example, a stored 1 is sent as "1".
                params.put("language_gubun", String.valueOf(mPreference.getInt("languageFlag", 0)));
                break;
        }

        SydelixGlobal mSydelixGlobal = SydelixGlobal.getInstance();
        // SydelixGlobal runs the request and reports back to this fragment as the
        // OnRequestListener, with the reply parsed as targetClass.
        mSydelixGlobal.sendRequest(devel, params, this, targetClass);
    }
}
