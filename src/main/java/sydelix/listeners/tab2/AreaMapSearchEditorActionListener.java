/*
 * Runs an address search on the area map fragment when the keyboard's search action fires, passing
 * the fragment's mapsFragment and its current address input text.
 */
package sydelix.listeners.tab2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionAreaMap;

public class AreaMapSearchEditorActionListener implements TextView.OnEditorActionListener {
    public final HotMainFragmentTwoOptionAreaMap map;

    public AreaMapSearchEditorActionListener(HotMainFragmentTwoOptionAreaMap map) {
        this.map = map;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the search action as consumed. Other actions return false and get
        // the default editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.map.searchAddress(this.map.mapsFragment, this.map.addressInput.getText().toString());
            return true;
        }
        return false;
    }
}
