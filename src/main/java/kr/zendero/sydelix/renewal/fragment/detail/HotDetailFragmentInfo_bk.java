/*
 * Builds the info tab of a shop detail screen from the DetailInfoItem held by the hosting
 * HotDetail activity. onCreate reads that item and fills the subway icon table, and onCreateView
 * then renders the map, address, stations, sale times, holiday, price and parking view, and an
 * optional live menu web page. Button taps go through onClick, which opens a popup, a route web
 * screen, or an error-report dialog whose listeners receive this fragment. sendRequest reads
 * errorTitle and errorContents, so they must be set before the error-report request is sent. A
 * static instance field lets getInstance hand out one shared fragment, and onDestroy clears it
 * again.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;

import support.common.util.tracking.AnalyticsTracker;

import app.sydelix.listeners.fragment.ShopNameErrorReportBkListener;
import app.sydelix.listeners.fragment.ShopNameErrorDialogCancelBkListener;
import app.sydelix.listeners.fragment.ShopInfoErrorReportBkListener;
import app.sydelix.listeners.fragment.ShopInfoErrorDialogCancelBkListener;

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

/**
 * 상세보기 화면 > 정보
 */
public class HotDetailFragmentInfo_bk extends BaseAppFragment implements View.OnClickListener, OnRequestListener {

    public static final String TAG = "[ HotDetailFragmentInfo ]";

    /**
     * Shared object handed out by getInstance; onDestroy resets it only while it still points at
     * the fragment being destroyed.
     */
    public static HotDetailFragmentInfo_bk instance;

    // SydeLix 공통 데이터
    public DetailInfoItem detailInfo;

    // 지하철 아이콘
    public HashMap<String, Integer> subwayLineIcons;

    // 실시간 메뉴 현황
    public WebView webView;
    /**
     * Bridge exposed to page script under the name hybridapp; it is assigned in setupWebView, so
     * it is null until onCreateView has run.
     */
    public HybridJavaScriptInterface jsInterface;

    // 오류신고 제목 및 내용
    public String errorTitle, errorContents;

