/*
 * Fetches a notice list from one fixed endpoint and shows it in a RecyclerView whose items can
 * expand. The adapter gets a NoticeExpandListener built from this fragment and the layout manager.
 * onCreateView starts the request through sendRequest, which shows progress and passes the call to
 * SydelixGlobal. onReceiveResponse hides progress, then either hands the notices to the adapter or
 * shows a dialog that finishes the host activity.
 */
package kr.zendero.sydelix.renewal.fragment.tab4;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import sydelix.notice.listeners.NoticeExpandListener;

import common.support.util.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.NoticePopItem;
import kr.zendero.sydelix.item.NoticePopItems;
import kr.zendero.sydelix.renewal.adapter.RecyclerAdapterNotice;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.ui.HPVMessageDialog;
import kr.zendero.sydelix.renewal.ui.ProgressManager;

import org.json.JSONObject;

public class HotFragMyPageNotice extends BaseAppFragment implements OnRequestListener {

	public RecyclerView recyclerView;
	public RecyclerAdapterNotice adapter;
	/**
	 * Taken from the "params" argument in onCreate and sent as the parameters of the notice
	 * request.
	 */
	public HashMap<String, String> params;
	public Handler handler;

	/**
	 * Empty until a successful response replaces it with the server's list.
	 */
	public ArrayList<NoticePopItem> noticeList = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.renewal_fragment_my_notice, container, false);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setAutoMeasureEnabled(false);

		adapter = new RecyclerAdapterNotice(getActivity(), noticeList);
		// The expand listener gets the same layout manager that the RecyclerView uses, so both
		// refer to one layout.
		adapter.setOnItemExpandListener(new NoticeExpandListener(this, layoutManager));
		// Stable ids must be switched on before the adapter is attached, because RecyclerView
		// rejects this change once the adapter has observers.
		adapter.setHasStableIds(true);

		recyclerView = rootView.findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		// Runs after onCreate has loaded params, so the request carries the argument values.
		sendRequest("https://service.example/api/inf/myacc/myNotice", NoticePopItems.class);

		return rootView;
	}

	public static HotFragMyPageNotice newInstance() {
		return new HotFragMyPageNotice();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs an arguments Bundle holding a HashMap of strings under "params"; a null Bundle
		// throws here.
		params = (HashMap<String, String>) getArguments().getSerializable("params");
		handler = new Handler();
	}

	@Override
	public void onReceiveError(String url, VolleyError vError) {
		// On error only the progress is hidden, and the list keeps its previous contents.
		ProgressManager.getInstance(this.getActivity()).dismissProgress();
	}

	@Override
	public void onReceiveResponse(String url, JSONObject jsonObject, Object object) {
		ProgressManager.getInstance(getActivity()).dismissProgress();

		switch (url) {
		case "https://service.example/api/inf/myacc/myNotice":
			NoticePopItems popitems = (NoticePopItems) object;
			// Success is only the literal code "0000"; any other value shows the no-notices
			// dialog.
			if ("0000".equals(popitems.getRes_code())) { // success
				noticeList = popitems.getNoti_list();
				adapter.setNoticeList(noticeList);
			} else {
				// Confirming the dialog finishes the whole host activity.
				new HPVMessageDialog(getActivity(), "알림", "공지사항이 없습니다.").setOneButton("확인", new HPVMessageDialog.OnOneButtonClickListener() {
					@Override
					public void onClick(View view) {
						getActivity().finish();
					}
				});
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		SydelixGlobal globalVariable = (SydelixGlobal) getActivity().getApplication();
		AnalyticsTracker.trackScreen(globalVariable.getDefaultTracker(), "메인화면-내정보-공지사항R");
	}

	@Override
	public void sendRequest(String url, Class resType) {
		// Progress is shown first and is dismissed only by one of the two response callbacks.
		ProgressManager.getInstance(getActivity()).showProgress();
		switch (url) {
		case "https://service.example/api/inf/myacc/myNotice":
			SydelixGlobal.getInstance().sendRequest(url, params, this, resType);
			break;
		}
	}

}
