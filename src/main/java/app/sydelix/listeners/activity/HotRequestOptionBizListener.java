/*
 * Click handler for one business-category option in HotRequestOptionDetail, built with that
 * option's radio index and two category codes. A click puts both codes into the activity's own
 * intent under the result-extra keys, sets that intent as a RESULT_OK result and finishes the
 * activity.
 */
package app.sydelix.listeners.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.activity.HotRequestOptionDetail;

public class HotRequestOptionBizListener implements View.OnClickListener {

    public final HotRequestOptionDetail detail;

    /**
     * Position of this option in detail.radios. The radio at this index gets the active drawable;
     * the others get the inactive one.
     */
    public final int index;
    /**
     * Codes are stored exactly as given and copied into the result intent under the med and btm
     * keys.
     */
    public final String medCode, btmCode;

    public HotRequestOptionBizListener(HotRequestOptionDetail hrod, int radioIndex, String medCd, String btmCd) {
        this.detail = hrod;

        this.index = radioIndex;
        this.medCode = medCd;
        this.btmCode = btmCd;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < detail.radios.length; i++) {
            ImageView radio = detail.radios[i];
            radio.setBackgroundResource(i == index ? R.drawable.store_list_b_search_check_active : R.drawable.store_list_b_search_check_deactive);

            // getIntent returns the intent that started this activity, so the extras are added to
            // that intent and it is handed back as the result.
            Intent intent = detail.getIntent();
            intent.putExtra("intent_extra_option_filter_result_biz_med_cd", this.medCode);
            intent.putExtra("intent_extra_option_filter_result_biz_btm_cd", this.btmCode);
            detail.setResult(Activity.RESULT_OK, intent);

            detail.finish();
        }
    }
}
