/*
 * Edits the business and service filters kept in the RequestOptionItem singleton. onCreateView
 * reads the current business codes and shows their label through refreshMenuTitle. It then works
 * out a service label from the singleton's flags. The detail buttons open HotRequestOptionDetail,
 * and onActivityResult takes the chosen business codes (request 1) or service name (request 2)
 * back into the fields. The OK button writes the business codes, maps the service label to flag
 * values through saveFilter, and finishes the activity with RESULT_OK. bizMedCd, bizBtmCd and
 * serviceName are the state shared between these steps.
 */
package kr.zendero.sydelix.renewal.fragment.tab2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.analytics.Tracker;

import common.tracking.analytics.screen.AnalyticsTracker;

import sydelix.listeners.tab2.OptionDetailClickListener;

import java.util.ArrayList;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.activity.HotRequestOptionDetail;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.item.MercMenuItem;
import kr.zendero.sydelix.renewal.item.MercMenuItemSub;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;

/**
 * [ 검색 옵션 ] > [ 필터 ]
 * 탭화면 기능 및 레이아웃 클래스
 *
 */
public class HotMainFragmentTwoOptionFilter extends BaseAppFragment implements View.OnClickListener {
    public TextView bizText;
    public RelativeLayout bizDetailButton;
    public TextView serviceText;
    public RelativeLayout serviceDetailButton;

