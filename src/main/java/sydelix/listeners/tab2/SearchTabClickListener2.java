package sydelix.listeners.tab2;

import android.view.View;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionSearch_2;

/**
 * Selects the search scope row at position through the fragment's static selectAreaFrom helper.
 */
public class SearchTabClickListener2 implements View.OnClickListener {
    public final HotMainFragmentTwoOptionSearch_2 fragment;
    public final int position;

    public SearchTabClickListener2(HotMainFragmentTwoOptionSearch_2 fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        HotMainFragmentTwoOptionSearch_2.selectAreaFrom(fragment, position);
    }
}
