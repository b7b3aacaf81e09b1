/*
 * Click handler bound to a HotDetail activity; it keeps that activity reference, but its onClick
 * takes no action.
 */
package app.sydelix.listeners.activity;

import android.view.View;

import kr.zendero.sydelix.renewal.activity.HotDetail;

public class HotDetailClickListener implements View.OnClickListener {

    public final HotDetail detail;

    public HotDetailClickListener(HotDetail hd) {
        this.detail = hd;
    }

    @Override
    public void onClick(View view) {
    }
}
