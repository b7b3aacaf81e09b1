/*
 * Shows one store's detail screen, identified by the store id and optional distance in the
 * launching Intent. onCreate finds the views, wires their clicks to onClick and posts the
 * main-info request through sendRequest; onReceiveResponse fills the header, info labels and
 * hashtags from the parsed DetailInfoItem and stores it in detailInfo, which the click handlers,
 * like/unlike requests and share action then read. Three tabs swap fragments into one frame
 * through showTabFragment, and a firstLoad flag keeps the app bar expanded for the first
 * selection. Photo uploads, the picture viewer and permission prompts all return through request
 * codes that end in a fresh main-info request or a dial.
 */
package kr.zendero.sydelix.renewal.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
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

import app.sydelix.listeners.activity.HotDetailBkClickListener;
import app.sydelix.listeners.activity.HotDetailBkTabListener;

import app.common.text.util.AnalyticsTracker;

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

public class HotDetail_bk extends HotBase implements OnRequestListener, View.OnClickListener {

    /**
     * Holds the header views found once in onCreate; onReceiveResponse writes into them on every
     * main-info response, so they must be assigned before the first request is sent.
     */
    public class DetailViewHolder {
        public ImageView ivMerc;
        public ImageView ivFavorite;
        public TextView tvMercNm, tvMercDesc, tvDistance, tvLike, btnCall;
        public LinearLayout linearAdditionalInfo;
        public LinearLayout linearKeyword;
    }

