/*
 * Builds the nickname change form. The field starts with the stored "nic" preference. The confirm
 * button trims the input, shows a notice dialog and stops when the input is empty, and otherwise
 * passes it to the host activity's sendRequestNick. Each resume reports the screen name to
 * analytics.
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

/**
 * Nickname change form. It starts from the stored nickname and hands the new one to the host
 * activity to send.
 */
public class HotFragMyPageNick extends BaseAppFragment {

	/**
	 * Set in onCreateView, so it is null until the view has been created.
	 */
	public EditText nickName;

	public static HotFragMyPageNick newInstance() {
		return new HotFragMyPageNick();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.renewal_fragment_my_page_nick, container, false);

		nickName = rootView.findViewById(R.id.etNickName);
		// The "" default leaves the field empty when no nickname has been stored yet.
		nickName.setText(mPreference.getString("nic", ""));

		rootView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes whitespace-only input count as empty: "   " becomes "" and takes
				// the dialog branch below.
				String nick = nickName.getText().toString().trim();

				if (nick.isEmpty()) {
					HPVMessageDialog.showConfirm(getContext(), "알림", "닉네임을 입력해 주세요.");
					return;
				}

				// The cast requires HotMyPagePop as the host; any other activity throws
				// ClassCastException here.
				HotMyPagePop activity = (HotMyPagePop) getActivity();
				activity.sendRequestNick(nick);
			}
		});

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The cast requires the app's Application class to be SydelixGlobal, which supplies the
		// tracker.
		SydelixGlobal globalVariable = (SydelixGlobal) getActivity().getApplication();
		AnalyticsTracker.trackScreen(globalVariable.getDefaultTracker(), "메인화면-내정보-닉네임변경R");
	}

}
