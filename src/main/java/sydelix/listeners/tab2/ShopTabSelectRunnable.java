/*
 * Runnable that selects the tab at its stored position in the fragment's tabLayout, then sets the
 * fragment's bizTopCode to null.
 */
package sydelix.listeners.tab2;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentShop;

public class ShopTabSelectRunnable implements Runnable {
    public final HotMainFragmentShop fragment;
    public final int position;

    public ShopTabSelectRunnable(HotMainFragmentShop fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.tabLayout.getTabAt(position).select();
        fragment.bizTopCode = null;
    }
}
