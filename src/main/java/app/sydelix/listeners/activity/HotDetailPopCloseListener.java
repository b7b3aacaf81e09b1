/*
 * Closes the HotDetailPop activity it was built with when the attached view is clicked, by calling
 * finish on that activity.
 */
package app.sydelix.listeners.activity;

import android.view.View;

import kr.zendero.sydelix.renewal.activity.HotDetailPop;

public class HotDetailPopCloseListener implements View.OnClickListener {

    public final HotDetailPop pop;

    public HotDetailPopCloseListener(HotDetailPop hdp) {
        this.pop = hdp;
    }

    @Override
    public void onClick(View view) {
        pop.finish();
    }
}
