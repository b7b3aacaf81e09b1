/*
 * Shows stores on a Google map together with a bottom panel describing one store, and opens that
 * store's detail screen when the panel is tapped. onCreate looks up the panel views and asks the
 * map fragment for its map. onMapReady keeps the map, shows a progress indicator and posts a
 * delayed message to mapHandler. mapHandler reads the store list from the launching intent, adds
 * one marker per distinct coordinate, fits the camera to the stores' bounding box and hides the
 * progress indicator. bind fills the panel from one store and leaves its id in the panel's tag,
 * where the click listener reads it.
 */
package kr.zendero.sydelix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.MainListItem;
import kr.zendero.sydelix.item.MainListItems;
import kr.zendero.sydelix.renewal.activity.HotDetail;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;
import kr.zendero.sydelix.renewal.ui.HPVRatingMercList;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.MaxCrunchUtil;
import kr.zendero.sydelix.util.SecurePreferences;

public class MainMapFragmentActivity extends FragmentActivity implements OnMapReadyCallback {
    /**
     * Null until onMapReady runs; mapHandler relies on it because its only message is sent after
     * this field is set.
     */
    public GoogleMap googleMap;
    public MainListItems mainListItems;
    public SupportMapFragment mapFragment;

    public Context activityContext;
    public RelativeLayout relativeBottom;
    public LinearLayout linearKeyword, linearCoupon, linearMenuInfo, linearTaxFree, linearAlipay, linearTv;
    public TextView tvKeyword;
    public ImageView ivMerc;
    public TextView tvMercNm, tvMercDesc, tvDistance, tvLike;
    public HPVRatingMercList hpvRatingMercList;
    public ImageCacheManager imageCacheManager;

