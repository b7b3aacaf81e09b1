/*
 * Close button handler that calls the static toggleAreaDetail on its fragment, the same toggle
 * SearchAreaGroupClickListener runs after loading a detail list.
 */
package sydelix.listeners.tab2;

import android.view.View;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionSearch_2;

public class SearchCloseClickListener implements View.OnClickListener {
    public final HotMainFragmentTwoOptionSearch_2 fragment;

    public SearchCloseClickListener(HotMainFragmentTwoOptionSearch_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HotMainFragmentTwoOptionSearch_2.toggleAreaDetail(fragment);
    }
}
