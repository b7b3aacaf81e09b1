/*
 * Shows shops as titled markers on a Google map. The arguments bundle carries parallel lists of
 * positions and names under the two shop keys, plus an optional index of the shop to centre on.
 * onViewCreated asks the nested SupportMapFragment for its map asynchronously. Once the map is
 * ready, the callback stores it in googleMap, adds one marker per point and moves the camera to
 * the chosen shop. The arguments must therefore be set before the map becomes ready.
 */
package kr.zendero.sydelix.renewal.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import kr.zendero.sydelix.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class MapsFragment extends Fragment {

    public static final String BUNDLE_KEY_SHOP_NAMES = "bundle_key_shop_names";
    public static final String BUNDLE_KEY_SHOP_POINTS = "bundle_key_shop_points";
    public static final String BUNDLE_KEY_SHOP_MAP_MOVE_IDX = "bundle_key_shop_map_move_idx";

    public GoogleMap googleMap;

    public final OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap map) {
            googleMap = map;

            // Names are read by the same index as points, so the names list must be at least as
            // long as the points list or get() throws.
            ArrayList<LatLng> points = (ArrayList<LatLng>) getArguments().getSerializable(BUNDLE_KEY_SHOP_POINTS);
            ArrayList<String> names = (ArrayList<String>) getArguments().getSerializable(BUNDLE_KEY_SHOP_NAMES);

            // The default of -1 matches no index, so the camera is not moved.
            int moveShopIdx = getArguments().getInt(BUNDLE_KEY_SHOP_MAP_MOVE_IDX, -1);

            addLocations(points, names, moveShopIdx);

        }

        private void addLocations(List<LatLng> points, List<String> names, int MapMoveIdx){
            LatLng moveLatLng = null;

            for(int i=0; i<points.size(); i++){
                if(i == MapMoveIdx) {
                    moveLatLng = points.get(i);
                    moveMaps(points.get(i));
                }

                googleMap.addMarker(new MarkerOptions().position(points.get(i)).title(names.get(i)));
            }

            // An index outside 0 to size-1 leaves this null, and the camera keeps its starting
            // position.
            if(moveLatLng != null){
                moveMaps(moveLatLng);
            }
        }
    };

    /**
     * The framework recreates fragments through a public no-argument constructor, so data must
     * come in through arguments.
     */
    public MapsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_maps, container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // If the layout has no child map fragment, the map is never requested and no markers
        // appear.
        if (mapFragment != null) {
            mapFragment.getMapAsync(mapReadyCallback);
        }
    }

    public void moveMaps(LatLng latLng){
        // Does nothing until the map is ready, because googleMap is only set in the ready
        // callback.
        if(googleMap !=null){
            float zoomLevel = 15.8f;
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
        }
    }
}
