/*
 * Shows the user's account tab. When the view is created, sendRequest fires three requests:
 * account, favorites and reviews. onReceiveResponse maps each URL back to a case that fills in the
 * profile photo, nickname, account text or one of the two counts. Button clicks open pop-up
 * screens, some started for a result (codes 6, 7, 8), or open the photo editor (code 17) after a
 * camera permission check; onActivityResult acts on the returned results. An edited photo is
 * uploaded as a multipart request, and a "0000" reply triggers a fresh account fetch. onCreate
 * must run first, because it builds the preferences, editor and ProfileManager that every later
 * callback reads.
 */
package kr.zendero.sydelix.renewal.fragment.tab4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.MultipartRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import app.common.util.helper.AnalyticsTracker;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import kr.zendero.sydelix.CustomListener.CustomInputTextDialogListener;
import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.MYReviewQAReviewItems;
import kr.zendero.sydelix.item.MyProfileFavoriteItems;
import kr.zendero.sydelix.item.MyProfileItem;
import kr.zendero.sydelix.item.ResultValidityItem;
import kr.zendero.sydelix.renewal.activity.HotMain;
import kr.zendero.sydelix.renewal.activity.HotMyPagePop;
import kr.zendero.sydelix.renewal.activity.HotMyPost;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.interfaces.OnTokenPublishListener;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.renewal.util.ProfileManager;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.MaxCrunchConstants;
import kr.zendero.sydelix.util.MaxCrunchUtil;
import kr.zendero.sydelix.util.MultipartUtility;
import kr.zendero.sydelix.util.PermissionUtil;
import kr.zendero.sydelix.util.SecurePreferences;
import kr.zendero.sydelix.util.SessionManager;
import kr.zendero.module_photo_editor.EditImageActivity;

import org.json.JSONObject;

