/*
 * Sends tab events from a TabLayout to the HotDetail_bk screen it was built for. Selection and
 * reselection both pass that activity and the tab to the static showTabFragment.
 */
package app.sydelix.listeners.activity;

import com.google.android.material.tabs.TabLayout;

import kr.zendero.sydelix.renewal.activity.HotDetail_bk;

public class HotDetailBkTabListener implements TabLayout.OnTabSelectedListener {

    public final HotDetail_bk detailBk;

    public HotDetailBkTabListener(HotDetail_bk hd) {
        this.detailBk = hd;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        HotDetail_bk.showTabFragment(detailBk, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        HotDetail_bk.showTabFragment(detailBk, tab);
    }
}
