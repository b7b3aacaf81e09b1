/*
 * Displays a question list that the caller supplies through the arguments rather than fetching it.
 * onCreate takes the list from the "intent_extra_my_qna_list" argument, and onCreateView hands it
 * to the adapter. notifyDataSetChanged lets the owner replace the list later and redraw.
 */
package kr.zendero.sydelix.renewal.fragment.tab4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.support.util.analytics.AnalyticsTracker;

import java.util.ArrayList;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.MyReviewQAQaItem;
import kr.zendero.sydelix.renewal.adapter.RecyclerAdapterMyQnA;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;

public class HotFragMyPostQnA extends BaseAppFragment {

	public RecyclerView recyclerView;
	public RecyclerAdapterMyQnA adapter;

	/**
	 * Replaced in onCreate by the argument list, so the initial empty list is used only if that
	 * step is skipped.
	 */
	public ArrayList<MyReviewQAQaItem> qnaList = new ArrayList<>();

	public static HotFragMyPostQnA newInstance() {
		return new HotFragMyPostQnA();
	}

	/**
	 * Replaces both the field and the adapter's list and then redraws; it must not be called
	 * before onCreateView has created the adapter.
	 */
	public void notifyDataSetChanged(ArrayList<MyReviewQAQaItem> list) {
		qnaList = list;
		adapter.setQnAList(list);
		adapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs an arguments Bundle holding an ArrayList under this key; a null Bundle throws, and
		// a missing key leaves qnaList null.
		qnaList = (ArrayList<MyReviewQAQaItem>) getArguments().getSerializable("intent_extra_my_qna_list");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.renewal_fragment_my_post_qna, container, false);

		// The adapter starts with the list loaded in onCreate, which runs before this method.
		adapter = new RecyclerAdapterMyQnA(getActivity(), qnaList);
		recyclerView = rootView.findViewById(R.id.recyclerView);
		recyclerView.setAdapter(adapter);
		recyclerView.setHasFixedSize(true);	// the contents do not affect the size of the RecyclerView
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setAutoMeasureEnabled(false);
		recyclerView.setLayoutManager(layoutManager);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		SydelixGlobal globalVariable = (SydelixGlobal) getActivity().getApplication();
		AnalyticsTracker.trackScreen(globalVariable.getDefaultTracker(), "메인화면-내정보-내가쓴문의R");
	}

}