    @Override
    public void onClick(View view) {

        // Stays null in both dialog cases, so the startActivity at the end runs only for the two
        // popup buttons and the route button.
        Intent intent = null;
        Bundle bundle;
        ArrayList shop_list;

        switch (view.getId()) {
            case R.id.btnRecommand:
                // 추천 메뉴
                intent = new Intent(getActivity(), HotDetailPop.class);
                bundle = new Bundle();
                // This case and the next fill the same keys and differ only in the type string and
                // in which list goes under the list key.
                bundle.putString("intent_extra_detial_pop_type", "type_recommand");
                bundle.putString("intent_extra_detial_pop_merc_nm", detailInfo.getMerc_nm());
                bundle.putString("intent_extra_detial_pop_mhr_mid", detailInfo.getMhr_mid());
                bundle.putString("intent_extra_detial_pop_phone_no", detailInfo.getPhone_num());
                shop_list = detailInfo.getRcmd_menu_list();
                // The raw ArrayList is stored as a Serializable, so its elements must be
                // serializable too for the intent extras to be delivered.
                bundle.putSerializable("intent_extra_detial_pop_list", shop_list);
                intent.putExtras(bundle);
                break;
            case R.id.btnAnotherShop:
                // 같은 위치의 다른 가맹점
                intent = new Intent(getActivity(), HotDetailPop.class);
                bundle = new Bundle();
                bundle.putString("intent_extra_detial_pop_type", "type_another_shop");
                bundle.putString("intent_extra_detial_pop_merc_nm", detailInfo.getMerc_nm());
                bundle.putString("intent_extra_detial_pop_mhr_mid", detailInfo.getMhr_mid());
                bundle.putString("intent_extra_detial_pop_phone_no", detailInfo.getPhone_num());
                shop_list = detailInfo.getMerc_list_another();
                bundle.putSerializable("intent_extra_detial_pop_list", shop_list);
                intent.putExtras(bundle);
                break;
            case R.id.btnNoMerc: {
                // 가맹점명 오류 신고
                String merc_nm = detailInfo.getMerc_nm();
                String mhr_mid = detailInfo.getMhr_mid();
                String phone_num = detailInfo.getPhone_num();
                // setCancelable(false) keeps back and outside taps from closing this dialog; both
                // button listeners receive the dialog and this fragment, and the Yes listener also
                // gets the shop name, id and phone read above.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View dialogView = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_for_no_shopinfo, null);
                AlertDialog dialog = builder.setView(dialogView).setCancelable(false).create();
                dialog.show();
                dialogView.findViewById(R.id.btnYes).setOnClickListener(new ShopNameErrorReportBkListener(this, dialog, merc_nm, mhr_mid, phone_num));
                dialogView.findViewById(R.id.btnNo).setOnClickListener(new ShopNameErrorDialogCancelBkListener(this, dialog));
                break;
            }
            // Same flow as the shop name case, but with the fault-info layout and the info-error
            // listener pair.
            case R.id.btnIncorrectInfo: {
                // 주소 및 연락처 오류 신고
                String merc_nm = detailInfo.getMerc_nm();
                String mhr_mid = detailInfo.getMhr_mid();
                String phone_num = detailInfo.getPhone_num();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View dialogView = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_for_fault_shopinfo, null);
                AlertDialog dialog = builder.setView(dialogView).setCancelable(false).create();
                dialog.show();
                dialogView.findViewById(R.id.btnYes).setOnClickListener(new ShopInfoErrorReportBkListener(this, dialog, merc_nm, mhr_mid, phone_num));
                dialogView.findViewById(R.id.btnNo).setOnClickListener(new ShopInfoErrorDialogCancelBkListener(this, dialog));
                break;
            }
            case R.id.btnPath:
                // 대중교통 찾기 화면
                intent = new Intent(getActivity(), WebviewActivity.class);
                // The query is built by hand: the start name is a fixed label, the start
                // coordinates come from preferences, and the end is the shop. Only the shop name
                // is passed through Uri.encode, so a name holding a space or ampersand is
                // percent-escaped and cannot split the query.
                StringBuilder param = new StringBuilder();
                param.append("menu=route&sname=");
                param.append("현위치");
                param.append("&sx=");
                // sx takes longitude and sy latitude, matching ex and ey below; a missing
                // preference yields an empty value rather than an error.
                param.append(mPreference.getString("prefLng", ""));
                param.append("&sy=");
                param.append(mPreference.getString("prefLat", ""));
                param.append("&ename=");
                param.append(Uri.encode(detailInfo.getMerc_nm()));
                param.append("&ex=");
                param.append(detailInfo.getLongitude());
                param.append("&ey=");
                param.append(detailInfo.getLatitude());
                param.append("&pathType=1");
                param.append("&showMap=true");
                // WebviewActivity receives the category and the query string as two separate
                // extras rather than one full URL.
                intent.putExtra("category", "naver_map");
                intent.putExtra("param", param.toString());
                break;
        }

        if (intent != null) startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host is cast to HotDetail, so attaching this fragment to any other activity throws
        // ClassCastException; detailInfo is read once here and used by every later method.
        detailInfo = ((HotDetail) getActivity()).getDetailInfoItem();

