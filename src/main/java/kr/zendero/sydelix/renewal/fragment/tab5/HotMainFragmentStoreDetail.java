/*
 * Shows one store's detail screen from the DetailInfoItem that the hosting HotDetail activity
 * supplies. onCreate must run before onCreateView, because it reads that item and builds the
 * subway icon map that onCreateView uses. onCreateView fills the address, subway, sale time and
 * holiday views, and it adds a MapsFragment when both coordinates are present. When the hot menu
 * flag is "Y", it also loads a page into a JavaScript-enabled WebView. Button clicks open popups,
 * report dialogs or a route page. sendRequest posts through SydelixGlobal with this fragment as
 * the listener.
 */
package kr.zendero.sydelix.renewal.fragment.tab5;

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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;

import app.shared.helper.analytics.AnalyticsTracker;

import sydelix.store.listeners.DismissDialogClickListener;
import sydelix.store.listeners.ShopErrorReportClickListener;
import sydelix.store.listeners.CancelDialogClickListener;
import sydelix.store.listeners.ValidityReportClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.activity.ActivityDetailInfoTable;
import kr.zendero.sydelix.activity.WebviewActivity;
import kr.zendero.sydelix.item.DetailInfoItem;
import kr.zendero.sydelix.item.DetailSubwayItem;
import kr.zendero.sydelix.renewal.activity.HotDetail;
import kr.zendero.sydelix.renewal.activity.HotDetailPop;
import kr.zendero.sydelix.renewal.activity.MapsFragment;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.ui.HPVMercInfoView;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.ImageCacheManager;

import org.json.JSONObject;

public class HotMainFragmentStoreDetail extends BaseAppFragment implements View.OnClickListener, OnRequestListener {
    public static final String TAG = "[ HotMainFragmentStoreDetail ]";

    /**
     * Assigned in setupWebView during onCreateView, so it is null before the view exists.
     */
    public WebView webView;

    /**
     * This class never assigns title or contents; sendRequest reads them only for the shop-error
     * URL, so they must be set before that call.
     */
    public String  title;
    public String  contents;

    /**
     * Exposed to page scripts as the "hybridapp" object by setupWebView, so each annotated method
     * can be called from the loaded page.
     */
    public final class HybridJavaScriptInterface
    {
        public static final String TAG = "[ HybridJavaScriptInterface ]";

        @JavascriptInterface
        public void callSetTitle(String param) {
            // 이 메소드는 WebView 의 스레드가 아닌 다른 스레드에서 호출된다
        }

        @JavascriptInterface
        public void hotTableUrl(String param) {
            // The string from the page is passed unchanged as the tableUrl extra to
            // ActivityDetailInfoTable.
            Intent intent = new Intent(getActivity(), ActivityDetailInfoTable.class);
            intent.putExtra("tableUrl", param);
            startActivity(intent);
        }

    }

    /**
     * Both page callbacks dismiss the shared progress dialog, so a dialog shown elsewhere closes
     * as soon as this page starts loading.
     */
    public class HybridWebViewClient extends WebViewClient {
        public static final String TAG = "[ HybridWebViewClient ]";

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // 페이지 내 링크 이동은 처리하지 않는다
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //웹페이지 로드 시작시 호출
            ProgressManager.getInstance(getActivity()).dismissProgress();

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 웹페이지 로드 끝난 시점에서 호출
            ProgressManager.getInstance(getActivity()).dismissProgress();


