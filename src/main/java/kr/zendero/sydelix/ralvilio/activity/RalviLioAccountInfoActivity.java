/*
 * Shows the registered account kept in the global EzUserInfo: bank logo, bank name and masked
 * account number. The confirm button returns home. Tapping the account row opens a dialog bound to
 * the same data, whose buttons use listener classes. showDeleteConfirmDialog and
 * requestAccountDelete are static so those listeners can drive deletion. The delete reply is
 * handled in onReceiveResponse, which shows a toast and goes home on success.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import app.listeners.ralvilio.AccountInfoConfirmListener;
import app.listeners.ralvilio.AccountInfoDialogListener;
import app.listeners.ralvilio.AccountInfoNoopListener;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.component.RalviLioCustomDialog;
import kr.zendero.sydelix.ralvilio.item.EzUserInfo;
import kr.zendero.sydelix.ralvilio.item.PPZpDelAcnt;
import kr.zendero.sydelix.ralvilio.util.StringUtils;
import kr.zendero.sydelix.util.BitmapLruCache;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONObject;

public class RalviLioAccountInfoActivity extends RalviLioBase implements View.OnClickListener {
	public static final String TAG = "[ RalviLioAccountInfoActivity ]";

	public ImageView bankImageView = null;
	public TextView bankTextView = null;
	public TextView accountTextView = null;

	public ImageLoader imageLoader = null;

	/**
	 * Backs the ImageLoader used for bank logos and is stopped in onDestroy.
	 */
	private RequestQueue queue = null;

	@Override
	public void onCreate(@Nullable  Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ez_activity_account_info);
		setTitle(getString(R.string.ez_account_info_title), true, false);
		queue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(queue, new BitmapLruCache());
		bankImageView = findViewById(R.id.bankImgView);
		bankTextView = findViewById(R.id.bankTxtView);
		accountTextView = findViewById(R.id.accountTxtView);
		View act = findViewById(R.id.confirmBtn);
		act.setOnClickListener(this);

		findViewById(R.id.accountLayout).setOnClickListener(this);

		// Fills the screen's own views; the account dialog reuses the same method.
		bindAccountInfo(bankImageView, bankTextView, accountTextView);
	}

	@Override
	public void onDestroy() {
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
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.confirmBtn:
				goEasyPayHome();
				break;
			case R.id.accountLayout:
				// Inflated without a parent because the dialog builder supplies the container.
				View dlgView = LayoutInflater.from(this).inflate(R.layout.ez_pay_delete_dialog, null);
				RalviLioCustomDialog.Builder b = new RalviLioCustomDialog.Builder(this);
				b.setContentView(dlgView);
				b.setNegativeButton(R.string.ez_account_info_close, new AccountInfoNoopListener(this));
				b.setPositiveButton(R.string.ez_account_info_delete_acc, new AccountInfoDialogListener(this));

				// Binding through the same method makes the dialog show exactly what the screen
				// shows.
				bindAccountInfo(
						(ImageView) dlgView.findViewById(R.id.bankImgView),
						(TextView) dlgView.findViewById(R.id.bankTxtView),
						(TextView) dlgView.findViewById(R.id.accountTxtView));
				Dialog dlg = b.create();
				dlg.show();
			default:
				break;
		}
	}

	@Override
	public void onReceiveResponse(String operationId, JSONObject response, Object obj) {
		super.onReceiveResponse(operationId, response, obj);
		String tag = response.toString();
		// Only a res_code of "0000" is checked against the delete URL; other codes show the
		// top-level message in a dialog.
		if ("0000".equals(response.optString("res_code"))) {
			if (MaxCrunchConstants.EZ_PAY_ACCOUNT_DELETE_URL.equals(operationId)) {
				PPZpDelAcnt item = (PPZpDelAcnt) obj;
				PPZpDelAcnt.ResResult result = item.getResResult();
				// A null result or a del_yn other than "Y" shows the item's message and stays on
				// this screen.
				if (result != null && "Y".equals(result.del_yn)) {
					showToast(R.string.ez_account_info_do_delete);
					goEasyPayHome();
				} else {
					showMsg(makeErrorMsg(item.getResMsg(), item.getResCode()), null);
				}
			}
		} else {
			// The OK handler is empty, so closing the error dialog leaves the activity as it is.
			showMsg(makeErrorMsg(response.optString("res_msg"), response.optString("res_code")), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {

				}
			});
		}
	}

	public static void showDeleteConfirmDialog(@NonNull RalviLioAccountInfoActivity activity) {
		EzUserInfo userInfo = SydelixGlobal.getInstance().getEzUserInfo();
		StringBuilder msg = new StringBuilder();
		// Builds "<bank name> <account number>", a newline, then the confirmation text.
		// notNullString guards missing fields, and this number is shown unmasked.
		msg.append(StringUtils.notNullString(userInfo.getAcntBankName())).append(" ")
				.append(StringUtils.notNullString(userInfo.getAcntNo())).append("\n")
				.append(activity.getString(R.string.ez_account_info_delete_confirm));

		// AccountInfoConfirmListener handles the delete button; the cancel button has no listener.
		RalviLioCustomDialog.show(activity, activity.getString(R.string.ez_account_info_delete_acc),
				msg.toString(),
				activity.getString(R.string.ez_account_info_delete),
				new AccountInfoConfirmListener(activity),
				activity.getString(R.string.ez_cancel), null);
	}

	public static void requestAccountDelete(@NonNull RalviLioAccountInfoActivity activity) {
		JSONObject params = new JSONObject();
		EzUserInfo userInfo = SydelixGlobal.getInstance().getEzUserInfo();
		try {
			// The bank code and account number come from the global user info at call time, not
			// from this screen's views.
			params.put("bank_cd", userInfo.getAcntBankCd());
			params.put("acnt_no", userInfo.getAcntNo());
		} catch (Exception ex) {}
		SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_ACCOUNT_DELETE_URL, params, activity, PPZpDelAcnt.class);
	}

	public final void bindAccountInfo(ImageView bankImageView, TextView bankNameTextView, TextView accountNumberTextView) {
		EzUserInfo userInfo = SydelixGlobal.getInstance().getEzUserInfo();
		// The logo is loaded only when a URL exists; otherwise the ImageView keeps whatever it
		// already shows.
		if (!TextUtils.isEmpty(userInfo.getBankImgUrl())) {
			imageLoader.get(userInfo.getBankImgUrl(), ImageLoader.getImageListener(bankImageView, 0, 0));
		}
		bankNameTextView.setText(StringUtils.notNullString(userInfo.getAcntBankName()));
		// The stored number is masked by makeAccountMask before display.
		accountNumberTextView.setText(StringUtils.notNullString(StringUtils.makeAccountMask(userInfo.getAcntNo())));
	}
}
