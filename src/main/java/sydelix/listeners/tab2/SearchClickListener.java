/*
 * Click handler that only calls the static requestLastLocation, passing its
 * HotMainFragmentTwoOptionSearch_2 so the static method can act on that fragment.
 */
package sydelix.listeners.tab2;

import android.view.View;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionSearch_2;

public class SearchClickListener implements View.OnClickListener {
    public final HotMainFragmentTwoOptionSearch_2 fragment;

    public SearchClickListener(HotMainFragmentTwoOptionSearch_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HotMainFragmentTwoOptionSearch_2.requestLastLocation(fragment);
    }
}
