/*
 * Fetches a favorites list from one fixed endpoint and shows it in a RecyclerView with a header
 * that holds an item count. onCreate reads the request params from the arguments. onCreateView
 * builds the list and header, then calls sendRequest, which shows progress and passes the request
 * to the global SydelixGlobal instance with this fragment as listener. onReceiveResponse hides
 * progress and either swaps in the new list and count, or shows a dialog that closes the host
 * activity.
 */
package kr.zendero.sydelix.renewal.fragment.tab4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import common.support.util.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.MyProfileFavoriteItem;
import kr.zendero.sydelix.item.MyProfileFavoriteItems;
import kr.zendero.sydelix.renewal.adapter.RecyclerAdapterMyFavorite;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.ui.HPVMessageDialog;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.renewal.ui.RecyclerViewHeader;

import org.json.JSONObject;

public class HotFragMyPageFavorite extends BaseAppFragment implements OnRequestListener {

	public RecyclerView recyclerView;
	public RecyclerViewHeader header;
	public TextView listCountView;
	public RecyclerAdapterMyFavorite adapter;
	/**
	 * Read from the fragment arguments in onCreate and forwarded unchanged as the parameters of
	 * the favorites request.
	 */
	public HashMap<String, String> params;

	/**
	 * Starts empty so the adapter has a list before any response arrives; on success it is
	 * replaced by the list from the server.
	 */
	public ArrayList<MyProfileFavoriteItem> favoriteList = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.renewal_fragment_my_favorite, container, false);

		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setAutoMeasureEnabled(false);

		adapter = new RecyclerAdapterMyFavorite(getActivity(), favoriteList);

		recyclerView = rootView.findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		// RecyclerViewHeader
		View header = View.inflate(getActivity(), R.layout.renewal_ui_my_favorite_header, null);
		// The local header is the inflated header layout, while this.header is the
		// RecyclerViewHeader from the root layout; the inflated view is added to it at full width
		// and content height.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.header = rootView.findViewById(R.id.recyclerViewHeader);
		this.header.addView(header, params);

		// The count label sits inside the inflated header, so it is looked up there rather than in
		// rootView.
		listCountView = header.findViewById(R.id.tvListCount);

		this.header.attachTo(recyclerView);

		// The fetch fires as soon as the view exists; params is already set because onCreate runs
		// before onCreateView.
		sendRequest("https://service.example/api/inf/myacc/myFavorite", MyProfileFavoriteItems.class);

		return rootView;
	}

	public static HotFragMyPageFavorite newInstance() {
		return new HotFragMyPageFavorite();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs an arguments Bundle, since a null from getArguments() throws here; the unchecked
		// cast expects a HashMap of strings under "params".
		params = (HashMap<String, String>) getArguments().getSerializable("params");

	}

	@Override
	public void onReceiveError(String url, VolleyError vError) {
		// Errors only hide the progress indicator, so the list stays as it was, which is empty on
		// the first load.
		ProgressManager.getInstance(this.getActivity()).dismissProgress();
	}

	@Override
	public void onReceiveResponse(String url, JSONObject jsonObject, Object object) {
		ProgressManager.getInstance(getActivity()).dismissProgress();

		switch (url) {
		case "https://service.example/api/inf/myacc/myFavorite":
			MyProfileFavoriteItems info = (MyProfileFavoriteItems) object;
			// Only result code "0000" counts as success; any other code, including null, takes the
			// dialog branch.
			if ("0000".equals(info.getRes_code())) { // success
				favoriteList = info.getfavorList();
				adapter.setFavoriteList(favoriteList);

				// Built from the new list size; for example, 3 favorites give "전체 3건".
				listCountView.setText(AnalyticsTracker.newStringBuilder("전체 ").append(favoriteList.size()).append("건").toString());
			} else {
				// The dialog's one button finishes the host activity, which closes the whole
				// screen and not just this tab.
				new HPVMessageDialog(getActivity(), "알림", "즐겨찾기 목록이 없습니다.").setOneButton("확인", new HPVMessageDialog.OnOneButtonClickListener() {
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
		AnalyticsTracker.trackScreen(globalVariable.getDefaultTracker(), "메인화면-내정보-즐겨찾는가게R");
	}

	@Override
	public void sendRequest(String url, Class resType) {
		// Progress is shown before the URL switch; onReceiveResponse or onReceiveError dismisses
		// it.
		ProgressManager.getInstance(getActivity()).showProgress();
		switch (url) {
		case "https://service.example/api/inf/myacc/myFavorite":
			SydelixGlobal.getInstance().sendRequest(url, params, this, resType);
			break;
		}
	}

}
