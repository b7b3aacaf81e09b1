/*
 * Shows a detail list for direct area selection through AreaDirectAdapter_2_Detail, with
 * AreaDirectDetailNoOpItemClickListener attached to the list. This fragment never fills areaList
 * and sends no request itself. It only binds the list, which starts empty, and reports a screen
 * view on resume. Any rows must come from whatever holds a reference to the public areaList or
 * adapter fields.
 */
package kr.zendero.sydelix.renewal.fragment.tab2;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.gms.analytics.Tracker;

import common.tracking.analytics.screen.AnalyticsTracker;

import sydelix.listeners.tab2.AreaDirectDetailNoOpItemClickListener;

import java.util.ArrayList;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.SearchAreaItem;
import kr.zendero.sydelix.renewal.adapter.AreaDirectAdapter_2_Detail;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.util.SecurePreferences;

/**
 * [ 검색 옵션 ] > [ 지역 ] 직접선택
 * 탭화면 기능 및 레이아웃 클래스
 *
 */
public class HotMainFragmentTwoOptionAreaDirect_2_Dtl extends BaseAppFragment {
    public static final String TAG = "[ HotMainFragmentTwoOptionAreaDirect_2_Dtl ]";
    public AreaDirectAdapter_2_Detail adapter;
    /**
     * The adapter is built over this list object. It is empty at creation, and the fragment never
     * adds to it.
     */
    public ArrayList<SearchAreaItem> areaList = new ArrayList<>();


    public HotMainFragmentTwoOptionAreaDirect_2_Dtl() {

    }

    public static HotMainFragmentTwoOptionAreaDirect_2_Dtl newInstance() {
        HotMainFragmentTwoOptionAreaDirect_2_Dtl fragment = new HotMainFragmentTwoOptionAreaDirect_2_Dtl();
        return fragment;
    }

    /* default life cycle */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A preference store is set up here, but the methods of this fragment never read it.
        mPreference = new SecurePreferences(getActivity());
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.renewal_fragment_main_two_option_area_direct_2_detail, container, false);

        // The adapter is created on each view creation, over the same areaList object.
        adapter = new AreaDirectAdapter_2_Detail(getActivity(), R.layout.item_search_area_2_detail, areaList);
        ListView listView = v.findViewById(R.id.lvAreaSearch);
        listView.setAdapter(adapter);
        // The click listener receives this fragment, so it can reach the public fields.
        listView.setOnItemClickListener(new AreaDirectDetailNoOpItemClickListener(this));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker t = ((SydelixGlobal) getActivity().getApplication()).getDefaultTracker();
        // Reports the same screen name as the two direct-list fragments.
        AnalyticsTracker.sendScreenView(t, "메인화면-매장정보-지역선택R");
    }
}
