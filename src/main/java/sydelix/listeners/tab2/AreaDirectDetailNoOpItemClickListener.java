/*
 * Item click listener that does nothing: the constructor drops its fragment argument and
 * onItemClick is empty, so row taps have no effect.
 */
package sydelix.listeners.tab2;

import android.view.View;
import android.widget.AdapterView;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionAreaDirect_2_Dtl;

public class AreaDirectDetailNoOpItemClickListener implements AdapterView.OnItemClickListener {
    public AreaDirectDetailNoOpItemClickListener(HotMainFragmentTwoOptionAreaDirect_2_Dtl fragment) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
