/*
 * Shows the reviews of one merchant from the host HotDetail activity in a list, under a header
 * that opens web searches for that merchant on four external sites. onCreate pulls the merchant
 * detail and its review list from the activity, and onCreateView builds the list and header around
 * them. Network calls go out through sendRequest via SydelixGlobal and come back to
 * onReceiveResponse or onReceiveError, which keep a progress indicator in step. Deleting a review
 * or returning from a successful write both trigger a reload of the list, which is then written
 * back into the activity's detail item.
 */
package kr.zendero.sydelix.renewal.fragment.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import app.support.util.tracking.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.DetailAnotherReviewItem;
import kr.zendero.sydelix.item.DetailAnotherReviewItems;
import kr.zendero.sydelix.item.DetailInfoItem;
import kr.zendero.sydelix.item.DetailReviewItem;
import kr.zendero.sydelix.item.ResultValidityItem;
import kr.zendero.sydelix.renewal.activity.HotDetail;
import kr.zendero.sydelix.renewal.activity.HotWriter;
import kr.zendero.sydelix.renewal.adapter.RecyclerAdapterReview;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.ui.HPVMessageDialog;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.renewal.ui.RecyclerViewHeader;

import org.json.JSONObject;
import kr.zendero.sydelix.renewal.util.Constants;

/**
 * Registers itself as the OnRequestListener on each request, so responses and errors for both
 * review endpoints are delivered back to this fragment.
 */
public class HotDetailFragmentReview extends BaseAppFragment implements OnRequestListener {
	public final static String TAG = "HotDetailFragmentInfo";

	public RecyclerView recyclerView;
	public RecyclerViewHeader recyclerViewHeader;
	public RecyclerAdapterReview reviewAdapter;

	/**
	 * Held from onCreate onward; every request parameter and search query below is read from it.
	 */
	public DetailInfoItem detailInfo;

	/**
	 * Starts as the list held by detailInfo and is replaced by a newly built list after each
	 * successful reload.
	 */
	public ArrayList<DetailReviewItem> reviewList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// onCreate has already run by this point, so reviewList is set before the adapter is
		// created with it.
		final View view = inflater.inflate(R.layout.renewal_fragment_detail_review, container, false);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		// The same layout manager is also handed to the adapter, so both share one instance.
		linearLayoutManager.setAutoMeasureEnabled(false);

		//리뷰
		reviewAdapter = new RecyclerAdapterReview(getActivity(), reviewList, linearLayoutManager, HotDetailFragmentReview.this);

		//리사이클러 뷰 설정
		recyclerView = view.findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(reviewAdapter);

		View headerView = View.inflate(getActivity(), R.layout.renewal_ui_review_header, null);
		FrameLayout.LayoutParams headerLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		// The inflated header layout is placed inside this container, and attachTo binds the
		// container to the list so the header is shown with it.
		recyclerViewHeader = view.findViewById(R.id.recyclerViewHeader);
		recyclerViewHeader.addView(headerView, headerLayoutParams);
		recyclerViewHeader.attachTo(recyclerView);

		reviewAdapter.setReviewList(reviewList);
		reviewAdapter.notifyDataSetChanged();

		// All four buttons share one listener, which tells them apart by view id.
		recyclerViewHeader.findViewById(R.id.btnReviewNaver).setOnClickListener(searchClickListener);
		recyclerViewHeader.findViewById(R.id.btnReviewDaum).setOnClickListener(searchClickListener);
		recyclerViewHeader.findViewById(R.id.btnReviewGoogle).setOnClickListener(searchClickListener);
		recyclerViewHeader.findViewById(R.id.btnReviewTripAdvisor).setOnClickListener(searchClickListener);

