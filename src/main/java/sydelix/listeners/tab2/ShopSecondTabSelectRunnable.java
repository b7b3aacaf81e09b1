/*
 * Runnable that selects the sub-category tab at its stored position, then sets the fragment's
 * initialBizTopCode to null, in that order.
 */
package sydelix.listeners.tab2;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentShop_2;

public class ShopSecondTabSelectRunnable implements Runnable {
    public final HotMainFragmentShop_2 fragment;
    public final int position;

    public ShopSecondTabSelectRunnable(HotMainFragmentShop_2 fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.subCategoryTabs.getTabAt(position).select();
        fragment.initialBizTopCode = null;
    }
}
