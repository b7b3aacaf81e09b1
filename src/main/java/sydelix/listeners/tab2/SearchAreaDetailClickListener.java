/*
 * Handles a tap on a detail area row. It copies the chosen area's id, name and area_gb from
 * topAreaItems into the shared RequestOptionItem and adds coordinates looked up from the area
 * name. It then closes the host activity with RESULT_OK.
 */
package sydelix.listeners.tab2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.maps.model.LatLng;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionSearch_2;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;
import kr.zendero.sydelix.util.LocationUtils;

public class SearchAreaDetailClickListener implements AdapterView.OnItemClickListener {
    public final HotMainFragmentTwoOptionSearch_2 fragment;

    public SearchAreaDetailClickListener(HotMainFragmentTwoOptionSearch_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes topAreaItems, so that list must be the one the detail adapter shows.
        // SearchAreaGroupClickListener assigns both from the same list.
        RequestOptionItem.getInstance().setArea_yn("Y");
        RequestOptionItem.getInstance().setArea_id(fragment.topAreaItems.get(position).getArea_id());
        RequestOptionItem.getInstance().setArea_nm(fragment.topAreaItems.get(position).getArea_name());
        RequestOptionItem.getInstance().setArea_gb(fragment.topAreaItems.get(position).getArea_gb());

        // When the lookup returns null, latitude and longitude keep their earlier values.
        LatLng findGeoPoint = LocationUtils.findGeoPoint(fragment.topAreaItems.get(position).getArea_name(), fragment.getActivity());
        if (findGeoPoint != null) {
            RequestOptionItem.getInstance().setLatitude(String.valueOf(findGeoPoint.latitude));
            RequestOptionItem.getInstance().setLongitude(String.valueOf(findGeoPoint.longitude));
        }

        // The result intent has no extras, so the selection reaches the caller only through
        // RequestOptionItem.
        Intent intent = new Intent();
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
    }
}
