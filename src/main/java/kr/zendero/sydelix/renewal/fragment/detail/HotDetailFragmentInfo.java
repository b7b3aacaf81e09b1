/*
 * Shows the information tab of a shop detail screen, built from the DetailInfoItem that the host
 * HotDetail activity holds. onCreate takes that item and fills the subway icon table, and
 * onCreateView then builds every section from it: an embedded map, address, nearby stations, sale
 * times, holiday, the formatted phone number, an optional real-time sales web page and a list of
 * other shops. Button clicks all go through onClick, which starts activities, opens report dialogs
 * or dials; dialing may first wait for the phone permission and resume in
 * onRequestPermissionsResult. sendRequest posts through the global request helper with this
 * fragment as listener, adding the shopErrorTitle and shopErrorContents fields for the shop error
 * report URL.
 */
package kr.zendero.sydelix.renewal.fragment.detail;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;

import app.sydelix.support.analytics.AnalyticsTracker;
import app.sydelix.listeners.fragment.ShopInfoErrorDialogCancelListener;
import app.sydelix.listeners.fragment.ShopInfoErrorReportListener;
import app.sydelix.listeners.fragment.ShopNameErrorDialogCancelListener;
import app.sydelix.listeners.fragment.ShopNameErrorReportListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.activity.ActivityDetailInfoTable;
import kr.zendero.sydelix.activity.WebviewActivity;
import kr.zendero.sydelix.item.DetailInfoItem;
import kr.zendero.sydelix.item.DetailSubwayItem;
import kr.zendero.sydelix.item.MainListItem;
import kr.zendero.sydelix.renewal.activity.HotDetail;
import kr.zendero.sydelix.renewal.activity.HotDetailPop;
import kr.zendero.sydelix.renewal.activity.MapsFragment;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.ui.HPVMercInfoView_2;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.PermissionUtil;

import org.json.JSONObject;

/**
 * 상세 > 정보
 */
public class HotDetailFragmentInfo extends BaseAppFragment implements View.OnClickListener, OnRequestListener {
    /**
     * Shared instance that getInstance creates lazily; it is public and static, so any code can
     * also read or replace it.
     */
    public static HotDetailFragmentInfo instance;

    /**
     * Shop data taken from the host activity in onCreate; onCreateView and every click branch
     * dereference it, so it must be set before the view is built.
     */
    public DetailInfoItem detailInfoItem;

    /**
     * Title and body sent by sendRequest for the shop error report URL; they must be assigned
     * before that request is made, or null values go into the form.
     */
    public String shopErrorTitle;
    public String shopErrorContents;

    /**
     * Set by setupWebView during onCreateView; loadUrl for the real-time section uses it right
     * after, so setup has to come first.
     */
    public WebView webView;
    public HybridJavaScriptInterface hybridInterface;

    // 전화번호
    public String phoneNumber;
    /**
     * Label that shows the formatted number; it is also registered as the call button.
     */
    public TextView phoneNumberView;

    // 전화 걸기 권한 요청 코드
    private static final int REQUEST_CODE_CALL_PHONE = 2;

    /**
     * Maps region code plus line name to a drawable id; filled only once, when the field is still
     * null in onCreate.
     */
    public HashMap<String, Integer> subwayLineIcons;

