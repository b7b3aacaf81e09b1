/*
 * Shows a merchant detail screen as a WebView that loads the URL passed in the launching Intent,
 * with JavaScript enabled, and reports a view action to the App Indexing API between onStart and
 * onStop. onClick reads the merchant record held in detailInfo to open the picture viewer, open
 * the homepage in a browser, open the dialer, or send a favorite add or remove request. Requests
 * go out through sendRequest to the shared SydelixGlobal sender with this activity as listener.
 * Replies come back to onReceiveResponse, which maps the request URL to a type code before acting
 * on it. detailInfo is filled only through setDetailInfoItem, so the click paths that read it need
 * a detail reply first.
 */
package kr.zendero.sydelix.renewal.activity.tab5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.android.volley.VolleyError;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.activity.DetailPictureDetailActivity;
import kr.zendero.sydelix.item.DetailInfoItem;
import kr.zendero.sydelix.item.FavoriteItem;
import kr.zendero.sydelix.renewal.activity.HotBase;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.MaxCrunchUtil;
import kr.zendero.sydelix.util.PermissionUtil;

import org.json.JSONObject;

/**
 * Acts as both its own request listener and its own click listener, so one instance sends the
 * network calls and also receives their results.
 */
public class HotMainActivityHoneyPlaceDetail extends HotBase implements OnRequestListener , View.OnClickListener{

    public static final String TAG = "[ HotMainActivityHoneyPlaceDetail ]";

    /**
     * Built in onCreate, connected in onStart and disconnected in onStop; onStart relies on
     * onCreate having run first, because the field is null before that.
     */
    public GoogleApiClient apiClient;
    public WebView webView;
    public WebSettings webSettings;
    public ImageCacheManager imageCacheManager;

    /**
     * Starts as null and is replaced only by setDetailInfoItem. The image, homepage, favorite and
     * share branches of onClick read it directly, so they need a detail reply to have arrived.
     */
    public DetailInfoItem detailInfo = null;  // 가맹점 상세 정보
    /**
     * The call button acts only when this is non-null, and it is also the number dialed after the
     * phone permission is granted.
     */
    public String phoneNumber;                     // 가맹점 전화번호
    public boolean isFirst = true;

