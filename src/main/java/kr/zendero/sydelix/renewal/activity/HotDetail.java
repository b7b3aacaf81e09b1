/*
 * Shows the detail screen for one store whose id arrives as an intent extra. onCreate reads the
 * extras, binds the header views and three tabs, then requests the detail data. sendRequest and
 * onReceiveResponse route each call by its exact URL and fill the header, info rows and keyword
 * tags from the returned DetailInfoItem, which the click handlers later read. The like button
 * picks one of two endpoints from the cached like flag, and a picture deletion or upload that ends
 * with RESULT_OK repeats the detail request. showTabFragment swaps the tab fragment and shares the
 * firstLoad flag with the response handler, while the App Indexing client is built in onCreate and
 * connected and released in onStart and onStop.
 */
package kr.zendero.sydelix.renewal.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.MultipartRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.sydelix.common.util.AnalyticsTracker;

import app.sydelix.listeners.activity.HotDetailClickListener;
import app.sydelix.listeners.activity.HotDetailTabListener;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.activity.DetailPictureDetailActivity;
import kr.zendero.sydelix.item.DetailInfoItem;
import kr.zendero.sydelix.item.DetailKeywordItem;
import kr.zendero.sydelix.item.FavoriteItem;
import kr.zendero.sydelix.item.ResultValidityItem;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.fragment.detail.HotDetailFragmentInfo;
import kr.zendero.sydelix.renewal.fragment.detail.HotDetailFragmentQnA;
import kr.zendero.sydelix.renewal.fragment.detail.HotDetailFragmentReview;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.renewal.util.ProfileManager;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.MaxCrunchUtil;
import kr.zendero.sydelix.util.MultipartUtility;
import kr.zendero.sydelix.util.PermissionUtil;
import kr.zendero.sydelix.util.SecurePreferences;
import kr.zendero.sydelix.util.SessionManager;
import kr.zendero.module_photo_editor.EditImageActivity;

import org.json.JSONObject;

/**
 * Implements OnRequestListener so that requests sent through SydelixGlobal come back to
 * onReceiveResponse or onReceiveError, and View.OnClickListener so that one onClick serves every
 * header button wired in setViews.
 */
public class HotDetail extends HotBase implements OnRequestListener, View.OnClickListener {

    /**
     * Used as a case label in sendRequest and onReceiveResponse, so it must stay a compile-time
     * constant, and responses are routed by exact equality with the URL that was sent.
     */
    private static final String URL_LIST_DATA = "https://service.example/api/inf/listdtl/listDtlMain";

    /**
     * Image upload endpoint, shared by FileUploadTask and the Volley multipart request in
     * onActivityResult; both send user_gubun "2", mhr_mid and an img_upload file part.
     */
    private static final String URL_LIST_DTL_IMG_REG = "https://service.example/api/inf/listdtl/listDtlImgReg";

    /**
     * onClick picks this endpoint when like_yn is "N", and URL_DELETE_LIKE otherwise.
     */
    private static final String URL_LIKE = "https://service.example/api/inf/listdtl/listDtlLike";

    private static final String URL_DELETE_LIKE = "https://service.example/api/inf/listdtl/deleteLike";

    /**
     * Request code for the picture viewer opened from ivMerc; a RESULT_OK reply reloads the detail
     * data.
     */
    private static final int REQ_CODE_REFRESH_BY_PICTURE_DELETE = 12;

    /**
     * Request code for the image editor opened from btnUpload; a RESULT_OK reply uploads the
     * returned file.
     */
    private static final int REQ_CODE_REFRESH_BY_PICTURE_UPLOAD = 17;

    /**
     * Stays null until the first URL_LIST_DATA response and is replaced on each reload; the like
     * request and most click cases dereference it, so they rely on a completed load.
     */
    public DetailInfoItem detailInfo;

    public AppBarLayout appBarLayout;

    public HotDetailViews views;

    /**
     * Read once from the intent in setData and sent as mhr_mid with the detail request and both
     * upload paths.
     */
    public String storeId;

    /**
     * Formatted once in setData; it stays null when the extra is missing, and setText(null) then
     * leaves tvDistance empty.
     */
    public String distance;

    /**
     * Holds the display form built in onReceiveResponse, and that same string is dialled by
     * btnCall and by the permission callback.
     */
    public String phoneNumber;

    public GoogleApiClient apiClient;

