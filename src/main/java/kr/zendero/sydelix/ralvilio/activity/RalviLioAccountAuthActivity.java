/*
 * Drives bank-account verification in steps, from an intent that must carry a bank code and name.
 * The user submits an account number and gets an auth-code section once the server confirms it. A
 * confirmed code sets accountVerified and enables the confirm button. Confirm either uploads a
 * JPEG capture of the screen with the bank code and account number, or goes straight to password
 * setup once accountRegistered is set. All server replies arrive in onReceiveResponse and are told
 * apart by operation URL. accountNumber is saved at the first request and reused in every later
 * call.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.MultipartRequest;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import app.listeners.ralvilio.SessionMultipartRequest;
import app.listeners.ralvilio.UploadErrorListener;
import app.listeners.ralvilio.UploadResponseListener;

import java.io.ByteArrayOutputStream;
import java.net.URLConnection;
import java.util.HashMap;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.item.EzUserInfo;
import kr.zendero.sydelix.ralvilio.item.PPZpAcntCert;
import kr.zendero.sydelix.ralvilio.item.PPZpAcntInfo;
import kr.zendero.sydelix.ralvilio.item.PPZpRgtAcnt;
import kr.zendero.sydelix.ralvilio.util.EzAccountPwdRegHelper;
import kr.zendero.sydelix.ralvilio.util.KeyboardUtil;
import kr.zendero.sydelix.util.BitmapLruCache;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class RalviLioAccountAuthActivity extends RalviLioBase implements View.OnClickListener {
	public static final String TAG = "[ RalviLioAccountAuthActivity ]";
	public static final String KEY_BANK_CODE = "KEY_BANK_CODE";
	public static final String KEY_BANK_NAME = "KEY_BANK_NAME";
	public static final String KEY_BANK_URL = "KEY_BANK_URL";

	public ImageView bankImageView;
	public TextView ownerTextView;
	public TextView bankInfoTextView;
	public View accountLayout;
	public EditText accountEdit;
	public View clearButton;
	public View reqAuthButton;
	public View notiAuthLayout;
	public View accountAuthLayout;
	public EditText authCodeEdit;
	public View authConfirmButton;
	public TextView messageTextView;
	public View confirmButton;

	public ImageLoader imageLoader = null;

	/**
	 * bankUrl, bankName and bankCode come from the launching intent's extras and are read once in
	 * onCreate.
	 */
	public String bankUrl = null;
	public String bankName = null;
	public String bankCode = null;
	/**
	 * Saved when the auth request is sent, so the code confirmation and the upload use that number
	 * even if the field is edited afterwards.
	 */
	public String accountNumber = null;
	public String uploadedFileUrl = null;

	public EzUserInfo userInfo = null;

	/**
	 * Set when the server confirms the code; startPwdRegistration requires it together with
	 * accountRegistered.
	 */
	public boolean accountVerified = false;
	public boolean accountRegistered = false;

	/**
	 * Created on the first startPwdRegistration call that passes its checks, then reused.
	 */
	public EzAccountPwdRegHelper pwdRegHelper = null;

	/**
	 * Used only by the bank-logo ImageLoader; API calls go through SydelixGlobal instead.
	 */
	private RequestQueue queue = null;

	@Override
	public void onCreate(@Nullable  Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ez_activity_account_auth);
		setTitle(getString(R.string.ez_account_auth_title), true, false);
		Intent intent = getIntent();
		bankUrl = intent.getStringExtra(KEY_BANK_URL);
		bankCode = intent.getStringExtra(KEY_BANK_CODE);
		bankName = intent.getStringExtra(KEY_BANK_NAME);
		// Without a bank code and name there is nothing to verify. The return stops the rest of
		// setup from running on a finishing activity.
		if (TextUtils.isEmpty(bankCode) || TextUtils.isEmpty(bankName)) {
			finish();
			return;
		}
		userInfo = SydelixGlobal.getInstance().getEzUserInfo();

		queue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(queue, new BitmapLruCache());
		bankImageView = findViewById(R.id.bankImgView);
		// With no logo URL the image is cleared instead of starting a load.
		if (TextUtils.isEmpty(bankUrl)) {
			bankImageView.setImageBitmap(null);
		} else {
			imageLoader.get(bankUrl, ImageLoader.getImageListener(bankImageView, 0, 0));
		}
		ownerTextView = findViewById(R.id.ownerTxtView);
		ownerTextView.setText(getString(R.string.ez_account_auth_owner, userInfo.getName()));
		bankInfoTextView = findViewById(R.id.bankInfoTxtView);
		bankInfoTextView.setText(bankName);
		accountLayout = findViewById(R.id.accountLayout);
		accountEdit = findViewById(R.id.accountEdit);
		clearButton = findViewById(R.id.accountClearImgBtn);
		clearButton.setOnClickListener(this);
		reqAuthButton = findViewById(R.id.reqAccountAuthBtn);
		reqAuthButton.setOnClickListener(this);
		notiAuthLayout = findViewById(R.id.notiAuthLayout);
		// The notice and the code-entry section both stay hidden until the server accepts the
		// account number.
		notiAuthLayout.setVisibility(View.GONE);
		accountAuthLayout = findViewById(R.id.accountAuthLayout);
		accountAuthLayout.setVisibility(View.GONE);
		authCodeEdit = findViewById(R.id.accountAuthEdit);
		authConfirmButton = findViewById(R.id.accountAuthConfirmBtn);
		authConfirmButton.setOnClickListener(this);
		messageTextView = findViewById(R.id.msgTxtView);
		confirmButton = findViewById(R.id.confirmBtn);
		// Confirm stays disabled until the auth code is accepted in onReceiveResponse.
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		// Stopping and clearing the queue halts its dispatchers so no more image requests run once
		// the activity is gone.
		if (queue != null) {
			queue.stop();
			queue = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDismissReceiveErrorDialog(String operationId, VolleyError error) {

	}

	@Override
	public void onReceiveResponse(String operationId, JSONObject response, Object obj) {
		super.onReceiveResponse(operationId, response, obj);
		String tag = response.toString();
		// Only a top-level res_code of "0000" takes the per-operation branches; any other code
		// shows the top-level res_msg and res_code instead.
		if ("0000".equals(response.optString("res_code"))) {
			// Hides any earlier message before the outcome of this reply is shown.
			messageTextView.setVisibility(View.GONE);
			if (MaxCrunchConstants.EZ_PAY_REQ_ACCOUNT_ATUH_URL.equals(operationId)) {
				PPZpAcntInfo item = (PPZpAcntInfo) obj;
				PPZpAcntInfo.ResResult result = item.getResResult();
				// A null result or any confirm_yn other than "Y" shows the item's own message and
				// code, and the layout stays as it is.
				if (result != null && "Y".equals(result.confirm_yn)) {
					accountLayout.setVisibility(View.GONE);
					notiAuthLayout.setVisibility(View.VISIBLE);
					accountAuthLayout.setVisibility(View.VISIBLE);
				} else {
					setUserMsg(makeErrorMsg(item.getResMsg(), item.getResCode()));
				}
			} else if (MaxCrunchConstants.EZ_PAY_AUTH_ACCOUNT_URL.equals(operationId)) {
				PPZpAcntCert item = (PPZpAcntCert) obj;
				PPZpAcntCert.ResResult result = item.getResResult();
				if (result != null && "Y".equals(result.confirm_yn)) {
					// Locking the code field and its button keeps a verified code from being sent
					// again.
					authCodeEdit.setEnabled(false);
					authConfirmButton.setEnabled(false);
					confirmButton.setEnabled(true);
					accountVerified = true;
					setUserMsg(getString(R.string.ez_account_auth_msg));
				} else {
					setUserMsg(makeErrorMsg(item.getResMsg(), item.getResCode()));
				}
			} else if (MaxCrunchConstants.EZ_PAY_REG_ACCOUNT_URL.equals(operationId)) {
				PPZpRgtAcnt item = (PPZpRgtAcnt) obj;
				PPZpRgtAcnt.ResResult result = item.getResResult();
				if (result != null && "Y".equals(result.rgt_yn)) {
					accountRegistered = true;
					// startPwdRegistration also checks accountVerified, so a registration reply
					// alone does not start password setup.
					startPwdRegistration();
				} else {
					setUserMsg(makeErrorMsg(item.getResMsg(), item.getResCode()));
				}
			}
		} else {
			setUserMsg(makeErrorMsg(response.optString("res_msg"), response.optString("res_code")));
		}
	}

	@Override
	public void onClick(View view) {
		boolean validated;
		switch (view.getId()) {
			case R.id.accountClearImgBtn:
				accountEdit.setText("");
				break;
			case R.id.reqAccountAuthBtn:
				validated = true;
				// Counts the characters in the field: five digits are rejected with the hint, six
				// or more are sent.
				if (accountEdit.length() < 6) {
					validated = false;
					setUserMsg(getString(R.string.ez_account_auth_acc_hint));
				}
				if (validated) {
					// The keyboard is hidden before the request so the reply's message is not
					// covered.
					KeyboardUtil.hideKeyboard(accountEdit);
					JSONObject params = new JSONObject();
					accountNumber = accountEdit.getText().toString();
					try {
						params.put("bank_cd", bankCode);
						params.put("acnt_no", accountNumber);
					} catch (JSONException ex) {}
					SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_REQ_ACCOUNT_ATUH_URL, params, this, PPZpAcntInfo.class);
				}
				break;
			case R.id.accountAuthConfirmBtn:
				validated = true;
				// Any code of fewer than two characters is rejected with the description text and
				// nothing is sent.
				if (authCodeEdit.length() < 2) {
					validated = false;
					setUserMsg(getString(R.string.ez_account_auth_desc));
				}
				if (validated) {
					JSONObject params = new JSONObject();
					try {
						params.put("bank_cd", bankCode);
						// Sends the number saved when the auth request went out, not the field's
						// current text.
						params.put("acnt_no", accountNumber);
						params.put("cert_id", authCodeEdit.getText().toString());
					} catch (JSONException ex) {}
					SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_AUTH_ACCOUNT_URL, params, this, PPZpAcntCert.class);
				}
				break;
			case R.id.confirmBtn:
				// Once a registration reply has set accountRegistered, the upload is skipped and
				// password setup starts directly.
				if (!accountRegistered) {
					// capture the current screen as JPEG and upload it with the account details
					byte[] imageBytes = null;
					String fileName;
						try {
							View mainView = getWindow().getDecorView();
							mainView.setDrawingCacheEnabled(true);
							Bitmap bitmap = Bitmap.createBitmap(mainView.getDrawingCache());
							mainView.setDrawingCacheEnabled(false);
							// Only captures wider than 1080 pixels are scaled. A 1440x2560 capture
							// becomes 1080 wide and 2560*1080/1440 = 1920 high; multiplying before
							// dividing keeps the integer height exact here.
							if (bitmap.getWidth() > 1080) {
								int width = 1080;
								int height = bitmap.getHeight() * width / bitmap.getWidth();
								Bitmap newbitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
								// The original is recycled only after a scaled copy exists;
								// otherwise the original is kept and compressed.
								if (newbitmap != null) {
									bitmap.recycle();
									bitmap = newbitmap;
								}
							}
							ByteArrayOutputStream out = new ByteArrayOutputStream();
							// Compresses at JPEG quality 90 into memory; the bytes become the file
							// part below.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
							imageBytes = out.toByteArray();
							// The bitmap is no longer needed once compressed; the check avoids
							// recycling twice.
							if (!bitmap.isRecycled()) {
								bitmap.recycle();
							}
						} catch (Exception ex) {
						}
						// Uses the text before the first "@" of the stored email. With no "@", or
						// one at index 0, the whole string is kept; an empty preference gives
						// "A__<millis>.jpg".
						String email = mPreference.getString("prefEmail", "");
						if (email.indexOf("@") > 0) {
							email = email.substring(0, email.indexOf("@"));
						}
						fileName = new StringBuilder().append("A_").append(email)
								.append("_").append(System.currentTimeMillis()).append(".jpg").toString();
					// The progress indicator is shown before the multipart request is queued;
					// replies go to UploadResponseListener and UploadErrorListener.
					showProgress();

					SessionMultipartRequest request = new SessionMultipartRequest(this, MaxCrunchConstants.EZ_PAY_REQ_UPLOAD_CAPTURE_URL, new HashMap<String, String>(), new UploadResponseListener(this), new UploadErrorListener(this));
					// Derived from the ".jpg" name, which gives "image/jpeg".
					String mimeType = URLConnection.guessContentTypeFromName(fileName);
					request.addPart(new MultipartRequest.FormPart("bank_code", bankCode));
					request.addPart(new MultipartRequest.FormPart("account_number", accountNumber));
					request.addPart(new MultipartRequest.FilePart("image_file", mimeType, fileName, imageBytes));
					// Attaches the shared session listener from SydelixGlobal before the request
					// is queued.
					request.addSessionListener(SydelixGlobal.getInstance().mSessionListener);
					SydelixGlobal.getInstance().addToRequestQueue(request);
				} else {
					startPwdRegistration();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Static entry point that lets code outside the activity, such as the password helper's
	 * listener, put a message on screen.
	 */
	public static void postUserMsg(RalviLioAccountAuthActivity activity, String message) {
		activity.setUserMsg(message);
	}

	public final void setUserMsg(String message) {
		// The keyboard is hidden first so the message view is not covered.
		KeyboardUtil.hideKeyboard(accountEdit);
		messageTextView.setVisibility(View.VISIBLE);
		messageTextView.setText(message);
	}

	public final void startPwdRegistration() {
		// Does nothing unless the account is both verified and registered.
		if (accountVerified && accountRegistered) {
			if (pwdRegHelper == null) {
				pwdRegHelper = new EzAccountPwdRegHelper(this, new EzAccountPwdRegHelper.IEzAccountPwdRegHelperListener() {
					@Override
					public void onError(String errorMsg) {
						postUserMsg(RalviLioAccountAuthActivity.this, errorMsg);
					}

					@Override
					public void onRegPwd(boolean success) {
						if (success) {
							// Only a successful password registration leaves for the home screen;
							// errors reach the user through onError.
							goEasyPayHome();
						}
					}
				});
			}
			pwdRegHelper.doResisterPwd();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The helper handles the result first. The base class sees it only when no helper exists
		// or the helper returns false.
		if (pwdRegHelper == null || !pwdRegHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
