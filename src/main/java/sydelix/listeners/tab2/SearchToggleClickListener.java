/*
 * Toggle button handler that calls the static toggleAreaSelection on its fragment, the same call
 * SearchRefreshClickListener makes.
 */
package sydelix.listeners.tab2;

import android.view.View;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionSearch_2;

public class SearchToggleClickListener implements View.OnClickListener {
    public final HotMainFragmentTwoOptionSearch_2 fragment;

    public SearchToggleClickListener(HotMainFragmentTwoOptionSearch_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HotMainFragmentTwoOptionSearch_2.toggleAreaSelection(fragment);
    }
}
