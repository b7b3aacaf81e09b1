/*
 * Shows a single-choice list for one filter, picked by an intent extra: either the sub-categories
 * of the currently selected business category, or a fixed list of four services. Every row is
 * inflated from the same item layout and gets its own click listener object built with this
 * activity. updateRadioState and returnResult are static and take the activity as an argument, so
 * they can be called from outside it; they rely on the public radios array, which onCreate fills
 * as it builds the rows. Leaving through the action bar back button returns RESULT_CANCELED.
 */
package kr.zendero.sydelix.renewal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.sydelix.listeners.activity.HotRequestOptionAllListener;
import app.sydelix.listeners.activity.HotRequestOptionAlarmListener;
import app.sydelix.listeners.activity.HotRequestOptionTaxFreeListener;
import app.sydelix.listeners.activity.HotRequestOptionTvListener;
import app.sydelix.listeners.activity.HotRequestOptionBizListener;

import java.util.ArrayList;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.item.MercMenuItem;
import kr.zendero.sydelix.renewal.item.MercMenuItemSub;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;

public class HotRequestOptionDetail extends HotBase {
    public static final int OPTION_TYPE_BIZ = 1;
    public static final int OPTION_TYPE_SERVICE = 2;

    public static final String SERVICE_ALL = "서비스 전체";
    public static final String SERVICE_AOS = "알리페이";
    public static final String SERVICE_TRS = "Tax Free";
    public static final String SERVICE_TV = "TV방영 맛집";

    public LinearLayout optionContainer;

    public ImageView[] radios;
    public TextView[] titles;