public class HotMainFragmentMy_2 extends Fragment implements View.OnClickListener, OnRequestListener {
    public static final String TAG = "HotMainFragmentMy";
    /**
     * Opened in onCreate. Supplies the login email ("prefEmail"), the OAuth type and key, location
     * and language flag that requests and login checks read.
     */
    public SecurePreferences sp;
    /**
     * Taken from sp. In this class it only stores the decoded nickname after a successful profile
     * change, committed at once.
     */
    public SecurePreferences.Editor prefsEditor;
    public ProfileManager profileManager;
    /**
     * Sent URL-encoded as "nick_name" in the modifyMyAcc request, and saved decoded under "nic"
     * when that request answers "0000".
     */
    public String nickName = "";
    /**
     * Both passwords are URL-encoded into the modifyMyPasswd request.
     */
    public String oldPasswd = "";
    public String newPasswd = "";
    /**
     * Loads the OAuth photo into the profile view in cropped form when the user has no uploaded
     * photo.
     */
    public ImageCacheManager imageCacheManager;
    /**
     * Each shows a list size followed by "개", or "0개" when the server result code is not "0000".
     */
    public TextView favoriteCountView, reviewCountView;
    public TextView nickNameView;
    public TextView accountView;
    /**
     * Filled by the myAcc response with the uploaded photo, the OAuth photo or a blank drawable.
     */
    public ImageView profileImageView;
    /**
     * The nickname, password and quit screens are started for a result and return at once. Other
     * cases set intent for the shared startActivity at the end. The account, logout and photo
     * cases leave it null, so nothing more starts.
     */
    @Override
    public void onClick(View v) {
        // Stays null for cases that do their work inline, so the null check below skips
        // startActivity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btnNickName:
                intent = new Intent(getActivity(), HotMyPagePop.class);
                intent.putExtra("intent_extra_my_page_type", "type_nickname");
                // Request code 6 makes onActivityResult refetch the account data when the pop-up
                // returns RESULT_OK.
                startActivityForResult(intent, 6);
                return;
            case R.id.btnAccount:
                // Only in a dev build does the account row open an input dialog, and its result
                // callback does nothing.
                if (MaxCrunchConstants.isDev()) {
                    CustomInputTextDialogListener customInputTextDialogListener = new CustomInputTextDialogListener();
                    customInputTextDialogListener.setCustomTaskListener(new CustomInputTextDialogListener.CustomTaskListener() {
                        @Override
                        public void onCustomResult(String result) {
                        }
                    });
                    customInputTextDialogListener.ShowCustomAlertDialog_CpNum(getActivity());
                }
                break;
            case R.id.btnReview: //나의 리뷰
                intent = new Intent(getActivity(), HotMyPost.class);
                break;
            case R.id.btnFavorite: //즐겨찾기
                intent = new Intent(getActivity(), HotMyPagePop.class);
                intent.putExtra("intent_extra_my_page_type", "type_my_favorite");
                break;
            case R.id.btnLogout:
                // Logs out and switches HotMain to fragment 0. The cast means the hosting context
                // must be a HotMain.
                profileManager.logout(sp, 0);
                ((HotMain) getContext()).transactionFragment(0, null);
                break;
            case R.id.btnPassword:
                intent = new Intent(getActivity(), HotMyPagePop.class);
                intent.putExtra("intent_extra_my_page_type", "type_passwd");
                // Code 7 has no case in onActivityResult, so the password screen's result triggers
                // no refetch.
                startActivityForResult(intent, 7);
                return;
            case R.id.btnNotice:
                intent = new Intent(getActivity(), HotMyPagePop.class);
                intent.putExtra("intent_extra_my_page_type", "type_notice");
                break;
            case R.id.btnPost:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://post.example/channel"));
                break;
            case R.id.btnQuit:
                intent = new Intent(getActivity(), HotMyPagePop.class);
                intent.putExtra("intent_extra_my_page_type", "type_quit");
                // Code 8: on RESULT_OK, onActivityResult logs the user out and switches to
                // fragment 0.
                startActivityForResult(intent, 8);
                return;
            case R.id.ivPhoto:
                // If camera permissions are still needed, they are requested with code 3, and
                // onRequestPermissionsResult re-checks them before opening the editor. Otherwise
                // the editor opens now.
                if (PermissionUtil.getInstance().isRequiredPermission(getActivity(), PermissionUtil.PERMISSION_GROUP_CAMERA)) {
                    requestPermissions(PermissionUtil.PERMISSION_GROUP_CAMERA,
                            3);
                } else {
                    startPhotoEdit();
                }
                break;
        }
        if (intent == null) {
            return;
        }
        startActivity(intent);
    }

    /**
     * Builds the image cache, preferences, editor and ProfileManager that onCreateView and every
     * callback use.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageCacheManager = new ImageCacheManager(getContext());
        sp = new SecurePreferences(getContext());
        prefsEditor = sp.edit();
        profileManager = new ProfileManager(getActivity(), getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with stopGoogleApi in onDestroy.
        profileManager.initGoogleApi();
        View v = inflater.inflate(R.layout.renewal_fragment_main_four_2, container, false);
        profileImageView = v.findViewById(R.id.ivProfile);
        nickNameView = v.findViewById(R.id.tvNickName);
        accountView = v.findViewById(R.id.tvAccount);
        favoriteCountView = v.findViewById(R.id.tvFavorite);
        reviewCountView = v.findViewById(R.id.tvReview);

        // The profile image and text views share this listener, but their IDs have no case in
        // onClick, so a tap reaches the null-intent return.
        profileImageView.setOnClickListener(this);
        nickNameView.setOnClickListener(this);
        accountView.setOnClickListener(this);
        favoriteCountView.setOnClickListener(this);
        reviewCountView.setOnClickListener(this);

        v.findViewById(R.id.btnNickName).setOnClickListener(this);
        v.findViewById(R.id.ivPhoto).setOnClickListener(this);
        v.findViewById(R.id.btnReview).setOnClickListener(this);
        v.findViewById(R.id.btnFavorite).setOnClickListener(this);
        v.findViewById(R.id.btnLogout).setOnClickListener(this);
        v.findViewById(R.id.btnPassword).setOnClickListener(this);
        v.findViewById(R.id.btnNotice).setOnClickListener(this);
        v.findViewById(R.id.btnPost).setOnClickListener(this);
        v.findViewById(R.id.btnQuit).setOnClickListener(this);

        // All three requests go out each time the view is created. Each one shows the progress
        // indicator, and the responses reach onReceiveResponse in whatever order the server
        // answers.
        sendRequest("https://api.example/api/inf/myacc/myAcc", MyProfileItem.class);
        sendRequest("https://api.example/api/inf/myacc/myFavorite", MyProfileFavoriteItems.class);
        sendRequest("https://api.example/api/inf/myacc/myReview", MYReviewQAReviewItems.class);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        profileManager.stopGoogleApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view on every resume, not just the first display.
        AnalyticsTracker.sendScreenView(((SydelixGlobal) getActivity().getApplication()).getDefaultTracker(), "메인화면-내정보(탭5)R");
    }

    /**
     * An empty stored email counts as not logged in, so the login prompt appears instead of the
     * editor. Otherwise the editor starts with code 17, and its result carries the edited file
     * path.
     */
    public final void startPhotoEdit() {
        if (sp.getString("prefEmail", "").equals("")) {
            profileManager.loginActivityAlert("pageType", 5);
        } else {
            Intent intent = new Intent(getActivity(), EditImageActivity.class);
            startActivityForResult(intent, 17);
        }
    }

    @Override
    public void onReceiveResponse(String url, JSONObject resultJson, Object response) {
        // Maps the URL to a local case number. This numbering is separate from the one in
        // sendRequest: modifyMyAcc is 4 here and 3 there. An unknown URL keeps -1 and only
        // dismisses the progress.
        int requestType = -1;
        switch (url) {
            case "https://api.example/api/inf/myacc/myAcc":
                requestType = 0;
                break;
            case "https://api.example/api/inf/myacc/myFavorite":
                requestType = 1;
                break;
            case "https://api.example/api/inf/myacc/myReview":
                requestType = 2;
                break;
            case "https://api.example/api/inf/myacc/deleteMyAcc":
                requestType = 3;
                break;
            case "https://api.example/api/inf/myacc/modifyMyAcc":
                requestType = 4;
                break;
            default:
                break;
        }

        switch (requestType) {
            case 0:
                MyProfileItem myProfileItem = (MyProfileItem) response;
                // A non-empty user photo URL wins and is loaded with Glide after the API base is
                // prefixed. Failing that, a non-empty OAuth photo URL is loaded cropped; otherwise
                // the blank drawable is set. Both URLs are URL-decoded first.
                if (myProfileItem.getUser_photo_url() == null || myProfileItem.getUser_photo_url().equals("")) {
                    if (myProfileItem.getOauth_photo_url() == null || myProfileItem.getOauth_photo_url().equals("")) {
                        profileImageView.setImageResource(R.drawable.setting_a_pfblank);
                    } else {
                        imageCacheManager.getCroppedImage(profileImageView, MaxCrunchUtil.getURLDecodeString(myProfileItem.getOauth_photo_url()));
                    }
                } else {
                    Glide.with(this).load(new StringBuilder("https://api.example/api").append(MaxCrunchUtil.getURLDecodeString(myProfileItem.getUser_photo_url())).toString()).into(profileImageView);
                }
                // The account text comes from the stored email, not from the response.
                accountView.setText(sp.getString("prefEmail", ""));
                nickNameView.setText(myProfileItem.getNick_name());
                break;
            case 1:
                MyProfileFavoriteItems myFavoriteItems = (MyProfileFavoriteItems) response;
                // Example: a "0000" reply with three favorites shows "3개". Any other code shows
                // "0개" without reading the list.
                if (!myFavoriteItems.getRes_code().equals("0000")) {
                    favoriteCountView.setText("0개");
                } else {
                    favoriteCountView.setText(new StringBuilder().append(myFavoriteItems.getfavorList().size()).append("개").toString());
                }

                break;
            case 2:
                MYReviewQAReviewItems myReviewItems = (MYReviewQAReviewItems) response;
                if (!myReviewItems.getRes_code().equals("0000")) {
                    reviewCountView.setText("0개");
                } else {
                    reviewCountView.setText(new StringBuilder().append(myReviewItems.getReview_list().size()).append("개").toString());
                }
                break;
            case 3:
                // Logs out only on "0000". Unlike the quit result in onActivityResult, it does not
                // switch fragments.
                ResultValidityItem resultValidityItemDelete = (ResultValidityItem) response;
                if (resultValidityItemDelete.getRes_code().equals("0000")) {
                    profileManager.logout(sp, 0);
                }
                break;
            case 4:
                ResultValidityItem resultValidityItem = (ResultValidityItem) response;
                // On success the dialog shows, the nickname is saved and the account is refetched
                // so the new name appears. On failure only the failure dialog appears.
                if (resultValidityItem.getRes_code().equals("0000")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                            .setMessage(R.string.activity_account_modify_profile_success)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                    alertDialog.show();
                    prefsEditor.putString("nic", MaxCrunchUtil.getURLDecodeString(nickName));
                    prefsEditor.commit();
                    sendRequest("https://api.example/api/inf/myacc/myAcc", MyProfileItem.class);
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                            .setMessage(R.string.activity_account_modify_profile_fail)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                    alertDialog.show();
                }
                break;
            default:
                break;
        }
        // Runs for every URL, unmatched ones included, to balance the showProgress in sendRequest.
        ProgressManager.getInstance(getActivity()).dismissProgress();
    }

    @Override
    public void onReceiveError(String url, VolleyError error) {
        // With no stored email, the failure is treated as a missing login and a login prompt opens
        // with empty callbacks. A separate local ProfileManager is built for it instead of using
        // the field.
        if(sp.getString("prefEmail", "").equals("")) {
            ProfileManager profileManager = new ProfileManager(getActivity(), getContext());
            profileManager.loginActivityAlert("pageType", 5, new OnTokenPublishListener() {
                @Override
                public void onPublished(boolean isLogin) {

                }

                @Override
                public void onError(Exception ex) {

                }
            });
        }
        // Dismissed whether or not the login prompt was shown.
        ProgressManager.getInstance(getActivity()).dismissProgress();
    }

    @Override
    public void sendRequest(String url, Class cls) {
        // Shown before the parameters are built. Dismissed by onReceiveResponse or onReceiveError.
        ProgressManager.getInstance(getActivity()).showProgress();

        HashMap<String, String> params = new HashMap<>();
        int requestType = -1;
        // myReview (2) and deleteMyAcc (5) have no parameter case, so they go out with an empty
        // map.
        switch (url) {
            case "https://api.example/api/inf/myacc/myAcc":
                requestType = 0;
                break;
            case "https://api.example/api/inf/myacc/myFavorite":
                requestType = 1;
                break;
            case "https://api.example/api/inf/myacc/myReview":
                requestType = 2;
                break;
            case "https://api.example/api/inf/myacc/modifyMyAcc":
                requestType = 3;
                break;
            case "https://api.example/api/inf/myacc/modifyMyPasswd":
                requestType = 4;
                break;
            case "https://api.example/api/inf/myacc/deleteMyAcc":
                requestType = 5;
                break;
        }

        switch (requestType) {
            case 0:
                // The OAuth values are URL-encoded here but sent raw in the profile-modify case.
                params.put("oauth_type", MaxCrunchUtil.getURLEncodeString(sp.getString("oauthType", "")));
                params.put("oauth_key", MaxCrunchUtil.getURLEncodeString(sp.getString("oauthKey", "")));
                break;
            case 1:
                params.put("latitude", MaxCrunchUtil.getURLEncodeString(sp.getString("prefLat", "")));
                params.put("longitude", MaxCrunchUtil.getURLEncodeString(sp.getString("prefLng", "")));
                // The language flag defaults to 0 when it is not stored.
                params.put("language_gubun", String.valueOf(sp.getInt("languageFlag", 0)));
                break;
            case 3:
                // The profile change carries the nickname, OAuth credentials and app version. The
                // other fields go as empty strings.
                params.put("old_passwd", "");
                params.put("new_passwd", "");
                params.put("oauth_type", sp.getString("oauthType", ""));
                params.put("oauth_key", sp.getString("oauthKey", ""));
                params.put("nick_name", MaxCrunchUtil.getURLEncodeString(nickName));
                params.put("name", "");
                params.put("birthday", "");
                params.put("user_photo_url", "");
                params.put("version", MaxCrunchUtil.getAppVersion(getContext()));
                break;
            case 4:
                params.put("old_passwd", MaxCrunchUtil.getURLEncodeString(oldPasswd));
                params.put("new_passwd", MaxCrunchUtil.getURLEncodeString(newPasswd));
                break;
            default:
                break;
        }

        // The global sender calls back onReceiveResponse or onReceiveError with the same URL,
        // which is how the result switch tells the requests apart. cls is the type the reply is
        // parsed into.
        SydelixGlobal.getInstance().sendRequest(url, params, this, cls);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or other non-OK results are ignored for every request code, the photo editor
        // included.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 6:
                sendRequest("https://api.example/api/inf/myacc/myAcc", MyProfileItem.class);
                break;
            case 8:
                profileManager.logout(sp, 0);
                ((HotMain) getActivity()).transactionFragment(0, null);
                break;
            case 17:
                // Upload the edited profile photo as a multipart request
                String filename = data.getStringExtra("kr_zendero_pic");
                // Posts to modifyMyAccIntro with no form fields. The success listener parses the
                // body with Gson and refetches the account on "0000", else shows a failure toast;
                // network errors show an error toast. This path skips sendRequest, so no progress
                // indicator appears.
                MultipartRequest request = new MultipartRequest("https://api.example/api/inf/myacc/modifyMyAccIntro", new HashMap<String, String>(), new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        if ("0000".equals(new Gson().fromJson(resultResponse, ResultValidityItem.class).getRes_code())) {
                            sendRequest("https://api.example/api/inf/myacc/myAcc", MyProfileItem.class);
                        } else {
                            Toast.makeText(getContext(), "업로드에 실패하였습니다.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getContext(), "업로드 중 에러가 발생하였습니다.", Toast.LENGTH_SHORT).show();
                    }

                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        // Copies the default headers and overlays the session headers; on a key
                        // clash, putAll lets the session value win.
                        Map<String, String> baseHeaders = new HashMap<>(super.getHeaders());
                        baseHeaders.putAll(SessionManager.getInstance().makeSessionHeader());
                        return baseHeaders;
                    }
                };

                File f = new File(filename);
                byte[] bytes = MaxCrunchUtil.fileToBytes(f);
                // The content type is guessed from the file extension: "photo.jpg" gives
                // "image/jpeg", and an unrecognised extension gives null.
                String content_type = URLConnection.guessContentTypeFromName(f.getName());
                // The image is sent under the part name "user_photo_url", the same name the
                // background task uses.
                request.addPart(new MultipartRequest.FilePart("user_photo_url", content_type, f.getName(), bytes));
                request.addSessionListener(SydelixGlobal.getInstance().mSessionListener);
                // The session listener is attached before queueing, so it is in place when the
                // request runs.
                SydelixGlobal.getInstance().addToRequestQueue(request);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Ignores the request code and grant array and re-checks the permission state directly.
        // The editor opens only when nothing is still required; a denial does nothing.
        if(!PermissionUtil.getInstance().isRequiredPermission(getActivity(), PermissionUtil.PERMISSION_GROUP_CAMERA)) {
            startPhotoEdit();
        }
    }

    /**
     * A second upload path, running MultipartUtility on a background thread. params[0] is the file
     * path and the reply body is returned; onPostExecute refetches on "0000" and otherwise shows
     * the failure toast.
     */
    public class FileUploadTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(final String... params) {
            String charset = "UTF-8";
            // Stays null when an IOException is thrown, which sends onPostExecute to the failure
            // toast.
            String responseString = null;

            try {
                MultipartUtility multipartUtility = new MultipartUtility(getContext(), "https://api.example/api/inf/myacc/modifyMyAccIntro", charset);
                multipartUtility.addFilePart("user_photo_url", new File(params[0]));
                // finish() sends the request and returns the server's reply as a string.
                responseString = multipartUtility.finish();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        public void onPostExecute(String responseString) {
            // The null check comes first, so Gson never parses a failed upload's null result.
            if (responseString != null && "0000".equals(new Gson().fromJson(responseString, ResultValidityItem.class).getRes_code())) {
                sendRequest("https://api.example/api/inf/myacc/myAcc", MyProfileItem.class);
            } else {
                Toast.makeText(getContext(), "업로드에 실패하였습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public HotMainFragmentMy_2() {
    }

    /**
     * Returns a new fragment with no arguments, since the class reads all its state from
     * preferences and the server.
     */
    public static HotMainFragmentMy_2 newInstance() {
        HotMainFragmentMy_2 fragmentFirst = new HotMainFragmentMy_2();
        return fragmentFirst;
    }
}
