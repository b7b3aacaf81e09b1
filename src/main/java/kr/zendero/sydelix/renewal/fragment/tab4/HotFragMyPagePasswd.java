/*
 * Password-change form that checks its three fields locally and, if they pass, hands the old and
 * new passwords to the host HotMyPagePop activity to send. The fragment makes no request itself
 * and depends on that activity for both getPreference and sendRequestPasswd.
 */
package kr.zendero.sydelix.renewal.fragment.tab4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import common.support.util.analytics.AnalyticsTracker;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.activity.HotMyPagePop;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.ui.HPVMessageDialog;
import kr.zendero.sydelix.util.MaxCrunchUtil;

public class HotFragMyPagePasswd extends BaseAppFragment {

	public EditText oldPassword;
	public EditText newPassword;
	public EditText confirmPassword;

	public static HotFragMyPagePasswd newInstance() {
		return new HotFragMyPagePasswd();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The host must be a HotMyPagePop; any other activity makes this cast throw a
		// ClassCastException.
		HotMyPagePop activity = (HotMyPagePop) getActivity();
		activity.getPreference();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.renewal_fragment_my_page_passwd, container, false);

		oldPassword = rootView.findViewById(R.id.etOldPw);
		newPassword = rootView.findViewById(R.id.etNewPw);
		confirmPassword = rootView.findViewById(R.id.etNewPwConfirm);

		rootView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String msg = "";

				// Checks are ordered: empty old or new password (err_1), then new password
				// rejected by Passwrodvalidate (err_3), then new and confirm differing after trim
				// (err_4); only the first failure is shown. An empty confirm field is caught by
				// the mismatch check.
				if (oldPassword.length() < 1 || newPassword.length() < 1) {
					msg = getString(R.string.activity_my_profile_pass_modify_err_1);
				} else {
					// length() counts raw characters, so "  " passes the empty check above but is
					// validated here as the trimmed empty string.
					if (!MaxCrunchUtil.Passwrodvalidate(newPassword.getText().toString().trim())) {
						msg = getString(R.string.activity_my_profile_pass_modify_err_3);
					} else if (!newPassword.getText().toString().trim().equals(confirmPassword.getText().toString().trim())) {
						msg = getString(R.string.activity_my_profile_pass_modify_err_4);
					}
				}

				if (!msg.isEmpty()) {
					// Shows the first failure message and stops, so no request is sent.
					HPVMessageDialog.showConfirm(getContext(), "알림", msg);
					return;
				}

				HotMyPagePop activity = (HotMyPagePop) getActivity();
				// Sends the untrimmed text, while validation and the match check used trimmed
				// values.
				activity.sendRequestPasswd(oldPassword.getText().toString(), newPassword.getText().toString());
			}
		});

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		SydelixGlobal globalVariable = (SydelixGlobal) getActivity().getApplication();
		AnalyticsTracker.trackScreen(globalVariable.getDefaultTracker(), "메인화면-내정보-패스워드변경R");
	}

}
