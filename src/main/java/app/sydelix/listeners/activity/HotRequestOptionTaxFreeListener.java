/*
 * Toggles the flag read from the RequestOptionItem singleton's getTrs_yn. The new value and the
 * "Tax Free" label go to HotRequestOptionDetail.returnResult.
 */
package app.sydelix.listeners.activity;

import android.view.View;

import kr.zendero.sydelix.renewal.activity.HotRequestOptionDetail;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;

public class HotRequestOptionTaxFreeListener implements View.OnClickListener {

    public final HotRequestOptionDetail detail;

    public HotRequestOptionTaxFreeListener(HotRequestOptionDetail hrod) {
        this.detail = hrod;
    }

    @Override
    public void onClick(View view) {
        // Toggle rule: a current value of "Y" gives "", and any other value gives "Y". For
        // example, "" becomes "Y" and "Y" becomes "".
        String nextValue = RequestOptionItem.getInstance().getTrs_yn().equals("Y") ? "" : "Y";
        // Only switching the flag on highlights radios[2]; switching it off leaves the radio icons
        // unchanged.
        if(nextValue.equals("Y")) {
            HotRequestOptionDetail.updateRadioState(detail, detail.radios[2]);
        }
        HotRequestOptionDetail.returnResult(detail, "Tax Free", nextValue);
    }
}
