/*
 * Sends tab events from a TabLayout to the HotDetail screen it was built for. Selection and
 * reselection both pass that activity and the tab to the static showTabFragment.
 */
package app.sydelix.listeners.activity;

import com.google.android.material.tabs.TabLayout;

import kr.zendero.sydelix.renewal.activity.HotDetail;

public class HotDetailTabListener implements TabLayout.OnTabSelectedListener {

    public final HotDetail detail;

    public HotDetailTabListener(HotDetail hd) {
        this.detail = hd;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        HotDetail.showTabFragment(detail, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        HotDetail.showTabFragment(detail, tab);
    }
}
