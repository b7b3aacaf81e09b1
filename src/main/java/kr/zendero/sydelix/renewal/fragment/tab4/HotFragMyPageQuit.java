/*
 * Shows the withdrawal screen. Each tap on confirm calls the host activity's sendRequestQuit
 * directly, and each resume reports the screen name to analytics.
 */
package kr.zendero.sydelix.renewal.fragment.tab4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import common.support.util.analytics.AnalyticsTracker;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.activity.HotMyPagePop;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;

/**
 * Withdrawal notice. The confirm button asks the host activity to delete the account.
 */
public class HotFragMyPageQuit extends BaseAppFragment {

	public static HotFragMyPageQuit newInstance() {
		return new HotFragMyPageQuit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.renewal_fragment_my_page_quit, container, false);

		rootView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No further question is asked here, and every tap sends one request. The cast
				// throws ClassCastException unless HotMyPagePop hosts this fragment.
				HotMyPagePop activity = (HotMyPagePop) getActivity();
				activity.sendRequestQuit();
			}
		});

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The cast requires SydelixGlobal as the Application, because it holds the default
		// tracker.
		SydelixGlobal globalVariable = (SydelixGlobal) getActivity().getApplication();
		AnalyticsTracker.trackScreen(globalVariable.getDefaultTracker(), "메인화면-내정보-회원탈퇴R");
	}

}