    /**
     * onClick
     *
     * @param v 클릭된 뷰 VIEW
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivMerc:	// 이미지 클릭시(상세이미지 액티비티로 이동)
                // Opens the viewer only when the record has at least one image. Request code 12
                // lets onActivityResult recognise the return and request the details again.
                if (detailInfo.getImg_list().size() > 0) {
                    Intent intent = new Intent(this, DetailPictureDetailActivity.class);
                    // Passes the whole record, and selectPage 0 starts the viewer on the first
                    // picture.
                    intent.putExtra("picture", detailInfo);
                    intent.putExtra("selectPage", 0);
                    startActivityForResult(intent, 12);
                }
                break;

            case R.id.btnHomepage:		// 홈페이지 클릭시
                String url = detailInfo.getHompg_addr();
                // A null or empty address is ignored, so no browser intent is built from it.
                if (url == null || url.isEmpty()) {
                    break;
                }
                // Appends inflowPath=1 and picks the separator by whether a query already exists:
                // "shop" becomes "shop?inflowPath=1", while "shop?id=7" becomes
                // "shop?id=7&inflowPath=1".
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url + (url.contains("?") ? "&" : "?") + "inflowPath=1"));
                startActivity(i);
                break;

            case R.id.btnFavorite:      // 즐겨찾기 클릭시(로그인된 경우에만 동작)
                // When the user is not logged in, the login prompt is shown instead and no request
                // is sent.
                if (MaxCrunchUtil.isLogin(null)) {
                    String requestPath;

                    // 즐겨찾기 여부에 따라 즐겨찾기 등록 및 삭제 요청
                    if ("N".equals(detailInfo.getLike_yn())) {
                        // A like flag of "N" means the merchant is not yet a favorite, so the add
                        // endpoint is used; any other value, including null, picks the remove
                        // endpoint.
                        requestPath = "https://api.example/api/inf/listdtl/listDtlLike";
                    } else {
                        requestPath = "https://api.example/api/inf/listdtl/deleteLike";
                    }
                    // FavoriteItem is the class the reply is parsed into, and onReceiveResponse
                    // tells add from remove by this same URL.
                    sendRequest(requestPath, FavoriteItem.class);
                } else {
                    MaxCrunchUtil.loginActivityAlert((Activity) mContext, "pageType", 0);
                }
                break;

            case R.id.btnUpload:		// 이미지등록 버튼
                // Asks for the camera group with request code 3 only while a permission in it is
                // still missing. onRequestPermissionsResult handles code 2 only, so no action
                // follows the answer here.
                if (PermissionUtil.getInstance().isRequiredPermission(this, PermissionUtil.PERMISSION_GROUP_CAMERA)) {
                    ActivityCompat.requestPermissions(this, PermissionUtil.PERMISSION_GROUP_CAMERA, 3);
                }
                break;

            case R.id.btnShare:		// 공유하기 버튼
                String hmpage_url = detailInfo.getHompg_addr();    // 가맹점 홈페이지 주소
                String merc_name = detailInfo.getMerc_nm();        // 가맹점명
                // 공유 처리는 항상 NullPointerException으로 끝남
                throw new NullPointerException();

            case R.id.btnBack:		// 이전 버튼
                finish();
                break;
            case R.id.btnCall:		// 전화걸기 버튼
                // Dials at once when the phone permission is already held. Otherwise it asks with
                // code 2, and onRequestPermissionsResult dials after the answer.
                if (phoneNumber != null) {
                    if (PermissionUtil.getInstance().isRequiredPermission(this, PermissionUtil.PERMISSION_GROUP_PHONE)) {
                        ActivityCompat.requestPermissions(this, PermissionUtil.PERMISSION_GROUP_PHONE, 2);
                    } else {
                        callPhone(phoneNumber);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * onReceiveResponse
     *
     * @param url       요청한 서버 주소
     * @param params    파라메터
     * @param response  결과 데이터
     */
    @Override
    public void onReceiveResponse(String url, JSONObject params, Object response) {
        // Maps the request URL back to a type code: 0 for detail, 1 for favorite add, 2 for
        // favorite remove. Any other URL keeps -1 and falls to the default branch.
        int requestType = -1;
        switch (url) {
            case "https://api.example/api/inf/listdtl/listDtlMain":             // 상세 정보 분기
                requestType = 0;
                break;
            case "https://api.example/api/inf/listdtl/listDtlLike":    // 즐겨찾기 등록 분기
                requestType = 1;
                break;
            case "https://api.example/api/inf/listdtl/deleteLike": // 즐겨찾기 삭제 분기
                requestType = 2;
                break;
        }

        switch (requestType) {
            case 0:     // 가맹점 상세 정보 요청
                // Stores the parsed record so later clicks and favorite requests read the new
                // values.
                setDetailInfoItem((DetailInfoItem) response);

                String imageUrl = detailInfo.getMerc_img_url();
                if (!isEmpty(imageUrl)) {

                }
                break;
            case 2:
                // "0000" is the result code treated as success. The cast to FavoriteItem matches
                // the class that sendRequest asked the reply to be parsed into.
                if ("0000".equals(((FavoriteItem) response).getRes_code())) {
                    // 즐겨찾기 삭제 성공
                } else {
                    // 즐겨찾기 삭제 실패
                }
                break;
            case 1:
                if ("0000".equals(((FavoriteItem) response).getRes_code())) {
                    // 즐겨찾기 등록 성공
                } else {
                    // 즐겨찾기 등록 실패
                }
                break;
            default:
                break;
        }
        // 응답 처리는 항상 NullPointerException으로 끝남
        throw new NullPointerException();
    }

    /**
     * onReceiveError
     *
     * @param url       요청한 서버 주소
     * @param error     에러
     */
    @Override
    public void onReceiveError(String url, VolleyError error) {
        // 에러 처리는 항상 NullPointerException으로 끝남
        throw new NullPointerException();
    }

