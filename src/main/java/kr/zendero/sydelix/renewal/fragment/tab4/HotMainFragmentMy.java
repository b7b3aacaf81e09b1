/*
 * Shows the user's account page: profile photo, email, nickname, favorite and review counts and
 * app version, plus buttons that open related screens. When the view is created, sendRequest
 * builds per-endpoint parameters from secure preferences and passes them to the global dispatcher
 * with this fragment as listener. Replies return to onReceiveResponse, which picks the handler by
 * the same URL string, so a request path and its response case must match exactly. Screens started
 * for a result use request codes 6, 7, 8 and 17, and onActivityResult reacts to 6, 8 and 17 by
 * reloading the profile, logging out, or uploading a new photo. The preferences and profileManager
 * are created in onCreate and used throughout, and the Google API client is started in
 * onCreateView and stopped in onDestroy.
 */
package kr.zendero.sydelix.renewal.fragment.tab4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.android.volley.MultipartRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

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
import kr.zendero.sydelix.renewal.activity.HotTutorial;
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

/**
 * Acts both as the click handler for every menu view and as the request listener, so each network
 * reply and each click is routed through a switch in this class.
 */
public class HotMainFragmentMy extends Fragment implements View.OnClickListener, OnRequestListener {

    public static final String TAG = "HotMainFragmentMy";

    /**
     * Read only when building the modifyMyAcc parameters; after a successful modify it is decoded
     * and saved under the "nic" preference.
     */
    public String nickName = "";       /*변경된 닉네임*/
    /**
     * Both password fields are URL-encoded into the modifyMyPasswd request.
     */
    public String oldPassword = "";    /*기존 비밀번호*/
    public String newPassword = "";    /*새 비밀번호*/

    /**
     * Created in onCreate and used for the Google API lifecycle, logout and the login prompt.
     */
    public ProfileManager profileManager;

    public ImageView profileImage;
    public TextView emailText;
    public TextView nickNameText;
    public TextView favoriteCountText;
    public TextView reviewCountText;
    public TextView versionText;

    /**
     * Used only for profiles whose photo comes from the OAuth provider rather than from an upload.
     */
    public ImageCacheManager imageCacheManager;

    /**
     * Supplies the OAuth type and key, the saved location, the language flag and the email; the
     * editor writes the updated nickname.
     */
    public SecurePreferences prefs;
    public SecurePreferences.Editor prefsEditor;