    /**
     * Fills the bottom panel from one store and stores merc_mid in the panel's tag, which is what
     * the click listener later sends to the detail screen.
     */
    public void bind(MainListItem item) {
        imageCacheManager.loadImageDelayed(ivMerc, "https://server.example/api" + item.getMerc_url());
        tvMercNm.setText(item.getMerc_nm());
        tvMercDesc.setText(item.getMerc_ment());
        tvDistance.setText(MaxCrunchUtil.getFormattedDistance(item.getDistance()));
        tvLike.setText(item.getLike_cnt());
        relativeBottom.setTag(item.getMerc_mid());

        // An empty rating shows no stars, so the panel keeps none from the store shown before.
        // Otherwise it is rounded to the nearest whole star, so "3.5" becomes 4 and "4.4" becomes 4.
        if (!"".equals(item.getAvg_star())) {
            // avg_star must be empty or a number string, because any other text makes
            // Float.parseFloat throw.
            hpvRatingMercList.setContent(Math.round(Float.parseFloat(item.getAvg_star())));
        } else {
            hpvRatingMercList.setContent(0);
        }

        // Counts the badges made visible below, so the whole keyword row can be hidden when none
        // apply; for example, if only trs_yn is "Y" and the keyword list is empty, the count is 1
        // and the row stays visible.
        int checkCount = 0;
        if ("Y".equals(item.getHotmenu_yn())) {
            linearMenuInfo.setVisibility(View.VISIBLE);
            checkCount++;
        } else {
            linearMenuInfo.setVisibility(View.GONE);
        }

        if ("Y".equals(item.getTrs_yn())) {
            linearTaxFree.setVisibility(View.VISIBLE);
            checkCount++;
        } else {
            linearTaxFree.setVisibility(View.GONE);
        }

        if ("Y".equals(item.getAos_yn())) {
            linearAlipay.setVisibility(View.VISIBLE);
            checkCount++;
        } else {
            linearAlipay.setVisibility(View.GONE);
        }

        // The label counts the entries getSeparateList returns for the comma separator; if it
        // yields three, the text reads "TV방송 3회".
        String[] media_list = MaxCrunchUtil.getSeparateList(item.getKeyword_sum(), ",");
        if (media_list.length > 0) {
            linearTv.setVisibility(View.VISIBLE);
            tvKeyword.setText("TV방송 " + media_list.length + "회");
            checkCount++;
        } else {
            linearTv.setVisibility(View.GONE);
        }

        if (checkCount > 0) {
            linearKeyword.setVisibility(View.VISIBLE);
        } else {
            linearKeyword.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_map);

        activityContext = this;

        imageCacheManager = ImageCacheManager.getInstance(this);
        relativeBottom = findViewById(R.id.relativeBottom);
        relativeBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag stays null until bind has run, so a tap before any store is shown does
                // nothing.
                if (relativeBottom.getTag() == null) return;
                String mercId = String.valueOf(relativeBottom.getTag());
                // 가맹점 상세화면 전환
                Intent intent = new Intent(activityContext, HotDetail.class);
                // The detail screen receives the store id, list position 0 and the distance
                // currently set in the shared RequestOptionItem; request code 6 identifies this
                // launch when its result comes back.
                intent.putExtra("intent_extra_store_id", mercId);
                intent.putExtra("intent_extra_list_position", 0);
                intent.putExtra("intent_extra_condition_distance", RequestOptionItem.getInstance().getDistance());
                ((Activity) activityContext).startActivityForResult(intent, 6);

            }
        });
        hpvRatingMercList = findViewById(R.id.hpvRatingMercList);

        linearKeyword = findViewById(R.id.linearKeyword);
        linearCoupon = findViewById(R.id.linearCoupon);
        linearMenuInfo = findViewById(R.id.linearMenuInfo);
        linearTaxFree = findViewById(R.id.linearTaxFree);
        linearAlipay = findViewById(R.id.linearAlipay);
        linearTv = findViewById(R.id.linearTv);
        tvKeyword = findViewById(R.id.tvKeyword);
        ivMerc = findViewById(R.id.ivMerc);
        tvMercNm = findViewById(R.id.tvMercNm);
        tvMercDesc = findViewById(R.id.tvMercDesc);
        tvDistance = findViewById(R.id.tvDistance);
        tvLike = findViewById(R.id.tvLike);


        new SecurePreferences(this);
        getIntent().getStringExtra("type");

        // getMapAsync calls this activity's onMapReady once the map is ready, which starts the
        // marker loading.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        mapFragment.getMapAsync(this);
    }

    @SuppressLint("HandlerLeak")
    public Handler mapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent mapDataIntent = getIntent();
            // The intent must carry "mapData" with a non-null store list; otherwise the isEmpty
            // call below throws.
            mainListItems = (MainListItems) mapDataIntent.getSerializableExtra("mapData");

            if (!mainListItems.getMerc_list().isEmpty()) {
                ArrayList<MainListItem> mapData = mainListItems.getMerc_list();


                ArrayList<LatLng> mapPosition = new ArrayList<LatLng>();
                ArrayList<Integer> countPosition = new ArrayList<Integer>();
                ArrayList<String> codePosition = new ArrayList<String>();
                double maxLat = 0.0;
                double minLat = 0.0;
                double maxLong = 0.0;
                double minLong = 0.0;

                double parseLat = 0.0;
                double parseLong = 0.0;


                // Collect distinct marker positions and the bounding box of all stores
                for (int i = 0; i < mapData.size(); i++) {
                    parseLat = Double.parseDouble(mapData.get(i).getLatitude());
                    parseLong = Double.parseDouble(mapData.get(i).getLongitude());

                    // The first store seeds the min and max values; keeping the 0.0 start values
                    // would pull the box to the equator and prime meridian, so stores at latitudes
                    // 37.5 and 37.6 would give a minimum of 0 instead of 37.5.
                    if (i == 0) {
                        maxLat = parseLat;
                        minLat = parseLat;
                        maxLong = parseLong;
                        minLong = parseLong;
                    } else {
                        if (parseLat < minLat) {
                            minLat = parseLat;
                        }

                        if (parseLat > maxLat) {
                            maxLat = parseLat;
                        }

                        if (parseLong < minLong) {
                            minLong = parseLong;
                        }

                        if (parseLong > maxLong) {
                            maxLong = parseLong;
                        }
                    }

                    String biz_med_cd = mapData.get(i).getBiz_med_cd() ;
                    // A store with a missing or empty code is given the code "510".
                    if (biz_med_cd == null || biz_med_cd.equals("")) biz_med_cd = "510";

                    LatLng latLng = new LatLng(parseLat, parseLong);

                    // Stores with exactly equal coordinates share one entry: its count goes up and
                    // its code becomes that of the latest store. Three stores at the same point
                    // therefore give one marker with a count of 3. The lookup scans every entry so
                    // far for each store.
                    if (mapPosition.size() != 0) {
                        boolean isOverlapPos = false;

                        for (int j = 0; j < mapPosition.size(); j++) {
                            if (parseLat == mapPosition.get(j).latitude &&
                                    parseLong == mapPosition.get(j).longitude) {

                                countPosition.set(j, countPosition.get(j) + 1);

                                codePosition.set(j, biz_med_cd);

                                isOverlapPos = true;
                                break;
                            }
                        }

                        if (!isOverlapPos) {
                            mapPosition.add(latLng);
                            countPosition.add(1);
                            codePosition.add(biz_med_cd);
                        }

                    } else {
                        // The first store always starts a new entry, since there is nothing yet to
                        // compare it with.
                        mapPosition.add(latLng);
                        countPosition.add(1);
                        codePosition.add(biz_med_cd);
                    }


                }

                LatLng bottomLeft = new LatLng(minLat, minLong);
                LatLng topRight = new LatLng(maxLat, maxLong);

                MaxCrunchUtil.convertDpToPixel(getApplicationContext(), 95);
                MaxCrunchUtil.convertDpToPixel(getApplicationContext(), 165);


                // One marker per distinct position, with no title or custom icon.
                for (int i = 0; i < mapPosition.size(); i++) {
                    MarkerOptions marker = new MarkerOptions().position(mapPosition.get(i));

                    googleMap.addMarker(marker);
                }

                LatLng southwest = bottomLeft;
                LatLng northeast = topRight;

                float[] distance = new float[1];
                Location.distanceBetween(southwest.latitude, southwest.longitude, northeast.latitude, northeast.longitude, distance);


                // The box goes from the smallest latitude and longitude to the largest, so the
                // southwest corner is never north of the northeast one, as LatLngBounds requires.
                // With padding 0, the outermost markers sit on the screen edge.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(southwest, northeast), 0));
            }


            // Runs whether or not there were stores, which balances the showProgress call in
            // onMapReady.
            ProgressManager.getInstance(activityContext).dismissProgress();
        }
    };
    @Override
    public void onMapReady(@NonNull final GoogleMap googleMap) {
        // Kept before the message is sent, so the handler finds the map already set.
        this.googleMap = googleMap;
        ProgressManager.getInstance(activityContext).showProgress();
        // The message code 0 is not read by the handler; only the 100 ms delay matters, and then
        // the marker loading runs on the main thread.
        mapHandler.sendEmptyMessageDelayed(0, 100);
    }
}
