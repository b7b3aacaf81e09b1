/*
 * Closes the HotMyPagePop activity it was built with when the attached view is clicked, by calling
 * finish on that activity.
 */
package app.sydelix.listeners.activity;

import android.view.View;

import kr.zendero.sydelix.renewal.activity.HotMyPagePop;

public class HotMyPagePopCloseListener implements View.OnClickListener {

    public final HotMyPagePop pop;

    public HotMyPagePopCloseListener(HotMyPagePop hmpp) {
        this.pop = hmpp;
    }

    @Override
    public void onClick(View view) {
        pop.finish();
    }
}
