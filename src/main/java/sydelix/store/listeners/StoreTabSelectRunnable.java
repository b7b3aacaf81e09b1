/*
 * Selects the tab at position in the fragment's tabLayout, then clears bizTopCode, in that order.
 */
package sydelix.store.listeners;

import kr.zendero.sydelix.renewal.fragment.tab5.HotMainFragmentStore;

public class StoreTabSelectRunnable implements Runnable {
    public final HotMainFragmentStore fragment;
    public final int position;

    public StoreTabSelectRunnable(HotMainFragmentStore fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.tabLayout.getTabAt(position).select();
        // Cleared only after select(), so whatever the selection triggers still sees the old
        // value.
        fragment.bizTopCode = null;
    }
}