            super.onPageFinished(view, url);
        }
    }

    /**
     * Set once in onCreate; every view setup and click case reads it, so the host's item must
     * already be loaded.
     */
    public DetailInfoItem detailInfo;

    /**
     * Takes no arguments because the store data comes from the host activity rather than from
     * fragment arguments.
     */
    public static HotMainFragmentStoreDetail newInstance() {
        return new HotMainFragmentStoreDetail();
    }


    /**
     * For example, region code "11" with line name "2호선" concatenates to "112호선", the key mapped
     * to the seoul_2line drawable.
     */
    public HashMap<String, Integer> subwayLineIcons;
    // 지역 코드 + 노선명 문자열을 키로 하여 int 형의 아이콘을 매칭

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // HotDetail.
        super.onCreate(savedInstanceState);
        // Get data
        detailInfo = ((HotDetail) getActivity()).getDetailInfoItem();


        // 서브 웨이 아이콘을 매칭하기 위한 Map에 데이터를 넣어준다
        if(subwayLineIcons == null) {
            // null 검사후 한번만 생성
            subwayLineIcons = new HashMap<String, Integer>();

            // 서울
            subwayLineIcons.put("111" + "호선", R.drawable.seoul_1line);
            subwayLineIcons.put("112" + "호선", R.drawable.seoul_2line);
            subwayLineIcons.put("113" + "호선", R.drawable.seoul_3line);
            subwayLineIcons.put("114" + "호선", R.drawable.seoul_4line);
            subwayLineIcons.put("115" + "호선", R.drawable.seoul_5line);
            subwayLineIcons.put("116" + "호선", R.drawable.seoul_6line);
            subwayLineIcons.put("117" + "호선", R.drawable.seoul_7line);
            subwayLineIcons.put("118" + "호선", R.drawable.seoul_8line);
            subwayLineIcons.put("119" + "호선", R.drawable.seoul_9line);
            subwayLineIcons.put("11" + "중앙선", R.drawable.seoul_eui_cen_line);
            subwayLineIcons.put("11" + "분당선", R.drawable.bundangline);
            subwayLineIcons.put("11" + "신분당선", R.drawable.sinbundang);
            subwayLineIcons.put("11" + "에버라인선", R.drawable.everlineline);
            subwayLineIcons.put("11" + "의정부경전철", R.drawable.uijungbuline);

            // 경의선 reuses the same drawable as 중앙선, so two keys can map to one icon.
            subwayLineIcons.put("11" + "경의선", R.drawable.seoul_eui_cen_line);
            subwayLineIcons.put("11" + "경춘선", R.drawable.seoul_chun_line);
            subwayLineIcons.put("11" + "공항철도", R.drawable.seoul_air_line);

            // 부산
            subwayLineIcons.put("211" + "호선", R.drawable.busan_1line);
            subwayLineIcons.put("212" + "호선", R.drawable.busan_2line);
            subwayLineIcons.put("213" + "호선", R.drawable.busan_3line);
            subwayLineIcons.put("214" + "호선", R.drawable.busan_4line);
            // Busan keys use the "21" prefix; numbered lines add the digit before "호선", while
            // named lines append the full name.
            subwayLineIcons.put("21" + "김해경전철", R.drawable.busan_gimhae_line);

            // 광주
            subwayLineIcons.put("24" + "광주1호선", R.drawable.kwangju_1line);

            // 대전
            subwayLineIcons.put("25" + "대전1호선", R.drawable.taejun_1line);

            // 대구
            subwayLineIcons.put("22" + "대구1호선", R.drawable.taegu_1line);
            // Daegu, Gwangju and Daejeon keys repeat the city name inside the line name, so the
            // lookup must match that exact text.
            subwayLineIcons.put("22" + "대구2호선", R.drawable.taegu_2line);

            // 인천
            subwayLineIcons.put("23" + "인천1", R.drawable.incheon_1line);
            subwayLineIcons.put("23" + "수인선", R.drawable.suinline);

        }
    }


/**
 * Returns imageCacheManager, a field this class does not declare.
 */