    public String selectedService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renewal_activity_hot_request_option_detail);

        setActionBar(getResources().getString(R.string.renewal_hot_title_filter), null);

        optionContainer = findViewById(R.id.linearOptionMenu);

        // A missing extra falls back to the business list; any value other than 1 or 2 builds no
        // rows and leaves radios and titles null.
        int optionType = getIntent().getIntExtra("intent_extra_option_filter_detail", OPTION_TYPE_BIZ);
        // May be null, in which case no service title equals it and every service radio starts
        // inactive.
        selectedService = getIntent().getStringExtra("intent_extra_option_filter_detail_service");

        if (optionType == OPTION_TYPE_BIZ) {
            ((TextView)findViewById(R.id.tvOptionType)).setText("업종 상세분류");

            // The index selects an entry of the global menu list, so it must be within that list's
            // range or get() throws.
            int category = RequestOptionItem.getInstance().getCurrentIndex();

            ArrayList<MercMenuItemSub> subMenus = ((MercMenuItem) SydelixGlobal.getInstance().getMercMenu().getMercMenuItem().get(category)).getMercMenuItemSub();

            String currentBizMedCd = RequestOptionItem.getInstance().getBiz_med_cd();
            String currentBizBtmCd = RequestOptionItem.getInstance().getBiz_btm_cd();

            // One radio per sub-menu, in row order; titles stays null in this branch.
            radios = new ImageView[subMenus.size()];

            int i = 0;

            for (MercMenuItemSub subMenu : subMenus) {
                View optionChild = View.inflate(this, R.layout.renewal_option_detail_item, null);

                TextView tvTitle = optionChild.findViewById(R.id.tvTitle);
                tvTitle.setText(subMenu.getTitle());

                radios[i] = optionChild.findViewById(R.id.ivRadio);
                // A row starts active when its med code equals either the stored med code or the
                // stored btm code, so a row can be marked by a match on either one.
                radios[i].setBackgroundResource(subMenu.getBizMedCd().equals(currentBizMedCd) || subMenu.getBizMedCd().equals(currentBizBtmCd) ?
                        R.drawable.store_list_b_search_check_active : R.drawable.store_list_b_search_check_deactive);

                final String biz_med_cd = subMenu.getBizMedCd();
                final String biz_btm_cd = subMenu.getBizBtmCd();

                final int fi = i;

                // The listener receives this row's position and both of its codes, which it can
                // use to act on the matching radio.
                optionChild.setOnClickListener(new HotRequestOptionBizListener(this, fi, biz_med_cd, biz_btm_cd));
                optionContainer.addView(optionChild);

                // Keeps i equal to the row's position, so radios[i] lines up with the i-th added
                // view.
                i++;
            }
        }
        else if (optionType == OPTION_TYPE_SERVICE) {
            ((TextView)findViewById(R.id.tvOptionType)).setText("제공 서비스");

            // Four fixed rows; each row's index is also its radio's tag, "0" to "3".
            radios = new ImageView[4];
            titles = new TextView[4];

            // 전체
            {
                View optionChild = View.inflate(this, R.layout.renewal_option_detail_item, null);

                radios[0] = optionChild.findViewById(R.id.ivRadio);
                // Tags must differ between rows, because updateRadioState activates every radio
                // whose tag equals the clicked one.
                radios[0].setTag("0");

                titles[0] = optionChild.findViewById(R.id.tvTitle);
                // The row is later matched by this visible text, so it must stay identical to the
                // service string the caller passes in.
                titles[0].setText("서비스 전체");

                optionChild.setOnClickListener(new HotRequestOptionAllListener(this));
                optionContainer.addView(optionChild);
            }

            // AOS
            {
                View optionChild = View.inflate(this, R.layout.renewal_option_detail_item, null);

                radios[1] = optionChild.findViewById(R.id.ivRadio);
                radios[1].setTag("1");

                titles[1] = optionChild.findViewById(R.id.tvTitle);
                titles[1].setText("알리페이");

                optionChild.setOnClickListener(new HotRequestOptionAlarmListener(this));
                optionContainer.addView(optionChild);
            }

            // TaxFree
            {
                View optionChild = View.inflate(this, R.layout.renewal_option_detail_item, null);

                radios[2] = optionChild.findViewById(R.id.ivRadio);
                radios[2].setTag("2");

                titles[2] = optionChild.findViewById(R.id.tvTitle);
                titles[2].setText("Tax Free");

                optionChild.setOnClickListener(new HotRequestOptionTaxFreeListener(this));
                optionContainer.addView(optionChild);
            }

            // TV Recommend
            {
                View optionChild = View.inflate(this, R.layout.renewal_option_detail_item, null);

                radios[3] = optionChild.findViewById(R.id.ivRadio);
                radios[3].setTag("3");

                titles[3] = optionChild.findViewById(R.id.tvTitle);
                titles[3].setText("TV방영 맛집");

                optionChild.setOnClickListener(new HotRequestOptionTvListener(this));
                optionContainer.addView(optionChild);
            }

            // Compares titles with the incoming service. For example, "Tax Free" marks radios[2]
            // active and the other three inactive; an unknown value leaves all four inactive.
            for (int i = 0; i < titles.length; i++) {
                radios[i].setBackgroundResource(titles[i].getText().toString().equals(selectedService) ? R.drawable.store_list_b_search_check_active : R.drawable.store_list_b_search_check_deactive);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setActionBar(String title, View.OnClickListener backListener) {
        View actionBar = findViewById(R.id.actionBar);

        TextView actionBarTitle = actionBar.findViewById(R.id.actionBarTitle);
        actionBarTitle.setText(title);

        // With no listener given, back sets RESULT_CANCELED before finishing, so the caller can
        // tell a cancel from a choice.
        if (backListener == null) {
            backListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            };
        }

        View actionBarBack = actionBar.findViewById(R.id.actionBarBack);
        actionBarBack.setOnClickListener(backListener);
    }

    /**
     * Compares tags rather than view identity. For example, a clicked radio tagged "1" makes
     * radios[1] active and radios 0, 2 and 3 inactive.
     */
    public static void updateRadioState(HotRequestOptionDetail activity, ImageView ivRadio) {
        for (ImageView radio : activity.radios) {
            radio.setBackgroundResource(radio.getTag().equals(ivRadio.getTag()) ? R.drawable.store_list_b_search_check_active : R.drawable.store_list_b_search_check_deactive);
        }
    }

    public static void returnResult(HotRequestOptionDetail activity, String name, String value) {
        // Reuses the launching intent, so the extras that came in go back to the caller along with
        // the two result extras.
        Intent intent = activity.getIntent();
        intent.putExtra("intent_extra_option_filter_result_service_nm", name);
        intent.putExtra("intent_extra_option_filter_result_service_value", value);

        // The result must be set before finish() so the caller receives it.
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }
}