    public TabLayout tabLayout;

    public SecurePreferences preferences;

    public ProfileManager profileManager;

    public ImageCacheManager imageCacheManager;

    /**
     * Stays true until showTabFragment first runs. While it is true the app bar is not collapsed,
     * and onReceiveResponse selects tab 0.
     */
    public boolean firstLoad = true;

    /**
     * Uploads the file whose path is the first execute argument on a background thread, with
     * progress shown before the upload and dismissed afterwards.
     */
    public class FileUploadTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ProgressManager.getInstance(mContext).showProgress();
        }

        @Override
        public String doInBackground(String... arg0) {
            // Stays null when the upload throws IOException, and onPostExecute then takes its
            // failure branch.
            String strResult = null;

            try {
                // File upload
                MultipartUtility multipart = new MultipartUtility(HotDetail.this, URL_LIST_DTL_IMG_REG, "UTF-8");
                multipart.addFormField("user_gubun", "2");
                multipart.addFormField("mhr_mid", storeId);
                multipart.addFilePart("img_upload", new File(arg0[0]));

                strResult = multipart.finish();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return strResult;
        }

        @Override
        public void onPostExecute(String resultStr) {
            // Gson returns null for a null input string, so a failed upload reaches the null check
            // below instead of throwing here.
            ResultValidityItem result = new Gson().fromJson(resultStr, ResultValidityItem.class);

            // "0000" marks success, which reloads the detail data. Any other code shows the
            // failure toast.
           // Dismissed whatever the outcome, before the reload request shows its own progress.
           ProgressManager.getInstance(mContext).dismissProgress();

            if (result != null && "0000".equals(result.getRes_code())) {
                sendRequest(URL_LIST_DATA, DetailInfoItem.class);
            } else {
                Toast.makeText(mContext, getString(R.string.progress_picture_uploading_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Positions 0, 1 and 2 map to the info, review and QnA fragments, in the order setViews adds
     * the tabs. Any other position replaces nothing but still clears firstLoad.
     */
    public static void showTabFragment(final HotDetail activity, TabLayout.Tab tab) {
        FragmentManager manager = activity.getSupportFragmentManager();
        BaseAppFragment fragment;
        FragmentTransaction transaction = manager.beginTransaction();
        if (tab.getPosition() == 0) {
            fragment = HotDetailFragmentInfo.getInstance();
            transaction.replace(R.id.frame_layout, fragment).commit();
        } else if (tab.getPosition() == 1) {
            fragment = HotDetailFragmentReview.newInstance();
            transaction.replace(R.id.frame_layout, fragment).commit();
        } else if (tab.getPosition() == 2) {
            fragment = HotDetailFragmentQnA.newInstance();
            transaction.replace(R.id.frame_layout, fragment).commit();
        }

        // The first call leaves the app bar as it is, and every later call collapses it.
        if (!activity.firstLoad) {
            activity.appBarLayout.setExpanded(false);
        }

        activity.firstLoad = false;
    }

    /**
     * Returns the loaded DetailInfoItem for the detail fragments.
     */
    public DetailInfoItem getDetailInfoItem() {
        return detailInfo;
    }

    /**
     * Called by onReceiveResponse before any view is filled, so the fragments and click handlers
     * see the newest data.
     */
    public void setDetailInfoItem(DetailInfoItem detailInfoItem) {
        this.detailInfo = detailInfoItem;
    }

    /**
     * views가 선언된 클래스
     */
    public class HotDetailViews {
        // 상점이미지
        public ImageView ivMerc;
        // 상점명
        public TextView tvMercNm;
        // 한 줄 설명
        public TextView tvMercDesc;
        // 거리
        public TextView tvDistance;
        // 좋아요 체크
        public ImageView ivFavorite;
        // 좋아요 개수
        public TextView tvLike;
        // 식당 정보 layout
        public LinearLayout linearAdditionalInfo;
        // 키워드 layout
        public LinearLayout linearKeyword;
        // 전화 버튼
        public TextView btnCall;
    }

    /**
     * Everything is built here, and the network request goes out from setViews before this method
     * returns.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getLocalClassName();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.renewal_activity_hot_detail);

        // Must run before setViews, because setViews ends by sending the detail request, which
        // reads storeId and preferences.
        setData();

        setViews();

        // App Indexing API 클라이언트
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connects the client built in onCreate before starting the indexing action.
        apiClient.connect();
        AppIndex.AppIndexApi.start(apiClient, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // Reverses onStart: it ends the action first and then disconnects.
        AppIndex.AppIndexApi.end(apiClient, getIndexApiAction());
        apiClient.disconnect();
    }

    /**
     * Creates the helper objects and reads the store id and the optional distance from the
     * launching intent.
     */
    private void setData() {
        preferences = new SecurePreferences(this);
        imageCacheManager = new ImageCacheManager(this);
        profileManager = new ProfileManager(this, this);

        Intent intent = getIntent();
        storeId = intent.getStringExtra("intent_extra_store_id");
        String tempDistance = intent.getStringExtra("intent_extra_distance");
        if (tempDistance != null) {
            // Parsing and re-stringing normalises the number first, so "1234" becomes "1234.0"
            // before formatting, and a non-numeric extra throws NumberFormatException.
            distance = MaxCrunchUtil.getFormattedDistance(String.valueOf(Double.parseDouble(tempDistance)));
        }
    }

    /**
     * Adds the tabs, binds the view holder and click targets, and finally requests the detail
     * data.
     */
    private void setViews() {
        // tab 설정
        tabLayout = findViewById(R.id.tabs);
        // Tabs are added in the order info, review, inquiry, which matches positions 0 to 2 in
        // showTabFragment.
        AnalyticsTracker.addTab(tabLayout, "", "정보");
        AnalyticsTracker.addTab(tabLayout, "", "리뷰");
        AnalyticsTracker.addTab(tabLayout, "", "문의");
        // The listener is attached only after all three tabs exist.
        tabLayout.setOnTabSelectedListener(new HotDetailTabListener(this));
        // appBarLayout
        appBarLayout = findViewById(R.id.appbar);

        // refs 설정
        views = new HotDetailViews();
        views.ivMerc = findViewById(R.id.ivMerc);
        views.tvMercNm = findViewById(R.id.tvMercNm);
        views.tvMercDesc = findViewById(R.id.tvMercDesc);
        views.tvDistance = findViewById(R.id.tvDistance);
        views.tvLike = findViewById(R.id.tvLike);
        views.ivFavorite = findViewById(R.id.ivFavorite);
        views.linearAdditionalInfo = findViewById(R.id.linearAdditionalInfo);
        views.linearKeyword = findViewById(R.id.linearKeyword);
        views.btnCall = findViewById(R.id.btnCall);

        // 클릭 리스너 설정
        findViewById(R.id.btnShare).setOnClickListener(this);
        findViewById(R.id.btnFavorite).setOnClickListener(this);
        findViewById(R.id.btnHomepage).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnUpload).setOnClickListener(this);
        views.btnCall.setOnClickListener(this);
        views.ivMerc.setOnClickListener(this);

        // Sent last, because the response handler writes into the views bound above.
        sendRequest(URL_LIST_DATA, DetailInfoItem.class);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Shows progress, then builds the parameters for the given URL. Any URL not listed goes out
     * with an empty map, and the like endpoints read detailInfo, so they need a loaded item.
     */
    @Override
    public void sendRequest(String url, Class responseClass) {
        ProgressManager.getInstance(this).showProgress();
        Map<String, String> params = new HashMap<>();

        switch (url) {
            case URL_LIST_DATA:
                params.put("mhr_mid", storeId);
                // The stored language flag, default 0, is sent as a string such as "0".
                params.put("language_gubun", String.valueOf(preferences.getInt("languageFlag", 0)));
                break;
            case URL_LIKE:
            case URL_DELETE_LIKE:
                params.put("mhr_mid", detailInfo.getMhr_mid());
                break;
        }

        // SydelixGlobal reports back to onReceiveResponse or onReceiveError, and both dismiss the
        // progress shown above.
        SydelixGlobal.getInstance().sendRequest(url, params, this, responseClass);
    }

    /**
     * responseClass is the object parsed into the class given to sendRequest. For a detail load,
     * an empty merc_ment makes the description fall back to area name plus mid-category name, with
     * a different suffix for codes 110 to 160.
     */
    @Override
    public void onReceiveResponse(String url, JSONObject response, Object responseClass) {
        switch (url) {
            case URL_LIST_DATA:
                // Stored first, since every later step in this case reads detailInfo.
                setDetailInfoItem((DetailInfoItem) responseClass);

                // 상점 대표 이미지
                if (!isEmpty(detailInfo.getMerc_img_url())) {
                    // The item carries a relative image path, which is appended to the service
                    // base.
                    imageCacheManager.loadImageDelayed(views.ivMerc, "https://service.example/api" + detailInfo.getMerc_img_url());
                } else {
                    // Without an image, a placeholder drawable is chosen by the top-category name.
                    // Two categories build a drawable name from the mid code and look it up with
                    // getIdentifier, which yields 0 when no such drawable exists.
                    String med = detailInfo.getBiz_top_nm();
                    String mcd = detailInfo.getBiz_med_cd();

                    int resId = 0;

                    switch (med) {
                        case "건강":
                            resId = R.drawable.empty_resource_4;
                            break;
                        case "기타":
                            resId = getResources().getIdentifier(String.format("empty_resource_8_%s", mcd), "drawable"
                                    , getPackageName());
                            break;
                        case "미용":
                            resId = R.drawable.empty_resource_5;
                            break;
                        case "식당":
                            resId = getResources().getIdentifier(String.format("empty_resource_1_%s", mcd), "drawable"
                                    , getPackageName());
                            break;
                        case "오락":
                            resId = R.drawable.empty_resource_6;
                            break;
                        case "주점":
                            resId = R.drawable.empty_resource_2;
                            break;
                        case "카페":
                            resId = R.drawable.empty_resource_3;
                            break;
                    }

                    // Both an unmatched category and a failed lookup leave 0 here. For example,
                    // mid code "999" with no "empty_resource_1_999" drawable falls back to
                    // empty_resource_8.
                    resId = resId == 0 ? R.drawable.empty_resource_8 : resId;
                    views.ivMerc.setBackgroundResource(resId);
                }

                // 좋아요
                views.ivFavorite.setImageResource("Y".equals(detailInfo.getLike_yn())
                        ? R.drawable.baseline_favorite_24
                        : R.drawable.baseline_favorite_border_24
                );
                // 상점명
                views.tvMercNm.setText(detailInfo.getMerc_nm());
                // 한 줄 설명
                views.tvMercDesc.setText(isEmpty(detailInfo.getMerc_ment())
                    ? detailInfo.getArea_name() + "에 위치한 " + detailInfo.getBiz_med_nm()
                    + (detailInfo.getBiz_med_cd().equals("110")
                            || detailInfo.getBiz_med_cd().equals("120")
                            || detailInfo.getBiz_med_cd().equals("130")
                            || detailInfo.getBiz_med_cd().equals("140")
                            || detailInfo.getBiz_med_cd().equals("150")
                            || detailInfo.getBiz_med_cd().equals("160")
                            ? "점 입니다." : "입니다.")
                    : detailInfo.getMerc_ment());
                // 거리
                views.tvDistance.setText(distance);
                // 좋아요 숫자
                views.tvLike.setText(detailInfo.getLike_cnt());
                // 전화번호
                phoneNumber = detailInfo.getPhone_num();
                // Splits off the last four digits with a hyphen and puts an opening parenthesis in
                // front, e.g. "0212345678" becomes "(021234-5678". A missing number or one shorter
                // than four characters is shown as is.
                if (phoneNumber != null && phoneNumber.length() >= 4) {
                    String temp = "(" + phoneNumber.substring(0, phoneNumber.length() - 4) + "-";
                    temp += phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length());
                    phoneNumber = temp;
                }
                // phoneNumber now keeps this formatted string, and it is also what btnCall and the
                // permission callback dial.
                views.btnCall.setText(phoneNumber);
                // 부가정보 설정
                // linearAdditionalInfo 기존 뷰 초기화
                if (views.linearAdditionalInfo.getChildCount() > 0) {
                    // Cleared first so that a reload after an upload or delete does not add the
                    // rows a second time.
                    views.linearAdditionalInfo.removeAllViews();
                }
                // 부가정보 개수
                int additionalCnt = 0;
                // 메뉴 정보
                if ("Y".equals(detailInfo.getHot_menu_yn())) {
                    // The menu row uses margin 0 and the later rows use 10. addInfoRow adds a
                    // separator only when something already precedes the new row.
                    addInfoRow("메뉴정보", 0);
                    additionalCnt += 1;
                }
                // TAX FREE
                if ("Y".equals(detailInfo.getTrs_yn())) {
                    addInfoRow("TaxFree", 10);
                    additionalCnt += 1;
                }
                // 알리페이
                if ("Y".equals(detailInfo.getAos_yn())) {
                    addInfoRow("알리페이", 10);
                    additionalCnt += 1;
                }
                // 티비방송
                String[] keywordSum = MaxCrunchUtil.getSeparateList(detailInfo.getKeyword_sum(), ",");
                // One row shows the entry count, so a keyword_sum holding three comma-separated
                // entries gives a count of 3.
                if (keywordSum.length > 0) {
                    addInfoRow("TV방송 " + keywordSum.length + "회", 10);
                    additionalCnt += 1;
                }

                // 부가정보 가시성
                if (additionalCnt > 0) {
                    // The row strip is visible only when at least one of the four rows was added.
                    views.linearAdditionalInfo.setVisibility(View.VISIBLE);
                } else {
                    views.linearAdditionalInfo.setVisibility(View.GONE);
                }

                // linearKeyword 기존 뷰 초기화
                if (views.linearKeyword.getChildCount() > 0) {
                    // Cleared for the same reason as the info rows, so reloads rebuild the tags
                    // from scratch.
                    views.linearKeyword.removeAllViews();
                }
                // linearKeyword 동적으로 textView 생성
                ArrayList<DetailKeywordItem> merc_keyword_list = detailInfo.getMerc_keyword_list();
                // Parsed once and shared by every tag view.
                int textColor = Color.parseColor("#FE3C00");
                // Each keyword becomes a "#"-prefixed tag, and an empty list adds no views.
                for (int i = 0; i < merc_keyword_list.size(); i++) {
                    // 텍스트 뷰 생성
                    TextView textView = new TextView(getApplicationContext());

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // 뷰 간격 (첫 번째 뷰는 간격 없음)
                    if (i != 0) {
                        // Tags after the first get a 10dp left gap.
                        params.setMargins(
                                MaxCrunchUtil.convertDpToPixel(getApplicationContext(), 10)
                                , 0, 0, 0);
                    }

                    textView.setLayoutParams(params);
                    // 텍스트 사이즈 설정
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    // 텍스트 색깔
                    textView.setTextColor(textColor);
                    // 텍스트 설정
                    textView.setText("#" + merc_keyword_list.get(i).getKeyword());
                    // Every tag gets its own HotDetailClickListener bound to this activity.
                    textView.setOnClickListener(new HotDetailClickListener(this));
                    // linearKeyword 뷰 추가
                    views.linearKeyword.addView(textView);
                }

                // 첫 로드 시 첫 번째 탭 선택
                if (firstLoad) {
                    // Runs only while firstLoad is still true, so reloads after firstLoad has been
                    // cleared leave the current tab alone.
                    tabLayout.getTabAt(0).select();
                }
                break;
            case URL_LIKE:
                FavoriteItem likeResult = (FavoriteItem) responseClass;
                // On "0000" the count and flag are updated, so the next tap on btnFavorite chooses
                // URL_DELETE_LIKE. Any other code leaves the screen unchanged.
                if ("0000".equals(likeResult.getRes_code())) {
                    views.tvLike.setText(likeResult.getLike_cnt());
                    detailInfo.setLike_yn("Y");
                    views.ivFavorite.setImageResource(R.drawable.baseline_favorite_24);
                }
                break;
            case URL_DELETE_LIKE:
                FavoriteItem deleteLikeResult = (FavoriteItem) responseClass;
                // Mirror of the like case: success sets like_yn to "N", so the next tap sends
                // URL_LIKE.
                if ("0000".equals(deleteLikeResult.getRes_code())) {
                    views.tvLike.setText(deleteLikeResult.getLike_cnt());
                    detailInfo.setLike_yn("N");
                    views.ivFavorite.setImageResource(R.drawable.baseline_favorite_border_24);
                }
                break;
        }

        // Runs after every routed response, whether or not the result code was a success.
        appBarLayout.setVisibility(View.VISIBLE);
        ProgressManager.getInstance(this).dismissProgress();
    }

    @Override
    public void onReceiveError(String url, VolleyError error) {
        // The app bar is shown and progress is dismissed on failure as well, so the screen does
        // not stay blank or blocked.
        appBarLayout.setVisibility(View.VISIBLE);
        ProgressManager.getInstance(this).dismissProgress();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnHomepage:
                String naviUrl = detailInfo.getHompg_addr();
                if (!isEmpty(naviUrl)) {
                    // Appends inflowPath=1 with "&" when the address already has a query and with
                    // "?" otherwise.
                    final Intent naviIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(naviUrl + (naviUrl.contains("?") ? "&" : "?") + "inflowPath=1"));
                    startActivity(naviIntent);
                }
                break;
            case R.id.btnFavorite:
                // 로그인 체크
                if (MaxCrunchUtil.isLogin(preferences)) {
                    // Only an exact "N" sends a like, and any other value, including null, sends
                    // the delete.
                    String requestUrl = "N".equals(detailInfo.getLike_yn()) ? URL_LIKE : URL_DELETE_LIKE;
                    sendRequest(requestUrl, FavoriteItem.class);
                } else {
                    // 로그인 하도록 alert
                    MaxCrunchUtil.loginActivityAlert((Activity) mContext, "pageType", 0);
                }
                break;
            case R.id.btnCall:
                if (phoneNumber != null) {
                    // Request code 2 is the one onRequestPermissionsResult handles, and it dials
                    // once the permission is granted.
                    if (PermissionUtil.getInstance().isRequiredPermission(this, PermissionUtil.PERMISSION_GROUP_PHONE)) {
                        ActivityCompat.requestPermissions(this, PermissionUtil.PERMISSION_GROUP_PHONE, 2);
                    } else {
                        dialNumber(phoneNumber);
                    }
                }
                break;
            case R.id.btnShare:
                String url = detailInfo.getHompg_addr();
                String merc_nm = detailInfo.getMerc_nm();
                String email = preferences.getString("prefEmail", "");
                String name = preferences.getString("prefUserName", "");
                // A stored email switches the subject to the version that carries the user's name,
                // while an empty email gives the generic subject.
                String title = email.equals("") ? "핫플레이스에서 추천하는 곳" : String.format("[핫플레이스]%s님이 추천하는 곳", name);
                // A null homepage contributes an empty line instead of the text "null".
                String contents = merc_nm + "\n" + (url != null ? url : "") + "\n내 주변 핫플레이스를 정확하게 콕 집어주는 길라잡이 앱 \nhttps://play.google.com/store/apps/details?id=APP_PACKAGE_ID";

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putExtra(Intent.EXTRA_TEXT, contents);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, getString(R.string.activity_menu_str_09)));
                break;
            case R.id.ivMerc:
                // Opens the viewer at page 0 only when there is at least one image, and it returns
                // under the delete request code.
                if (detailInfo.getImg_list().size() > 0) {
                    Intent showPictureIntent = new Intent(this, DetailPictureDetailActivity.class);
                    showPictureIntent.putExtra("picture", detailInfo);
                    showPictureIntent.putExtra("selectPage", 0);
                    startActivityForResult(showPictureIntent, REQ_CODE_REFRESH_BY_PICTURE_DELETE);
                }
                break;
            case R.id.btnUpload:
                // Checked in order: camera permission, then a stored email, then the editor.
                // onRequestPermissionsResult acts only on code 2, so this request resumes nothing
                // by itself.
                if (PermissionUtil.getInstance().isRequiredPermission(this, PermissionUtil.PERMISSION_GROUP_CAMERA)) {
                    ActivityCompat.requestPermissions(this, PermissionUtil.PERMISSION_GROUP_CAMERA, 3);
                } else if (preferences.getString("prefEmail", "").equals("")) {
                    profileManager.loginActivityAlert("pageType", 5);
                } else {
                    Intent editImageIntent = new Intent(this, EditImageActivity.class);
                    startActivityForResult(editImageIntent, REQ_CODE_REFRESH_BY_PICTURE_UPLOAD);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {
            case REQ_CODE_REFRESH_BY_PICTURE_DELETE:
                if (resultCode == RESULT_OK) {
                    sendRequest(URL_LIST_DATA, DetailInfoItem.class);
                }
                break;
            case REQ_CODE_REFRESH_BY_PICTURE_UPLOAD:
                if (resultCode == RESULT_OK) {
                    // The editor returns the output file path under this extra key.
                    String outputFileName = imageReturnedIntent.getStringExtra("kr_zendero_pic");

                    // The parameter map is empty because the form and file parts are added as
                    // parts below.
                    MultipartRequest multipartRequest = new MultipartRequest(URL_LIST_DTL_IMG_REG, new HashMap<String, String>()
                            , new Response.Listener<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse response) {
                            // The response bytes are decoded with the platform default charset
                            // before parsing, and only "0000" triggers a reload.
                            ResultValidityItem result = new Gson().fromJson(new String(response.data), ResultValidityItem.class);

                            if ("0000".equals(result.getRes_code())) {
                                sendRequest(URL_LIST_DATA, DetailInfoItem.class);
                            } else {
                                Toast.makeText(mContext, getString(R.string.progress_picture_uploading_fail), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mContext, "업로드 중 에러가 발생하였습니다.", Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() {
                            // Copies the base headers and then adds the session headers, and
                            // putAll lets any session header of the same name replace the base
                            // value.
                            Map<String, String> headers = new HashMap<>(super.getHeaders());
                            headers.putAll(SessionManager.getInstance().makeSessionHeader());
                            return headers;
                        }
                    };

                    File imageFile = new File(outputFileName);
                    // The whole image is read into memory before it is attached.
                    byte[] imageData = MaxCrunchUtil.fileToBytes(imageFile);
                    // Guessed from the file extension, so a name with an unknown extension yields
                    // null.
                    String mimeType = URLConnection.guessContentTypeFromName(imageFile.getName());

                    multipartRequest.addPart(new MultipartRequest.FormPart("user_gubun", "2"));
                    multipartRequest.addPart(new MultipartRequest.FormPart("mhr_mid", storeId));
                    multipartRequest.addPart(new MultipartRequest.FilePart("img_upload", mimeType, imageFile.getName(), imageData));

                    // Unlike FileUploadTask, this path queues the request without showing
                    // progress.
                    multipartRequest.addSessionListener(SydelixGlobal.getInstance().mSessionListener);
                    SydelixGlobal.getInstance().addToRequestQueue(multipartRequest);
                }
                break;
        }
    }

    /**
     * 식당 정보 추가 함수
     */
    public final void addInfoRow(String infoText, int leftMargin) {
        // Adds one text row to linearAdditionalInfo. A positive margin with existing children
        // first adds a 1dp by 10dp grey separator, so if only TaxFree is present it gets its 10dp
        // margin but no separator.
        if (leftMargin > 0 && views.linearAdditionalInfo.getChildCount() > 0) {
            // imageView 생성
            ImageView imageView = new ImageView(getApplicationContext());
            // 레이아웃 설정
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    MaxCrunchUtil.convertDpToPixel(getApplicationContext(), 1),
                    MaxCrunchUtil.convertDpToPixel(getApplicationContext(), 10));
            // 마진 설정
            params.setMargins(
                    MaxCrunchUtil.convertDpToPixel(getApplicationContext(), leftMargin)
                    , 0, 0, 0);
            imageView.setLayoutParams(params);
            // 구분선 색상
            imageView.setBackgroundColor(Color.parseColor("#969a9f"));
            views.linearAdditionalInfo.addView(imageView);
        }

        // 문자열 추가
        TextView textView = new TextView(getApplicationContext());
        // 레이아웃 설정
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 마진 설정
        params.setMargins(
                MaxCrunchUtil.convertDpToPixel(getApplicationContext(), leftMargin)
                , 0, 0, 0);
        // 텍스트 설정
        textView.setText(infoText);
        textView.setTextColor(Color.parseColor("#272a2e"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // 레이아웃 설정
        textView.setLayoutParams(params);
        // Each call appends to the end, so rows appear in call order.
        views.linearAdditionalInfo.addView(textView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // Only code 2 is handled, and it checks the permission again instead of reading
        // grantResults.
        switch (requestCode) {
            case 2:
                // Permission Check
                if (!PermissionUtil.getInstance().isRequiredPermission(this, PermissionUtil.PERMISSION_GROUP_PHONE)) {
                    dialNumber(phoneNumber);
                }
                break;
        }
    }

    public final void dialNumber(String callNum) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves the call to the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callNum));
        startActivity(intent);
    }
    public boolean isEmpty(final String value) {
        // True for null or zero length, while a whitespace-only string counts as not empty.
        return value == null || value.length() < 1;
    }

    /**
     * App Indexing API에 전달할 Action 생성
     */
    public Action getIndexApiAction() {
        // A new Action is built on each call, so onStart and onStop pass separate but equal
        // objects.
        Thing object = new Thing.Builder()
                .setName("HotMain Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }
}