    /**
     * Takes no arguments and sets no bundle, so all state is built in onCreate and onCreateView.
     */
    public static HotMainFragmentMy newInstance() {
        return new HotMainFragmentMy();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Helpers are built here because onCreateView, which runs after onCreate, already uses
        // profileManager and prefs.
        imageCacheManager = new ImageCacheManager(getContext());

        prefs = new SecurePreferences(getContext());
        prefsEditor = prefs.edit();

        profileManager = new ProfileManager(getActivity(), getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with initGoogleApi in onCreateView so the client does not outlive the fragment.
        profileManager.stopGoogleApi();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        profileManager.initGoogleApi();

        View view = inflater.inflate(R.layout.renewal_fragment_main_four, container, false);

        profileImage = view.findViewById(R.id.ivProfile);
        emailText = view.findViewById(R.id.tvAccount);
        nickNameText = view.findViewById(R.id.tvNickName);
        favoriteCountText = view.findViewById(R.id.tvFavorite);
        reviewCountText = view.findViewById(R.id.tvReview);
        versionText = view.findViewById(R.id.tvVersion);

        try {
            // Flag 0 requests only basic package info; if the lookup fails the exception is
            // printed and the version text keeps its layout value.
            PackageInfo i = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            String version = i.versionName;
            versionText.setText(version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Every listener is this fragment, so onClick tells the buttons apart by view id.
        view.findViewById(R.id.ivProfile).setOnClickListener(this);
        view.findViewById(R.id.btnAccount).setOnClickListener(this);
        view.findViewById(R.id.btnNickName).setOnClickListener(this);
        view.findViewById(R.id.btnFavorite).setOnClickListener(this);
        view.findViewById(R.id.btnReview).setOnClickListener(this);
        view.findViewById(R.id.btnLogout).setOnClickListener(this);
        view.findViewById(R.id.btnPassword).setOnClickListener(this);
        view.findViewById(R.id.btnNotice).setOnClickListener(this);
        view.findViewById(R.id.btnShare).setOnClickListener(this);
        view.findViewById(R.id.btnBlog).setOnClickListener(this);
        view.findViewById(R.id.btnTutorial).setOnClickListener(this);
        view.findViewById(R.id.btnQuit).setOnClickListener(this);

        // All three profile requests go out each time the view is created; the class argument is
        // the type the response is parsed into before it returns to onReceiveResponse.
        sendRequest("https://api.example/api/inf/myacc/myAcc", MyProfileItem.class);
        sendRequest("https://api.example/api/inf/myacc/myFavorite", MyProfileFavoriteItems.class);
        sendRequest("https://api.example/api/inf/myacc/myReview", MYReviewQAReviewItems.class);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends an analytics screen view on every resume, not only on the first display.
        Tracker tracker = ((SydelixGlobal) getActivity().getApplication()).getDefaultTracker();
        tracker.setScreenName("메인화면-내정보(탭5)R");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void sendRequest(String path, Class clazz) {
        // Progress is shown per request and dismissed in onReceiveResponse or onReceiveError.
        ProgressManager.getInstance(getActivity()).showProgress();

        final HashMap<String, String> params = new HashMap<>();

        // Matching is on the full URL string; myReview, deleteMyAcc and any unmatched path are
        // sent with an empty parameter map.
        switch (path) {
            case "https://api.example/api/inf/myacc/myAcc":
                // Missing preferences default to an empty string, which is encoded and sent as is.
                params.put("oauth_type", MaxCrunchUtil.getURLEncodeString(prefs.getString("oauthType", "")));
                params.put("oauth_key", MaxCrunchUtil.getURLEncodeString(prefs.getString("oauthKey", "")));
                break;
            case "https://api.example/api/inf/myacc/myFavorite":
                params.put("latitude", MaxCrunchUtil.getURLEncodeString(prefs.getString("prefLat", "")));
                params.put("longitude", MaxCrunchUtil.getURLEncodeString(prefs.getString("prefLng", "")));
                // The language flag defaults to 0 and is sent as a plain decimal string without
                // encoding.
                params.put("language_gubun", String.valueOf(prefs.getInt("languageFlag", 0)));
                break;
            // Only the nickname and app version carry content here; the password, name, birthday
            // and photo fields are sent blank, and the OAuth values are sent without URL encoding.
            case "https://api.example/api/inf/myacc/modifyMyAcc":
                params.put("old_passwd", "");
                params.put("new_passwd", "");
                params.put("oauth_type", prefs.getString("oauthType", ""));
                params.put("oauth_key", prefs.getString("oauthKey", ""));
                params.put("nick_name", MaxCrunchUtil.getURLEncodeString(nickName));
                params.put("name", "");
                params.put("birthday", "");
                params.put("user_photo_url", "");
                params.put("version", MaxCrunchUtil.getAppVersion(getContext()));
                break;
            case "https://api.example/api/inf/myacc/modifyMyPasswd":
                params.put("old_passwd", MaxCrunchUtil.getURLEncodeString(oldPassword));
                params.put("new_passwd", MaxCrunchUtil.getURLEncodeString(newPassword));
                break;
            case "https://api.example/api/inf/myacc/myReview":
                break;
            case "https://api.example/api/inf/myacc/deleteMyAcc":
                break;
        }

        // Passing this as listener is what routes the reply or error back to this fragment's
        // callbacks.
        SydelixGlobal.getInstance().sendRequest(path, params, this, clazz);
    }

    @Override
    public void onReceiveResponse(String path, JSONObject jsonRequest, Object response) {
        // Each case casts the response to the class that was passed to sendRequest for the same
        // path.
        switch (path) {
            case "https://api.example/api/inf/myacc/myAcc":
                MyProfileItem myProfileItem = (MyProfileItem) response;

                // Photo precedence is the uploaded photo first, then the OAuth photo, then the
                // blank placeholder; the uploaded URL is relative, so it is decoded, appended to
                // the API base and circle-cropped by Glide.
                if (myProfileItem.getUser_photo_url() != null && !myProfileItem.getUser_photo_url().equals("")) {
                    Glide.with(this)
                            .load("https://api.example/api" + MaxCrunchUtil.getURLDecodeString(myProfileItem.getUser_photo_url()))
                            .apply(RequestOptions.circleCropTransform())
                            .into(profileImage);
                } else {
                    if (myProfileItem.getOauth_photo_url() != null && !myProfileItem.getOauth_photo_url().equals("")) {
                        imageCacheManager.getCroppedImage(profileImage, MaxCrunchUtil.getURLDecodeString(myProfileItem.getOauth_photo_url()));
                    } else {
                        profileImage.setImageResource(R.drawable.setting_a_pfblank);
                    }
                }

                // The email comes from local preferences rather than from the response.
                emailText.setText(prefs.getString("prefEmail", ""));
                nickNameText.setText(myProfileItem.getNick_name());

                break;
            case "https://api.example/api/inf/myacc/myFavorite":
                MyProfileFavoriteItems myProfileFavoriteItems = (MyProfileFavoriteItems) response;

                // Result code "0000" means success and the count is the list size, so a list of 3
                // shows "3개"; any other code shows "0개".
                if (myProfileFavoriteItems.getRes_code().equals("0000")) {
                    int favoriteCount = myProfileFavoriteItems.getfavorList().size();
                    favoriteCountText.setText(favoriteCount + "개");
                } else {
                    favoriteCountText.setText("0개");
                }

                break;
            case "https://api.example/api/inf/myacc/myReview":
                MYReviewQAReviewItems reviewQAReviewItems = (MYReviewQAReviewItems) response;

                if (reviewQAReviewItems.getRes_code().equals("0000")) {
                    int reviewCount = reviewQAReviewItems.getReview_list().size();
                    reviewCountText.setText(reviewCount + "개");
                } else {
                    reviewCountText.setText("0개");
                }

                break;
            case "https://api.example/api/inf/myacc/deleteMyAcc":
                ResultValidityItem deleteMyAccountResult = (ResultValidityItem) response;

                // Only a successful deletion logs the user out; on other codes the page is left
                // unchanged.
                if (deleteMyAccountResult.getRes_code().equals("0000")) {
                    profileManager.logout(prefs, 0);
                }

                break;
            case "https://api.example/api/inf/myacc/modifyMyAcc":
                ResultValidityItem modifyMyAccountResult = (ResultValidityItem) response;

                // The dialog's OK button does nothing beyond closing it; after showing it, the new
                // nickname is stored decoded and the profile is reloaded so the text view updates.
                if (modifyMyAccountResult.getRes_code().equals("0000")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setMessage(R.string.activity_account_modify_profile_success).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
                    alertDialog.show();
                    prefsEditor.putString("nic", MaxCrunchUtil.getURLDecodeString(nickName));
                    prefsEditor.commit();
                    sendRequest("https://api.example/api/inf/myacc/myAcc", MyProfileItem.class);
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setMessage(R.string.activity_account_modify_profile_fail).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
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
        // Runs after every case, including unknown paths, so each answered request clears the
        // progress indicator.
        ProgressManager.getInstance(getActivity()).dismissProgress();
    }

    @Override
    public void onReceiveError(String url, VolleyError error) {
        // For any failed request, an empty stored email is taken to mean no login, and a login
        // prompt with page type 5 is shown with a listener that ignores both outcomes.
        if (prefs.getString("prefEmail", "").equals("")) {
            new ProfileManager(getActivity(), getContext()).loginActivityAlert("pageType", 5, new OnTokenPublishListener() {
                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onPublished(boolean isRefresh) {

                }
            });
        }

        // Dismissed whether or not the login prompt is shown.
        ProgressManager.getInstance(getActivity()).dismissProgress();
    }

    /*계정 정보*/
    @Override
    public void onClick(View v) {
        // Cases that break leave an intent in i for the startActivity call after the switch; cases
        // that return start their own activity or start none.
        Intent i = null;

        switch (v.getId()) {
            /*프로필 사진 클릭*/
            case R.id.ivProfile:
                // While camera permissions are still required, they are requested with code 3 and
                // onRequestPermissionsResult continues the flow; otherwise the image editor opens
                // at once.
                if (PermissionUtil.getInstance().isRequiredPermission(getActivity(), PermissionUtil.PERMISSION_GROUP_CAMERA)) {
                    ActivityCompat.requestPermissions(getActivity(), PermissionUtil.PERMISSION_GROUP_CAMERA, 3);
                } else {
                    selectProfileImage();
                }

                return;
            case R.id.btnAccount:
                // The input dialog appears only in dev builds, and its result is ignored.
                if (MaxCrunchConstants.isDev()) {
                    new CustomInputTextDialogListener().setCustomTaskListener(new CustomInputTextDialogListener.CustomTaskListener() {
                        @Override
                        public void onCustomResult(String input) {

                        }
                    }).ShowCustomAlertDialog_CpNum(getActivity());
                }

                return;
            /*닉네임 클릭*/
            case R.id.btnNickName:
                // Request code 6 makes onActivityResult reload the profile after a successful
                // nickname change.
                i = new Intent(getActivity(), HotMyPagePop.class);
                i.putExtra("intent_extra_my_page_type", "type_nickname");
                startActivityForResult(i, 6);
                return;
            /*즐겨찾기*/
            case R.id.btnFavorite:
                i = new Intent(getActivity(), HotMyPagePop.class);
                i.putExtra("intent_extra_my_page_type", "type_my_favorite");
                break;
            /*리뷰*/
            case R.id.btnReview:
                i = new Intent(getActivity(), HotMyPost.class);
                break;
                /*공지사항*/
            case R.id.btnNotice:
                i = new Intent(getActivity(), HotMyPagePop.class);
                i.putExtra("intent_extra_my_page_type", "type_notice");
                break;
            /*비밀번호*/
            case R.id.btnPassword:
                i = new Intent(getActivity(), HotMyPagePop.class);
                i.putExtra("intent_extra_my_page_type", "type_passwd");
                // Started with request code 7.
                startActivityForResult(i, 7);
                return;
            case R.id.btnTutorial:
                i = new Intent(getActivity(), HotTutorial.class);
                break;
            /*로그아웃*/
            case R.id.btnLogout:
                // Clears the session, then tells the host activity to switch to fragment index 0.
                profileManager.logout(prefs, 0);
                ((HotMain) getContext()).transactionFragment(0, null);
                return;
            /*탈퇴*/
            case R.id.btnQuit:
                i = new Intent(getActivity(), HotMyPagePop.class);
                i.putExtra("intent_extra_my_page_type", "type_quit");
                // Request code 8 makes onActivityResult log out and return to index 0 once the
                // screen reports RESULT_OK.
                startActivityForResult(i, 8);
                return;
            /*블로그*/
            case R.id.btnBlog:
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.naver.com/sampleblog"));
                break;
            case R.id.btnShare: {
                // Sharing works only if the event image already exists; when it is missing the
                // click does nothing.
                File sdCardPath = new File(MaxCrunchConstants.dirPath + "/event.jpg");

                if (sdCardPath.exists()) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getContext(), "kr.zendero.sydelix.fileprovider", sdCardPath) : Uri.fromFile(sdCardPath));
                    intent.setType("image/jpg");

                    startActivity(Intent.createChooser(intent, getString(R.string.activity_menu_str_09)));
                    return;
                }
                return;
            }
            default:
                return;
        }

        // Reached only by cases that break out of the switch, each of which has set i.
        startActivity(i);
    }

    /*프로필 이미지 변경*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) { //닉네임
                sendRequest("https://api.example/api/inf/myacc/myAcc", MyProfileItem.class);
            } else if (requestCode == 17) {
                // The editor returns the edited image's file path under "kr_zendero_pic".
                String path = data.getStringExtra("kr_zendero_pic");

                // The upload sends no form fields, only the image part; a "0000" reply reloads the
                // profile so the new photo appears, and any other code or a network error shows a
                // toast.
                MultipartRequest multipartRequest = new MultipartRequest("https://api.example/api/inf/myacc/modifyMyAccIntro", new HashMap<String, String>(), new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultJson = new String(response.data);
                        ResultValidityItem resultValidityItem = new Gson().fromJson(resultJson, ResultValidityItem.class);

                        if ("0000".equals(resultValidityItem.getRes_code())) {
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
                        // Copies the base headers and adds the session headers so the upload
                        // carries the current session.
                        Map<String, String> params = new HashMap<>(super.getHeaders());
                        params.putAll(SessionManager.getInstance().makeSessionHeader());
                        return params;
                    }
                };

                File file = new File(path);

                // The whole file is read into memory, and the MIME type is guessed from the
                // extension, for example "image/jpeg" for a .jpg name, or null when the extension
                // is unknown.
                byte[] image = MaxCrunchUtil.fileToBytes(file);
                String mimeType = URLConnection.guessContentTypeFromName(file.getName());

                multipartRequest.addPart(new MultipartRequest.FilePart("user_photo_url", mimeType, file.getName(), image));

                // Attaches the global session listener before the request joins the shared Volley
                // queue.
                multipartRequest.addSessionListener(SydelixGlobal.getInstance().mSessionListener);
                SydelixGlobal.getInstance().addToRequestQueue(multipartRequest);

            } else if (requestCode == 8) {
                // Reached after the quit screen returns RESULT_OK: logs out, then shows fragment
                // index 0.
                profileManager.logout(prefs, 0);
                ((HotMain) getActivity()).transactionFragment(0, null);
            }
        }
    }

    public final void selectProfileImage() {
        // An empty stored email means no login, so a login prompt is shown instead of the editor.
        if (prefs.getString("prefEmail", "").equals("")) {
            profileManager.loginActivityAlert("pageType", 5);
        } else {
            Intent i = new Intent(getActivity(), EditImageActivity.class);
            // Request code 17 leads onActivityResult to upload the edited image.
            startActivityForResult(i, 17);
        }
    }

    /**
     * Uploads a profile photo with MultipartUtility in the background and, on the main thread,
     * reloads the profile or shows a failure toast.
     */
    public class FileUploadTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... paths) {
            // Only the first path argument is uploaded; any extra paths are ignored.
            String originalPath = paths[0];

            MultipartUtility multipart;
            String response = null;

            try {
                multipart = new MultipartUtility(getContext(), "https://api.example/api/inf/myacc/modifyMyAccIntro", "UTF-8");
                File uploadFile = new File(originalPath);
                multipart.addFilePart("user_photo_url", uploadFile);

                // finish returns the server's reply body; an IOException leaves response null.
                response = multipart.finish();

            } catch (IOException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        public void onPostExecute(String json) {
            // json is null when the upload failed
            ResultValidityItem result = new Gson().fromJson(json, ResultValidityItem.class);
            // Gson returns null for null input, so a failed upload leaves resultCode null and
            // takes the failure branch.
            String resultCode = result != null ? result.getRes_code() : null;

            if ("0000".equals(resultCode)) {
                sendRequest("https://api.example/api/inf/myacc/myAcc", MyProfileItem.class);
            } else {
                Toast.makeText(getContext(), "업로드에 실패하였습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Ignores the request code and grant results and checks the permissions again; if they are
        // no longer required, the image editor opens, and a denial does nothing.
        if (!PermissionUtil.getInstance().isRequiredPermission(getActivity(), PermissionUtil.PERMISSION_GROUP_CAMERA)) {
            selectProfileImage();
        }
    }
}
