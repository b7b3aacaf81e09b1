/*
 * Shows a shop's 1:1 questions in a RecyclerView, starting from the list in the HotDetail
 * activity's DetailInfoItem and reloading it from the server after a delete or a successful write.
 * sendRequest shows progress and posts through SydelixGlobal with the shared requestParams map.
 * onReceiveResponse turns the list response into DetailQnAItem rows, stores them on the activity's
 * item and the adapter, and dismisses progress. modifyReviewPop offers edit, delete or cancel for
 * one post: edit opens HotWriter for a result, and delete sends a request whose success triggers a
 * reload.
 */
package kr.zendero.sydelix.renewal.fragment.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import support.common.util.tracking.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.DetailInfoItem;
import kr.zendero.sydelix.item.DetailQnAItem;
import kr.zendero.sydelix.item.DetailQnaListItem;
import kr.zendero.sydelix.item.DetailQnaListItems;
import kr.zendero.sydelix.item.ResultValidityItem;
import kr.zendero.sydelix.renewal.activity.HotDetail;
import kr.zendero.sydelix.renewal.activity.HotWriter;
import kr.zendero.sydelix.renewal.adapter.RecyclerAdapterQnA;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.ui.HPVMessageDialog;
import kr.zendero.sydelix.renewal.ui.ProgressManager;

import org.json.JSONObject;
import kr.zendero.sydelix.renewal.util.Constants;

/**
 * 상세보기 화면 > 문의
 */
public class HotDetailFragmentQnA extends BaseAppFragment implements OnRequestListener {

    public static final String TAG = "HotDetailFragmentInfo";

    public RecyclerView recyclerView;
    public RecyclerAdapterQnA adapter;
    public DetailInfoItem detailInfo;
    public ArrayList<DetailQnAItem> qnaList;

    /**
     * Shared by every request: the list url clears it and sets mhr_mid inside sendRequest, while
     * the delete path sets qna_id before calling sendRequest, which then leaves it untouched.
     */
    public HashMap<String, String> requestParams = new HashMap<>();

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Handler mHandler = new Handler();

        // The host is cast to HotDetail, so any other activity throws ClassCastException here.
        detailInfo = ((HotDetail) getActivity()).getDetailInfoItem();

        // Initial rows come from the activity's item, so the tab has data without a request.
        qnaList = detailInfo.getQna_list();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 레이아웃 뷰 생성
        View layout_view = inflater.inflate(R.layout.renewal_fragment_detail_qna, container, false);

        // 어댑터 선언
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setAutoMeasureEnabled(false);
        adapter = new RecyclerAdapterQnA(getActivity(), qnaList, mLayoutManager, this);

