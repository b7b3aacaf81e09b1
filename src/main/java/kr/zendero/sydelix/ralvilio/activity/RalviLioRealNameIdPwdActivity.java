/*
 * Asks for the payment password on two secure keypads and then completes real-name confirmation.
 * The EXIST_PWD_KEY extra picks the mode. An existing user types the password once and the server
 * checks it. A new user types it twice, limited to 12 characters, and the pair must match before
 * it is saved. A successful check or save triggers a real-name confirmation request, and success
 * there opens RalviLioRealNameCompletedActivity. The two TransKeyControllers share one keypad
 * container and balloon, and onTransKeyReqShow commits the open keypad when the other one is
 * requested.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.zendero.sydelix.securelib.mtranskey.ITransKeyCtrlListener;
import com.zendero.sydelix.securelib.mtranskey.TransKeyController;
import com.zendero.sydelix.securelib.mtranskey.TransKeySetData;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONObject;

public class RalviLioRealNameIdPwdActivity extends RalviLioBase implements View.OnClickListener, ITransKeyCtrlListener {

	public static final String TAG = "[ RalviLioRealNameIdPwdActivity ]";

	public static final String EXIST_PWD_KEY = "EXIST_PWD_KEY";

	public TextView msgView = null;

	/**
	 * Set once from the intent in onCreate; it decides the hint, the length limit, whether the
	 * confirm field shows, which check runs on confirm and which URL is called.
	 */
	public boolean existPwd = false;

	public TextView subTitleView = null;

	public TextView subDescView = null;

	public TextView accountView = null;

	public View pwdLayout = null;

	public TextView pwdConfirmView = null;

	public View pwdConfirmLayout = null;

	public TransKeyController pwdController = null;

	public TransKeyController confirmController = null;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ez_activity_real_name_id_pwd);

		this.existPwd = getIntent().getBooleanExtra(EXIST_PWD_KEY, false);

		setTitle(getString(R.string.ez_confirm_account_title), true, false);

		subTitleView = findViewById(R.id.subTitle);
		subDescView = findViewById(R.id.subDesc);
		accountView = findViewById(R.id.accountTxtView);

		pwdLayout = findViewById(R.id.pwdLayout);

		pwdConfirmView = findViewById(R.id.pwdConfirmTxtView);
		pwdConfirmLayout = findViewById(R.id.pwdConfirmLayout);

		accountView.setText(mPreference.getString("prefEmail", ""));


		// 트랜스 키
		String publicKey = TransKeySetData.makePublicKey(this);
		TransKeySetData data = new TransKeySetData(
				(FrameLayout) findViewById(R.id.keypadContainer)
				, (EditText) pwdLayout.findViewById(R.id.editText)
				, (HorizontalScrollView) pwdLayout.findViewById(R.id.keyscroll)
				, (LinearLayout) pwdLayout.findViewById(R.id.keylayout)
				, null
				, (RelativeLayout) findViewById(R.id.keypadBallon)
				, publicKey
		);
		// The plain hash is requested so that onClick can compare the two entries by hash together
		// with length.
		data.mReqPlainHash = true;
		// Existing users get no hint; the confirm keypad copies whichever hint this line picks.
		data.mHint = this.existPwd ? "" : getString(R.string.ez_confirm_account_hint);

		// Only a new password is capped at 12 characters; the existing-password keypad keeps the
		// library's default length.
		if (!this.existPwd) {
			data.mMaxLength = 12;
		}

		final ViewGroup contentLayout = findViewById(R.id.contentLayout);

		pwdController = new TransKeyController(this, data);
		// Ids 1 and 2 are the transKeyId values that onTransKeyReqShow uses to tell the keypads
		// apart.
		pwdController.setListener(1, this);
		pwdController.setRelocateIfNeew(contentLayout);


		TransKeySetData data2 = new TransKeySetData(
				(FrameLayout) findViewById(R.id.keypadContainer)
				, (EditText) pwdConfirmLayout.findViewById(R.id.editText)
				, (HorizontalScrollView) pwdConfirmLayout.findViewById(R.id.keyscroll)
				, (LinearLayout) pwdConfirmLayout.findViewById(R.id.keylayout)
				, null
				, (RelativeLayout) findViewById(R.id.keypadBallon)
				, publicKey
		);
		data2.mReqPlainHash = true;
		data2.mHint = data.mHint;

		if (!existPwd) {
			data2.mMaxLength = 12;
		}

		// The confirm controller is built even in existing-password mode; only its views are
		// hidden below.
		confirmController = new TransKeyController(this, data2);
		confirmController.setListener(2, this);
		confirmController.setRelocateIfNeew(contentLayout);


		if (this.existPwd) {
			pwdConfirmView.setVisibility(View.GONE);
			pwdConfirmLayout.setVisibility(View.GONE);
		} else {
			pwdConfirmView.setVisibility(View.VISIBLE);
			pwdConfirmLayout.setVisibility(View.VISIBLE);

			subTitleView.setText(R.string.ez_confirm_account2_sub);
			subDescView.setText(R.string.ez_confirm_account2_desc);
		}

		findViewById(R.id.confirmBtn).setOnClickListener(this);
		msgView = findViewById(R.id.msgTxtView);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.confirmBtn) {
			// Length and hash are read from what each keypad held when it was last done, so
			// confirming with nothing typed gives a length below 1 and the validate1 message.
			int pwdLength = pwdController.getPlainLengthAfterOnTransKeyDone();
			boolean next = true;

			// For a new user, the same password typed twice passes; a second entry with a
			// different hash or a different length stops with validate2.
			if (pwdLength < 1) {
				next = false;

				msgView.setVisibility(View.VISIBLE);
				msgView.setText(getString(R.string.ez_confirm_account_validate1));
			} else if (!this.existPwd) {

				// 최초 가입의 경우에만 2회 입력한 비밀번호를 확인
				if (!pwdController.getPlainHashDataAfterOnTransKeyDone().equals(confirmController.getPlainHashDataAfterOnTransKeyDone())
						|| pwdController.getPlainLengthAfterOnTransKeyDone() != confirmController.getPlainLengthAfterOnTransKeyDone()) {

					next = false;
					msgView.setVisibility(View.VISIBLE);
					msgView.setText(getString(R.string.ez_confirm_account2_validate2));
				}
			}

			if (next) {
				msgView.setVisibility(View.GONE);

				JSONObject reqJson = new JSONObject();
				String reqUrl = "";

				try {
					// Existing users send the first keypad's RSA data to the check URL; new users
					// send the confirm keypad's, which has just passed the match above.
					if (this.existPwd) {
						// 기존 가입자의 경우, 패스워드 확인
						reqUrl = MaxCrunchConstants.EZ_PAY_CHECK_PWD_URL;
						reqJson.put("passwd", pwdController.getRSADataAfterOnTransKeyDone());
					} else {
						// 신규 가입자의 경우, 패스워드 저장
						reqUrl = MaxCrunchConstants.EZ_PAY_SAVED_PWD_URL;
						reqJson.put("passwd", confirmController.getRSADataAfterOnTransKeyDone());
					}
				} catch (Exception e) {
				}

				// request
				SydelixGlobal.getInstance().sendRequestPostForJson(reqUrl, reqJson, this);
			}
		}
	}

	@Override
	public void onReceiveResponse(String url, JSONObject reqJson, Object resData) {
		super.onReceiveResponse(url, reqJson, resData);

		String reqStr = "@@@@ reqJson=" + reqJson.toString();

		String resCode = reqJson.optString("res_code");

		// Failures of the two password calls appear in the inline message view, where the
		// validation messages also go; other failures are shown in a dialog.
		if (!"0000".equals(resCode)) {
			String msg = makeErrorMsg(reqJson.optString("res_msg"), reqJson.optString("res_code"));

			if (MaxCrunchConstants.EZ_PAY_SAVED_PWD_URL.equals(url)
					|| MaxCrunchConstants.EZ_PAY_CHECK_PWD_URL.equals(url)) {
				msgView.setVisibility(View.VISIBLE);
				msgView.setText(msg);
			} else {
				showMsg(msg, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
			}
		} else {
			// Check and save lead to the same next step, an empty-body real-name confirmation
			// request; its success opens the completed screen without finishing this one.
			if (MaxCrunchConstants.EZ_PAY_SAVED_PWD_URL.equals(url)
					|| MaxCrunchConstants.EZ_PAY_CHECK_PWD_URL.equals(url)) {
				// 확인 : 패스워드 저장 완료, 또는 패스워드 확인
				JSONObject confirmReqJson = new JSONObject();

				// 신분 확인
				SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_CONFIRM_REAL_NAME_URL, confirmReqJson, this);
			} else if (MaxCrunchConstants.EZ_PAY_CONFIRM_REAL_NAME_URL.equals(url)) {
				// 신분 확인 완료
				startActivity(new Intent(RalviLioRealNameIdPwdActivity.this, RalviLioRealNameCompletedActivity.class));
			}
		}
	}

	@Override
	public void onDismissReceiveErrorDialog(String apiURL, VolleyError volleyError) {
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
	public void onBackPressed() {
		// Each keypad gets the first chance to consume the back key, the password keypad before
		// the confirm keypad; only when neither does is the screen itself left.
		if (this.pwdController != null && this.pwdController.backKeyHandle()) {
			// 보안 키패드가 뒤로 가기를 처리함
		} else if (this.confirmController != null && this.confirmController.backKeyHandle()) {
			// 보안 키패드가 뒤로 가기를 처리함
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onTransKeyReqShow(int transKeyId) {
		// Keeps one keypad at a time in the shared container: asking for keypad 1 while keypad 2
		// is shown calls done on 2, which commits its entry, and the reverse holds for 2.
		if (transKeyId == 1) {
			//비밀번호 수신후 보안키패드호출전 확인버튼이 활성화 되어 있는 경우에는 보안키패드를 내리고 비밀번호를 생성처리한다.
			if (this.confirmController != null && confirmController.isShown()) {
				confirmController.done();
			}
		} else if (transKeyId == 2) {
			//비밀번호 확인 수신후 보안키패드를 호출전 확인버튼이 활성화 되어 있는 경우에는 보안키패드를 내리고 비밀번호를 확인처리한다.
			if (this.pwdController != null && pwdController.isShown()) {
				pwdController.done();
			}
		}
	}

	/**
	 * Done, cancel, input and max-length events need no handling, because onClick reads each
	 * controller's results only when confirm is pressed.
	 */
	@Override
	public void onTransKeyDone(int transKeyId, String encrypted, int length, String hashValue) {

	}

	@Override
	public void onTransKeyCancel(int transKeyId) {

	}

	@Override
	public void onTransKeyInput(int transKeyId, int position, int length) {

	}

	@Override
	public void onTransKeyMaxLength(int transKeyId) {

	}
}