public ImageCacheManager getImageCacheManager()
{
    return imageCacheManager;
}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager attaches the returned view.
        View v = inflater.inflate(R.layout.renewal_fragment_detail_info, container, false);

        String latitude = detailInfo.getLatitude();
        String lnogitude = detailInfo.getLongitude();
        // The map is added only when both coordinate strings are non-null and non-empty; otherwise
        // the container is hidden. A non-numeric value makes parseDouble throw
        // NumberFormatException.
        if (latitude != null && !"".equals(latitude) && lnogitude != null && !"".equals(lnogitude)) {
            ArrayList<LatLng> shopLatLngList = new ArrayList<>();
            // Each list holds a single entry, so move index 0 points MapsFragment at this store.
            shopLatLngList.add(new LatLng(Double.parseDouble(latitude), Double.parseDouble(lnogitude)));
            ArrayList<String> shopNameList = new ArrayList<>();
            shopNameList.add(detailInfo.getMerc_nm());
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_key_shop_points", shopLatLngList);
            bundle.putSerializable("bundle_key_shop_names", shopNameList);
            bundle.putInt("bundle_key_shop_map_move_idx", 0);
            Fragment mapFragment = new MapsFragment();
            mapFragment.setArguments(bundle);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Uses the activity's fragment manager, replacing whatever fragment is in
            // layer_google_map.
            transaction.replace(R.id.layer_google_map, mapFragment, "MapsFragment");
            transaction.commit();
        } else {
            v.findViewById(R.id.layer_google_map).setVisibility(View.GONE);
        }

        // All five buttons share this fragment as listener; onClick tells them apart by view id.
        v.findViewById(R.id.btnRecommand).setOnClickListener(this);
        v.findViewById(R.id.btnAnotherShop).setOnClickListener(this);
        v.findViewById(R.id.btnNoMerc).setOnClickListener(this);
        v.findViewById(R.id.btnIncorrectInfo).setOnClickListener(this);
        v.findViewById(R.id.btnPath).setOnClickListener(this);


        //  매장 주소 셋업
        ((TextView) v.findViewById(R.id.tvAddr)).setText(detailInfo.getBas_addr() + detailInfo.getDtl_addr());

        // 지하철 아이템 셋업
        LinearLayout linearSubway = v.findViewById(R.id.linearSubway);
        // Cleared first so that a rebuilt view does not keep rows from an earlier pass.
        linearSubway.removeAllViews();

        for (DetailSubwayItem subway_item : detailInfo.getSubway_list()) {
            // Inflated with no parent, then added to linearSubway below.
            View view_subway = View.inflate(getActivity(), R.layout.renewal_fragment_detail_info_subway, null);
            // A region and line pair that is not a key in subwayLineIcons leaves the icon empty.
            ImageView iv_subway = view_subway.findViewById(R.id.ivSubway);
            // 지역 코드 + 노선명을 키로 onCreate 에서 만든 Map 의 아이콘을 찾는다
            Integer subwayIcon = subwayLineIcons.get(subway_item.getRegion_cd() + subway_item.getLine_nm());
            if (subwayIcon != null) {
                iv_subway.setImageResource(subwayIcon);
            }

            ((TextView) view_subway.findViewById(R.id.tvSubway)).setText(subway_item.getStation_nm());
            linearSubway.addView(view_subway);
        }

        // Each entry becomes "gubun / time", with a newline after every entry except the last. For
        // example, two entries give "A / T1\nB / T2", and an empty list gives "".
        StringBuffer saleTimes = new StringBuffer();
        for (int iCnt = 0; iCnt < detailInfo.getSale_tm_list().size(); iCnt++) {
            saleTimes.append((iCnt == detailInfo.getSale_tm_list().size() - 1) ? detailInfo.getSale_tm_list().get(iCnt).getSale_gubun() + " / " + detailInfo.getSale_tm_list().get(iCnt).getSale_time() : detailInfo.getSale_tm_list().get(iCnt).getSale_gubun() + " / " + detailInfo.getSale_tm_list().get(iCnt).getSale_time() + "\n");
        }

        ((TextView) v.findViewById(R.id.tvSaleTime)).setText(saleTimes.toString());
        ((TextView) v.findViewById(R.id.tvHoliday)).setText(detailInfo.getHoliday());

        ((HPVMercInfoView) v.findViewById(R.id.hpvMercInfo)).setContent(detailInfo);

        // 추천메뉴 있으면 추천메뉴 버튼 노출
        v.findViewById(R.id.btnRecommand).setVisibility(detailInfo.getRcmd_menu_list().size() < 1 ? View.GONE : View.VISIBLE);

        // 웹뷰 설정 및 시작
        setupWebView(v);

        // The match is exact and case-sensitive; a null flag counts as not hot.
        boolean isHot = "Y".equals(detailInfo.getHot_menu_yn());
        View linearRealTime = v.findViewById(R.id.linearRealTime);
        if (isHot) {
            linearRealTime.setVisibility(View.VISIBLE);
            // The WebView is made visible only on this branch.
            webView.setVisibility(View.VISIBLE);

            detailInfo.getPos_head_cd();
            detailInfo.getPos_merc_cd();
            detailInfo.getMhr_mid();

            // The POS head code, POS merchant code and mhr_mid are appended without URL encoding.
            String isHotMenuUrl = "https://web.example/merch/HotMenuMainAction.do?merc=N&hdcode="
                    + detailInfo.getPos_head_cd() + "&spcode="
                    + detailInfo.getPos_merc_cd() + "&mhr_mid="
                    + detailInfo.getMhr_mid();

            // Loads with JavaScript and the hybridapp interface already set by setupWebView above.
            webView.loadUrl(isHotMenuUrl);
        } else {
            linearRealTime.setVisibility(View.GONE);
        }

        return v;
    }


    @Override
    public void onResume() {
        // Sends the screen name on every resume, including returns from popups. It casts the
        // application to SydelixGlobal.
        super.onResume();
        // ga
        AnalyticsTracker.sendScreenName(((SydelixGlobal)getActivity().getApplication()).getDefaultTracker(), "가맹점상세-정보R");
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        Intent i;
        Bundle b;
        // The cases cover the five button ids registered in onCreateView.
        switch (v.getId()) {
            // 추천 메뉴
            case R.id.btnRecommand:

                // This case and the next build the same extras and differ only in the type string
                // and the serialized list.
                i = new Intent(getActivity(), HotDetailPop.class);
                b = new Bundle();
                b.putString("intent_extra_detial_pop_type", "type_recommand");
                b.putString("intent_extra_detial_pop_merc_nm", detailInfo.getMerc_nm());
                b.putString("intent_extra_detial_pop_mhr_mid", detailInfo.getMhr_mid());
                b.putString("intent_extra_detial_pop_phone_no", detailInfo.getPhone_num());
                b.putSerializable("intent_extra_detial_pop_list", ((DetailInfoItem) detailInfo).getRcmd_menu_list());
                i.putExtras(b);
                startActivity(i);
                break;

            // 다른 점포안내
            case R.id.btnAnotherShop:
                i = new Intent(getActivity(), HotDetailPop.class);
                b = new Bundle();
                b.putString("intent_extra_detial_pop_type", "type_another_shop");
                b.putString("intent_extra_detial_pop_merc_nm", detailInfo.getMerc_nm());
                b.putString("intent_extra_detial_pop_mhr_mid", detailInfo.getMhr_mid());
                b.putString("intent_extra_detial_pop_phone_no", detailInfo.getPhone_num());
                b.putSerializable("intent_extra_detial_pop_list", ((DetailInfoItem) detailInfo).getMerc_list_another());
                i.putExtras(b);
                startActivity(i);
                break;

            // 매장 없음 신고 다이얼로그
            case R.id.btnNoMerc :
                // Copied into final locals so that the dialog listeners receive fixed values.
                final String msg = detailInfo.getMerc_nm();
                final String merc_id = detailInfo.getMhr_mid();
                final String telnum = detailInfo.getPhone_num();

                AlertDialog.Builder builderNO = new AlertDialog.Builder(getActivity());
                LayoutInflater mInflaterNO = getActivity().getLayoutInflater();
                View dialogLayoutNO = mInflaterNO.inflate(R.layout.custom_dialog_for_no_shopinfo, null);

                // Not cancelable, so back presses and outside touches do not close the dialog;
                // only its buttons act on it.
                builderNO.setView(dialogLayoutNO).setCancelable(false);
                AlertDialog dialogNO = builderNO.create();
                dialogNO.show();

                View btnYES = dialogLayoutNO.findViewById(R.id.btnYes);
                View btnNO = dialogLayoutNO.findViewById(R.id.btnNo);
                // The fragment itself is passed along with the dialog, store name, mhr_mid and
                // phone number.
                btnYES.setOnClickListener(new ShopErrorReportClickListener(this, dialogNO, msg, merc_id, telnum));
                btnNO.setOnClickListener(new DismissDialogClickListener(this, dialogNO));
                break;

            // 잘못된 매장 정보 신고 다이얼로그
            case R.id.btnIncorrectInfo :
                final String msg2 = detailInfo.getMerc_nm();
                final String merc_id2 = detailInfo.getMhr_mid();
                final String telnum2 = detailInfo.getPhone_num();

                AlertDialog.Builder builderNO2 = new AlertDialog.Builder(getActivity());
                LayoutInflater mInflaterNO2 = getActivity().getLayoutInflater();
                View dialogLayoutNO2 = mInflaterNO2.inflate(R.layout.custom_dialog_for_fault_shopinfo, null);

                builderNO2.setView(dialogLayoutNO2).setCancelable(false);
                AlertDialog dialogNO2 = builderNO2.create();
                dialogNO2.show();

                View btnYES2 = dialogLayoutNO2.findViewById(R.id.btnYes);
                View btnNO2 = dialogLayoutNO2.findViewById(R.id.btnNo);
                // Built the same way as the no-store dialog, but with the fault layout,
                // ValidityReportClickListener and CancelDialogClickListener.
                btnYES2.setOnClickListener(new ValidityReportClickListener(this, dialogNO2, msg2, merc_id2, telnum2));
                btnNO2.setOnClickListener(new CancelDialogClickListener(this, dialogNO2));
                break;

            // 이동경로 검색하면 네이버연동 (가맹점 위치좌표 연동)
            case R.id.btnPath :

                // sx and sy are the current position from the prefLng and prefLat preferences, or
                // "" when unset. ex and ey are the shop's longitude and latitude, so x is always
                // longitude. The store name is URI-encoded before it is appended.
                StringBuilder paramBuilder = new StringBuilder();
                // The start point is labelled "현위치".
                paramBuilder.append("menu=route&sname=현위치&sx=").append(mPreference.getString("prefLng", ""))
                        .append("&sy=").append(mPreference.getString("prefLat", ""))
                        .append("&ename=").append(Uri.encode(detailInfo.getMerc_nm()))
                        .append("&ex=").append(detailInfo.getLongitude())
                        .append("&ey=").append(detailInfo.getLatitude())
                        .append("&pathType=1&")
                        .append("showMap=true");


                // WebviewActivity receives a "naver_map" category and the query string built above
                // as its param extra.
                i = new Intent(getActivity(), WebviewActivity.class);
                i.putExtra("category", "naver_map");
                i.putExtra("param", paramBuilder.toString());


                startActivity(i);

                break;
        }
    }


    @Override
    public void sendRequest (String url, Class clazz) {
        // For any URL except the shop-error one, the request is sent with this empty map.
        HashMap<String, String> params = new HashMap<>();


        switch (url) {

            case "https://service.example/api/inf/listdtl/sendShopError":
                params.put("title", title);
                params.put("contents", contents);

                break;
        }

        // This fragment is passed as the listener, so results come back to onReceiveResponse or
        // onReceiveError.
        SydelixGlobal.getInstance().sendRequest(url, params, this, clazz);
    }



    @Override
    public void onReceiveResponse(String whichTask, JSONObject response, Object metaData) {

    }

    @Override
    public void onReceiveError(String whichTask, VolleyError error) {

    }









    /**
     * Must run before the hot menu URL loads so that JavaScript, the client and the interface are
     * in place. Each call creates a new interface object.
     */
    public void setupWebView(View v) {
        webView = v.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true); //자바스크립트 허용
        webView.setWebViewClient(new HybridWebViewClient()); //Client 설정

        hybridInterface = new HybridJavaScriptInterface();
        webView.addJavascriptInterface(hybridInterface, "hybridapp");
    }

    /**
     * Holds the object registered as "hybridapp".
     */
    public HybridJavaScriptInterface hybridInterface;


}
