/*
 * Selects a fixed option by marking radios[3] and passing its label with value "Y" to
 * returnResult. It then also writes the same label and value into the activity's intent under the
 * service name and value keys, sets that intent as a RESULT_OK result and finishes.
 */
package app.sydelix.listeners.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import kr.zendero.sydelix.renewal.activity.HotRequestOptionDetail;

public class HotRequestOptionTvListener implements View.OnClickListener {

    public final HotRequestOptionDetail detail;

    public HotRequestOptionTvListener(HotRequestOptionDetail hrod) {
        this.detail = hrod;
    }

    @Override
    public void onClick(View view) {
        HotRequestOptionDetail.updateRadioState(detail, detail.radios[3]);
        HotRequestOptionDetail.returnResult(detail, "TV방영 맛집", "Y");

        // The label and "Y" here match the arguments given to returnResult just above, so a change
        // to one must be made to both.
        Intent intent = detail.getIntent();
        intent.putExtra("intent_extra_option_filter_result_service_nm", "TV방영 맛집");
        intent.putExtra("intent_extra_option_filter_result_service_value", "Y");
        detail.setResult(Activity.RESULT_OK, intent);
        detail.finish();
    }
}
