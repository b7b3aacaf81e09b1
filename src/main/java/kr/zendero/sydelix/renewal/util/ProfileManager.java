/*
 * Handles sign-in state across Google, Facebook and Naver for one screen, and shows the dialog
 * that sends a user to the account screen. A screen calls initGoogleApi before any Google sign-out
 * can act on this object's client, and stopGoogleApi to release it. logout expires the session
 * token, blanks the saved profile preferences, then signs out of all three providers. The Google
 * sign-out also acts on the static client held by AccountMainActivity_2, so it works even when
 * this object never built its own.
 */
package kr.zendero.sydelix.renewal.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.facebook.Session;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.nhn.android.naverlogin.OAuthLogin;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.activity.AccountMainActivity_2;
import kr.zendero.sydelix.renewal.interfaces.OnTokenPublishListener;
import kr.zendero.sydelix.util.SecurePreferences;
import kr.zendero.sydelix.util.SessionManager;

/**
 * Implements the Google connection callbacks only so it can be passed as the listener to
 * enableAutoManage.
 */
public class ProfileManager implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks{

    /**
     * Activity used for the Google client's lifecycle; initGoogleApi and stopGoogleApi cast it to
     * FragmentActivity.
     */
    public Activity activity;
    /**
     * Null until initGoogleApi runs; logoutGoogle skips it while null or disconnected.
     */
    public GoogleApiClient mGoogleApiClient;
    public Context context;
    /**
     * Static, so one Naver login instance is created lazily and shared by every ProfileManager.
     */
    public static OAuthLogin naverLogin;


    /**
     * The dialog methods cast context to Activity, so it should be an Activity, normally the same
     * one as activity.
     */
    public ProfileManager(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Requests the email scope. With enableAutoManage the client connects and disconnects with the
     * activity's lifecycle. The cast throws ClassCastException if activity is not a
     * FragmentActivity.
     */
    public void initGoogleApi() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .enableAutoManage((FragmentActivity) activity, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Requires initGoogleApi to have run first, since mGoogleApiClient is used here without a null
     * check.
     */
    public void stopGoogleApi() {
        mGoogleApiClient.stopAutoManage((FragmentActivity) activity);
        mGoogleApiClient.disconnect();
    }

    public void loginActivityAlert(String type,int position) {
        loginActivityAlert(type,position,null);
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so only its two buttons close it.
     */
    public void loginActivityAlert(String type,int position,OnTokenPublishListener publishListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_dialog_for_reg, null);
        final AlertDialog dialog = builder.setView(view).setCancelable(false).create();
        dialog.show();

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the cancel path reports to the listener, with false. The register path
                // leaves any result to the launched screen.
                if(publishListener!=null)publishListener.onPublished(false);
            }
        });
        view.findViewById(R.id.btnReg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,AccountMainActivity_2.class);
                // The extra's key is the caller-given type and its value the position, so the
                // account screen can tell where the request came from.
                intent.putExtra(type, position);
                ((Activity) context).startActivityForResult(intent,18);
                dialog.dismiss();
            }
        });
    }

    /**
     * The three connection callbacks below are left empty; failures and suspensions are ignored.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    public void logout(SecurePreferences pref,int provider) {
        // The server session token is expired before local data is cleared and providers are
        // signed out.
        SessionManager.getInstance().expireAccessToken();

        SecurePreferences.Editor editor = pref.edit();

        // Profile fields are overwritten with empty strings, not removed, so later reads return ""
        // rather than a default.
        editor.putString("nic", "");
        editor.putString("prefUserName", "");
        editor.putString("pref_user_photo_url", "");
        editor.putString("pref_user_phone_number", "");
        editor.putString("pref_user_resv_yn", "");
        editor.putString("pref_user_deal_yn", "");
        editor.putString("pref_user_ask_yn", "");
        editor.putString("pref_user_oauth_photo_url", "");
        // commit writes synchronously before the provider sign-outs start.
        editor.commit();

        logoutGoogle();
        logoutFacebook();
        logoutNaver();
    }

    // logout facebook
    public void logoutFacebook() {
        // Only an open active session is closed; its token data is cleared and the active session
        // reset to null.
        Session session = Session.getActiveSession();
        if (session != null && !session.isClosed()) {
            session.closeAndClearTokenInformation();
            Session.setActiveSession(null);
        }
    }

    // logout naver
    public void logoutNaver() {
        // First use creates and initializes the shared instance; later calls reuse it.
        if (naverLogin == null) {
            naverLogin = OAuthLogin.getInstance();
            naverLogin.init(context, "NAVER_CLIENT_ID", "NAVER_CLIENT_SECRET", "네이버 아이디로 로그인");
        }
        naverLogin.logout(context);
    }

    // logout google
    public void logoutGoogle() {
        // Sign-out and revocation are asynchronous and are sent only on a connected client. Their
        // result callbacks build a status string and drop it.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(@NonNull Status status) {
                    new StringBuilder("status.getStatus(): ").append(status.getStatus()).toString();
                }
            });
            Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(@NonNull Status status) {
                    new StringBuilder("status.getStatus(): ").append(status.getStatus()).toString();
                }
            });
            // The static isBack flag on the account screen is set whenever a connected client was
            // signed out.
            AccountMainActivity_2.isBack = true;
        }
        // Repeats the sign-out for the static client held by the account screen, which may be
        // connected even when this object's client is null.
        if (AccountMainActivity_2.mGoogleApiClient != null && AccountMainActivity_2.mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(AccountMainActivity_2.mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(@NonNull Status status) {
                    new StringBuilder("status.getStatus(): ").append(status.getStatus()).toString();
                }
            });
            Auth.GoogleSignInApi.revokeAccess(AccountMainActivity_2.mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(@NonNull Status status) {
                    new StringBuilder("status.getStatus(): ").append(status.getStatus()).toString();
                }
            });
            AccountMainActivity_2.isBack = true;
        }
    }
}
