/*
 * Refresh button handler that calls the static toggleAreaSelection on its fragment, exactly as
 * SearchToggleClickListener does.
 */
package sydelix.listeners.tab2;

import android.view.View;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionSearch_2;

public class SearchRefreshClickListener implements View.OnClickListener {
    public final HotMainFragmentTwoOptionSearch_2 fragment;

    public SearchRefreshClickListener(HotMainFragmentTwoOptionSearch_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HotMainFragmentTwoOptionSearch_2.toggleAreaSelection(fragment);
    }
}
