/*
 * Shows or hides the shop fragment's contentLayout by the vertical fling direction: a negative
 * velocityY shows a GONE layout and a positive one hides a VISIBLE layout.
 */
package sydelix.listeners.tab2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentShop;

public class ShopRecyclerFlingListener extends RecyclerView.OnFlingListener {
    public final HotMainFragmentShop fragment;

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        if (velocityY < 0 && fragment.contentLayout.getVisibility() == View.GONE) {
            fragment.contentLayout.setVisibility(View.VISIBLE);
        } else if (velocityY > 0 && fragment.contentLayout.getVisibility() == View.VISIBLE) {
            fragment.contentLayout.setVisibility(View.GONE);
        }
        // Returning false leaves the fling unhandled, so the RecyclerView still scrolls as usual.
        return false;
    }

    public ShopRecyclerFlingListener(HotMainFragmentShop fragment) {
        this.fragment = fragment;
    }
}