    /**
     * Working copies of the business codes. They reach RequestOptionItem only when OK is pressed.
     */
    public String bizMedCd;
    public String bizBtmCd;
    /**
     * The service label is also the key that onClick maps to a service type, so it must be one of
     * the four labels that onClick checks.
     */
    public String serviceName;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Activity context = getActivity();
        String temp = "";
        switch (requestCode) {
            case 1: //업종 디테일
                if(resultCode == Activity.RESULT_OK) {
                    // Request 1 updates both business codes, then refreshMenuTitle looks up the
                    // label for the new pair. data is read without a null check whenever the
                    // result is RESULT_OK.
                    bizMedCd = data.getStringExtra("intent_extra_option_filter_result_biz_med_cd");
                    bizBtmCd = data.getStringExtra("intent_extra_option_filter_result_biz_btm_cd");
                    refreshMenuTitle();
                }
                break;
            case 2: //서비스 디테일
                if(resultCode == Activity.RESULT_OK) {
                    // Request 2 replaces the service label, so OK then saves the flags for this
                    // new label.
                    serviceName = data.getStringExtra("intent_extra_option_filter_result_service_nm");
                    temp = data.getStringExtra("intent_extra_option_filter_result_service_value");
                    serviceText.setText(serviceName);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 생성자
     */
    public HotMainFragmentTwoOptionFilter() {

    }

    public static HotMainFragmentTwoOptionFilter newInstance() {
        HotMainFragmentTwoOptionFilter fragment = new HotMainFragmentTwoOptionFilter();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.renewal_fragment_main_two_option_filter, container, false);

        v.findViewById(R.id.btnOK).setOnClickListener(this);

        //업종
        bizText         = v.findViewById(R.id.tvBiz);

        //서비스
        serviceText     = v.findViewById(R.id.tvService);

        bizDetailButton = v.findViewById(R.id.btnBizDetail);
        serviceDetailButton = v.findViewById(R.id.btnServiceDetail);

        bizMedCd = RequestOptionItem.getInstance().getBiz_med_cd();
        bizBtmCd = RequestOptionItem.getInstance().getBiz_btm_cd();
        // bizText and bizDetailButton must be assigned before this call, because refreshMenuTitle
        // writes to both.
        refreshMenuTitle();
        ArrayList<String> filterList = new ArrayList<>();

        // The checks run in order, and each match overwrites serviceName. For example, if both
        // Aos_yn and Trs_yn are "Y", the label ends as "Tax Free", so OK saves only the Tax Free
        // flags.
        if(RequestOptionItem.getInstance().getAos_yn().equals("Y")) {
            serviceName = "알리페이";
            filterList.add("알리페이");
        }

        if(RequestOptionItem.getInstance().getTrs_yn().equals("Y")) {
            serviceName = "Tax Free";
            filterList.add("Tax Free");
        }

        if(RequestOptionItem.getInstance().isTvFilter()) {
            serviceName = "TV방영 맛집";
            filterList.add("TV방영 맛집");
        }

        // With no flag set, the all-services label is used, which onClick maps to service type 0.
        if(filterList.size() == 0) {
            serviceName = "서비스 전체";
        }

        // The service button always gets a listener. The business button gets one only inside
        // refreshMenuTitle, and only when a sub-menu item matches.
        serviceDetailButton.setOnClickListener(new OptionDetailClickListener(this));

        serviceText.setText(serviceName);
        return v;
    }


    public final void refreshMenuTitle() {
        // currentIndex picks the menu entry, and list.get throws if the index is out of range.
        int idx = RequestOptionItem.getInstance().getCurrentIndex();
        ArrayList<MercMenuItem> list = SydelixGlobal.getInstance().getMercMenu().getMercMenuItem();
        MercMenuItem arg = list.get(idx);
        // For an entry with sub-menus, a sub-item must match the top, middle and bottom codes all
        // at once. If none matches, bizText keeps its old text and no listener is attached here.
        // If several match, the last one sets the text.
        if(arg.isSubMenu()) {
            for(MercMenuItemSub item : arg.getMercMenuItemSub()) {
                if(item.getBizTopCd().equals(RequestOptionItem.getInstance().getBiz_top_cd())
                        && item.getBizMedCd().equals(bizMedCd)
                        && item.getBizBtmCd().equals(bizBtmCd)) {
                    bizText.setText(item.getTitle());
                    bizDetailButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), HotRequestOptionDetail.class);
                            // The extra 1 and request code 1 send the result to case 1 of
                            // onActivityResult.
                            intent.putExtra("intent_extra_option_filter_detail", 1);
                            HotMainFragmentTwoOptionFilter.this.startActivityForResult(intent, 1);
                        }
                    });
                }
            }
        } else {
            // An entry without sub-menus shows its own title, and this method attaches no detail
            // listener in that case.
            bizText.setText(arg.getTitle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker t = ((SydelixGlobal) getActivity().getApplication()).getDefaultTracker();
        AnalyticsTracker.sendScreenView(t, "메인화면-매장정보-필터R");
    }

    /**
     * 필터 저장하고 혹은 전체
     */
    public final void saveFilter(String ali, String aos, String serviceType, boolean tvFilter) {
        // Arguments map by position: the first goes to Aos_yn, the second to Trs_yn, the third to
        // Hotservice_yn and the last to the TV flag.
        RequestOptionItem.getInstance().setAos_yn       (ali);
        RequestOptionItem.getInstance().setTrs_yn       (aos);
        RequestOptionItem.getInstance().setHotservice_yn(serviceType);
        RequestOptionItem.getInstance().setTvFilter     (tvFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOK:
                // The business codes are saved even when the service label matches none of the
                // cases below.
                RequestOptionItem.getInstance().setBiz_med_cd(bizMedCd);
                RequestOptionItem.getInstance().setBiz_btm_cd(bizBtmCd);
                // Stays -1 when serviceName matches no label. Then the second switch changes no
                // service flags, but the activity still finishes.
                int serviceType = -1;
                switch (serviceName) {
                    case "알리페이":
                        serviceType = 1;
                        break;

                    case "Tax Free":
                        serviceType = 2;
                        break;

                    case "TV방영 맛집":
                        serviceType = 3;
                        break;

                    case "서비스 전체":
                        serviceType = 0;
                        break;
                }
                // 0 clears both flags with "A"; 1 sets Aos_yn "Y" with "Y"; 2 sets Trs_yn "Y" with
                // "Y"; 3 clears both flags with "A" and turns the TV filter on.
                switch (serviceType) {
                    //전체
                    case 0:
                        saveFilter("", "", "A", false);
                        break;

                    case 1:
                        saveFilter("Y", "", "Y", false);
                        break;

                    case 2:
                        saveFilter("", "Y", "Y", false);
                        break;

                    case 3:
                        saveFilter("", "", "A", true);
                        break;
                }

                // RESULT_OK is set whatever the service type, so the caller gets RESULT_OK even
                // when no service flags were changed.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
        }
    }
}
