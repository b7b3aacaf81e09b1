/*
 * Lets the user pick an area on a map. On creation it embeds a MapsFragment centered on the
 * default location, but only when a latitude and a longitude are both available. Typing an address
 * and searching geocodes it, shows the resolved address and moves the map there. OK takes the
 * fourth space-separated word of the shown address as the area name, saves it, and finishes the
 * activity with RESULT_OK. A static instance is created on demand and cleared when that same
 * instance is destroyed.
 */
package kr.zendero.sydelix.renewal.fragment.tab2;

import android.app.Activity;
import android.app.Service;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.model.LatLng;

import sydelix.listeners.tab2.MapSearchEditorActionListener;

import common.util.analytics.tracking.AnalyticsTracker;

import java.util.ArrayList;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.activity.MapsFragment;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;
import kr.zendero.sydelix.util.LocationUtils;
import kr.zendero.sydelix.util.MaxCrunchConstants;

/**
 * 메인화면 - 매장정보(2번째 탭) - 위치선택 - 지도에서 선택 프래그먼트
 */
public class HotMainFragmentTwoMap extends BaseAppFragment implements View.OnClickListener {
    public TextView addressView;
    public EditText addressInput;
    public MapsFragment mapsFragment;

    /**
     * Shared holder filled by getInstance; onDestroy clears it only if it still points at the
     * fragment being destroyed, so a newer instance is not dropped.
     */
    public static HotMainFragmentTwoMap instance = null;

    public static HotMainFragmentTwoMap getInstance() {
        if (instance == null) {
            instance = new HotMainFragmentTwoMap();
        }
        return instance;
    }

    public HotMainFragmentTwoMap() {
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.renewal_fragment_main_two_option_area_map, container, false);
        addressView = view.findViewById(R.id.tvAddress);
        addressInput = view.findViewById(R.id.etAddress);
        view.findViewById(R.id.btnOK).setOnClickListener(this);
        view.findViewById(R.id.btnSearch).setOnClickListener(this);

        EditText editText = view.findViewById(R.id.etAddress);
        // The keyboard action is handled by MapSearchEditorActionListener, which is given this
        // fragment.
        editText.setOnEditorActionListener(new MapSearchEditorActionListener(this));

        String[] locInfo = MaxCrunchConstants.getDefaultLocationInfo(getActivity());
        // Index 1 holds the latitude and index 2 the longitude. If either is null or empty, no map
        // is added and mapsFragment stays null, and searchAddress then only updates the address
        // text.
        String latitude = locInfo[1];
        String longitude = locInfo[2];
        if (latitude != null && !latitude.isEmpty() && longitude != null && !longitude.isEmpty()) {
            ArrayList<LatLng> locations = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            locations.add(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
            // A single point with an empty label, plus move index 0 pointing at that point.
            names.add("");

            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_key_shop_points", locations);
            bundle.putSerializable("bundle_key_shop_names", names);
            bundle.putInt("bundle_key_shop_map_move_idx", 0);

            mapsFragment = new MapsFragment();
            mapsFragment.setArguments(bundle);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Placed through the activity's fragment manager into the layer_google_map container,
            // under the tag "MapsFragment".
            transaction.replace(R.id.layer_google_map, mapsFragment, "MapsFragment");
            transaction.commit();
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOK:
                String address = addressView.getText().toString();

                // Splits on single spaces; only text made up entirely of spaces yields an empty
                // array, while empty text gives one empty word. Example: "A B C D E" gives
                // names[3] = "D", and three or fewer words show the toast instead.
                String[] names = address.split(" ");
                if (names.length == 0)
                    return;

                if (names.length >= 4) {
                    // Stored under prefCurLoc with the inherited editor and committed
                    // synchronously, then mirrored into RequestOptionItem for the next list
                    // request.
                    mEditor.putString("prefCurLoc", names[3]);
                    mEditor.commit();

                    RequestOptionItem.getInstance().setArea_nm(names[3]);

                    // RESULT_OK tells the screen that started this activity for a result that the
                    // area changed.
                    requireActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), "정확한 위치를 찾을 수 없습니다.", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btnSearch:
                // Passes the current map so searchAddress can move it; the map may be null if no
                // default location existed.
                searchAddress(mapsFragment, addressInput.getText().toString());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a screen view with the app's default tracker on every resume.
        AnalyticsTracker.sendScreenView(((SydelixGlobal) requireActivity().getApplication()).getDefaultTracker(), "메인화면-매장정보(탭3)R");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Empty text skips the lookup but still hides the keyboard. An address that cannot be found
     * shows a toast and returns before the keyboard is hidden. Otherwise the found point is
     * reverse-geocoded into the text that OK later splits.
     */
    public final void searchAddress(MapsFragment mapsFragment, String s) {
        if (!"".equals(s)) {
            LatLng location = LocationUtils.findGeoPoint(s, getActivity());

            if (location == null) {
                Toast.makeText(getActivity(), getString(R.string.alert_cannot_find_address), Toast.LENGTH_SHORT).show();
                return;
            }

            // 지도이동
            String Locality = LocationUtils.findAddress(location.latitude, location.longitude, getActivity());
            addressView.setText(Locality);

            if (mapsFragment != null) {
                mapsFragment.moveMaps(location);
            }
        }
        // Hides the soft keyboard from the address input.
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(addressInput.getWindowToken(), 0);
    }
}
