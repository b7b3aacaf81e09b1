/*
 * Hosts one search-option screen, chosen by the "intent_extra_option_type" extra, under a custom
 * action bar. The search and area types share the search fragment and first clear the search
 * fields of the shared RequestOptionItem singleton; the filter and map types keep its current
 * values. The action bar's back button cancels and closes the activity unless a caller supplies
 * its own listener through setActionBar.
 */
package kr.zendero.sydelix.renewal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionArea;
import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionFilter;
import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionSearch_2;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;

public class HotRequestOption extends HotBase {

    public static final String TAG = "[ HotRequestOption ]";

    /**
     * Kept so hosted fragments can ask, through getOptionType, which option type opened the
     * screen.
     */
    public String optionType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.renewal_activity_hot_request_option);

        optionType = getIntent().getStringExtra("intent_extra_option_type");

        BaseAppFragment fragment = null;

        switch(optionType) {
            case "intent_extra_option_type_search":
            // Both types open the same search fragment and apply the same reset.
            case "intent_extra_option_type_area":
                setActionBar(getResources().getString(R.string.renewal_hot_title_search), null);
                fragment = HotMainFragmentTwoOptionSearch_2.newInstance();

                // Resetting the singleton's search value, distance, type and station id makes each
                // search start blank; the filter and map screens leave these values as they were
                // set earlier.
                RequestOptionItem.getInstance().setSrch_value("");
                RequestOptionItem.getInstance().setSrch_distance("");
                RequestOptionItem.getInstance().setSrch_type("");
                RequestOptionItem.getInstance().setStation_id("");
                break;

            case "intent_extra_option_type_filter":
                setActionBar(getResources().getString(R.string.renewal_hot_title_filter), null);
                fragment = HotMainFragmentTwoOptionFilter.newInstance();
                break;

            case "intent_extra_option_type_map":
                setActionBar(getResources().getString(R.string.renewal_hot_title_select_area), null);
                fragment = HotMainFragmentTwoOptionArea.newInstance();
                break;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frame_layout, fragment).commit();
    }

    public String getOptionType() {
        return optionType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String logMessage = TAG + " :: onActivityResult  >>> data => " + data;
        super.onActivityResult(requestCode, resultCode, data);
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
    public void onResume() {
        super.onResume();
    }

    /**
     * Uses this layout's action bar. A null listener is replaced with one that sets
     * RESULT_CANCELED and finishes, so the caller sees a cancellation.
     */
    @Override
    public void setActionBar(String actionBarTitle, View.OnClickListener onBackClick) {
        View actionBar = findViewById(R.id.actionBar);

        TextView titleView = actionBar.findViewById(R.id.actionBarTitle);
        titleView.setText(actionBarTitle);

        if (onBackClick == null) {
            onBackClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            };
        }

        actionBar.findViewById(R.id.actionBarBack).setOnClickListener(onBackClick);
    }
}
