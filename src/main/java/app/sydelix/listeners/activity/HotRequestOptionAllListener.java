/*
 * Selects the first option: it marks radios[0] through updateRadioState, then passes its fixed
 * label and an empty value to returnResult.
 */
package app.sydelix.listeners.activity;

import android.view.View;

import kr.zendero.sydelix.renewal.activity.HotRequestOptionDetail;

public class HotRequestOptionAllListener implements View.OnClickListener {

    public final HotRequestOptionDetail detail;

    public HotRequestOptionAllListener(HotRequestOptionDetail hrod) {
        this.detail = hrod;
    }

    @Override
    public void onClick(View view) {
        HotRequestOptionDetail.updateRadioState(detail, detail.radios[0]);
        HotRequestOptionDetail.returnResult(detail, "서비스 전체", "");
    }
}