        // 리사이클러 뷰
        recyclerView = layout_view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true); // 사이즈가 고정인 경우
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // The same list is set again after construction and followed by a full refresh.
        adapter.setQnAList(qnaList);
        adapter.notifyDataSetChanged();

        return layout_view;
    }

    @Override
    public void onReceiveResponse(String api_url, JSONObject response, @Nullable Object model) {

        // Progress shown in sendRequest is dismissed after either case here (before the reload on a
        // successful delete), and in onReceiveError on failure.
        switch (api_url) {
            case "https://api.example/api/inf/listdtl/listDtlQnaList": // 가맹점 1:1 문의 리스트

                // model is cast to the class passed to sendRequest for this url, so the list
                // request must be sent with DetailQnaListItems.class.
                DetailQnaListItems detailQnaListItems = (DetailQnaListItems)model;
                // Only result code "0000" rebuilds the rows; any other code empties the current
                // list.
                if ("0000".equals(detailQnaListItems.getRes_code())) {
                    ArrayList<DetailQnaListItem> qna_list = detailQnaListItems.getQna_list();
                    ArrayList<DetailQnAItem> number_list = new ArrayList<>();
                    for (DetailQnaListItem item : qna_list) {
                        DetailQnAItem detailQnAItem = new DetailQnAItem(item.getOrg_user_nickname(), item.getUser_photo_url(), item.getOrg_user_id(),
                                item.getOrg_qna_id(), item.getOrg_qna(), item.getOrg_secret_yn(), item.getOrg_rgt_dtm(), item.getRep_qna_id(), item.getRep_qna(),
                                item.getRep_secret_yn(), item.getRep_rgt_dtm());
                        number_list.add(detailQnAItem);
                    }
                    // 업데이트가 있을 경우 업데이트 처리
                    HotDetail hotDetail = (HotDetail) getActivity();
                    // The rebuilt list is written back to the activity's item, so that copy
                    // matches what the adapter shows.
                    hotDetail.getDetailInfoItem().setQna_list(number_list);
                    qnaList = number_list;
                    adapter.setQnAList(qnaList);
                } else {
                    // The current list is emptied in place and handed back to the adapter, so the
                    // tab shows no questions.
                    qnaList.clear();
                    adapter.setQnAList(qnaList);
                }
                break;
            case "https://api.example/api/inf/myacc/deleteQna": // 가맹점 1:1 문의 삭제

                // On success progress is dismissed and the list request shows it again; the return
                // skips the final dismiss. A failed delete falls through to that dismiss.
                if ("0000".equals(((ResultValidityItem)model).getRes_code())) {
                    // 리스트 재발행
                    ProgressManager.getInstance(getActivity()).dismissProgress();
                    sendRequest("https://api.example/api/inf/listdtl/listDtlQnaList", DetailQnaListItems.class);
                    return;
                }
                break;
        }

        // 로딩바 불필요
        ProgressManager.getInstance(getActivity()).dismissProgress();
    }

    /**
     * A failure on either url only dismisses progress; the list keeps its current rows.
     */
    @Override
    public void onReceiveError(String api_url, VolleyError error) {

        // 로딩바 불필요
        ProgressManager.getInstance(getActivity()).dismissProgress();
    }

    /**
     * 구글 애널리틱스 PV 정보 전송
     */
    @Override
    public void onResume() {

        super.onResume();

        // Sent on every resume, so returning to this tab records another screen view.
        AnalyticsTracker.sendScreenView(((SydelixGlobal)getActivity().getApplication()).getDefaultTracker(), "가맹점상세-문의R");
    }

    /**
     * 네트워크 요청
     *
     * @param api_url
     * @param object_type
     */
    @Override
    public void sendRequest(String api_url, Class object_type) {

        // 로딩바 On
        ProgressManager.getInstance(getActivity()).showProgress();

        switch (api_url) {
            case "https://api.example/api/inf/listdtl/listDtlQnaList": // 가맹점 1:1 문의 리스트
                requestParams.clear();
                requestParams.put("mhr_mid", detailInfo.getMhr_mid());
                break;
            case "https://api.example/api/inf/myacc/deleteQna": // 가맹점 1:1 문의 삭제
                // 요기서는 값이 이미 넣어져 있음
                break;
        }

        // 네트워크 요청
        SydelixGlobal.getInstance().sendRequest(api_url, requestParams, this, object_type);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////

    public static HotDetailFragmentQnA newInstance() {
        return new HotDetailFragmentQnA();
    }

    public void modifyReviewPop(final String postId, final String content) {
        // Edit calls startWriteActivity with mode "1", delete sends the delete request, and the
        // third button gets no listener.
        HPVMessageDialog messsageDialog = new HPVMessageDialog(getActivity(), "알림", "선택해주세요.");
        messsageDialog.setOneButton("수정", new HPVMessageDialog.OnOneButtonClickListener() {
            @Override
            public void onClick(View view) {
                startWriteActivity("1", postId, content);
            }
        });
        messsageDialog.setTwoButton("삭제", new HPVMessageDialog.OnTwoButtonClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared and filled here because sendRequest leaves the map unchanged for the
                // delete url.
                requestParams.clear();
                requestParams.put("qna_id", postId);
                sendRequest("https://api.example/api/inf/myacc/deleteQna", ResultValidityItem.class);
            }
        });
        messsageDialog.setThreeButton("취소", null);
        messsageDialog.show();
    }

    public void startWriteActivity(String writeMode, String postId, String content) {

        Intent intent = new Intent(getActivity(), HotWriter.class);
        // The type extra is always "1"; the mode comes from the caller, and the edit button passes
        // "1".
        intent.putExtra("intent_extra_write_type", "1");
        intent.putExtra("intent_extra_write_mode", writeMode);
        intent.putExtra("intent_extra_write_post_id", postId);
        intent.putExtra("intent_extra_write_post_content", content);
        intent.putExtra("intent_extra_write_merc_mid", detailInfo.getMhr_mid());
        intent.putExtra("intent_extra_write_merc_nm", detailInfo.getMerc_nm());
        // Started for a result so onActivityResult can reload the list when HotWriter returns
        // RESULT_OK with this request code.
        startActivityForResult(intent, Constants.REQUEST_CODE_REQUEST_WRITER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any other result code or request code is ignored, and the current list stays as it is.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == Constants.REQUEST_CODE_REQUEST_WRITER) {
                // 문의하기 등록 시 최신 리스트
                sendRequest("https://api.example/api/inf/listdtl/listDtlQnaList", DetailQnaListItems.class);
            }
        }
    }
}
