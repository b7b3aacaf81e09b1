/*
 * Maps a selected station name to its id using the HotMainFragmentTwoOptionSearch_2 fragment's
 * queryParams and writes that id into RequestOptionItem.
 */
package sydelix.listeners.tab2;

import android.view.View;
import android.widget.AdapterView;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionSearch_2;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;

public class StationSelectListener implements AdapterView.OnItemClickListener {
    public final HotMainFragmentTwoOptionSearch_2 fragment;

    public StationSelectListener(HotMainFragmentTwoOptionSearch_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list items are name strings, so the cast holds. A name not found in queryParams sets
        // the station id to null.
        String station_full_nm = (String) parent.getItemAtPosition(position);
        String station_id = fragment.queryParams.get(station_full_nm);
        RequestOptionItem.getInstance().setStation_id(station_id);
    }
}
