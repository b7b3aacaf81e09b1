/*
 * Item click listener with no effect: the fragment passed to the constructor is not stored and
 * onItemClick is empty, so row taps are absorbed.
 */
package sydelix.listeners.tab2;

import android.view.View;
import android.widget.AdapterView;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionAreaDirect_2;

public class AreaDirectNoOpItemClickListener implements AdapterView.OnItemClickListener {
    public AreaDirectNoOpItemClickListener(HotMainFragmentTwoOptionAreaDirect_2 fragment) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
