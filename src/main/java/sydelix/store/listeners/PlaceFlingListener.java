/*
 * Shows the fragment's contentLayout when the list is flung with a negative vertical velocity and
 * it is gone, and hides it when the velocity is positive and it is visible. Returning false leaves
 * the fling to the RecyclerView.
 */
package sydelix.store.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kr.zendero.sydelix.renewal.fragment.tab5.HotMainFragmentHoneyPlace;

public class PlaceFlingListener extends RecyclerView.OnFlingListener {
    public final HotMainFragmentHoneyPlace fragment;

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        if (velocityY < 0 && fragment.contentLayout.getVisibility() == View.GONE) {
            fragment.contentLayout.setVisibility(View.VISIBLE);
        } else if (velocityY > 0 && fragment.contentLayout.getVisibility() == View.VISIBLE) {
            fragment.contentLayout.setVisibility(View.GONE);
        }
        // False, so the RecyclerView still performs its own fling.
        return false;
    }

    public PlaceFlingListener(HotMainFragmentHoneyPlace fragment) {
        this.fragment = fragment;
    }
}
