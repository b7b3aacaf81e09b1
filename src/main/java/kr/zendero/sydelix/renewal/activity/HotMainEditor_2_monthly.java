/*
 * Full-screen host for HotMainFragmentThreeMonthly, with a back button that closes the activity.
 */
package kr.zendero.sydelix.renewal.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.fragment.tab3.HotMainFragmentThreeMonthly;

public class HotMainEditor_2_monthly extends HotBase implements View.OnClickListener {

    public final static String TAG = "HotMainEditor_2_monthly";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.renew_activity_hot_my_editor2_monthly);

        findViewById(R.id.bt_back).setOnClickListener(this);

        // commitAllowingStateLoss lets the replace go through even after the state was saved, at
        // the risk of losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new HotMainFragmentThreeMonthly()).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by their tag string, not their id, so bt_back must carry the tag
        // "bt_back" for the click to finish; "bt_cancel" is accepted and does nothing.
        switch (v.getTag().toString()) {
            case "bt_back"		: finish();		break;
            case "bt_cancel"	: 				break;
        }
    }
}