    /**
     * Uploads one image file, whose path is the first argument, as multipart form data for the
     * current storeId; on success it reloads the store's main info so the new picture can appear.
     */
    public class FileUploadTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... strings) {
            // Stays null when an IOException is thrown, so onPostExecute then receives null.
            String response = null;
            try {
                MultipartUtility multipar = new MultipartUtility(HotDetail_bk.this, "https://api.app.example/api/inf/listdtl/listDtlImgReg", "UTF-8");
                multipar.addFormField("user_gubun", "2");
                multipar.addFormField("mhr_mid", storeId);
                multipar.addFilePart("img_upload", new File(strings[0]));
                // The form fields and the file part are added first; finish() sends the request
                // and returns the response body that onPostExecute parses.
                response = multipar.finish();
            } catch(IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            ProgressManager.getInstance(mContext).showProgress();
        }

        @Override
        public void onPostExecute(String s) {
            // Gson returns null for a null input string, so a failed upload yields a null item, a
            // null res_code and the failure toast.
            ResultValidityItem resultValidityItem = new Gson().fromJson(s, ResultValidityItem.class);
            String res_code = resultValidityItem != null ? resultValidityItem.getRes_code() : null;

            // Only res_code "0000" counts as success; any other value, including null, shows the
            // failure toast.
            if("0000".equals(res_code)) {
                sendRequest(URL_MERCHANT_INFO_MAIN, DetailInfoItem.class);

            } else {
                Toast.makeText(mContext, getString(R.string.progress_picture_uploading_fail), Toast.LENGTH_SHORT).show();
            }

            // Runs after either branch, so the progress shown in onPreExecute is dismissed whether
            // or not the upload worked.
            ProgressManager.getInstance(mContext).dismissProgress();
        }
    }

    public static final String TAG = "[ HotDetail ]";

    /**
     * These URLs are final fields with literal values, so they are compile-time constants; that is
     * what lets sendRequest and onReceiveResponse use them as switch case labels.
     */
    private final String URL_MERCHANT_INFO_MAIN = "https://api.app.example/api/inf/listdtl/listDtlMain";
    private final String URL_MERCHANT_LIKE = "https://api.app.example/api/inf/listdtl/listDtlLike";
    private final String URL_MERCHANT_UNLIKE = "https://api.app.example/api/inf/listdtl/deleteLike";

    public SecurePreferences prefs;
    public ImageCacheManager imageCacheManager;

    /**
     * storeId comes from the Intent, distance is formatted once in onCreate, and phoneNumber stays
     * null until a main-info response formats it.
     */
    public String storeId, phoneNumber, distance;

    public ProfileManager profileManager;

    // 자세한 정보에 텝에 대한 정의
    public TabLayout tabLayout;
    public AppBarLayout appBarLayout;
    public DetailViewHolder views;

    /**
     * Null until the first main-info response; the image, share, favorite and homepage clicks all
     * dereference it.
     */
    public DetailInfoItem detailInfo;

    // App Indexing API 클라이언트
    public GoogleApiClient apiClient;

    /**
     * True until showTabFragment has run once; it keeps the app bar expanded on that first tab
     * selection and lets onReceiveResponse pick the first tab only while it is still true.
     */
    public boolean firstLoad = true;

    /**
     * 탭 선택 시 실행 되는 함수 입니다.
     * @param tab - 현재 선택 된 탭 객체입니다.
     */
    public static void showTabFragment(HotDetail_bk hotDetail, TabLayout.Tab tab) {
        FragmentTransaction tx = hotDetail.getSupportFragmentManager().beginTransaction();
        BaseAppFragment fragment = null;

        // 탭에 따라서 프래그먼트를 선택하도록 합니다.
        if(tab.getPosition() == 0) {
            fragment = HotDetailFragmentInfo.getInstance();
            tx.replace(R.id.frame_layout, fragment).commit();

        } else if(tab.getPosition() == 1) {
            fragment = HotDetailFragmentReview.newInstance();
            tx.replace(R.id.frame_layout, fragment).commit();

        } else if(tab.getPosition() == 2) {
            fragment = HotDetailFragmentQnA.newInstance();
            tx.replace(R.id.frame_layout, fragment).commit();
        }

        // 처음 로딩 이후에 탭을 선택하면 앱바를 접습니다.
        if(!hotDetail.firstLoad) {
            hotDetail.appBarLayout.setExpanded(false);
        }

        hotDetail.firstLoad = false;
    }

    /**
     * 전화번호로 다이얼 화면을 여는 함수 입니다.
     */
    public final void dialPhone(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call;
        // the number passed here is the formatted text built in onReceiveResponse.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    /**
     * String 객체가 비어있는지 확인하는 함수 입니다.
     * @param str - 확인할 String 객체 입니다.
     * @return 객체 존재 여부를 하여 리턴합니다.
     */
    public boolean isEmpty(String str) {
        // Treats null and length 0 as empty; a string of spaces counts as non-empty.
        return null == str || str.length() < 1;
    }

    /**
     * onClick 이벤트 핸들러 입니다.
     * @param view - 이벤트를 발생 시킨 뷰 객체입니다.
     */
    @Override
    public void onClick(View view) {

        // Every view registered in onCreate routes here, and its id picks the action.
        switch(view.getId()) {

            case R.id.ivMerc:
                // Opens the picture viewer only when the image list has entries; request code 12
                // brings a RESULT_OK back to onActivityResult, which reloads the main info.
                if(detailInfo.getImg_list().size() > 0) {
                    Intent intentDetail = new Intent(HotDetail_bk.this, DetailPictureDetailActivity.class);
                    intentDetail.putExtra("picture", detailInfo);
                    intentDetail.putExtra("selectPage", 0);
                    startActivityForResult(intentDetail, 12);
                }
                break;

            case R.id.btnBack: // 뒤로가기 버튼 클릭 시
                finish();
                break;

            case R.id.btnShare: // 공유하기 버튼 클릭 시
                String url = detailInfo.getHompg_addr();
                String merchantName = detailInfo.getMerc_nm();

                // An empty "prefEmail" value makes the share title the generic one; otherwise the
                // title is built from the stored user name.
                String token = prefs.getString("prefEmail", "");
                String loginId = prefs.getString("prefUserName", "");
                String title = (token.equals("")) ? "핫플레이스에서 추천하는 곳" : AnalyticsTracker.concat("[핫플레이스]", loginId, "님이 추천하는 곳");
                // A null homepage becomes an empty line, so the text is always the store name, a
                // line that may be empty and the fixed promotional lines.
                String description =  merchantName + "\n" + ((url != null) ? url : "") + "\n내 주변 핫플레이스를 정확하게 콕 집어주는 길라잡이 앱 \nhttps://play.google.com/store/apps/details?id=kr.zendero.sydelix";

                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
                sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, description);
                sendIntent.setType("text/plain");
                // The chooser lets the user pick the sharing app instead of one fixed target.
                startActivity(Intent.createChooser(sendIntent, getString(R.string.activity_menu_str_09)));
                break;

            case R.id.btnFavorite: // 찜하기 버튼 클릭 시
                if(MaxCrunchUtil.isLogin(prefs)) {
                    // Only "N" chooses the like URL; "Y", null or any other value sends the unlike
                    // URL. onReceiveResponse flips like_yn after a successful reply, so the next
                    // click goes the other way.
                    String reqUrl = "N".equals(detailInfo.getLike_yn()) ? URL_MERCHANT_LIKE : URL_MERCHANT_UNLIKE;
                    sendRequest(reqUrl, FavoriteItem.class);
                } else {
                    // Users who are not logged in get the login prompt and no request is sent.
                    MaxCrunchUtil.loginActivityAlert((Activity) mContext, "pageType", 0);
                }
                break;

            case R.id.btnHomepage: // 홈페이지 바로가기 버튼
                String homepage = detailInfo.getHompg_addr();
                // hompg_addr 값의 정보는 Url 값 만 가지고 있음으로 바로 접속하여 확인할 수 있도록 Intent를 보냅니다.
                if(!isEmpty(homepage)) {
                    // Adds the parameter with "&" when the address already has a query and with
                    // "?" otherwise; for example, a page ending in "?x=1" opens as
                    // "?x=1&inflowPath=1".
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(homepage + (homepage.contains("?") ? "&" : "?") + "inflowPath=1")));
                }
                break;

            case R.id.btnCall: // 전화걸기 버튼 클릭 시
                // The number is null until main info has arrived, so an early tap does nothing.
                if(phoneNumber != null) {
                    // When the phone permission is still missing it is requested with code 2, and
                    // onRequestPermissionsResult checks again and dials; otherwise the dialer
                    // opens at once.
                    final boolean REQUIRED_PERMISSION = PermissionUtil.getInstance().isRequiredPermission(HotDetail_bk.this, PermissionUtil.PERMISSION_GROUP_PHONE);
                    if (REQUIRED_PERMISSION) {
                        ActivityCompat.requestPermissions(HotDetail_bk.this, PermissionUtil.PERMISSION_GROUP_PHONE, 2);
                    } else {
                        dialPhone(phoneNumber);
                    }
                }
                break;

            case R.id.btnUpload: // 사진 업로드 버튼 클릭 시
                // The permission request (code 3) returns here without opening the editor, and the
                // code-3 result does nothing, so the user has to tap upload again after granting.
                final boolean REQUIRED_PERMISSION = PermissionUtil.getInstance().isRequiredPermission(HotDetail_bk.this, PermissionUtil.PERMISSION_GROUP_CAMERA);
                if (REQUIRED_PERMISSION) {
                    ActivityCompat.requestPermissions(HotDetail_bk.this, PermissionUtil.PERMISSION_GROUP_CAMERA, 3);
                    return;
                }

                // A non-empty "prefEmail" is taken as logged in; the editor then returns its
                // result with request code 17, which starts the upload.
                if (!"".equals(prefs.getString("prefEmail", ""))) {
                    startActivityForResult(new Intent(HotDetail_bk.this, EditImageActivity.class), 17);
                } else {
                    profileManager.loginActivityAlert("pageType", 5);
                }
                break;
        }

    }

    /**
     * Activity가 처음 생성되는 시점에 불리는 함수 입니다.
     * @param savedInstanceState - Bundle 객체 입니다.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters here: prefs must exist before sendRequest reads "languageFlag", and
        // the views must be found before the response writes into them.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.renewal_activity_hot_detail);

        final Handler handler = new Handler();

        // SecurePreferences 객체를 생성합니다.
        prefs = new SecurePreferences(HotDetail_bk.this);

        // 이미지 처리를 위한 클래스 객체를 생성합니다.
        imageCacheManager = new ImageCacheManager(this);

        // 프로필 처리를 위한 클래스 입니다.
        profileManager = new ProfileManager(HotDetail_bk.this, HotDetail_bk.this);

        final Intent intent = getIntent();
        // Sent as "mhr_mid" in the main-info request and in both uploads.
        storeId = intent.getStringExtra("intent_extra_store_id");

        final String strDistance = intent.getStringExtra("intent_extra_distance");
        if(strDistance != null) {
            // The extra is parsed as a double and turned back into a string before formatting, so
            // "1200" reaches the formatter as "1200.0"; a non-numeric extra throws
            // NumberFormatException.
            distance = MaxCrunchUtil.getFormattedDistance(String.valueOf(Double.parseDouble(strDistance)));
        }

        tabLayout = findViewById(R.id.tabs);
        // Three tabs are added in position order 0, 1 and 2, matching the branches in
        // showTabFragment.
        AnalyticsTracker.addTextTab(tabLayout, "", "정보");
        AnalyticsTracker.addTextTab(tabLayout, "", "리뷰");
        AnalyticsTracker.addTextTab(tabLayout, "", "문의");
        tabLayout.setOnTabSelectedListener(new HotDetailBkTabListener(this));


        appBarLayout = findViewById(R.id.appbar);
        views = new DetailViewHolder();

        // Find Merchant Main Image View
        views.ivMerc = findViewById(R.id.ivMerc);
        // Find Merchant Name TextView
        views.tvMercNm = findViewById(R.id.tvMercNm);
        // Find Merchant Description TextView
        views.tvMercDesc = findViewById(R.id.tvMercDesc);
        // Find Distance TextView
        views.tvDistance = findViewById(R.id.tvDistance);
        // Find Like TextView
        views.tvLike = findViewById(R.id.tvLike);
        // Find Favorite ImageView
        views.ivFavorite = findViewById(R.id.ivFavorite);
        // Find Additional info Linear
        views.linearAdditionalInfo = findViewById(R.id.linearAdditionalInfo);
        // Find Keyword linear layout
        views.linearKeyword = findViewById(R.id.linearKeyword);
        // Find Call TextView
        views.btnCall = findViewById(R.id.btnCall);

        // Set Click Listener
        View btnShare = findViewById(R.id.btnShare); btnShare.setOnClickListener(this);
        View btnFavorite = findViewById(R.id.btnFavorite); btnFavorite.setOnClickListener(this);
        View btnHomepage = findViewById(R.id.btnHomepage); btnHomepage.setOnClickListener(this);
        View btnBack = findViewById(R.id.btnBack); btnBack.setOnClickListener(this);
        View btnUpload = findViewById(R.id.btnUpload); btnUpload.setOnClickListener(this);
        views.btnCall.setOnClickListener(this);
        views.ivMerc.setOnClickListener(this);

        // 데이터 통신 시작
        sendRequest(URL_MERCHANT_INFO_MAIN, DetailInfoItem.class);


        // App Indexing API 클라이언트를 생성합니다.
        apiClient = new GoogleApiClient.Builder(HotDetail_bk.this).addApi(AppIndex.API).build();
    }

    /**
     * Activity가 Foreground에서 벗어나는 시점에 불리는 함수 입니다.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Activity가 다시 Foreground로 가져오는 시점이 되면 불리는 함수 입니다.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Activity가 종료되기 전에 불리는 함수 입니다.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Server API 호출을 위한 데이터를 정리하는 함수 입니다.
     * @param apiUrl - 호출하려는 API의 Url입니다.
     * @param obj - Gson으로 Parse하기 위한 Class 객체 입니다.
     */
    @Override
    public void sendRequest(String apiUrl, Class obj) {

        // Each request shows the progress indicator; onReceiveResponse or onReceiveError dismisses
        // it.
        ProgressManager.getInstance(HotDetail_bk.this).showProgress();

        Map<String, String> params = new HashMap<>();

        // Only the URLs listed here get parameters; any other URL is sent with an empty map.
        switch(apiUrl) {
            case URL_MERCHANT_INFO_MAIN:
                params.put("mhr_mid", storeId);
                // Sends the stored language flag, or 0 when none is saved.
                params.put("language_gubun", String.valueOf(prefs.getInt("languageFlag", 0)));
                break;

            case URL_MERCHANT_LIKE:
            case URL_MERCHANT_UNLIKE:
                // Like and unlike take the id from the loaded detailInfo rather than storeId, so
                // both need a completed main-info response.
                params.put("mhr_mid", detailInfo.getMhr_mid());
                break;
        }

        // Server에 통신 요청을 보냅니다.
        SydelixGlobal.getInstance().sendRequest(apiUrl, params, HotDetail_bk.this, obj);
    }

    @Override
    public void onReceiveResponse(String apiUrl, JSONObject responseObject, Object responseItem) {

        switch(apiUrl) {
            case URL_MERCHANT_INFO_MAIN:
                // Stored first, because the rest of this case and later clicks read detailInfo.
                setDetailInfoItem((DetailInfoItem) responseItem);

                String picUrl = detailInfo.getMerc_img_url();

                // 이미지가 없는 경우 업종에 따라서 대체 이미지가 불려나오도록 작업합니다.
                if (!isEmpty(picUrl)) {
                    // The server sends a relative image path, which gets a fixed prefix here.
                    imageCacheManager.loadImageDelayed(views.ivMerc, "https://api.app.example/api" + detailInfo.getMerc_img_url());

                } else {
                    // Picks a placeholder by category name. Two categories build a drawable name
                    // from the medium code, e.g. code "03" gives "empty_resource_1_03", and
                    // getIdentifier returns 0 when no such drawable exists; the other listed names
                    // map to fixed drawables.
                    int image = 0;

                    final String bizTopNm = detailInfo.getBiz_top_nm();
                    final String bizMedCd = detailInfo.getBiz_med_cd() ;

                    switch(bizTopNm) {
                        case "식당":
                            image = getResources().getIdentifier(String.format("empty_resource_1_%s", bizMedCd), "drawable", HotDetail_bk.this.getPackageName());
                            break;

                        case "기타":
                            image = getResources().getIdentifier(String.format("empty_resource_8_%s", bizMedCd), "drawable", HotDetail_bk.this.getPackageName());
                            break;

                        case "카페":
                            image = R.drawable.empty_resource_3;
                            break;

                        case "주점":
                            image = R.drawable.empty_resource_2;
                            break;

                        case "오락":
                            image = R.drawable.empty_resource_6;
                            break;

                        case "미용":
                            image = R.drawable.empty_resource_5;
                            break;

                        case "건강":
                            image = R.drawable.empty_resource_4;
                            break;
                    }

                    // 기타로 인식하게 하자
                    if (image == 0) {
                        // Catches both unknown category names and failed name lookups, so some
                        // placeholder is always set.
                        image = R.drawable.empty_resource_8;
                    }

                    // The placeholder is set as the background, while a loaded image goes through
                    // imageCacheManager.
                    views.ivMerc.setBackgroundResource(image);
                }

                // 찜하기 상태 처리

                views.ivFavorite.setImageResource("Y".equals(detailInfo.getLike_yn()) ? R.drawable.icon_heart_on : R.drawable.icon_heart_off);

                // 제휴 업체명 입력
                views.tvMercNm.setText(detailInfo.getMerc_nm());
                // description 정보 입력
                views.tvMercDesc.setText(detailInfo.getMerc_ment());
                // 거리 정보를 입력합니다.
                views.tvDistance.setText(distance);
                // 찜 횟수 정보를 입력합니다.
                views.tvLike.setText(detailInfo.getLike_cnt());

                // 전화번호 정보를 입력합니다. 뒤 4자리 앞에 "-"를 넣습니다.
                phoneNumber = detailInfo.getPhone_num();
                // Puts "(" in front and "-" before the last four digits, e.g. "0212345678" becomes
                // "(021234-5678"; a number shorter than four characters makes substring throw.
                phoneNumber = "(" + phoneNumber.substring(0, phoneNumber.length() - 4) + "-" + phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length());
                views.btnCall.setText(phoneNumber);


                // The first label gets no left margin; each later label sets 10 dp, and
                // addInfoLabel adds a divider only when the margin is positive and the layout
                // already has children.
                int textViewMargin = 0;
                int infoTextViewCount = 0;

                // Main info can load again after an upload or the picture viewer, so old labels
                // are cleared before they are rebuilt.
                if(views.linearAdditionalInfo.getChildCount() > 0) {
                    views.linearAdditionalInfo.removeAllViews();
                }

                // [메뉴정보]
                if("Y".equals(detailInfo.getHot_menu_yn())) {
                    addInfoLabel("메뉴정보", textViewMargin);
                    infoTextViewCount++;
                }

                // [TaxFree]
                if("Y".equals(detailInfo.getTrs_yn())) {
                    textViewMargin = 10;
                    addInfoLabel("TaxFree", textViewMargin);
                    infoTextViewCount++;
                }

                // [알리페이]
                if("Y".equals(detailInfo.getAos_yn())) {
                    textViewMargin = 10;
                    addInfoLabel("알리페이", textViewMargin);
                    infoTextViewCount++;
                }

                // [TV방송 n회]
                final String keywordList = detailInfo.getKeyword_sum();
                // The count shown is the number of comma-separated entries, so "a,b,c" gives a
                // label with 3.
                final String[] separatedKeywordList = MaxCrunchUtil.getSeparateList(keywordList, ",");
                if(separatedKeywordList.length > 0) {
                    textViewMargin = 10;
                    addInfoLabel("TV방송 " + separatedKeywordList.length + "회", textViewMargin);
                    infoTextViewCount++;
                }

                // 하나라도 추가 된 내역이 있으면 영역을 보여줍니다.
                if(infoTextViewCount > 0) {
                    views.linearAdditionalInfo.setVisibility(View.VISIBLE);
                } else {
                    views.linearAdditionalInfo.setVisibility(View.GONE);
                }


                // Cleared for the same reload reason as the info labels, so hashtags are not shown
                // twice.
                if(views.linearKeyword.getChildCount() > 0) {
                    views.linearKeyword.removeAllViews();
                }

                // 해시태그 설정을 합니다.
                final ArrayList<DetailKeywordItem> detailKeywordList = detailInfo.getMerc_keyword_list();
                final int COLOR_HASH_TAG = Color.parseColor("#969a9f");
                // One TextView per keyword, prefixed with "#"; only the first has no left margin,
                // and the rest are 10 dp apart.
                for(int i = 0; i < detailKeywordList.size(); i++) {

                    final TextView newTextView = new TextView(HotDetail_bk.this.getApplicationContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    if(i != 0) {
                        layoutParams.setMargins(MaxCrunchUtil.convertDpToPixel(HotDetail_bk.this.getApplicationContext(), 10), 0, 0, 0);
                    }

                    newTextView.setLayoutParams(layoutParams);
                    newTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    newTextView.setTextColor(COLOR_HASH_TAG);
                    newTextView.setText("#" + detailKeywordList.get(i).getKeyword());
                    newTextView.setOnClickListener(new HotDetailBkClickListener(this));
                    views.linearKeyword.addView(newTextView);
                }

                // Only while firstLoad is still true, so reloads leave the user's current tab
                // alone.
                if(firstLoad) {
                    tabLayout.getTabAt(0).select();
                }
                break;

            // 찜하기 관련 처리 입니다.
            case URL_MERCHANT_LIKE:
                final FavoriteItem resultFavoriteItem = (FavoriteItem) responseItem;

                // On success the count comes from the server reply, and like_yn is updated so the
                // next favorite click sends unlike.
                if("0000".equals(resultFavoriteItem.getRes_code())) {
                    views.tvLike.setText(resultFavoriteItem.getLike_cnt());
                    detailInfo.setLike_yn("Y");
                    views.ivFavorite.setImageResource(R.drawable.icon_heart_on);
                }

                break;

            // 찜하기 해제 관련 처리 입니다.
            case URL_MERCHANT_UNLIKE:
                final FavoriteItem resultUnLikeItem = (FavoriteItem) responseItem;

                // Mirrors the like case: the server count is shown and like_yn goes back to "N" so
                // the next click sends like.
                if("0000".equals(resultUnLikeItem.getRes_code())) {
                    views.tvLike.setText(resultUnLikeItem.getLike_cnt());
                    detailInfo.setLike_yn("N");
                    views.ivFavorite.setImageResource(R.drawable.icon_heart_off);
                }
                break;
        }

        // Runs after every response, including failed like results, so the hidden app bar becomes
        // visible once any reply arrives.
        appBarLayout.setVisibility(View.VISIBLE);
        ProgressManager.getInstance(HotDetail_bk.this).dismissProgress();
    }

    @Override
    public void onReceiveError(String apiUrl, VolleyError error) {

        // A network error also reveals the app bar and stops the progress, so the screen never
        // stays stuck loading.
        appBarLayout.setVisibility(View.VISIBLE);
        ProgressManager.getInstance(HotDetail_bk.this).dismissProgress();
    }

    /**
     * "정보" 탭에 추가되는 항목을 동적으로 추가하기 위한 함수 입니다.
     * @param labelText - TextView에 입력될 Text 입니다.
     * @param anchorWidth - 앞 라벨과의 왼쪽 간격(dp)입니다. 0보다 크고 기존 항목이 있으면 구분선도 추가합니다.
     */
    public final void addInfoLabel(final String labelText, final int anchorWidth) {

        // 기존에 요소가 있는 경우만 가운데 "|" 를 추가해야 하기 때문에 값이 들어오고 그 값의 요소가 0이 아닌 예외 상황에 대한 처리를 합니다.
        if(anchorWidth > 0 && views.linearAdditionalInfo.getChildCount() > 0) {
            final ImageView newImageView = new ImageView(HotDetail_bk.this.getApplicationContext());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    MaxCrunchUtil.convertDpToPixel(HotDetail_bk.this.getApplicationContext(), 1),
                    MaxCrunchUtil.convertDpToPixel(HotDetail_bk.this.getApplicationContext(), 10));
            // The divider is 1 by 10 dp, and the same dp margin is applied before both the divider
            // and the label.
            layoutParams.setMargins(MaxCrunchUtil.convertDpToPixel(HotDetail_bk.this.getApplicationContext(), anchorWidth), 0, 0, 0);

            newImageView.setLayoutParams(layoutParams);
            newImageView.setBackgroundColor(Color.parseColor("#969a9f"));
            views.linearAdditionalInfo.addView(newImageView);
        }

        final TextView newTextView = new TextView(HotDetail_bk.this.getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(MaxCrunchUtil.convertDpToPixel(HotDetail_bk.this.getApplicationContext(), anchorWidth), 0, 0, 0);
        newTextView.setText(labelText);
        newTextView.setTextColor(Color.parseColor("#272a2e"));
        newTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        newTextView.setLayoutParams(layoutParams);
        views.linearAdditionalInfo.addView(newTextView);
    }

    /**
     * DetailInfoItem Setter 함수입니다.
     * @param detailInfo - 상세 정보를 갖고 있는 Object 객체 입니다.
     */
    public void setDetailInfoItem(DetailInfoItem detailInfo) {
        this.detailInfo = detailInfo;
    }

    /**
     * DetailInfoItem Getter 함수입니다.
     * @return 상세 정보를 갖고 있는 Object 객체를 리턴합니다.
     */
    public DetailInfoItem getDetailInfoItem() {
        return detailInfo;
    }


    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled results change nothing.
        super.onActivityResult(requestCode, responseCode, data);

        if(responseCode == RESULT_OK) {
            switch(requestCode) {

                case 12: // 업체 사진 상세 보기에서 돌아온 경우 상세 정보를 다시 불러온다.
                    sendRequest(URL_MERCHANT_INFO_MAIN, DetailInfoItem.class);
                    break;

                case 17: // 회원이며 사진을 선택 한 경우 추가를 해준다.

                    // 사진 편집을 끝낸 경우.
                    final String mernchatPicPathByStr = data.getStringExtra("kr_zendero_pic");

                    // A Volley multipart request to the same upload endpoint as FileUploadTask; a
                    // "0000" reply reloads main info, while any other code or a network error
                    // shows a toast.
                    MultipartRequest multipartRequest = new MultipartRequest(
                            "https://api.app.example/api/inf/listdtl/listDtlImgReg",
                            new HashMap<>(),
                            new Response.Listener<NetworkResponse>() {
                                @Override
                                public void onResponse(NetworkResponse response) {

                                    // The raw bytes are decoded with the platform default charset
                                    // before Gson parses them.
                                    ResultValidityItem resultItem = new Gson().fromJson(new String(response.data), ResultValidityItem.class);

                                    if(!"0000".equals(resultItem.getRes_code())) {
                                        Toast.makeText(mContext, getString(R.string.progress_picture_uploading_fail), Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    sendRequest(URL_MERCHANT_INFO_MAIN, DetailInfoItem.class);
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(mContext, "업로드 중 에러가 발생하였습니다.", Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() {
                            // Starts from the base headers and then adds the session headers, so a
                            // session value replaces any base header with the same key.
                            Map<String, String> headers = new HashMap(super.getHeaders());
                            headers.putAll(SessionManager.getInstance().makeSessionHeader());
                            return headers;
                        }
                    };

                    final File imageFile = new File(mernchatPicPathByStr);
                    // The whole file is read into memory to build the file part.
                    final byte[] imageFileByteType = MaxCrunchUtil.fileToBytes(imageFile);
                    // The content type is guessed from the file extension and is null for an
                    // unknown extension.
                    final String fileType = URLConnection.guessContentTypeFromName(imageFile.getName());

                    multipartRequest.addPart(new MultipartRequest.FormPart("user_gubun", "2"));
                    multipartRequest.addPart(new MultipartRequest.FormPart("mhr_mid", storeId));
                    multipartRequest.addPart(new MultipartRequest.FilePart("img_upload", fileType, imageFile.getName(), imageFileByteType));
                    multipartRequest.addSessionListener(SydelixGlobal.getInstance().mSessionListener);

                    // Queued without showing progress; the reload on success shows it through
                    // sendRequest.
                    SydelixGlobal.getInstance().addToRequestQueue(multipartRequest);
            }

        }


    }

    @Override
    public void onStart() {
        super.onStart();

        // connect() is called before start so the indexing action is sent on this client.
        apiClient.connect();
        AppIndex.AppIndexApi.start(apiClient, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // end() is called before disconnect(), the reverse of onStart, so the action is closed on
        // a client that is still open.
        AppIndex.AppIndexApi.end(apiClient, getIndexApiAction());
        apiClient.disconnect();
    }

    /**
     * App Indexing API에 전달할 Action 객체를 만듭니다.
     */
    public Action getIndexApiAction() {
        // Builds a view action for one named page, marked completed, and onStart and onStop both
        // use it.
        Thing object = new Thing.Builder()
                .setName("HotMain Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Permission state is queried again instead of reading grantResults, so the result of this
        // prompt and any earlier grant are treated the same.
        switch(requestCode) {
            case 2: // 전화 권한 응답 시
                final boolean REQUIRED_PERMISSION = PermissionUtil.getInstance().isRequiredPermission(HotDetail_bk.this, PermissionUtil.PERMISSION_GROUP_PHONE);
                if (!REQUIRED_PERMISSION) {
                    // Dials the formatted number saved when main info loaded.
                    dialPhone(phoneNumber);
                }
                break;

            case 3: // 카메라 권한 응답 시
                // Nothing happens after the camera prompt; the upload button must be tapped again.
                break;
        }
    }
}