        // Filled once per fragment object. onCreateView looks up region code joined with line
        // name, so a station whose two fields join to "112호선" gets seoul_2line; a pair not listed
        // here gets no icon.
        if (this.subwayLineIcons == null) {
            this.subwayLineIcons = new HashMap<>();
            this.subwayLineIcons.put("111호선", R.drawable.seoul_1line); // 서울 1호선
            this.subwayLineIcons.put("112호선", R.drawable.seoul_2line); // 서울 2호선
            this.subwayLineIcons.put("113호선", R.drawable.seoul_3line); // 서울 3호선
            this.subwayLineIcons.put("114호선", R.drawable.seoul_4line); // 서울 4호선
            this.subwayLineIcons.put("115호선", R.drawable.seoul_5line); // 서울 5호선
            this.subwayLineIcons.put("116호선", R.drawable.seoul_6line); // 서울 6호선
            this.subwayLineIcons.put("117호선", R.drawable.seoul_7line); // 서울 7호선
            this.subwayLineIcons.put("118호선", R.drawable.seoul_8line); // 서울 8호선
            this.subwayLineIcons.put("119호선", R.drawable.seoul_9line); // 서울 9호선
            this.subwayLineIcons.put("11중앙선", R.drawable.seoul_eui_cen_line); // 서울 중앙선
            this.subwayLineIcons.put("11분당선", R.drawable.bundangline); // 서울 분당선
            this.subwayLineIcons.put("11신분당선", R.drawable.sinbundang); // 서울 신분당선
            this.subwayLineIcons.put("11에버라인선", R.drawable.everlineline); // 서울 에버라인선
            this.subwayLineIcons.put("11의정부경전철", R.drawable.uijungbuline); // 서울 의정부 경전철
            // This key shares its drawable with the 중앙선 entry above.
            this.subwayLineIcons.put("11경의선", R.drawable.seoul_eui_cen_line); // 서울 경의선
            this.subwayLineIcons.put("11경춘선", R.drawable.seoul_chun_line); // 서울 경춘선
            this.subwayLineIcons.put("11공항철도", R.drawable.seoul_air_line); // 서울 공항철도
            this.subwayLineIcons.put("211호선", R.drawable.busan_1line); // 부산 1호선
            this.subwayLineIcons.put("212호선", R.drawable.busan_2line); // 부산 2호선
            this.subwayLineIcons.put("213호선", R.drawable.busan_3line); // 부산 3호선
            this.subwayLineIcons.put("214호선", R.drawable.busan_4line); // 부산 4호선
            this.subwayLineIcons.put("21김해경전철", R.drawable.busan_gimhae_line); // 부산 김해경전철
            this.subwayLineIcons.put("24광주1호선", R.drawable.kwangju_1line); // 광주 1호선
            this.subwayLineIcons.put("25대전1호선", R.drawable.taejun_1line); // 대전 1호선
            this.subwayLineIcons.put("22대구1호선", R.drawable.taegu_1line); // 대구 1호선
            this.subwayLineIcons.put("22대구2호선", R.drawable.taegu_2line); // 대구 2호선
            this.subwayLineIcons.put("23인천1", R.drawable.incheon_1line); // 인천 1호선
            this.subwayLineIcons.put("23수인선", R.drawable.suinline); // 수인선
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 레이아웃 뷰 생성
        View layout_view = inflater.inflate(R.layout.renewal_fragment_detail_info, container, false);

        // 구글 맵 설정 ////////////////////////////////////////////////////////////////////////
        boolean hasMap = true;
        // Both coordinates must be non-empty for the map; they are then parsed with
        // Double.parseDouble, which throws NumberFormatException on non-numeric text.
        String lat = detailInfo.getLatitude();
        String lng = detailInfo.getLongitude();

        // 데이터가 없으면 frame layout의 visible을 false로 조정
        if (lat == null || lat.isEmpty() || lng == null || lng.isEmpty()) {
            // Hides the map_fragment view and turns off the map build below.
            layout_view.findViewById(R.id.map_fragment).setVisibility(View.GONE);
            hasMap = false;
        }

        if (hasMap) {
            ArrayList<LatLng> shopPoints = new ArrayList<>();
            shopPoints.add(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));

            ArrayList<String> shopNames = new ArrayList<>();
            shopNames.add(detailInfo.getMerc_nm());

            // 구글맵 fragment 지정
            Bundle args = new Bundle();
            // One point and one name are passed at matching indexes, and the move index 0 refers
            // to that single entry.
            args.putSerializable("bundle_key_shop_points", shopPoints);
            args.putSerializable("bundle_key_shop_names", shopNames);
            args.putInt("bundle_key_shop_map_move_idx", 0);
            Fragment mapsFragment = new MapsFragment();
            mapsFragment.setArguments(args);

            // Uses the activity's fragment manager to place the map in layer_google_map; replace
            // removes whatever fragment that container already holds, so a second onCreateView
            // does not stack maps. The commit runs asynchronously.
            FragmentTransaction mapFragmentTransition = getActivity().getSupportFragmentManager().beginTransaction();
            mapFragmentTransition.replace(R.id.layer_google_map, mapsFragment, "MapsFragment");
            mapFragmentTransition.commit();
        }
        ////////////////////////////////////////////////////////////////////////////////////////////

