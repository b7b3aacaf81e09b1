/*
 * Runs the login screen, where a user signs in with Naver, Facebook, Google, or an email/password
 * screen, and turns each outcome into an access token or a sign-up step. The Google and email
 * sign-up paths fill a JoinInfo and post a duplicate-user check. onReceiveResponse then opens the
 * screen held in joinInfo.intent, refuses a withdrawn account and signs out of each provider, or
 * registers the OAuth key and publishes a token. The email screen reports back through
 * onActivityResult with a code that selects token publishing, a password-reset request or the same
 * duplicate check. sendRequest, onReceiveResponse and onReceiveError all branch on the same
 * endpoint URLs, so joinInfo or passwdEmail must be set before the matching request is built.
 * Every token publication ends in tokenPublishListener, which opens the stored start page or
 * reports failure.
 */
package kr.zendero.sydelix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zendero.sydelix.securelib.mtranskey.ITransKeyCtrlListener;
import com.zendero.sydelix.securelib.mtranskey.TransKeyController;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;

import app.listeners.main.AccountMainErrorListener;
import app.listeners.main.AccountMainJsonRequest;
import app.listeners.main.AccountMainResultCallback;
import app.listeners.main.AccountMainSilentResultCallback;
import app.listeners.main.FacebookUserCallback;
import app.listeners.main.NaverLoginClickListener;
import app.listeners.main.NaverProfileListener;

import app.support.util.text.AnalyticsTracker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.ResultValidityItem;
import kr.zendero.sydelix.item.SUserInfo;
import kr.zendero.sydelix.renewal.activity.HotLoginPwdCheck;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.interfaces.OnTokenPublishListener;
import kr.zendero.sydelix.renewal.ui.HPVMessageDialog;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.MaxCrunchUtil;
import kr.zendero.sydelix.util.SecurePreferences;
import kr.zendero.sydelix.util.SessionManager;

import org.json.JSONObject;
import kr.zendero.sydelix.renewal.util.Constants;

