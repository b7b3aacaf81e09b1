/*
 * Takes a reported location, stores it on the search fragment as currentLatLng, and rewrites the
 * shared RequestOptionItem as a current-location search. It then closes the host activity with
 * RESULT_OK.
 */
package sydelix.listeners.tab2;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionSearch_2;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;

public class CurrentLocationSuccessListener implements OnSuccessListener<Location> {
    public final HotMainFragmentTwoOptionSearch_2 fragment;

    public CurrentLocationSuccessListener(HotMainFragmentTwoOptionSearch_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Location location) {
        // A null location leaves every setting unchanged and the activity open.
        if (location != null) {
            fragment.currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

            // The area id is cleared and area_yn is set to "N", whereas
            // SearchAreaDetailClickListener sets "Y" for a picked area. Coordinates are stored as
            // their String.valueOf text, so 37.5 becomes "37.5".
            RequestOptionItem.getInstance().setArea_yn("N");
            RequestOptionItem.getInstance().setArea_id("");
            RequestOptionItem.getInstance().setArea_nm("현재위치");
            RequestOptionItem.getInstance().setLatitude(String.valueOf(fragment.currentLatLng.latitude));
            RequestOptionItem.getInstance().setLongitude(String.valueOf(fragment.currentLatLng.longitude));

            // The result intent carries no extras, so the choice travels only through the
            // RequestOptionItem singleton.
            Intent intent = new Intent();
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
        }
    }
}
