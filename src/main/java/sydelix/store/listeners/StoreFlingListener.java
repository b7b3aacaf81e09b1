/*
 * Shows the store fragment's contentLayout on a fling with a negative vertical velocity if it is
 * gone, and hides it on a positive one if it is visible. The visibility checks skip redundant
 * changes.
 */
package sydelix.store.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kr.zendero.sydelix.renewal.fragment.tab5.HotMainFragmentStore;

public class StoreFlingListener extends RecyclerView.OnFlingListener {
    public final HotMainFragmentStore fragment;

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        if (velocityY < 0 && fragment.contentLayout.getVisibility() == View.GONE) {
            fragment.contentLayout.setVisibility(View.VISIBLE);
        } else if (velocityY > 0 && fragment.contentLayout.getVisibility() == View.VISIBLE) {
            fragment.contentLayout.setVisibility(View.GONE);
        }
        // Not consuming the fling lets the list scroll as usual.
        return false;
    }

    public StoreFlingListener(HotMainFragmentStore fragment) {
        this.fragment = fragment;
    }
}