public class AccountMainActivity extends SimpleBaseActivity implements GoogleApiClient.ConnectionCallbacks,
													  GoogleApiClient.OnConnectionFailedListener, OnRequestListener, ITransKeyCtrlListener {
	/**
	 * Last failed Google connection, kept by onConnectionFailed whether or not a resolution was
	 * started.
	 */
	public ConnectionResult	connectionResult;
	public	ProgressDialog		progressDialog;

	public Session.StatusCallback statusCallback = new FacebookSessionCallback();
	
	/**
	 * Page number taken from the launching intent's "pageType" extra, 0 when absent.
	 */
	public int				pageType;
	
	public RequestQueue	requestQueue;
	/**
	 * Latest reply to the dupUser or regOAuthKey request; onReceiveResponse reads its res_code and
	 * user_st.
	 */
	public ResultValidityItem			result;
	public ResultValidityItem			passwdResult;

	/**
	 * Pending sign-in state shared by the sign-in handlers, sendRequest and onReceiveResponse; it
	 * must be set before sendRequest builds dupUser or regOAuthKey parameters.
	 */
	public	JoinInfo		joinInfo;
	/**
	 * Address for the findPasswd request, set from the email screen's result before that request
	 * is sent.
	 */
	public String			passwdEmail;
	
	/**
	 * Page that tokenPublishListener opens after a successful login, read back from preferences in
	 * defaultSetup.
	 */
	public int				startPage;
	
	/**
	 * Static, so the Google client outlives this instance and is reused by sign-out and revoke
	 * calls.
	 */
	public static GoogleApiClient		mGoogleApiClient;
	public SecurePreferences prefs;
	public SecurePreferences.Editor prefsEditor;

	/**
	 * Profile map unpacked from joinInfo.intent when the duplicate check does not return 0000.
	 */
	public HashMap<String, String>	userInfo = new HashMap<String, String>();
	
	public OnTokenPublishListener tokenPublishListener = new OnTokenPublishListener() {

		@Override
		public void onPublished(boolean isSuccess) {
			// Hides the spinner shown before publishAccessToken, whichever way publication ends.
			ProgressManager.getInstance(AccountMainActivity.this).dismissProgress();
			if (isSuccess) {
				MaxCrunchUtil.loginStartPage(AccountMainActivity.this, startPage);
			} else {
				HPVMessageDialog.showConfirm(AccountMainActivity.this, "", getString(R.string.activity_account_login_false));
			}
		}

		@Override
		public void onError(Exception e) {
			ProgressManager.getInstance(AccountMainActivity.this).dismissProgress();
			// The cast assumes SessionManager reports failures as VolleyError.
			VolleyError error = (VolleyError) e;
			// no response at all, e.g. when the network is unreachable
			int httpStatusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
			// For example, a 400 reply shows the login-failed confirm dialog, while no response
			// (status 0) or a 500 shows the shorter failure toast.
			if (httpStatusCode == 400) {
				HPVMessageDialog.showConfirm(AccountMainActivity.this, "", getString(R.string.activity_account_login_false));
			} else {
				MaxCrunchUtil.showToast(AccountMainActivity.this, getString(R.string.toast_message_login_fail));
			}
		}
		
	};

	@Override
	public void onReceiveResponse(String url, JSONObject response, Object result) {
		// Hides the spinner that sendRequest showed, before any per-URL handling.
		ProgressManager.getInstance(AccountMainActivity.this).dismissProgress();
		switch (url) {
		case "https://service.example/api/inf/join/dupUser" :
			// 중복인증 후 로그인
			this.result = (ResultValidityItem) result;
			// On 0000 the sign-in continues in the screen prepared in joinInfo.intent, which
			// carries the userInfo map as an extra.
			if(this.result.getRes_code().equals("0000")) {
				progressDialog.dismiss();
				if (joinInfo != null && joinInfo.intent != null) {
					startActivity(joinInfo.intent);
				}
			} else {
				// Otherwise reads back the profile map packed into that intent, because the photo
				// URL below is taken from it.
				userInfo = (HashMap<String, String>) joinInfo.intent.getSerializableExtra("userInfo");
				
				// User status "9" shows the already-quit message and signs out of Naver (if
				// initialized), Facebook and Google.
				if(this.result.getUser_st().equals("9")) {
					HPVMessageDialog.showConfirm(AccountMainActivity.this, "", getString(R.string.activity_account_insert_email_txt_already_quit));
					if(naverOAuthLogin != null) {
						naverOAuthLogin.logout(appContext);
					}
					logoutFacebook();
					Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
							new AccountMainResultCallback(AccountMainActivity.this));
				} else {
					// The OAuth type chooses where the photo URL comes from before the key is
					// registered: "1" builds a Facebook graph picture URL from the user id, and
					// "2" and "3" take the map's "image" entry.
					if(joinInfo.oAuthType.equals("1")) {
						String url2 = AnalyticsTracker.buildUrl("https://graph.facebook.com/", userInfo.get("id"), "/picture?width=480&hight=480" );
						joinInfo.imgUrl = url2;
						sendRequest("https://service.example/api/inf/join/regOAuthKey", ResultValidityItem.class);
					} else if(joinInfo.oAuthType.equals("2")) {
						String image = userInfo.get("image");
						// Asks for a larger image, e.g. a URL containing sz=50 becomes sz=600.
						image = image.replace("sz=50", "sz=600");
						joinInfo.imgUrl = image;
						sendRequest("https://service.example/api/inf/join/regOAuthKey", ResultValidityItem.class);
					} else if(joinInfo.oAuthType.equals("3")) {
						String image = userInfo.get("image");
						joinInfo.imgUrl = image;
						sendRequest("https://service.example/api/inf/join/regOAuthKey", ResultValidityItem.class);
					} else {
						// 에러처리
						HPVMessageDialog.showConfirm(AccountMainActivity.this, "", getString(R.string.activity_account_insert_email_txt_not_use));
					}
				}
				// Reached on every non-0000 duplicate-check branch, so the progress dialog shown
				// for Google sign-in is closed.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			break;
		case "https://service.example/api/inf/join/findPasswd" :
			// 패스워드 찾기
			passwdResult = (ResultValidityItem) result;
			// Code 0000 selects the success text; any other code selects the failure text, both in
			// a modal alert.
			showAlert(passwdResult.getRes_code().equals("0000") ? R.string.activity_account_find_passwd_succes : R.string.activity_account_find_passwd_false );
			break;
		case "https://service.example/api/inf/join/regOAuthKey" :
			// OAuth 등록
			this.result = (ResultValidityItem)result;

			
			// After registration the user is logged in with grant type "password", an empty
			// password and the OAuth type and key; any other code ends with only the spinner
			// dismissed.
			if(this.result.getRes_code().equals("0000")) {
				SUserInfo userInfo = new SUserInfo();
				userInfo.setGrantType("password");
				userInfo.setUserName(joinInfo.email);
				userInfo.setPassword("");
				userInfo.setOauthType(joinInfo.oAuthType);
				userInfo.setOauthKey(joinInfo.oAuthKey);
				SessionManager.getInstance().publishAccessToken(userInfo, tokenPublishListener);
			}
			break;
		}
	}

	@Override
	public void onReceiveError(String url, VolleyError error) {
		ProgressManager.getInstance(AccountMainActivity.this).dismissProgress();
		// Both the ProgressManager spinner and the Google progress dialog are closed, because
		// either may be open when a request fails.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// A failed password reset gets its own alert; every other endpoint falls back to the
		// generic login-failure toast.
		if ("https://service.example/api/inf/join/findPasswd".equals(url)) {
			showAlert(R.string.activity_account_find_passwd_false);
		} else {
			MaxCrunchUtil.showToast(AccountMainActivity.this, getString(R.string.toast_message_login_fail));
		}
	}
	
	@Override
	public void sendRequest(String url, Class type) {
		// Shows the spinner that onReceiveResponse or onReceiveError dismisses.
		ProgressManager.getInstance(AccountMainActivity.this).showProgress();
		HashMap<String, String> params = new HashMap<>();
		switch (url) {
		case "https://service.example/api/inf/join/dupUser" :
			// Only the duplicate check URL-encodes the email; regOAuthKey and findPasswd send it
			// as stored.
			String email1 = MaxCrunchUtil.getURLEncodeString(joinInfo.email);
			params.put("email", email1);
			break;
		case "https://service.example/api/inf/join/regOAuthKey" :
			params.put("oauth_type", joinInfo.oAuthType);
			params.put("oauth_key", joinInfo.oAuthKey);
			params.put("oauth_photo_url", joinInfo.imgUrl);
			String email = joinInfo.email;
			params.put("email", email);
			break;
		case "https://service.example/api/inf/join/findPasswd" :
			String email2 = passwdEmail;
			params.put("email", email2);
			break;
		}

		// The activity is passed as listener, so replies come back to onReceiveResponse or
		// onReceiveError keyed by the same URL; an unlisted URL is sent with an empty parameter
		// map.
		SydelixGlobal.getInstance().sendRequest(url, params, AccountMainActivity.this, type);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		defaultSetup();
		setContentView(R.layout.activity_account_main);

		// Configure sign-in to request the user's ID, email address, and basic
		// profile. ID and basic profile are included in DEFAULT_SIGN_IN.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();

		// Build a GoogleApiClient with access to GoogleSignIn.API and the
		// options above.
		mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
		// Static flag that gates the Google button; it is set to true on every create.
		isBack = true;
		progressDialog = new ProgressDialog(AccountMainActivity.this);
		progressDialog.setMessage("signing in ...");
		// setOnClickListener replaces earlier listeners, so the NaverLoginClickListener set at the
		// end of onCreate is the one that runs.
		findViewById(R.id.naver_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
			}
		});

		// 페이스북 로그인 버튼
		findViewById(R.id.facebook_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Opens or reuses the Facebook session; state changes arrive in
				// FacebookSessionCallback through statusCallback.
				Session.openActiveSession(AccountMainActivity.this, true, statusCallback);
			}
		});

		findViewById(R.id.google_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(isBack) {
					// The dialog stays up until the sign-in result is handled or cancelled, and
					// onConnectionFailed only starts a resolution while it is showing.
					progressDialog.show();
					Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
					startActivityForResult(signInIntent, RC_SIGN_IN_SILENT_CALLBACK);
				}
			}
		});

		// 일반 회원 로그인 버튼
		findViewById(R.id.email_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(AccountMainActivity.this, HotLoginPwdCheck.class);
				// The extra tells HotLoginPwdCheck which mode to open in: 1 for this button, 0 for
				// the login link below.
				intent.putExtra("intent_extra_login_pwd_check", 1);
				startActivityForResult(intent, Constants.REQUEST_CODE_REQUEST_LOGIN_PWD_CHECK);
			}
		});

		// 일반 회원 로그인 링크 버튼
		findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(AccountMainActivity.this, HotLoginPwdCheck.class);
				intent.putExtra("intent_extra_login_pwd_check", 0);
				startActivityForResult(intent, Constants.REQUEST_CODE_REQUEST_LOGIN_PWD_CHECK);
			}
		});

		// The shared OAuthLogin instance must be initialized before the button listener below can
		// start a Naver login.
		naverOAuthLogin = OAuthLogin.getInstance();
		naverOAuthLogin.init(this, "YOUR_NAVER_CLIENT_ID", "YOUR_NAVER_CLIENT_SECRET", "네이버 아이디로 로그인");

		naverButton = findViewById(R.id.naver_btn);
		naverButton.setOnClickListener(new NaverLoginClickListener(AccountMainActivity.this));
	}

	public void defaultSetup() {
		pageType = getIntent().getIntExtra("pageType", 0);
		prefs = new SecurePreferences(this);
		prefsEditor = prefs.edit();
		// Stores the requested page, then reads it back below, so startPage normally equals
		// pageType.
		prefsEditor.putInt("startPage", pageType); //현재 실행 액티비티를 저장
		prefsEditor.commit();
		startPage = prefs.getInt("startPage", 0);
		userInfo.clear();
		// Private Volley queue used for the Naver profile request and stopped in onDestroy.
		requestQueue = Volley.newRequestQueue(AccountMainActivity.this);
		// Static context used by the Naver handler and by Naver logout.
		appContext = this;
	}

	/**
	 * Shows a modal, non-cancelable message whose OK button only closes it.
	 */
	public final void showAlert(int successText) {
		new AlertDialog.Builder(AccountMainActivity.this).setMessage(successText).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				}).create().show();
	}

	/**
	 * On success, packs the Google profile into an intent for AccountAPILoginActivity, records it
	 * in joinInfo as OAuth type "2" keyed by the Google id, and starts the duplicate check; on
	 * failure, disconnects and shows a toast.
	 */
	public final void handleGoogleSignInResult(GoogleSignInResult result) {
		if (result.isSuccess()) {
			GoogleSignInAccount acct = result.getSignInAccount();
			String personName = acct.getDisplayName();
			String personEmail = acct.getEmail();
			String personId = acct.getId();

			Intent activityIntent = new Intent(AccountMainActivity.this, AccountAPILoginActivity.class);

			// 결과값을 넘김
			HashMap<String, String> userAr = new HashMap<String, String>();
			userAr.put("api", "google");
			userAr.put("email", personEmail);
			userAr.put("name", personName);
			userAr.put("id", personId);
			userAr.put("image", "");
			userAr.put("birthday", "");
			userAr.put("gender", "");
			activityIntent.putExtra("userInfo", userAr);

			if(mGoogleApiClient.isConnected()) {
				// Clearing the default account means the next Google sign-in asks for an account
				// again instead of reusing this one.
				mGoogleApiClient.clearDefaultAccountAndReconnect();
			}
			
			joinInfo = new JoinInfo();
			joinInfo.email = personEmail;
			joinInfo.oAuthType = "2";
			joinInfo.oAuthKey = personId;
			joinInfo.intent = activityIntent;
			
			sendRequest("https://service.example/api/inf/join/dupUser", ResultValidityItem.class);
			
		} else {
			if (mGoogleApiClient.isConnected()) {
				mGoogleApiClient.disconnect();
			}
			Toast.makeText(getApplicationContext(), "구글 로그인에 실패하였습니다.", Toast.LENGTH_SHORT).show();
		}
	}

	public class JoinInfo {
		public String email;
		public String oAuthType;
		public String oAuthKey;
		public String imgUrl;
		public Intent intent;
		
		public JoinInfo() {
			
		}
	};
	
	// 페이스북 로그인 콜백
	public class FacebookSessionCallback implements Session.StatusCallback {
		/**
		 * Read permissions the login needs; the profile request waits until all are granted.
		 */
		public List<String> permissions = Arrays.asList("email", "user_birthday");
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (session.isOpened()) {
				// Stays true only when every listed permission is in the session's granted set.
				boolean hasPublishPermission = true;
				for (int i = 0; i < permissions.size(); i++) {
					if (!session.getPermissions().contains(permissions.get(i))) {
						hasPublishPermission = false;
						break;
					}
				}

				if (!hasPublishPermission) {
					Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(AccountMainActivity.this, permissions);
					// Asks for the missing permissions and returns; the callback fires again when
					// the session updates, and only then is the profile requested.
					session.requestNewReadPermissions(newPermissionsRequest);
					return;
				}

				requestFacebookMe(AccountMainActivity.this, session);
			}
		}
	}

	public static void requestFacebookMe(AccountMainActivity activity, Session session) {
		if (session.isOpened()) {
			// Asynchronous profile request whose result goes to FacebookUserCallback with this
			// activity.
			Request.newMeRequest(session, new FacebookUserCallback(activity)).executeAsync();
		}
	}

	public void logoutFacebook() {
		Session session = Session.getActiveSession();
		if (session != null && !session.isClosed()) {
			// Drops the stored token and the active session so the next Facebook button press
			// opens a new one.
			session.closeAndClearTokenInformation();
			Session.setActiveSession(null);
		}
	}

	// 구글 로그인 콜백
	private static final int RC_SIGN_IN = 9000;
	/**
	 * Request codes that route results back into onActivityResult: 9000 for connection resolution,
	 * 2 for the sign-in intent.
	 */
	private static final int RC_SIGN_IN_SILENT_CALLBACK = 2;

	@Override 
	public void onConnected(@Nullable Bundle bundle) {
		// Starts the interactive Google sign-in as soon as the client connects; the result comes
		// back under request code 2.
		Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
		startActivityForResult(signInIntent, RC_SIGN_IN_SILENT_CALLBACK);
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// A resolution is started only while the Google progress dialog is open; its result
		// returns under request code 9000.
		if (progressDialog.isShowing() && connectionResult.hasResolution()) {
			try {
				connectionResult.startResolutionForResult(AccountMainActivity.this, RC_SIGN_IN);
			} catch (IntentSender.SendIntentException e) {
			}
		}
		this.connectionResult = connectionResult;
	}

	@Override
	public void onConnectionSuspended(int cause) {}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);

		// 구글로그인 인텐트 이후
		if (requestCode == RC_SIGN_IN && responseCode == RESULT_OK) {
			// Both Google request codes feed the same handler, so a resolved connection and a
			// direct sign-in finish the same way.
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
			handleGoogleSignInResult(result);
		}
		if (requestCode == RC_SIGN_IN_SILENT_CALLBACK && responseCode == RESULT_OK) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
			handleGoogleSignInResult(result);
		}
		
		// A cancelled or failed Google activity only closes the progress dialog.
		if ((requestCode == RC_SIGN_IN || requestCode == RC_SIGN_IN_SILENT_CALLBACK) && responseCode != RESULT_OK) {
			progressDialog.dismiss();
		}

		// 페이스북 로그인 인텐트 이후
		if (requestCode == Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE) {
			if (responseCode == Activity.RESULT_OK) {
				Session session = Session.getActiveSession();
				if (session != null) {
					// Hands the result to the Facebook session, which updates its state and calls
					// statusCallback.
					session.onActivityResult(this, requestCode, responseCode, intent);
				}
			} else if (responseCode == Activity.RESULT_CANCELED) {
				// Closes the progress dialog when the Facebook login is cancelled.
				progressDialog.dismiss();
			}
		}
		
		if(requestCode == Constants.REQUEST_CODE_REQUEST_LOGIN_PWD_CHECK) {
			
			if(responseCode == Activity.RESULT_OK) {
				
				HashMap<String, String> userInfo = (HashMap<String, String>) intent.getSerializableExtra("intent_extra_login_pwd_check_result");
				
				// The email screen's "result" entry selects the next step: "0" logged in, "1"
				// password reset, "2" sign-up needed.
				String resultMessage = userInfo.get("result");
				
				// 로그인이 성공했을 경우
				if("0".equals(resultMessage)) {
					// Publishes a token with the credentials and OAuth fields that the email
					// screen returned.
					SUserInfo userAr = new SUserInfo();
					userAr.setGrantType(userInfo.get("grant_type"));
					userAr.setUserName(userInfo.get("user_name"));
					userAr.setPassword(userInfo.get("password"));
					userAr.setOauthType(userInfo.get("oauth_type"));
					userAr.setOauthKey(userInfo.get("oauth_key"));
					
					ProgressManager.getInstance(AccountMainActivity.this).showProgress();
					
					SessionManager.getInstance().publishAccessToken(userAr, tokenPublishListener);
				}
				// 비밀번호 변경 시 [비밀번호 찾기]
				else if("1".equals(resultMessage)) {
					// The address from the email screen becomes the findPasswd parameter.
					passwdEmail = userInfo.get("email");
					sendRequest("https://service.example/api/inf/join/findPasswd", ResultValidityItem.class);
				}
				// 회원가입 메시지가 필요할 때
				else if("2".equals(resultMessage)) {

					Intent activityIntent = new Intent(AccountMainActivity.this, AccountAPILoginActivity.class);
					
					activityIntent.putExtra("userInfo", userInfo);
					
					// Sign-up reuses the duplicate check with an empty OAuth type and key, so any
					// non-0000 reply that is not a withdrawn user ends in the not-in-use message.
					joinInfo = new JoinInfo();
					joinInfo.email = userInfo.get("email");
					joinInfo.oAuthType = "";
					joinInfo.oAuthKey = "";
					joinInfo.intent = activityIntent;
					
					sendRequest("https://service.example/api/inf/join/dupUser", ResultValidityItem.class);
				} 
			}
		}
	}

	/**
	 * Shared request headers; the Naver handler puts the bearer token here before queueing the
	 * profile request.
	 */
	public Map<String, String> headers = new HashMap<String, String>();

	public static Context appContext;

	/**
	 * Static Naver login instance, initialized in onCreate and logged out when a withdrawn user is
	 * detected.
	 */
	public static OAuthLogin naverOAuthLogin;

	public Button naverButton;

	public static boolean isBack;

	public TransKeyController transKeyController = null;
	@Override
	public void onTransKeyInput(int requestId, int inputType, int inputLength) {

	}

	@Override
	public void onTransKeyCancel(int requestId) {

	}

	@Override
	public void onTransKeyDone(int requestId, String cipherText, int length, String dummyText) {

	}

	@Override
	public void onTransKeyMaxLength(int requestId) {

	}

	/**
	 * When another keypad asks to show, a keypad already on screen is closed first with done().
	 */
	@Override
	public void onTransKeyReqShow(int requestId) {
		if(transKeyController != null && transKeyController.isShown()) {
			transKeyController.done();
		}
	}

	public OAuthLoginHandler naverLoginHandler = new OAuthLoginHandler() {
		@Override
		public void run(boolean success) {
			if (success) {
				String accessToken = naverOAuthLogin.getAccessToken(appContext);
				String refreshToken = naverOAuthLogin
						.getRefreshToken(appContext);
				long expiresAt = naverOAuthLogin
						.getExpiresAt(appContext);
				String tokenType = naverOAuthLogin
						.getTokenType(appContext);

				// The access token is stored as a bearer Authorization header before the profile
				// request to the Naver API is queued.
				headers.put("Authorization", "Bearer " + accessToken);

				AccountMainJsonRequest jsObjRequest = new AccountMainJsonRequest(
						AccountMainActivity.this, com.android.volley.Request.Method.GET,
						"https://openapi.naver.com/v1/nid/me", null,
						new NaverProfileListener(AccountMainActivity.this),
						new AccountMainErrorListener(AccountMainActivity.this));

				// The response goes to NaverProfileListener and failures to
				// AccountMainErrorListener, both bound to this activity.
				requestQueue.add(jsObjRequest);

			} else {
				// On failure, shows the Naver SDK's last error code and description in a toast.
				String errorCode = naverOAuthLogin
						.getLastErrorCode(appContext).getCode();
				String errorDesc = naverOAuthLogin
						.getLastErrorDesc(appContext);
				Toast.makeText(appContext, "errorCode:" + errorCode
						+ ", errorDesc:" + errorDesc, Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaving the screen closes any Facebook session and the Google progress dialog.
		logoutFacebook();
		progressDialog.dismiss();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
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
		// Stops the private Volley queue so no queued request calls back into this activity.
		requestQueue.stop();
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			// When the Google client is still connected, the account is cleared, signed out and
			// its access revoked, each through a result callback bound to this activity.
			mGoogleApiClient.clearDefaultAccountAndReconnect();
			Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
					new AccountMainResultCallback(AccountMainActivity.this));
			Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
					new AccountMainSilentResultCallback(AccountMainActivity.this));
		}
	}
}
