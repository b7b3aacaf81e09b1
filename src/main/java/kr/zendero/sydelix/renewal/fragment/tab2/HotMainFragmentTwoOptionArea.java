/*
 * Hosts the two ways to choose an area: direct selection and selection on a map. Each is a tab,
 * and choosing or re-choosing one replaces the content frame with a new instance of the matching
 * fragment. Tab 0 is selected at the end of onCreateView, so content is loaded as soon as the view
 * is built.
 */
package kr.zendero.sydelix.renewal.fragment.tab2;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import com.google.android.material.tabs.TabLayout;

import common.util.analytics.tracking.AnalyticsTracker;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;

/**
 * 메인화면 - 매장정보(2번째 탭) - 위치선택 프래그먼트
 */
public class HotMainFragmentTwoOptionArea extends BaseAppFragment {
    public TabLayout tabLayout;

    public HotMainFragmentTwoOptionArea() {
    }

    public static HotMainFragmentTwoOptionArea newInstance() {
        return new HotMainFragmentTwoOptionArea();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.renewal_fragment_main_two_option_area, container, false);

        tabLayout = view.findViewById(R.id.tabs);
        // Tab order matters: position 0 is direct selection and position 1 is the map, matching
        // the position checks in the listener.
        AnalyticsTracker.addTextTab(tabLayout, "", "직접선택");   // 탭
        AnalyticsTracker.addTextTab(tabLayout, "", "지도에서 선택");  // 탭
        // -------------------------
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 loads the direct picker and any other position loads the map picker.
                // A new instance is created each time, so the earlier fragment's state is not
                // kept.
                if (tab.getPosition() == 0) {
                    getFragmentManager().beginTransaction().replace(R.id.frame_layout_content, HotMainFragmentTwoOptionAreaDirect.newInstance()).commit();
                } else {
                    getFragmentManager().beginTransaction().replace(R.id.frame_layout_content, HotMainFragmentTwoOptionAreaMap.newInstance()).commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    getFragmentManager().beginTransaction().replace(R.id.frame_layout_content, HotMainFragmentTwoOptionAreaDirect.newInstance()).commit();
                } else {
                    getFragmentManager().beginTransaction().replace(R.id.frame_layout_content, HotMainFragmentTwoOptionAreaMap.newInstance()).commit();
                }
            }
        });

        // Selecting tab 0 loads the direct picker into the frame as the initial content.
        tabLayout.getTabAt(0).select();

        return view;
    }

}