    /**
     * Each id either builds an intent that is started at the end, or handles its own work and
     * returns early; ids with no matching case leave intent null and start nothing.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;

        String tag = getActivity().getLocalClassName();

        switch (view.getId()) {
            case R.id.btnPath:
                intent = new Intent(getActivity(), WebviewActivity.class);
                // Builds only a query string (route from the stored current position to the shop);
                // WebviewActivity receives it with a category key in the extras. Only the shop
                // name is URL-encoded, and missing stored coordinates give empty sx and sy values.
                StringBuilder naverMapUrl = new StringBuilder()
                        .append("menu=route&sname=현위치&sx=")
                        .append(mPreference.getString("prefLng", ""))
                        .append("&sy=").
                                append(mPreference.getString("prefLat", ""))
                        .append("&ename=").append(Uri.encode(detailInfoItem.getMerc_nm()))
                        .append("&ex=").append(detailInfoItem.getLongitude())
                        .append("&ey=").append(detailInfoItem.getLatitude())
                        .append("&pathType=1")
                        .append("&showMap=true");
                intent.putExtra("category", "naver_map");
                intent.putExtra("param", naverMapUrl.toString());
                break;
            case R.id.btnCall_2:
                tag = getActivity().getLocalClassName();
                // A null number falls through to break with no intent, so the click does nothing.
                if (phoneNumber != null) {

                    // A true result means the phone permission is still missing: the request is
                    // sent with REQUEST_CODE_CALL_PHONE and dialing is left to
                    // onRequestPermissionsResult; otherwise the number is dialed at once.
                    if (PermissionUtil.getInstance().isRequiredPermission(getActivity(), PermissionUtil.PERMISSION_GROUP_PHONE)) {
                        ActivityCompat.requestPermissions(getActivity(), PermissionUtil.PERMISSION_GROUP_PHONE, REQUEST_CODE_CALL_PHONE);
                        return;
                    }
                    dialPhone(phoneNumber);
                    return;
                }
                break;

            // Empty or null addresses do nothing. Otherwise inflowPath=1 is appended with "&" when
            // the address already has a "?", else with "?", so "page" becomes "page?inflowPath=1"
            // and "page?id=3" becomes "page?id=3&inflowPath=1".
            case R.id.btnHomepage_2:
                String homepageAddr = detailInfoItem.getHompg_addr();
                if (homepageAddr == null || homepageAddr.isEmpty()) {
                    return;
                }

                // 인입경로 파라미터 추가
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(homepageAddr + (homepageAddr.contains("?") ? "&" : "?") + "inflowPath=1")));
                return;

            // Shows a non-cancelable dialog, so only its buttons close it; the yes listener gets
            // this fragment, the dialog and the shop name, id and phone.
            case R.id.btnIncorrectInfo: {
                DetailInfoItem item = detailInfoItem;
                tag = getActivity().getLocalClassName();
                String mercName = item.getMerc_nm();
                String mhrMid = item.getMhr_mid();
                String phoneNum = item.getPhone_num();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View dialogView = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_for_fault_shopinfo, null);
                // The dialog is shown before the button listeners are attached; findViewById works
                // on dialogView because it was inflated above and passed to setView.
                AlertDialog dialog = builder.setView(dialogView).setCancelable(false).create();
                dialog.show();
                dialogView.findViewById(R.id.btnYes).setOnClickListener(new ShopInfoErrorReportListener(this, dialog, mercName, mhrMid, phoneNum));
                dialogView.findViewById(R.id.btnNo).setOnClickListener(new ShopInfoErrorDialogCancelListener(this, dialog));
                return;
            }
            // Same flow as the incorrect-info branch, but with the no-shop layout and the shop
            // name report listeners.
            case R.id.btnNoMerc: {
                DetailInfoItem item = detailInfoItem;
                tag = getActivity().getLocalClassName();
                String mercName = item.getMerc_nm();
                String mhrMid = item.getMhr_mid();
                String phoneNum = item.getPhone_num();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View dialogView = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_for_no_shopinfo, null);
                AlertDialog dialog = builder.setView(dialogView).setCancelable(false).create();
                dialog.show();
                dialogView.findViewById(R.id.btnYes).setOnClickListener(new ShopNameErrorReportListener(this, dialog, mercName, mhrMid, phoneNum));
                dialogView.findViewById(R.id.btnNo).setOnClickListener(new ShopNameErrorDialogCancelListener(this, dialog));
                return;
            }
            // Opens the popup activity in recommended-menu mode; both popup branches share the
            // extra keys and differ only in the type value and the list passed.
            case R.id.btnRecommand:
                intent = new Intent(getActivity(), HotDetailPop.class);

                Bundle bundle = new Bundle();
                bundle.putString("intent_extra_detial_pop_type", "type_recommand");
                bundle.putString("intent_extra_detial_pop_merc_nm", detailInfoItem.getMerc_nm());
                bundle.putString("intent_extra_detial_pop_mhr_mid", detailInfoItem.getMhr_mid());
                bundle.putString("intent_extra_detial_pop_phone_no", detailInfoItem.getPhone_num());
                // The list is stored as Serializable, so the type that getRcmd_menu_list returns
                // has to be serializable for the bundle to accept it.
                bundle.putSerializable("intent_extra_detial_pop_list", detailInfoItem.getRcmd_menu_list());
                intent.putExtras(bundle);

                break;
            // Popup in other-shop mode, passing the same list that onCreateView gives to the
            // embedded other-shop fragment.
            case R.id.btnAnotherShop:
                intent = new Intent(getActivity(), HotDetailPop.class);

                Bundle bundle2 = new Bundle();
                bundle2.putString("intent_extra_detial_pop_type", "type_another_shop");
                bundle2.putString("intent_extra_detial_pop_merc_nm", detailInfoItem.getMerc_nm());
                bundle2.putString("intent_extra_detial_pop_mhr_mid", detailInfoItem.getMhr_mid());
                bundle2.putString("intent_extra_detial_pop_phone_no", detailInfoItem.getPhone_num());
                bundle2.putSerializable("intent_extra_detial_pop_list", detailInfoItem.getMerc_list_another());
                intent.putExtras(bundle2);

                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * The annotation makes lint require API 21 or higher wherever this method is called directly.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        String tag = getActivity().getLocalClassName();

        super.onCreate(savedInstanceState);

        // Casts the host to HotDetail, so attaching this fragment to any other activity throws
        // ClassCastException here.
        detailInfoItem = ((HotDetail) getActivity()).getDetailInfoItem();

        tag = getActivity().getLocalClassName();

        // Keys are the region code joined directly to the line name, as onCreateView looks them
        // up; several keys may share one drawable.
        if (subwayLineIcons == null) {
            subwayLineIcons = new HashMap<>();

            // 서울
            subwayLineIcons.put("111호선", R.drawable.seoul_1line);
            subwayLineIcons.put("112호선", R.drawable.seoul_2line);
            subwayLineIcons.put("113호선", R.drawable.seoul_3line);
            subwayLineIcons.put("114호선", R.drawable.seoul_4line);
            subwayLineIcons.put("115호선", R.drawable.seoul_5line);
            subwayLineIcons.put("116호선", R.drawable.seoul_6line);
            subwayLineIcons.put("117호선", R.drawable.seoul_7line);
            subwayLineIcons.put("118호선", R.drawable.seoul_8line);
            subwayLineIcons.put("119호선", R.drawable.seoul_9line);
            subwayLineIcons.put("11중앙선", R.drawable.seoul_eui_cen_line);
            subwayLineIcons.put("11분당선", R.drawable.bundangline);
            subwayLineIcons.put("11신분당선", R.drawable.sinbundang);
            subwayLineIcons.put("11에버라인선", R.drawable.everlineline);
            subwayLineIcons.put("11의정부경전철", R.drawable.uijungbuline);
            subwayLineIcons.put("11경의선", R.drawable.seoul_eui_cen_line);
            subwayLineIcons.put("11경춘선", R.drawable.seoul_chun_line);
            subwayLineIcons.put("11공항철도", R.drawable.seoul_air_line);

            // 부산경남
            subwayLineIcons.put("211호선", R.drawable.busan_1line);
            subwayLineIcons.put("212호선", R.drawable.busan_2line);
            subwayLineIcons.put("213호선", R.drawable.busan_3line);
            subwayLineIcons.put("214호선", R.drawable.busan_4line);
            subwayLineIcons.put("21김해경전철", R.drawable.busan_gimhae_line);

            // 광주
            subwayLineIcons.put("24광주1호선", R.drawable.kwangju_1line);

            // 대전
            subwayLineIcons.put("25대전1호선", R.drawable.taejun_1line);

            // 대구
            subwayLineIcons.put("22대구1호선", R.drawable.taegu_1line);
            subwayLineIcons.put("22대구2호선", R.drawable.taegu_2line);

            // 인천
            subwayLineIcons.put("23인천1", R.drawable.incheon_1line);
            subwayLineIcons.put("23수인선", R.drawable.suinline);
        }
    }

    /**
     * Reads detailInfoItem set in onCreate. The subway, sale time and recommended menu lists are
     * iterated or sized without null checks, so each must be non-null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String tag = getActivity().getLocalClassName();

        View layout = inflater.inflate(R.layout.renewal_fragment_detail_info, container, false);

        // 구글 지도
        tag = getActivity().getLocalClassName();

        String latitude = detailInfoItem.getLatitude();
        String longitude = detailInfoItem.getLongitude();

        // The map section is hidden unless both coordinates are non-empty; non-empty values must
        // parse as doubles, or parseDouble throws NumberFormatException.
        if (latitude == null || latitude.isEmpty() || longitude == null || longitude.isEmpty()) {
            layout.findViewById(R.id.layer_google_map).setVisibility(View.GONE);
        } else {
            ArrayList<LatLng> shopPoints = new ArrayList<>();
            // A single point and a single name are passed in matching lists, with move index 0
            // pointing at that one shop.
            shopPoints.add(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));

            ArrayList<String> shopNames = new ArrayList<>();
            shopNames.add(detailInfoItem.getMerc_nm());

            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_key_shop_points", shopPoints);
            bundle.putSerializable("bundle_key_shop_names", shopNames);
            bundle.putInt("bundle_key_shop_map_move_idx", 0);

            // MapsFragment 객체생성
            MapsFragment mapsFragment = new MapsFragment();
            mapsFragment.setArguments(bundle);

            // Uses this fragment's child fragment manager. Replacing by container keeps only one map in
            // the slot when the view is rebuilt.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.layer_google_map, mapsFragment, "MapsFragment");
            transaction.commit();
        }

        // 전화번호
        tag = getActivity().getLocalClassName();

        // Every button on this screen shares onClick as its listener; its switch on view ids
        // decides what each click does.
        phoneNumberView = layout.findViewById(R.id.btnCall_2);
        phoneNumberView.setOnClickListener(this);

        layout.findViewById(R.id.btnHomepage_2).setOnClickListener(this);
        layout.findViewById(R.id.btnNavi).setOnClickListener(this);
        layout.findViewById(R.id.btnNaviWalk).setOnClickListener(this);
        layout.findViewById(R.id.btnNaviTaxi).setOnClickListener(this);
        layout.findViewById(R.id.btnShare_2).setOnClickListener(this);
        layout.findViewById(R.id.btn_google_map).setOnClickListener(this);
        layout.findViewById(R.id.btnRecommand).setOnClickListener(this);
        layout.findViewById(R.id.btnAnotherShop).setOnClickListener(this);

        layout.findViewById(R.id.btnNoMerc).setOnClickListener(this);
        layout.findViewById(R.id.btnIncorrectInfo).setOnClickListener(this);
        layout.findViewById(R.id.btnPath).setOnClickListener(this);


        // 주소
        TextView addressView = layout.findViewById(R.id.tvAddr);
        // Base and detail address are joined with no separator between them.
        addressView.setText(detailInfoItem.getBas_addr() + detailInfoItem.getDtl_addr());


        // 인근 지하철
        LinearLayout linearSubway = layout.findViewById(R.id.linearSubway);
        // Clears any station rows already in the container before new rows are added for the
        // current list.
        linearSubway.removeAllViews();

        List<DetailSubwayItem> subwayList = detailInfoItem.getSubway_list();
        // One inflated row per station; an empty list leaves the container empty.
        for (DetailSubwayItem item : subwayList) {
            View layoutSubway = View.inflate(getActivity(), R.layout.renewal_fragment_detail_info_subway, null);
            ImageView imageViewSubway = layoutSubway.findViewById(R.id.ivSubway);

            // 지역코드 + 노선명으로 노선 아이콘 조회
            String subwayRegionCode = item.getRegion_cd();
            String subwayLineName = item.getLine_nm();
            tag = getActivity().getLocalClassName();
            // The key is the region code followed by the line name, so region "11" and line "2호선"
            // give "112호선". A pair with no entry in the map leaves the icon unset.
            Integer resourceId = subwayLineIcons.get(subwayRegionCode + subwayLineName);

            if (resourceId != null) {
                imageViewSubway.setImageResource(resourceId);
            }

            TextView textViewSubway = layoutSubway.findViewById(R.id.tvSubway);
            textViewSubway.setText(item.getStation_nm());
            linearSubway.addView(layoutSubway);
        }


        // 영업시간
        StringBuffer saleTimeBuffer = new StringBuffer();
        // Each entry becomes "type / time" and entries are joined by newlines with none after the
        // last; two entries give "A / t1\nB / t2", and an empty list gives an empty label.
        for(int i = 0; i < detailInfoItem.getSale_tm_list().size(); ++i) {
            if(i == detailInfoItem.getSale_tm_list().size() - 1) {
                saleTimeBuffer.append(detailInfoItem.getSale_tm_list().get(i).getSale_gubun()).append(" / ");
                saleTimeBuffer.append(detailInfoItem.getSale_tm_list().get(i).getSale_time());
            } else {
                saleTimeBuffer.append(detailInfoItem.getSale_tm_list().get(i).getSale_gubun()).append(" / ");
                saleTimeBuffer.append(detailInfoItem.getSale_tm_list().get(i).getSale_time()).append("\n");
            }
        }
        ((TextView) layout.findViewById(R.id.tvSaleTime)).setText(saleTimeBuffer.toString());

        // 휴무일
        TextView holidayView = layout.findViewById(R.id.tvHoliday);
        holidayView.setText(detailInfoItem.getHoliday());

        // 업소 정보
        HPVMercInfoView_2 mercInfoView = layout.findViewById(R.id.hpvMercInfo);
        // Hands the whole item to the custom view, which fills the shop details from it.
        mercInfoView.setContent(detailInfoItem);

        // 추천 메뉴
        layout.findViewById(R.id.btnRecommand).setVisibility((detailInfoItem.getRcmd_menu_list().size() < 1) ? View.GONE : View.VISIBLE);

        // 전화번호
        phoneNumber = detailInfoItem.getPhone_num();
        // Rebuilds the number with its last four characters split off by a hyphen when it has at
        // least four characters. For example, "0212345678" becomes
        // "(021234-5678". The dialer and the label both get this formatted form.
        if (phoneNumber != null && phoneNumber.length() >= 4) {
            phoneNumber = "(" + phoneNumber.substring(0, phoneNumber.length() - 4) + "-" + phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length());
        }

        // Shows the formatted number when it was long enough to format, the raw value when
        // shorter, and an empty label when null.
        phoneNumberView.setText(phoneNumber);


        // 실시간 매출 추이 연동
        setupWebView(layout);

        tag = getActivity().getLocalClassName();
        // Only an exact "Y" flag shows and loads the real-time section; any other value, including
        // null, hides it.
        if ("Y".equals(detailInfoItem.getHot_menu_yn())) {
            tag = getActivity().getLocalClassName();
            layout.findViewById(R.id.linearRealTime).setVisibility(View.VISIBLE);

            tag = getActivity().getLocalClassName();

            // The shop codes are appended as they are, without URL encoding, while merc is always
            // "N" here.
            String merc = "N"; //가맹점구분값: N/X/Y
            String hdcode = detailInfoItem.getPos_head_cd(); //hdcode (pos_head_cd값 추가 전달)
            String spcode = detailInfoItem.getPos_merc_cd(); //spcode
            String mhrMid = detailInfoItem.getMhr_mid();
            StringBuilder sb = new StringBuilder();
            sb.append("https://realtime.shop.example/merch/HotMenuMainAction.do?")
                    .append("merc=").append(merc).append("&")
                    .append("hdcode=").append(hdcode).append("&")
                    .append("spcode=").append(spcode).append("&")
                    .append("mhr_mid=").append(mhrMid);

            // This first load is not passed through shouldOverrideUrlLoading; only later
            // navigations started by the page are.
            webView.loadUrl(sb.toString());
        } else {
            tag = getActivity().getLocalClassName();
            layout.findViewById(R.id.linearRealTime).setVisibility(View.GONE);
        }

        // 다른 가맹점
        ArrayList<MainListItem> mainListItems = detailInfoItem.getMerc_list_another();
        // Adds the other-shop list through the activity's fragment manager, unlike the map, which
        // uses this fragment's child manager; replacing by container id keeps one fragment in that
        // frame each time the view is built.
        HotDetailFragPopAnotherMerc hotDetailFragPopAnotherMerc = HotDetailFragPopAnotherMerc.newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_extra_detial_pop_list", mainListItems);
        hotDetailFragPopAnotherMerc.setArguments(bundle);

        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout_another_merc, hotDetailFragPopAnotherMerc)
                .commit();

        return layout;
    }

    /**
     * Synchronized, so concurrent first calls create one object; later calls return whatever the
     * static field holds.
     */
    public static synchronized HotDetailFragmentInfo getInstance() {
        if (instance == null) {
            instance = new HotDetailFragmentInfo();
        }
        return instance;
    }

