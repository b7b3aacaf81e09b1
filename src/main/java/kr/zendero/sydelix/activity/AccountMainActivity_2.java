/*
 * Runs the account login screen: email and password entry through a secure keypad, plus Naver,
 * Facebook and Google sign-in, all ending in an access-token request through SessionManager with
 * tokenListener. Social sign-ins are first checked against the server with a dupUser request. A
 * success code opens the API login screen. Any other code registers the OAuth key through
 * regOAuthKey and then publishes a token. Fields such as socialAccount, email, mQueue and
 * progressDialog are set before a request and read again when its response or activity result
 * arrives. A background task also fetches the advertising ID and reports an ad completion when an
 * ad number is stored.
 */
package kr.zendero.sydelix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zendero.sydelix.securelib.mtranskey.ITransKeyCtrlListener;
import com.zendero.sydelix.securelib.mtranskey.TransKeyController;
import com.zendero.sydelix.securelib.mtranskey.TransKeySetData;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;

import app.listeners.main.AccountMainAdRequest;
import app.listeners.main.AccountMainErrorListenerV2;
import app.listeners.main.AccountMainJsonRequestV2;
import app.listeners.main.AccountMainStringErrorListener;
import app.listeners.main.AccountMainStringListener;
import app.listeners.main.AccountTouchListener;
import app.listeners.main.BackPressClickListener;
import app.listeners.main.FacebookUserCallbackV2;
import app.listeners.main.GoogleRevokeCallback;
import app.listeners.main.GoogleSignOutCallback;
import app.listeners.main.NaverProfileListenerV2;

import app.util.StringHelper;

