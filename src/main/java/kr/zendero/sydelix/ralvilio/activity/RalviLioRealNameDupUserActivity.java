/*
 * Warns that other accounts already exist for the user's identity and offers two ways out:
 * reporting them as stolen or logging out. onCreate reads a list of DupUserIdInfo from the
 * DUP_USER_LIST_KEY extra. It keeps the first entry's user_id and join date for display and joins
 * every user_id into checkUserIds. The report button opens a confirmation dialog whose OK goes to
 * RealNameDupConfirmListener. reportTheft posts the phone number and checkUserIds, and a
 * successful theft-report reply shows a toast. Call permission is asked for on entry, and a denial
 * finishes the screen.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;

import app.listeners.ralvilio.RealNameDupConfirmListener;
import app.listeners.ralvilio.RealNameDupNoopListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.component.RalviLioCustomDialog;
import kr.zendero.sydelix.ralvilio.item.EzDupUser;
import kr.zendero.sydelix.ralvilio.item.EzSaveReportTheft;
import kr.zendero.sydelix.ralvilio.util.DeviceUtil;
import kr.zendero.sydelix.renewal.util.ProfileManager;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONObject;

public class RalviLioRealNameDupUserActivity extends RalviLioBase {

	public static final String TAG = "[ RalviLioRealNameDupUserActivity ]";

	public static final String DUP_USER_LIST_KEY = "DUP_USER_LIST_KEY";

	public String checkUserIds = null;

	public String email = null;

	public String joinDate = null;

	/**
	 * joinDate reformatted for display, kept so the report dialog shows the same text as the
	 * screen.
	 */
	public String displayJoinDate = null;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.ez_activity_dup_user);

		ArrayList<EzDupUser.DupUserIdInfo> reqData = (ArrayList<EzDupUser.DupUserIdInfo>) getIntent().getSerializableExtra(DUP_USER_LIST_KEY);

		String prefEmail = super.mPreference.getString("prefEmail", "");

		// A missing extra makes reqData null, so the size call throws into the empty catch and
		// email, joinDate and checkUserIds all stay null; an empty list leaves email and joinDate
		// null but checkUserIds empty.
		try {
			int reqDataSize = reqData.size();

			if (reqDataSize > 0) {
				EzDupUser.DupUserIdInfo dupUserIdInfo = reqData.get(0);
				email = dupUserIdInfo.user_id;
				joinDate = dupUserIdInfo.join_date;
			}

			checkUserIds = "";
			for (int i=0; i<reqDataSize; i++) {
				EzDupUser.DupUserIdInfo dupUserIdInfo = reqData.get(i);

				// A comma is added only once the string is non-empty, so ids a, b and c give
				// "a,b,c" with no leading comma.
				checkUserIds = checkUserIds + (TextUtils.isEmpty(checkUserIds) ? "" : ",") + dupUserIdInfo.user_id;
			}
		} catch (Exception e) {
		}


		setTitle(getString(R.string.ez_dup_user_title), true, false);

        TextView dupUserTxtView = findViewById(R.id.dupUserTxtView);
        dupUserTxtView.setText(getString(R.string.ez_dup_user_desc2, prefEmail));

		TextView emailTxtView = findViewById(R.id.emailTxtView);
		TextView dateTxtView = findViewById(R.id.dateTxtView);
		emailTxtView.setText(this.email);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy.MM.dd");
		String dateParsed = "";

		// A null or unparsable joinDate lands in the catch, leaving dateParsed empty, so the label
		// is shown without a date instead of failing.
		try {
			Calendar cal = Calendar.getInstance();
			Date date = sdf.parse(this.joinDate);
			cal.setTime(date);

			dateParsed = targetFormat.format(cal.getTime());
		} catch (Exception e) {
		}

		dateTxtView.setText(getString(R.string.ez_dup_user_join_date, dateParsed));

		this.displayJoinDate = dateParsed;

		findViewById(R.id.reportBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDupUserDialog(RalviLioRealNameDupUserActivity.this);
			}
		});

		findViewById(R.id.logoutBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logoutToHome(RalviLioRealNameDupUserActivity.this);
			}
		});

		// Asked for after the screen is built; if call permission is refused, the activity
		// finishes instead of staying open without it.
		checkCallPermission(new IEzPermissionListener() {
			@Override
			public void onPermission(boolean granted) {
				if (!granted) {
					finish();
				}
			}
		});

	} // onCreate

	public static void showDupUserDialog(RalviLioRealNameDupUserActivity context) {
		View view = LayoutInflater.from(context).inflate(R.layout.ez_report_dup_user_dialog, null);

		TextView emailTxtView2 = view.findViewById(R.id.emailTxtView);
		TextView dateTxtView2 = view.findViewById(R.id.joinDateTxtView);

		emailTxtView2.setText(context.email);
		dateTxtView2.setText(context.displayJoinDate);

		RalviLioCustomDialog.Builder builder = new RalviLioCustomDialog.Builder(context);
		// OK hands off to RealNameDupConfirmListener; cancel also gets a listener object rather
		// than null.
		builder.setPositiveButton(R.string.ez_ok, new RealNameDupConfirmListener(context));

		builder.setNegativeButton(R.string.ez_cancel, new RealNameDupNoopListener(context));
		builder.setContentView(view);
		RalviLioCustomDialog dialog = builder.create();

		dialog.show();
	}

	/**
	 * Errors while filling the JSON are ignored, so the request is still sent with whichever
	 * fields were put; the reply is parsed into EzSaveReportTheft.
	 */
	public static void reportTheft(RalviLioRealNameDupUserActivity context) {
		JSONObject reqJson = new JSONObject();
		try {
			reqJson.put("hp_num", DeviceUtil.getPhoneNumber(context));
			reqJson.put("chk_user_ids", context.checkUserIds);
		} catch (Exception e) {
		}

		// 도용 제보
		SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_THEFT_REPORT_URL, reqJson, context, EzSaveReportTheft.class);
	}

	public static void logoutToHome(RalviLioRealNameDupUserActivity context) {
		// 로그아웃
		new ProfileManager(context, context).logout(context.mPreference, 0);

		context.goSydeLixHome();
	}

	@Override
	public void onDismissReceiveErrorDialog(String apiURL, VolleyError volleyError) {
		MaxCrunchConstants.EZ_PAY_THEFT_REPORT_URL.equals(apiURL);
	}

	/**
	 * Only a successful reply to the theft report produces a toast; a non-success code is shown in
	 * a dialog whose button just closes it.
	 */
	@Override
	public void onReceiveResponse(String url, JSONObject reqJson, Object resData) {
		super.onReceiveResponse(url, reqJson, resData);

		String reqStr = "@@@@ reqJson=" + reqJson.toString();

		String resCode = reqJson.optString("res_code");
		if(!"0000".equals(resCode)){
			showMsg(makeErrorMsg(reqJson.optString("res_msg"), reqJson.optString("res_code")), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
		} else {
			if (MaxCrunchConstants.EZ_PAY_THEFT_REPORT_URL.equals(url)) {
				showToast(getString(R.string.ez_dup_user_noti));
			}
		}
	}

	/**
	 * Resolves the resource id and forwards the text to the String overload.
	 */
	@Override
	public void showToast(int resId) {
		showToast(getString(resId));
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
		super.onBackPressed();
	}
}