    public ImageCacheManager getImageCacheManager() {
        return imageCacheManager;
    }

    /**
     * Error and response callbacks for requests sent with this fragment as listener; neither one
     * acts on the result.
     */
    @Override
    public void onReceiveError(String url, VolleyError error) {
        String tag = getActivity().getLocalClassName();
    }

    @Override
    public void onReceiveResponse(String url, JSONObject json, Object otherResponse) {
        String tag = getActivity().getLocalClassName();
    }

    /**
     * Handles only REQUEST_CODE_CALL_PHONE. Instead of reading grantResults, it asks
     * PermissionUtil again and dials the stored formatted number only if the permission is no
     * longer required.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        String tag = getActivity().getLocalClassName();

        switch (requestCode) {
            case REQUEST_CODE_CALL_PHONE:
                boolean isRequiredPermission = PermissionUtil.getInstance().isRequiredPermission(getActivity(), PermissionUtil.PERMISSION_GROUP_PHONE);

                if (!isRequiredPermission) {
                    dialPhone(phoneNumber);
                }

                break;
        }
    }

    /**
     * Reports the screen name to analytics on each resume; the host application must be
     * SydelixGlobal for this cast.
     */
    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.sendScreenName(((SydelixGlobal) getActivity().getApplication()).getDefaultTracker(), "가맹점상세-정보R");
    }

    /**
     * Only the shop error report URL gets form fields; any other URL is sent with an empty
     * parameter map, and responses come back to onReceiveResponse or onReceiveError.
     */
    @Override
    public void sendRequest(String url, Class responseClass) {
        String tag = getActivity().getLocalClassName();

        HashMap<String, String> params = new HashMap<>();

        switch (url) {
            // 가맹점 오류 제보
            case "https://service.example/api/inf/listdtl/sendShopError":
                params.put("title", shopErrorTitle);
                params.put("contents", shopErrorContents);
                break;
        }

        SydelixGlobal.getInstance().sendRequest(url, params, this, responseClass);
    }

    /**
     * JavaScript must be enabled for the page to call the bridge registered below under the name
     * "hybridapp".
     */
    public void setupWebView(View layout) {
        String tag = getActivity().getLocalClassName();

        webView = layout.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new HybridWebViewClient());

        hybridInterface = new HybridJavaScriptInterface();
        // Page scripts reach the bridge as window.hybridapp, and only methods annotated with
        // JavascriptInterface are exposed to them.
        webView.addJavascriptInterface(hybridInterface, "hybridapp");

    }

    /**
     * Uses ACTION_DIAL, which opens the dialer with the number filled in and leaves placing the
     * call to the user.
     */
    public final void dialPhone(String phoneNumber) {
        String tag = getActivity().getLocalClassName();

        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * Calls from page scripts arrive on a WebView background thread rather than the main thread.
     */
    public final class HybridJavaScriptInterface {
        public static final String TAG = "[ HybridJavaScriptInterface ]";

        /**
         * Opens the table screen with the URL that the page supplied, passed in the "tableUrl"
         * extra.
         */
        @JavascriptInterface
        public void hotTableUrl(String url) {
            Intent intent = new Intent(getActivity(), ActivityDetailInfoTable.class);
            intent.putExtra("tableUrl", url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void callSetTitle(String title) {
        }

    }

    /**
     * Keeps links inside this fragment's WebView and closes the shared progress indicator when a
     * page starts or finishes loading.
     */
    public class HybridWebViewClient extends WebViewClient {
        public static final String TAG = "HybridWebViewClient";

        /**
         * Returning true means the WebView never loads a URL that a page navigates to; the page
         * stays on the one loaded by loadUrl.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Dismissal happens at page start as well as at finish, so the progress indicator is
            // closed as soon as loading begins.
            ProgressManager.getInstance(getActivity()).dismissProgress();

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            ProgressManager.getInstance(getActivity()).dismissProgress();

            super.onPageFinished(view, url);
        }
    }
}