    /**
     * sendRequest
     *
     * @param url   요청할 서버 주소
     * @param cls   결과를 저장할 VO
     */
    @Override
    public void sendRequest(String url, Class cls) {
        // Shows the progress indicator before the parameters are built.
        ProgressManager.getInstance(this).showProgress();
        // Each request carries one mhr_mid parameter.
        HashMap<String, String> params = new HashMap<>();

        switch (url) {
            case "https://api.example/api/inf/listdtl/listDtlMain":
                params.put("mhr_mid", null);
                // 상세 정보 요청은 전송 전에 NullPointerException으로 끝남
                throw new NullPointerException();
            case "https://api.example/api/inf/listdtl/listDtlLike":
                // Both favorite calls read mhr_mid from the current record, so they need
                // detailInfo to be set.
                params.put("mhr_mid", detailInfo.getMhr_mid());
                break;
            case "https://api.example/api/inf/listdtl/deleteLike":
                params.put("mhr_mid", detailInfo.getMhr_mid());
                break;
        }
        // Sends through the shared singleton with this activity as listener and cls as the reply
        // type. A URL outside the three cases is sent with empty parameters.
        SydelixGlobal.getInstance().sendRequest(url, params, this, cls);
    }

    /**
     * onActivityResult
     *
     * @param requestCode   요청한 코드
     * @param resultCode    결과 코드
     * @param data          결과값
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 상세 이미지 화면에서 돌아오면 상세 정보를 다시 요청
        if (resultCode == RESULT_OK) {
            // Other request codes, and results other than RESULT_OK, are ignored.
            if (requestCode == 12) {
                sendRequest("https://api.example/api/inf/listdtl/listDtlMain", DetailInfoItem.class);
            }
        }
    }

    /**
     * getDetailInfoItem
     *
     * @return 가맹점 상세 정보(DetailInfoItem)
     */
    public DetailInfoItem getDetailInfoItem() {
        return detailInfo;
    }

    /**
     * setDetailInfoItem
     *
     * @param detailInfoItem 가맹점 상세 정보(DetailInfoItem)
     */
    public void setDetailInfoItem(DetailInfoItem detailInfoItem) {
        this.detailInfo = detailInfoItem;
    }

    /**
     * isEmpty
     *
     * @param string 체크할 문자열
     * @return 비어있음(boolean)
     */
    public boolean isEmpty(String string) {
        // Treats only null and zero length as empty, so a string of spaces counts as non-empty.
        return string == null || string.length() < 1;
    }

    /**
     * callPhone
     *
     * @param number 전화번호
     */
    public final void callPhone(String number) {
        // ACTION_DIAL opens the dialer with the number filled in, and the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Checks the permission again instead of reading grantResults, and dials only if
                // nothing in the phone group is still missing.
                if (!PermissionUtil.getInstance().isRequiredPermission(this, PermissionUtil.PERMISSION_GROUP_PHONE)) {
                    callPhone(phoneNumber);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renewal_activity_honey_place_detail);

        Intent intent = getIntent();
        String HOME_ID = intent.getStringExtra("HOME_ID");
        String URL = intent.getStringExtra("URL");


        webView = findViewById(R.id.webView);

        webSettings = webView.getSettings();

        // JavaScript is enabled before loadUrl, so scripts on the first loaded page run.
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(URL);

        // App Indexing API 클라이언트 생성
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // App Indexing 시작
        apiClient.connect();
        // The client is connected first and the view action is started after it; onStop ends the
        // same kind of action before it disconnects.
        AppIndex.AppIndexApi.start(apiClient, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // App Indexing 종료
        AppIndex.AppIndexApi.end(apiClient, getIndexApiAction());
        apiClient.disconnect();
    }

    /**
     * App Indexing API에 전달할 조회 액션을 만든다.
     */
    public Action getIndexApiAction() {
        // Builds a new Action on each call, so start and end receive equal but separate objects.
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
