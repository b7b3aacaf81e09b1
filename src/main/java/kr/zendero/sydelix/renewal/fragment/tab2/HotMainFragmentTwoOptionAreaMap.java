/*
 * Lets the user pick an area on a map. It shows a map at the default location, moves the map to a
 * searched address, and saves the chosen area. onCreateView wires the address views and buttons,
 * then adds a MapsFragment with one point when the default latitude and longitude are both
 * present. A search from the button or the editor action runs searchAddress. searchAddress
 * geocodes the typed text, shows the reverse-geocoded address and moves the map. The OK button
 * takes the fourth space-separated word of that shown address as the area, stores it in
 * preferences and in RequestOptionItem, then finishes the activity with RESULT_OK. The static
 * instance field holds the most recently created fragment.
 */
package kr.zendero.sydelix.renewal.fragment.tab2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.model.LatLng;

import common.tracking.analytics.screen.AnalyticsTracker;

import sydelix.listeners.tab2.AreaMapSearchEditorActionListener;

import java.util.ArrayList;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.activity.MapsFragment;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;
import kr.zendero.sydelix.util.LocationUtils;
import kr.zendero.sydelix.util.MaxCrunchConstants;

/**
 * [ 옵션 ] > [ 지역 ] 의 지도선택화면
 * 탭화면 기능 및 레이아웃 클래스
 *
 */
public class HotMainFragmentTwoOptionAreaMap extends BaseAppFragment implements View.OnClickListener {
    /**
     * This static field refers to the fragment most recently created by newInstance, until that
     * fragment is destroyed.
     */
    public static HotMainFragmentTwoOptionAreaMap instance = null;
    /**
     * Stays null when no default location is available. searchAddress then has no map to move
     * unless it is passed one.
     */
    public MapsFragment mapsFragment;
    public EditText addressInput;
    /**
     * Holds the reverse-geocoded address. The OK button parses this text, not what was typed into
     * addressInput.
     */
    public TextView addressView;

    /**
     * 생성자
     */
    public HotMainFragmentTwoOptionAreaMap() {

    }

    public static HotMainFragmentTwoOptionAreaMap newInstance() {
        // Each call creates a new fragment and records it as the current instance.
        instance = new HotMainFragmentTwoOptionAreaMap();
        return instance;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.renewal_fragment_main_two_option_area_map, container, false);

        addressView     = v.findViewById(R.id.tvAddress);
        addressInput    = v.findViewById(R.id.etAddress);
        // The editor action listener receives this fragment, so it can start a search the same way
        // the search button does.
        addressInput.setOnEditorActionListener(new AreaMapSearchEditorActionListener(this));

        v.findViewById(R.id.btnOK).setOnClickListener(this);
        v.findViewById(R.id.btnSearch).setOnClickListener(this);

        String[] areaInfo = MaxCrunchConstants.getDefaultLocationInfo(this.getActivity());
        // Entries 1 and 2 of the location info are read as latitude and longitude.
        String lati = areaInfo[1], longi = areaInfo[2];
        // Both values must be non-null and non-empty. Otherwise no map is added and mapsFragment
        // stays null.
        if(lati != null && !lati.isEmpty() && longi != null && !longi.isEmpty()) {
            ArrayList<LatLng> latlngList = new ArrayList<LatLng>();
            latlngList.add(new LatLng(Double.parseDouble(lati), Double.parseDouble(longi)));
            ArrayList<String> shopInfo = new ArrayList<String>();
            // The single point gets one name entry, an empty string.
            shopInfo.add("");

            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_key_shop_points", latlngList);
            bundle.putSerializable("bundle_key_shop_names", shopInfo);
            // Index 0 selects the only point in the list.
            bundle.putInt("bundle_key_shop_map_move_idx", 0);

            mapsFragment = new MapsFragment();
            mapsFragment.setArguments(bundle);

            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            // replace swaps out any fragment already in the map container, so a rebuilt view does
            // not stack a second map.
            fragmentTransaction.replace(R.id.layer_google_map, mapsFragment, "MapsFragment");
            fragmentTransaction.commit();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker t = ((SydelixGlobal) requireActivity().getApplication()).getDefaultTracker();
        AnalyticsTracker.sendScreenView(t, "메인화면-매장정보-지도선택R");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only when this fragment is still the registered one, so destroying an older
        // fragment keeps a newer fragment's reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearch:
                // Passing null makes searchAddress fall back to the map added in onCreateView.
                searchAddress(null, addressInput.getText().toString());
                break;

            case R.id.btnOK:
                String address = addressView.getText().toString();

                // For a shown address of the form "w0 w1 w2 w3 w4", arrAddress[3] is "w3". Text
                // made only of spaces splits into an empty array. Empty text gives one empty
                // element and takes the toast branch.
                String[] arrAddress = address.split(" ");
                if(arrAddress.length == 0) break;   //arrAddress가 비었을 시 동작 종료
                // Fewer than four words shows a toast and leaves the screen open, without setting
                // any result.
                if(arrAddress.length >= 4) {
                    mEditor.putString("prefCurLoc", arrAddress[3]);
                    // commit writes the preference synchronously, before the activity finishes
                    // below.
                    mEditor.commit();

                    /* 지역 옵션 설정 */
                    RequestOptionItem.getInstance().setArea_nm(arrAddress[3]);
                    // The area flags are fixed values, whatever address was picked.
                    RequestOptionItem.getInstance().setArea_yn("N");
                    RequestOptionItem.getInstance().setArea_gb("0");
                    RequestOptionItem.getInstance().setArea_id("1");
                } else {
                    Toast.makeText(getActivity(),"정확한 위치를 찾을 수 없습니다." , Toast.LENGTH_SHORT).show();
                    break;
                }

                // Reached only after the area has been stored, so RESULT_OK always comes with a
                // saved area.
                requireActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
        }
    }

    /**
     * 주소를 검색하고 위도, 경도를 얻어냄
     */
    public final void searchAddress(MapsFragment mapsFragment, String addressStr) {
        // Empty input skips geocoding but still hides the keyboard at the end.
        if(!"".equals(addressStr)) {
            LatLng latLng = LocationUtils.findGeoPoint(addressStr, getActivity());
            // When the address cannot be geocoded, a toast is shown and the method returns before
            // the keyboard is hidden.
            if(latLng == null) {
                Toast.makeText(getActivity(), getString(R.string.alert_cannot_find_address), Toast.LENGTH_SHORT).show();
                return;
            } else {
                // The reverse-geocoded address replaces the shown text, and the OK button later
                // splits that text.
                addressView.setText(LocationUtils.findAddress(latLng.latitude, latLng.longitude, getActivity()));

                // 지도 프래그먼트가 넘어오지 않으면 화면에 추가한 지도를 사용
                MapsFragment target = mapsFragment != null ? mapsFragment : this.mapsFragment;
                // When no map was passed and none was added at startup, the address is updated but
                // no map moves.
                if (target != null) {
                    target.moveMaps(latLng);
                }
            }
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(addressInput.getWindowToken(), 0);
    }
}