        // 버튼
        layout_view.findViewById(R.id.btnRecommand).setOnClickListener(this);
        layout_view.findViewById(R.id.btnAnotherShop).setOnClickListener(this);
        layout_view.findViewById(R.id.btnNoMerc).setOnClickListener(this);
        layout_view.findViewById(R.id.btnIncorrectInfo).setOnClickListener(this);
        layout_view.findViewById(R.id.btnPath).setOnClickListener(this);

        // 주소
        TextView tvAddr = layout_view.findViewById(R.id.tvAddr);
        // Base and detail address are joined with no separator, so any space between them must
        // come from the data.
        tvAddr.setText(detailInfo.getBas_addr() + detailInfo.getDtl_addr());

        // 지하철
        LinearLayout linearSubway = layout_view.findViewById(R.id.linearSubway);
        // Clears any children the layout itself holds before one row per station is appended.
        linearSubway.removeAllViews();
        for (DetailSubwayItem item : detailInfo.getSubway_list()) {
            View subway_item = View.inflate(getActivity(), R.layout.renewal_fragment_detail_info_subway, null);
            String station_nm = item.getStation_nm();
            String subway = item.getRegion_cd() + item.getLine_nm();
            ImageView ivSubway = subway_item.findViewById(R.id.ivSubway);
            // A region and line pair with no entry in subwayLineIcons is shown without an icon.
            Integer subwayIcon = this.subwayLineIcons.get(subway);
            if (subwayIcon != null) ivSubway.setImageResource(subwayIcon);
            TextView tvSubway = subway_item.findViewById(R.id.tvSubway);
            tvSubway.setText(station_nm);
            linearSubway.addView(subway_item);
        }

        // 판매시간
        StringBuffer saleTimeBuffer = new StringBuffer();
        // Each entry becomes "gubun / time", with a newline between entries but not after the
        // last; two entries A,1 and B,2 give "A / 1\nB / 2", and an empty list leaves the text
        // empty.
        for (int i = 0; i < detailInfo.getSale_tm_list().size(); i++) {
            if (i == detailInfo.getSale_tm_list().size() - 1) {
                saleTimeBuffer.append(detailInfo.getSale_tm_list().get(i).getSale_gubun()).append(" / ").append(detailInfo.getSale_tm_list().get(i).getSale_time());
            } else {
                saleTimeBuffer.append(detailInfo.getSale_tm_list().get(i).getSale_gubun()).append(" / ").append(detailInfo.getSale_tm_list().get(i).getSale_time()).append("\n");
            }
        }
        ((TextView)layout_view.findViewById(R.id.tvSaleTime)).setText(saleTimeBuffer.toString());

        // 휴일
        ((TextView) layout_view.findViewById(R.id.tvHoliday)).setText(detailInfo.getHoliday());

        // 가격 및 주차정보
        HPVMercInfoView hpvMercInfoView = layout_view.findViewById(R.id.hpvMercInfo);
        hpvMercInfoView.setContent(detailInfo);

        // 추천메뉴 있을 경우 표시
        if (detailInfo.getRcmd_menu_list().size() < 1) {
            layout_view.findViewById(R.id.btnRecommand).setVisibility(View.GONE);
        } else {
            layout_view.findViewById(R.id.btnRecommand).setVisibility(View.VISIBLE);
        }

        // 웹뷰 설정
        setupWebView(layout_view);

        // 실시간 메뉴 현황(hot_menu_yn)
        boolean hot_menu_yn = "Y".equals(detailInfo.getHot_menu_yn());
        View linearRealTime = layout_view.findViewById(R.id.linearRealTime);
        // Only the exact value "Y" shows the section; null or anything else hides it. The page URL
        // appends the POS head code, POS merchant code and shop id as given, without encoding.
        if (hot_menu_yn) {
            linearRealTime.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            String head = detailInfo.getPos_head_cd();
            String merc = detailInfo.getPos_merc_cd();
            String mhr = detailInfo.getMhr_mid();
            StringBuffer buffer = new StringBuffer();
            buffer.append("https://menu.example/merch/HotMenuMainAction.do");
            buffer.append("?merc=").append("N");
            buffer.append("&hdcode=").append(head);
            buffer.append("&spcode=").append(merc);
            buffer.append("&mhr_mid=").append(mhr);
            webView.loadUrl(buffer.toString());
        } else {
            // 클리어 할 데이터 없음. 디폴트 값으로 설정.
            linearRealTime.setVisibility(View.GONE);
        }