		return view;
	}

	/**
	 * Takes no arguments because all data comes from the host activity, so the fragment works only
	 * when attached to a HotDetail.
	 */
	public static HotDetailFragmentReview newInstance() {
		HotDetailFragmentReview fragment = new HotDetailFragmentReview();

		return fragment;
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Handler();

		// The cast throws if the host is any other activity.
		detailInfo = ((HotDetail)getActivity()).getDetailInfoItem();
		reviewList = detailInfo.getReview_list();
	}

	@Override
	public void sendRequest(String pServiceId, Class pResultClass) {
		// Shown for every request; onReceiveResponse or onReceiveError dismisses it.
		ProgressManager.getInstance(getActivity()).showProgress();

		HashMap<String, String> params = new HashMap<String, String>();
		// Both known endpoints send only the merchant's mhr_mid, so a delete carries no separate
		// review identifier; any other service id is sent with empty params.
		switch(pServiceId) {
			case "https://service.example/api/inf/listdtl/listDtlReviewList":
			case "https://service.example/api/inf/myacc/deleteReview":
				params.put("mhr_mid", detailInfo.getMhr_mid());
				break;
		}

		SydelixGlobal.getInstance().sendRequest(pServiceId , params , this, pResultClass);
	}

	@Override
	public void onReceiveResponse(String serviceId, JSONObject resultJson, Object resultObj) {
		switch (serviceId) {
			case "https://service.example/api/inf/listdtl/listDtlReviewList":
				// The cast relies on the caller passing the matching result class,
				// DetailAnotherReviewItems, to sendRequest.
				DetailAnotherReviewItems items = (DetailAnotherReviewItems) resultObj;
				if ("0000".equals(items.getRes_code())) {
					ArrayList<DetailAnotherReviewItem> list = items.getAnotherReview_list();
					ArrayList<DetailReviewItem> newList = new ArrayList<DetailReviewItem>();
					// Copies seven fields from each item into a DetailReviewItem, the type the
					// adapter and the activity's detail item hold.
					for (int i = 0; i < list.size(); i++) {
						DetailAnotherReviewItem oldItem = list.get(i);
						DetailReviewItem newItem = new DetailReviewItem(oldItem.getUser_id(), oldItem.getNick_name(), oldItem.getUser_photo_url(), oldItem.getFst_rgt_dtm(), oldItem.getStar_nbr(), oldItem.getReview(), oldItem.getOauth_photo_url());
						newList.add(newItem);
					}
					((HotDetail) getActivity()).getDetailInfoItem().setReview_list(newList);
					reviewList = newList;
					reviewAdapter.setReviewList(newList);
				} else {
					// Any code other than "0000" empties the current list in place instead of
					// replacing it.
					reviewList.clear();
					reviewAdapter.setReviewList(reviewList);
				}
				break;

			case "https://service.example/api/inf/myacc/deleteReview":
				ResultValidityItem valItem = (ResultValidityItem) resultObj;
				if ("0000".equals(valItem.getRes_code())) {
					// Returns before the dismiss at the end so the progress stays visible through
					// the reload, whose own response dismisses it.
					sendRequest("https://service.example/api/inf/listdtl/listDtlReviewList", DetailAnotherReviewItems.class);
					return;
				}
				break;
		}

		// Runs for every service id, including ones not handled above, except after a successful
		// delete, whose reload response dismisses the progress shown in sendRequest.
		ProgressManager.getInstance(getActivity()).dismissProgress();
	}

	@Override
	public void onReceiveError(String serviceId, VolleyError error) {
		// An error leaves the displayed list unchanged.
		ProgressManager.getInstance(getActivity()).dismissProgress();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK from the writer started by startWriteActivity reloads the list; cancels
		// and other request codes are ignored.
		if(resultCode == Activity.RESULT_OK && requestCode == Constants.REQUEST_CODE_REQUEST_WRITER) {
			sendRequest("https://service.example/api/inf/listdtl/listDtlReviewList", DetailAnotherReviewItems.class);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.sendScreenView(((SydelixGlobal)getActivity().getApplication()).getDefaultTracker(), "가맹점상세-리뷰R");
	}

	/**
	 * Only the confirm button sends the delete; the cancel button has a null listener and only
	 * closes the dialog.
	 */
	public void deleteReviewPop() {
		HPVMessageDialog imageDialog = new HPVMessageDialog(getActivity(), "알림", "삭제하시겠습니까?");
		imageDialog.setOneButton("확인", new HPVMessageDialog.OnOneButtonClickListener() {
			@Override
			public void onClick(View v) {
				// 리뷰 삭제
				HotDetailFragmentReview.this.sendRequest("https://service.example/api/inf/myacc/deleteReview", ResultValidityItem.class);
			}
		});
		imageDialog.setTwoButton("취소", null);
		imageDialog.show();
	}

	/**
	 * The write type is fixed at "0", while mode and postId come from the caller; the merchant's
	 * id and name are added from detailInfo.
	 */
	public void startWriteActivity(String mode, String postId) {
		Intent intent = new Intent(getActivity(), HotWriter.class);

		intent.putExtra("intent_extra_write_type", "0");
		intent.putExtra("intent_extra_write_mode", mode);
		intent.putExtra("intent_extra_write_post_id", postId);
		intent.putExtra("intent_extra_write_merc_mid", detailInfo.getMhr_mid());
		intent.putExtra("intent_extra_write_merc_nm", detailInfo.getMerc_nm());

		startActivityForResult(intent, Constants.REQUEST_CODE_REQUEST_WRITER);
	}

	/**
	 * The first three sites search for the merchant name and area name joined by a space and
	 * URL-encoded, e.g. "Cafe A" and "Seoul" become "Cafe%20A%20Seoul".
	 */
	public View.OnClickListener searchClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri dest = null;
			switch(v.getId()){
				case R.id.btnReviewNaver:
					dest = Uri.parse("http://m.search.naver.com/search.naver?where=m_blog&sm=mtb_jum&query=" + Uri.encode(detailInfo.getMerc_nm() + " " + detailInfo.getArea_name()));
					break;

				case R.id.btnReviewDaum:
					dest = Uri.parse("http://m.search.daum.net/search?w=blog&nil_search=btn&DA=TATO&enc=utf8&q=" + Uri.encode(detailInfo.getMerc_nm() + " " + detailInfo.getArea_name()));
					break;

				case R.id.btnReviewGoogle:
					dest = Uri.parse("https://www.google.com/search?q=" + Uri.encode(detailInfo.getMerc_nm() + " " + detailInfo.getArea_name()));
					break;

				case R.id.btnReviewTripAdvisor:
					// Only the name is encoded here, and the coordinates are appended as the
					// getters return them.
					dest = Uri.parse("http://www.tripadvisor.co.kr/MobileSearch?s=" + Uri.encode(detailInfo.getMerc_nm()) + "&latitude=" + detailInfo.getLatitude() + "&longitude=" + detailInfo.getLongitude() + "&j=distLow&searchNearby=true&dontWalk=true");
					break;
			}
			intent.setData(dest);
			startActivity(intent);
		}
	};
}
