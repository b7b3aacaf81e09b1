/*
 * Click handler bound to one fixed tab position. A tap calls the static selectAreaFrom with the
 * fragment and that position, so each tab needs its own instance.
 */
package sydelix.listeners.tab2;

import android.view.View;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionSearch;

public class SearchTabClickListener implements View.OnClickListener {
    public final HotMainFragmentTwoOptionSearch fragment;
    public final int position;

    public SearchTabClickListener(HotMainFragmentTwoOptionSearch fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        HotMainFragmentTwoOptionSearch.selectAreaFrom(fragment, position);
    }
}