import java.io.IOException;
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

 /**
  * Acts as its own Google API client callback, server-request listener, secure-keypad listener and
  * click handler, so every one of those events lands in the methods below.
  */
 public class AccountMainActivity_2 extends SimpleBaseActivity implements  
															GoogleApiClient.ConnectionCallbacks, 
															GoogleApiClient.OnConnectionFailedListener,
															OnRequestListener,
															ITransKeyCtrlListener, View.OnClickListener{
	
	/**
	 * Activity-local secure preferences, used here only to store and read back the start page.
	 */
	public SecurePreferences prefs;
	public SecurePreferences.Editor prefsEditor;
	public View pwdLayout, confirmButton;
	public EditText emailInput;
	public Button pwdResetButton;
	public CheckBox autoLoginCheck;
	/**
	 * Address sent by the findPasswd request; set by the reset button or by a result of "1" from
	 * the password-check screen.
	 */
	public String email;
	//login 화면일때
	public static final int LOGIN = 0;
	//회원가입 화면일때
	public static final int REGISTER = 1;
	/**
	 * Taken from the "pageType" intent extra; it defaults to LOGIN (0) when the extra is absent.
	 */
	public int pageType;
	/**
	 * Read back from prefs right after pageType is written, so it equals pageType; tokenListener
	 * passes it to loginStartPage.
	 */
	public int startPage;
	
	
	/**
	 * Passed to Session.openActiveSession by the Facebook button.
	 */
	public Session.StatusCallback  facebookCallback = new FacebookStatusCallback();
	
	/**
	 * Ignores every session state that is not opened, and fetches the profile only once all listed
	 * permissions are held.
	 */
	public class FacebookStatusCallback implements Session.StatusCallback {
		public List<String> permissions = Arrays.asList("email", "user_birthday");
		
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if(session.isOpened()) {
				boolean checkPermissions = true;
				
				// If any single entry in permissions is missing from the session, the whole check
				// fails.
				for (int idx = 0; idx < permissions.size(); idx++) {
					if (!session.getPermissions().contains(permissions.get(idx)))
						checkPermissions = false;
				}
				
				if (checkPermissions == false) {
					//페이스북의 새로운요청에 사용자에게 권한동의를 하도록함
					Session.NewPermissionsRequest newPermReq = new Session.NewPermissionsRequest(
					AccountMainActivity_2.this, permissions);
		            // Returns without fetching, so the profile request is made only on a later
		            // call where every permission is present.
		            session.requestNewReadPermissions(newPermReq);
		            return;
		        }
			
				fetchFacebookMe(AccountMainActivity_2.this, session);
				
			}
		}
    	
    }
	/**
	 * Created in onCreate before GoogleAppIdTask starts, because reportAdCompletion and the Naver
	 * profile request both add to this queue.
	 */
	public RequestQueue mQueue;
	/**
	 * Receives the Naver bearer token before the profile request; the request object is given this
	 * activity, not the map.
	 */
	public Map<String, String> headers = new HashMap<String, String>();
	/**
	 * Static reference to the activity itself; onCreate later casts it to Activity for the keypad
	 * controller.
	 */
	public static Context appContext;
	/**
	 * Set true in onCreate; the Google button starts sign-in only while it is true.
	 */
	public static boolean isBack;
	public static GoogleApiClient mGoogleApiClient;
	public ProgressDialog progressDialog;
	
	public static OAuthLogin m_oAuthInstance;
	
	public ResultValidityItem m_validateResult;
	public ResultValidityItem findPasswdResult;
	/**
	 * Cleared in onCreate and replaced by the "userInfo" extra of socialAccount.intent when
	 * dupUser returns a non-success code.
	 */
	public HashMap<String, String> m_UserInfo = new HashMap<String, String>();
	
	/**
	 * Filled by reportAdCompletion from the "ad_no" entry of the app's shared preferences.
	 */
	public String adId;
	public String strAdvertisingId;
	
	

	/**
	 * Carries one social login from the dupUser check to regOAuthKey. oAuthType is "2" for Google
	 * and "" for email results. The intent opens AccountAPILoginActivity with the user's profile
	 * map.
	 */
	public class SocialAccount {
		public String email;
		public String oAuthType;
		public String oAuthKey;
		public String imgUrl;
		public Intent intent;
	}
	
    /**
     * Fetches the advertising ID away from the main thread and hands it, possibly null, to
     * reportAdCompletion.
     */
    public class GoogleAppIdTask extends AsyncTask<Void, Void, String> {   	
    	public Context context = null;
    	
    	public GoogleAppIdTask(Context _ctx) {
    		this.context = _ctx;    		
    	}
    	
    	/**
    	 * Despite its name, this returns immediately; the work runs on the shared thread pool and
    	 * its result arrives in onPostExecute.
    	 */
    	public void executeSync() {
    		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    	}
    	@Override
        public String doInBackground(Void... params) {

        	// Stays null when any exception is thrown, because every catch block below ends
        	// without assigning or rethrowing.
        	String id = null;

            try {
            	AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
            	id = adInfo.getId();
            } catch (IllegalStateException e) {
                new StringBuilder().append("IllegalStateException").append(e).toString();
            } catch (GooglePlayServicesRepairableException e) {
                new StringBuilder().append("GooglePlayServicesRepairableException").append(e).toString();
            } catch (IOException e) {
                new StringBuilder().append("IOException").append(e).toString();
            } catch (GooglePlayServicesNotAvailableException e) {
                new StringBuilder().append("GooglePlayServicesNotAvailableException").append(e).toString();
            } catch (Exception e) {
            	new StringBuilder().append("Exception").append(e).toString();
            }

            return id;
        }
        
		@Override
		public void onPostExecute(final String id) {
	        // Runs on the main thread, so touching the activity's fields and queue from here is
	        // allowed.
	        reportAdCompletion(AccountMainActivity_2.this, id);
		}
    }
	
	/**
	 * Secure keypad that owns the password field; the password is read from it only after done()
	 * or onTransKeyDone.
	 */
	public TransKeyController transKeyCtrl = null;
	 /** Called when the activity is first created. */
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_account_main_2);
		 
		 //0이면 로그인/ 1이면 회원가입
		 Intent intent= getIntent();
		 pageType=intent.getIntExtra("pageType", 0);
		 
		 // 로그인 성공 시 이동할 페이지 설정
		 prefs=new SecurePreferences(AccountMainActivity_2.this);
		 prefsEditor=prefs.edit();
		 // Uses commit rather than apply, so the value is on disk before the getInt below reads it
		 // back.
		 prefsEditor.putInt("startPage", pageType);
		 prefsEditor.commit();
		 startPage= prefs.getInt("startPage",0);

		 m_UserInfo.clear();
		 mQueue = Volley.newRequestQueue(AccountMainActivity_2.this);
		 appContext=this;
		 // Google sign-in is configured to request the account's email; handleGoogleSignIn reads
		 // it.
		 GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
			.requestEmail()
        	.build();
			// enableAutoManage ties the client's connect and disconnect to this activity's
			// lifecycle and sends unresolved failures to onConnectionFailed.
			mGoogleApiClient = new GoogleApiClient.Builder(this)
			.enableAutoManage(AccountMainActivity_2.this, this)
	    	.addApi(Auth.GOOGLE_SIGN_IN_API, gso)
	    	.build();
			
			isBack = true;
			
			// Shown when Google sign-in starts; cancel, failure, the dupUser response or
			// onReceiveError dismisses it.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("signing in ...");
			
			
			// 네이버 로그인
			m_oAuthInstance = OAuthLogin.getInstance();
			String OAUTH_CLIENT_ID = "YOUR_NAVER_CLIENT_ID";
	        String OAUTH_CLIENT_SECRET = "YOUR_NAVER_CLIENT_SECRET";
	        String OAUTH_CLIENT_NAME = "네이버 아이디로 로그인";
	        // 로그인 인증을 요청할 단계에서 발급받은 클라이언트 아이디와 시크릿을 넣어준다.
	        m_oAuthInstance.init(this,OAUTH_CLIENT_ID,OAUTH_CLIENT_SECRET,OAUTH_CLIENT_NAME);			
	    	// The Naver SDK must be initialised by the init call above before this login can
	    	// start; the result arrives in naverLoginHandler.
	    	findViewById(R.id.naver_btn).setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					m_oAuthInstance.startOauthLoginActivity(AccountMainActivity_2.this, naverLoginHandler);					
				}
			});
	    	findViewById(R.id.facebook_btn).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					// Passing true lets the SDK show its login UI; the result comes back through
					// onActivityResult and then facebookCallback.
					Session.openActiveSession(AccountMainActivity_2.this, true, facebookCallback);					
				}
			});
	    	findViewById(R.id.google_btn).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isBack) {
						progressDialog.show();
						// Request code 2 is the one onActivityResult treats as the Google sign-in
						// result.
						startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), 2);
					}
				}
			});
	    	findViewById(R.id.email_btn).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The extra value 1 is read by HotLoginPwdCheck; its result map is handled by
					// the REQUEST_LOGIN_PWD_CHECK branch of onActivityResult.
					Intent intent = new Intent(AccountMainActivity_2.this, HotLoginPwdCheck.class);
					intent.putExtra("intent_extra_login_pwd_check", 1);
					startActivityForResult(intent, Constants.REQUEST_CODE_REQUEST_LOGIN_PWD_CHECK);
				}
			});
			 
			 pwdLayout = findViewById(R.id.pwdLayout);
			 emailInput = findViewById(R.id.etEmail);
			 pwdResetButton = findViewById(R.id.btnPwdReset);
			 
			 findViewById(R.id.bt_back).setOnClickListener(new BackPressClickListener(this));
			 emailInput.setOnTouchListener(new AccountTouchListener(this));
			 
			 confirmButton = findViewById(R.id.btnConfirm);
		     pwdResetButton = findViewById(R.id.btnPwdReset);
		     autoLoginCheck = findViewById(R.id.cbAutoLogin);
		     
		     // All three controls go through onClick, which switches on the view id.
		     confirmButton.setOnClickListener(this);
		     pwdResetButton.setOnClickListener(this);
		     autoLoginCheck.setOnClickListener(this);


			// app 전역으로 사용할 값 설정
			SecurePreferences preferences = SydelixGlobal.getInstance().getSecurePreference();
			SecurePreferences.Editor editor = preferences.edit();

			// Defaults to true, so the checkbox starts checked when no choice has been saved yet.
			boolean isAutoLogin = preferences.getBoolean("autoLogin",true);
			editor.putBoolean("autoLogin", isAutoLogin);
			autoLoginCheck.setChecked(isAutoLogin);

			// Public key built for the keypad, so the password it returns is encrypted.
			String key = TransKeySetData.makePublicKey(appContext);
			
			TransKeySetData setData = new TransKeySetData(
					(FrameLayout) findViewById(R.id.keypadContainer),
					(EditText) pwdLayout.findViewById(R.id.editText),
					(HorizontalScrollView) pwdLayout.findViewById(R.id.keyscroll),
					(LinearLayout) pwdLayout.findViewById(R.id.keylayout),
					null,
					(RelativeLayout) findViewById(R.id.keypadBallon),
					key);
			setData.mReqPlainHash = true;
			setData.mHint = getString(R.string.hot_login_dialog_login_hint_input_password);
			
			// The cast works because appContext was set to this activity earlier in onCreate.
			transKeyCtrl = new TransKeyController((Activity)appContext,setData);
			transKeyCtrl.setListener(0,this);
			
			GoogleAppIdTask googleIdGetTask = new GoogleAppIdTask(AccountMainActivity_2.this);
			// Started last, after mQueue exists, because onPostExecute ends up adding a request to
			// that queue.
			googleIdGetTask.executeSync();
	 }
	 
	 @SuppressLint("HandlerLeak")
		public OAuthLoginHandler naverLoginHandler = new OAuthLoginHandler() {
			@Override
			public void run(boolean success) {
				
	            if (success) {
	                String accessToken = m_oAuthInstance.getAccessToken(AccountMainActivity_2.appContext);
	                String refreshToken = m_oAuthInstance.getRefreshToken(AccountMainActivity_2.appContext);
	                long expiresAt = m_oAuthInstance.getExpiresAt(AccountMainActivity_2.appContext);
	                String tokenType = m_oAuthInstance.getTokenType(AccountMainActivity_2.appContext);
	                
	                // Must be set before the request is queued so the profile call carries the new
	                // token.
	                headers.put("Authorization", "Bearer " + accessToken);
	                
		            AccountMainJsonRequestV2 networkThread;
		            // GET of the Naver profile; NaverProfileListenerV2 and
		            // AccountMainErrorListenerV2 receive the response and any failure.
		            networkThread = new AccountMainJsonRequestV2(
		            		AccountMainActivity_2.this,
		                    com.android.volley.Request.Method.GET,
		                    "https://openapi.naver.com/v1/nid/me",
		                    null,
		                    new NaverProfileListenerV2(AccountMainActivity_2.this),
		                    new AccountMainErrorListenerV2(AccountMainActivity_2.this));
		            mQueue.add(networkThread);
	                
	            } else {
	                // Shown as a short toast in the form "errorCode:<code>,
	                // errorDesc:<description>".
	                String errorCode = m_oAuthInstance.getLastErrorCode(AccountMainActivity_2.appContext).getCode();
	                String errorDesc = m_oAuthInstance.getLastErrorDesc(AccountMainActivity_2.appContext);
	                Toast.makeText(appContext, "errorCode:" + errorCode
	                        + ", errorDesc:" + errorDesc, Toast.LENGTH_SHORT).show();
	            }
			}
		};
		
		@Override
		public void onResume() {
			super.onResume();
		}
		
		@Override
		public void onPause() {
			super.onPause();
		}
		
	    @Override
	    public void onConnected(@Nullable Bundle bundle) {
	        if (googleSignInPending) {
	            googleSignInPending = false;
	            startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), 2);
	        }
	    }

	    @Override
	    public void onConnectionSuspended(int cause) {
	    }
	    
	    public ConnectionResult mConnectionResult;
	    /**
	     * Set only when a connection failure is being resolved during an in-progress sign-in.
	     */
	    private boolean googleSignInPending;
	    
	    @Override
	    public void onConnectionFailed(ConnectionResult result) {
            // A showing dialog means the user pressed the Google button, so only then is a
            // resolution started; request code 9000 is matched in onActivityResult.
            if (progressDialog.isShowing()) {
                // Sign-in is in progress: try to resolve the connection error.
                if (result.hasResolution()) {
                    try {
                        googleSignInPending = true;
                        result.startResolutionForResult(AccountMainActivity_2.this, 9000);
                    } catch (IntentSender.SendIntentException e) {
                    }
                }
            }

            // Stored whether or not a resolution was attempted.
            mConnectionResult = result;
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
	    public void onDestroy() {
	    	super.onDestroy();
	    	
	    	
	    	if (mGoogleApiClient != null) {
	    		if (mGoogleApiClient.isConnected()) {
		    		mGoogleApiClient.clearDefaultAccountAndReconnect();
		    		Auth.GoogleSignInApi
	    	        .signOut(mGoogleApiClient)
	    	        .setResultCallback(new GoogleSignOutCallback(AccountMainActivity_2.this));
		    		
		    		Auth.GoogleSignInApi
			        .revokeAccess(mGoogleApiClient)
			        .setResultCallback(new GoogleRevokeCallback(AccountMainActivity_2.this));
	    		}
	    	}
	    	
	    }
	

	@Override
	public void onBackPressed(){
		super.onBackPressed();		
		logoutFacebook();
		
		progressDialog.dismiss();
	}
	
	/**
	 * Static so callbacks holding only the activity can call it; does nothing unless the session
	 * is open, and FacebookUserCallbackV2 receives the profile.
	 */
	public static void fetchFacebookMe(AccountMainActivity_2 this_activity, Session session) {
		
    	if (session.isOpened()) {    		
    		Request.newMeRequest(session, new FacebookUserCallbackV2(this_activity)).executeAsync();    		
    	}
    	
    }
	
	@SuppressWarnings("deprecation")
	public final void logoutFacebook(){
		Session session = Session.getActiveSession();
		if (session != null && !session.isClosed()) {		
			session.closeAndClearTokenInformation();
			Session.setActiveSession(null);
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		//facebook
		if(requestCode == 64206) {			
			// A successful result is forwarded only when an active session exists; a cancel just
			// hides the dialog.
			if (resultCode == Activity.RESULT_OK) {
				if (Session.getActiveSession() != null)
					Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
			} else if (resultCode == Activity.RESULT_CANCELED) {
				progressDialog.dismiss();
			}
		}
		
		//google
		if(requestCode == 2) {
			// Code 2 is the sign-in intent from the Google button or onConnected; a non-OK result
			// counts as cancelled.
			if (resultCode == Activity.RESULT_OK) {				
				 GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
	             handleGoogleSignIn(result);
			} else {
				progressDialog.dismiss();
			}			
		}
		
		// Code 9000 comes from startResolutionForResult in onConnectionFailed; only OK results are
		// parsed.
		if (requestCode == 9000 && resultCode == RESULT_OK) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignIn(result);
         }
		
		if (requestCode == Constants.REQUEST_CODE_REQUEST_LOGIN_PWD_CHECK && resultCode == Activity.RESULT_OK) {
			// The password-check screen returns a map whose "result" entry selects one of the
			// three branches below.
			HashMap<String, String> m_ResponseData = (HashMap<String, String>) data
					.getSerializableExtra("intent_extra_login_pwd_check_result");
			
			String resultCode2 = m_ResponseData.get("result");
			String url = null;
			
			// "0" publishes a token at once and returns, so sendRequest is skipped; "1" asks for a
			// password reset; "2" runs the dupUser check with an empty OAuth type; any other value
			// does nothing.
			if ("0".equals(resultCode2)) {
				SUserInfo sUser = new SUserInfo();
				sUser.setGrantType(m_ResponseData.get("grant_type"));
				sUser.setUserName(m_ResponseData.get("user_name"));
				sUser.setPassword(m_ResponseData.get("password"));
				sUser.setOauthType(m_ResponseData.get("oauth_type"));
				sUser.setOauthKey(m_ResponseData.get("oauth_key"));

				ProgressManager.getInstance(AccountMainActivity_2.this).showProgress();
				
				SessionManager.getInstance().publishAccessToken(sUser, tokenListener);
				
				return;
			} else if ("1".equals(resultCode2)) {
				email = m_ResponseData.get("email");
				url = "https://app.service.example/api/inf/join/findPasswd";
			} else if ("2".equals(resultCode2)) {
				Intent intent = new Intent(AccountMainActivity_2.this, AccountAPILoginActivity.class);
				intent.putExtra("userInfo", m_ResponseData);

				socialAccount = new SocialAccount();
				socialAccount.email = m_ResponseData.get("email");
				socialAccount.oAuthType = "";
				socialAccount.oAuthKey = "";
				socialAccount.intent = intent;

				url = "https://app.service.example/api/inf/join/dupUser";
			} else {
				return;
			}
			
			sendRequest(url, ResultValidityItem.class);
		}		
	}
	
	/**
	 * OK-only dialog that cannot be cancelled; the button just closes it.
	 */
	public final void showMessage(int messageId){
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage(messageId)
		.setCancelable(false)
		.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show();

	}
	
	/**
	 * A successful result becomes a profile map and a SocialAccount of type "2" keyed by the
	 * Google id, followed by a dupUser check. A failure disconnects, hides the dialog and shows a
	 * toast.
	 */
	public final void handleGoogleSignIn(GoogleSignInResult result) {
		if (result.isSuccess()) {
					
			
			GoogleSignInAccount acct = result.getSignInAccount();
			
			String email = acct.getEmail();
			String name = acct.getDisplayName();
			String uid = acct.getId();
			Intent intent = new Intent(AccountMainActivity_2.this, AccountAPILoginActivity.class);

			HashMap userInfo = new HashMap();
			userInfo.put("api", "google");
			userInfo.put("email", email);
			userInfo.put("name", name);
			userInfo.put("id", uid);
			// Image is left empty, so the type "2" branch in onReceiveResponse turns "" into ""
			// and registers an empty photo URL.
			userInfo.put("image", "");
			userInfo.put("birthday", "");
			userInfo.put("gender", "");
			intent.putExtra("userInfo", userInfo);
			
			// Clears the default account so a later sign-in is not tied to this account.
			if (mGoogleApiClient.isConnected()) {				
	    		mGoogleApiClient.clearDefaultAccountAndReconnect();	    		
			}
			
			
			socialAccount = new SocialAccount();
			socialAccount.email = email;
			socialAccount.oAuthType = "2";
			socialAccount.oAuthKey = uid;
			socialAccount.intent = intent;
			
			sendRequest("https://app.service.example/api/inf/join/dupUser", ResultValidityItem.class);
			
		} else {
			if (mGoogleApiClient.isConnected()) {
				mGoogleApiClient.disconnect();
			}
			progressDialog.dismiss();
			Toast.makeText(this.getApplicationContext(), "구글 로그인에 실패하였습니다.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Shared by every login path: it closes the progress view, then opens the start page or
	 * reports the failure.
	 */
	public OnTokenPublishListener tokenListener = new OnTokenPublishListener() {

		@Override
		public void onPublished(boolean isSuccess) {
			ProgressManager.getInstance(AccountMainActivity_2.this).dismissProgress();
			
			if (isSuccess) {
				MaxCrunchUtil.loginStartPage(AccountMainActivity_2.this, startPage);
			} else {
				HPVMessageDialog.showConfirm(AccountMainActivity_2.this, "",
						AccountMainActivity_2.this.getString(R.string.activity_account_login_false));
			}
		}

		@Override
		public void onError(Exception error) {
			ProgressManager.getInstance(AccountMainActivity_2.this).dismissProgress();
			
			// Expects a VolleyError; an HTTP 400 gets the login-failed dialog and every other
			// error gets a toast.
			VolleyError volleyError = (VolleyError) error;
			if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 400) {
				HPVMessageDialog.showConfirm(AccountMainActivity_2.this, "",
						AccountMainActivity_2.this.getString(R.string.activity_account_login_false));
			} else {
				MaxCrunchUtil.showToast(AccountMainActivity_2.this,
						AccountMainActivity_2.this.getString(R.string.toast_message_login_fail));
			}
		}
	};
	/**
	 * 광고 번호가 저장되어 있으면 광고 완료 요청을 보낸다.
	 */
	public static void reportAdCompletion(AccountMainActivity_2 this_activity, String str_id) {
        // Reads the ad number from the app's private shared preferences; an empty value means no
        // ad report is sent.
        SharedPreferences pref = this_activity.getSharedPreferences("kr.zendero.sydelix", Context.MODE_PRIVATE);
        
        this_activity.adId = pref.getString("ad_no", "");
        this_activity.strAdvertisingId = str_id;
        
        
        // Example: with "ad_no" unset, adId is "" and nothing is queued; a stored value queues one
        // POST.
        if (this_activity.adId != null && !this_activity.adId.equals("")) {
        	Map<String, String> paramsAdCompleted = new HashMap<String, String>();
 		   	paramsAdCompleted.put("ad_no", this_activity.adId);
 		   	paramsAdCompleted.put("adid", this_activity.strAdvertisingId);
 		   	paramsAdCompleted.put("accumulate", "Y");
 		   	
 		   	// Uses the activity's own queue, which onCreate created before the task that calls
 		   	// this.
 		   	RequestQueue mQueue = this_activity.mQueue;
 		   	AccountMainAdRequest strAdComplete;
 		   	String urlAdCompleted = "https://ads.partner.example/api_adv/ver2/action_completed.php";

 		   	strAdComplete = new AccountMainAdRequest(this_activity, com.android.volley.Request.Method.POST, urlAdCompleted,
 		        					new AccountMainStringListener(this_activity), new AccountMainStringErrorListener(this_activity));
 		   	
 		   	mQueue.add(strAdComplete);
        }
		
	}
	

		@Override
		public void onTransKeyDone(int i, String s, int i1, String s1) {
		}
		
		@Override
		public void onTransKeyInput(int i, int i1, int i2) {
		}
		
		@Override
		public void onTransKeyMaxLength(int i) {
		}
		
		@Override
		public void onTransKeyReqShow(int i) {
			if(transKeyCtrl != null){
				if(transKeyCtrl.isShown()){
					transKeyCtrl.done();
				}
			}
			emailInput.setCursorVisible(false);
			MaxCrunchUtil.hideKeyboard(AccountMainActivity_2.this, emailInput);
		}

		
		@Override
		public void onTransKeyCancel(int i) {
			
		}

	@Override
	public void sendRequest(String url, Class responseClass) {
		
		ProgressManager.getInstance(this).showProgress();
		
		 HashMap<String, String> params = new HashMap<String, String>();

		 switch (url) {
			case "https://app.service.example/api/inf/join/dupUser":
				// Only the dupUser email is URL-encoded; regOAuthKey and findPasswd pass the raw
				// address.
				String userEmail = MaxCrunchUtil.getURLEncodeString(socialAccount.email);
				params.put("email", userEmail);
				break;
			case "https://app.service.example/api/inf/join/regOAuthKey":
				params.put("oauth_type", socialAccount.oAuthType);
				params.put("oauth_key", socialAccount.oAuthKey);
				params.put("oauth_photo_url", socialAccount.imgUrl);
				String userEmail2 = socialAccount.email;
				params.put("email", userEmail2);
				break;
			case "https://app.service.example/api/inf/join/findPasswd":
				params.put("email", email);
				break;

		 }
		SydelixGlobal.getInstance().sendRequest(url, params, this, responseClass);
	}

	@Override
	public void onReceiveResponse(String url, JSONObject rawData, Object response) {
		ProgressManager.getInstance(this).dismissProgress();
	
		switch (url) {
			case "https://app.service.example/api/inf/join/dupUser":
				m_validateResult = (ResultValidityItem)response;
				
				if (m_validateResult.getRes_code().equals("0000")) {
					
					progressDialog.dismiss();
					if (socialAccount != null) {
						final Intent intent = socialAccount.intent;
						if (intent != null) startActivity(intent);
					}
				}
				else {
					// Takes the profile map from the intent stored in socialAccount, which the
					// photo branches below read.
					m_UserInfo = (HashMap<String, String>) socialAccount.intent.getSerializableExtra("userInfo");
					
					
					// For this case every provider session is ended: Naver logout, Facebook close
					// and Google sign-out.
					if (m_validateResult.getUser_st().equals("9")) {
						
						// 탈퇴한 사람인 경우 나가도록 처리. 
						HPVMessageDialog.showConfirm(AccountMainActivity_2.this, "", 
								AccountMainActivity_2.this.getString(R.string.activity_account_insert_email_txt_already_quit));
						
						if (m_oAuthInstance != null)
							m_oAuthInstance.logout(appContext);
						
						logoutFacebook();
						
						Auth.GoogleSignInApi
						.signOut(mGoogleApiClient)
						.setResultCallback(new GoogleSignOutCallback(AccountMainActivity_2.this));
					} 
					else {
						String photoUrl = "";
						// Type "1" builds a Facebook Graph picture URL from the profile id, such
						// as id 42 giving ".../42/picture?width=480&hight=480".
						if (socialAccount.oAuthType.equals("1")) 
						{
							photoUrl = StringHelper.join("https://graph.facebook.com/", m_UserInfo.get("id"), "/picture?width=480&hight=480");
							socialAccount.imgUrl = photoUrl;
							sendRequest("https://app.service.example/api/inf/join/regOAuthKey", ResultValidityItem.class);
							
						} 
						else if (socialAccount.oAuthType.equals("2") ) 
						{ // 해당 타입이 일 경우에
							// Example: an image ending "photo?sz=50" becomes "photo?sz=600".
							photoUrl = m_UserInfo.get("image").replace("sz=50", "sz=600");
							socialAccount.imgUrl = photoUrl;
							sendRequest("https://app.service.example/api/inf/join/regOAuthKey", ResultValidityItem.class);
						} else if (socialAccount.oAuthType.equals("3") ) 
						{ // 해당 타입이 일 경우에							
							photoUrl = m_UserInfo.get("image");
							socialAccount.imgUrl = photoUrl;
							sendRequest("https://app.service.example/api/inf/join/regOAuthKey", ResultValidityItem.class);
						} else {
							HPVMessageDialog.showConfirm(AccountMainActivity_2.this, "", 
									AccountMainActivity_2.this.getString(R.string.activity_account_insert_email_txt_not_use));
	
						}
							
					}
					
	
				}
				
				// Runs for both dupUser branches, so the sign-in dialog is gone after any dupUser
				// response.
				if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
				break;
			case "https://app.service.example/api/inf/join/regOAuthKey":
				m_validateResult = (ResultValidityItem)response;
				String resultCode = rawData.toString();
				
				// Registration success publishes a token with the password grant, an empty
				// password and the social account's OAuth type and key.
				if (m_validateResult.getRes_code().equals("0000")) {
					
					SUserInfo sUser = new SUserInfo();
					sUser.setGrantType("password");
					sUser.setUserName(socialAccount.email);
					sUser.setPassword("");
					sUser.setOauthType(socialAccount.oAuthType);
					sUser.setOauthKey(socialAccount.oAuthKey);

					SessionManager.getInstance().publishAccessToken(sUser, tokenListener);
				}
				break;
			case "https://app.service.example/api/inf/join/findPasswd":
				findPasswdResult = (ResultValidityItem)response;
				// Picks the success or failure message by whether the code is "0000".
				showMessage(findPasswdResult.getRes_code().equals("0000") ? R.string.activity_account_find_passwd_succes : R.string.activity_account_find_passwd_false);
				break;
		}
	}
	
	@Override
	public void onReceiveError(String url, VolleyError error) {
		ProgressManager.getInstance(this).dismissProgress();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			MaxCrunchUtil.showToast(this, getString(R.string.toast_message_login_fail));
		}
	}

	
	/**
	 * Set before each dupUser request and read again by its response and by regOAuthKey.
	 */
	public SocialAccount socialAccount;
	
    @Override
    public void onClick(View v) {
	  switch (v.getId()) {
		  case R.id.cbAutoLogin: {

			  SecurePreferences preferences = SydelixGlobal.getInstance().getSecurePreference();
			  SecurePreferences.Editor editor = preferences.edit();
			  // apply writes in the background, so the choice is kept without blocking the click.
			  editor.putBoolean("autoLogin", autoLoginCheck.isChecked());
			  editor.apply();

		  }
		  break;
		  case R.id.btnConfirm: {
			  // The keypad must be finished before isValidate and getRSADataAfterOnTransKeyDone
			  // read the password from it.
			  if (transKeyCtrl.isShown()) transKeyCtrl.done();

			  if(!isValidate()) return;

			  // Built with the same keys as the password-check result map, so both paths fill
			  // SUserInfo the same way.
			  HashMap<String, String> loginData = new HashMap<String, String>();
			  loginData.put("result", "0");
			  loginData.put("grant_type", "password");
			  loginData.put("user_name", emailInput.getText().toString().trim());
			  // The encrypted keypad output, not plain text, is sent as the password.
			  loginData.put("password", transKeyCtrl.getRSADataAfterOnTransKeyDone());
			  loginData.put("oauth_type", "0");
			  loginData.put("oauth_key", "");

			  String loginResult = loginData.get("result");

			  if ("0".equals(loginResult)) {
				  SUserInfo sUser = new SUserInfo();
				  sUser.setGrantType(loginData.get("grant_type"));
				  sUser.setUserName(loginData.get("user_name"));
				  sUser.setPassword(loginData.get("password"));
				  sUser.setOauthType(loginData.get("oauth_type"));
				  sUser.setOauthKey(loginData.get("oauth_key"));

				  ProgressManager.getInstance(AccountMainActivity_2.this).showProgress();

				  SessionManager.getInstance().publishAccessToken(sUser, tokenListener);
			  } else if ("2".equals(loginResult)) {
				  Intent intent = new Intent(AccountMainActivity_2.this, AccountAPILoginActivity.class);
				  intent.putExtra("userInfo", loginData);

				  socialAccount = new SocialAccount();
				  socialAccount.email = loginData.get("email");
				  socialAccount.oAuthType = "";
				  socialAccount.oAuthKey = "";
				  socialAccount.intent = intent;

				  sendRequest("https://app.service.example/api/inf/join/dupUser", ResultValidityItem.class);
			  }
		  }
		  break;
		  case R.id.btnPwdReset: {
			  // Checks run in order: empty field, then email format; each failure shows its dialog
			  // and stops before any request.
			  if (emailInput.getText() == null || emailInput.getText().toString().equals("")) {
				  HPVMessageDialog.showConfirm(appContext, "", getString(R.string.hot_login_dialog_message_01));
				  return;
			  }

			  String userEmail = emailInput.getText().toString().trim();

			  if(!MaxCrunchUtil.checkEmail(userEmail)){
				  HPVMessageDialog.showConfirm(appContext, "", getString(R.string.hot_login_dialog_message_03));
				  return;
			  }

			  // Stored in the field because sendRequest reads email when it builds the findPasswd
			  // parameters.
			  email = userEmail;
			  sendRequest("https://app.service.example/api/inf/join/findPasswd", ResultValidityItem.class);

		  }
		  break;
		  case R.id.btnCancel: {
			  setResult(RESULT_CANCELED, getIntent());
			  this.finish();
		  }
		  break;
	  }
	}
    
	/**
	 * Stops at the first failing check: empty email, then empty keypad password, then bad email
	 * format. Example: empty email and empty password show only message_01.
	 */
	public boolean isValidate() {

		if (emailInput.getText() == null || emailInput.getText().length() < 1) {
			MaxCrunchUtil.showToast(appContext, appContext.getString(R.string.hot_login_dialog_message_01));
			return false;
		}

		if (transKeyCtrl.getPlainLengthAfterOnTransKeyDone() < 1) {
			MaxCrunchUtil.showToast(appContext, appContext.getString(R.string.hot_login_dialog_message_02));
			return false;
		}

		if (!MaxCrunchUtil.checkEmail(emailInput.getText().toString().trim())) {
			HPVMessageDialog.showConfirm(appContext, "", appContext.getString(R.string.hot_login_dialog_message_03));
			return false;
		}
		return true;
	}
}
