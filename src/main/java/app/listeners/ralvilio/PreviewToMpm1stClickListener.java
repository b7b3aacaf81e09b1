/*
 * Click handler on the preview screen that starts the first MPM screen, copying the payment values
 * held by the preview activity into intent extras.
 */
package app.listeners.ralvilio;

import android.content.Intent;
import android.view.View;

import kr.zendero.sydelix.ralvilio.activity.RalviLioPreviewActivity;
import kr.zendero.sydelix.ralvilio.activity.RalviLioVariousMpm1stActivity;

public class PreviewToMpm1stClickListener implements View.OnClickListener {
    public final RalviLioPreviewActivity activity;

    public PreviewToMpm1stClickListener(RalviLioPreviewActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        // request intent to mpm1
        Intent mpm1 = new Intent(activity, RalviLioVariousMpm1stActivity.class);
        // The extra keys are plain strings that the receiving activity must read with the same
        // names; a mismatch gives it null or default values.
        mpm1.putExtra("pay_token", activity.payToken);
        mpm1.putExtra("qr_cd", activity.qrCd);
        mpm1.putExtra("price", activity.price);
        mpm1.putExtra("taxFreeYn", activity.taxFreeYn);
        mpm1.putExtra("shopInfo", activity.shopInfo);
        mpm1.putExtra("resData", activity.resData);
        // limitTm carries the seconds last stored by the preview countdown, so the next screen
        // receives the time left at the moment of the click.
        mpm1.putExtra("limitTm", activity.limitTime);
        // The preview activity is not finished here, so it stays beneath the new screen.
        activity.startActivity(mpm1);
    }
}