        return layout_view;
    }

    /*
     * 싱글톤 객체 사용시 외부 노출용
     * */
    public static synchronized HotDetailFragmentInfo_bk getInstance() {
        // Created lazily under the class lock, so concurrent callers receive the same object.
        if (instance == null) {
            instance = new HotDetailFragmentInfo_bk();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (HotDetailFragmentInfo_bk.class) {
            // Takes the same class lock as getInstance; after this the next getInstance call
            // builds a new fragment.
            if (instance == this) instance = null;
        }
    }

    /**
     * 이미지 캐시 매니저 반환
     */
    public ImageCacheManager getImageCacheManager() {
        // imageCacheManager comes from BaseAppFragment, as it is not declared in this class.
        return imageCacheManager;
    }

    /**
     * Both result callbacks have empty bodies, so the error-report request sent by sendRequest
     * causes no change on screen.
     */
    @Override
    public void onReceiveResponse(String api_url, JSONObject response, @Nullable Object model) {

    }

    @Override
    public void onReceiveError(String api_url, VolleyError error) {

    }

    /**
     * 구글 애널리틱스 PV 정보 전송
     */
    @Override
    public void onResume() {

        super.onResume();

        // Sent on every resume, so returning to this tab records another screen view under the
        // same label.
        AnalyticsTracker.sendScreenView(((SydelixGlobal)getActivity().getApplication()).getDefaultTracker(), "가맹점상세-정보R");
    }

    /**
     * 네트워크 요청
     *
     * @param api_url
     * @param object_type
     */
    @Override
    public void sendRequest(String api_url, Class object_type) {

        // Only the error-report endpoint gets parameters; any other url is sent with an empty map.
        HashMap<String, String> params = new HashMap<>();

        switch (api_url) {
            case "https://api.example/api/inf/listdtl/sendShopError": // 가맹점 정보 오류 신고
                params.put("title", this.errorTitle);
                params.put("contents", this.errorContents);
                break;
        }

        // 네트워크 요청
        SydelixGlobal.getInstance().sendRequest(api_url, params, this, object_type);
    }

    public final class HybridJavaScriptInterface {

        public static final String TAG = "[ HybridJavaScriptInterface ]";

        // 타이틀 지정
        @android.webkit.JavascriptInterface
        public void callSetTitle(String title) {
        }

        // 표
        @android.webkit.JavascriptInterface
        public void hotTableUrl(String tableUrl) {
            // Called by page script with a table URL. JavascriptInterface methods run on a WebView
            // background thread, not the UI thread.
            Intent intent = new Intent(getActivity(), ActivityDetailInfoTable.class);
            intent.putExtra("tableUrl", tableUrl);
            startActivity(intent);
        }
    }
    
    /**
     * Enables JavaScript and registers the bridge as hybridapp. A registered interface becomes
     * visible to pages loaded after the call, so this must come before loadUrl in onCreateView.
     */
    public void setupWebView(View view) {

        // 웹 페이지
        webView = view.findViewById(R.id.webView);

        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 자바스크립트 사용

        webView.setWebViewClient(new HybridWebViewClient());

        jsInterface = new HybridJavaScriptInterface();
        webView.addJavascriptInterface(jsInterface, "hybridapp");
    }

    ////////////////////////////////////////////////////////////////////////////

    public class HybridWebViewClient extends WebViewClient {

        public static final String TAG = "[ HybridWebViewClient ]";

        // 웹뷰 내 페이지 이동은 막음
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels every navigation the page starts itself; the initial loadUrl
            // call does not pass through this method.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Page start and page finish both dismiss the shared progress indicator.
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
