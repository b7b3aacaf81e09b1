package sydelix.listeners.tab2;

import android.view.View;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionSearch_2;

/**
 * The keyword switch: switched on it selects the keyword type (row 2) with its hint, switched off
 * it goes back to the name type (row 0).
 */
public class SearchCheckClickListener implements View.OnClickListener {
    public final HotMainFragmentTwoOptionSearch_2 fragment;

    public SearchCheckClickListener(HotMainFragmentTwoOptionSearch_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new SearchHintClickListener(fragment, fragment.keywordSwitch.isChecked() ? 2 : 0).onClick(v);
    }
}
