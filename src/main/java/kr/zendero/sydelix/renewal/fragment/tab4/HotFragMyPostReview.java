/*
 * Displays a review list that the caller supplies through the arguments rather than fetching it.
 * onCreate takes the list from the "intent_extra_my_review_list" argument, and onCreateView gives
 * it to an adapter that also keeps a reference to this fragment. notifyDataSetChanged lets the
 * owner swap in a new list after the view exists.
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
import kr.zendero.sydelix.item.MYReviewQAReviewItem;
import kr.zendero.sydelix.renewal.adapter.RecyclerAdapterMyReview;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;

public class HotFragMyPostReview extends BaseAppFragment {

	public RecyclerView recyclerView;
	public RecyclerAdapterMyReview adapter;

	/**
	 * Overwritten in onCreate by the argument list before onCreateView reads it.
	 */
	public ArrayList<MYReviewQAReviewItem> reviewList = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.renewal_fragment_my_post_review, container, false);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setAutoMeasureEnabled(false);

		// The adapter receives this fragment as well as the list.
		adapter = new RecyclerAdapterMyReview(getActivity(), reviewList, this);

		recyclerView = rootView.findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setAdapter(adapter);

		return rootView;
	}

	public static HotFragMyPostReview newInstance() {
		return new HotFragMyPostReview();
	}

	/**
	 * Updates the field and the adapter and then redraws the list; calling it before onCreateView
	 * creates the adapter throws a NullPointerException.
	 */
	public void notifyDataSetChanged(ArrayList<MYReviewQAReviewItem> list) {
		reviewList = list;
		adapter.setReviewList(list);
		adapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs an arguments Bundle with an ArrayList under this key; if the key is missing,
		// reviewList becomes null and the adapter is built with null.
		reviewList = (ArrayList<MYReviewQAReviewItem>) getArguments().getSerializable("intent_extra_my_review_list");
	}

	@Override
	public void onResume() {
		super.onResume();
		SydelixGlobal globalVariable = (SydelixGlobal) getActivity().getApplication();
		AnalyticsTracker.trackScreen(globalVariable.getDefaultTracker(), "메인화면-내정보-내가쓴리뷰R");
	}

}
