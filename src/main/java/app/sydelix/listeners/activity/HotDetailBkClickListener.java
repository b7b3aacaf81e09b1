/*
 * Click handler bound to a HotDetail_bk activity; it keeps that activity reference, but its
 * onClick takes no action.
 */
package app.sydelix.listeners.activity;

import android.view.View;

import kr.zendero.sydelix.renewal.activity.HotDetail_bk;

public class HotDetailBkClickListener implements View.OnClickListener {

    public final HotDetail_bk detailBk;

    public HotDetailBkClickListener(HotDetail_bk hd) {
        detailBk = hd;
    }

    @Override
    public void onClick(View view) {
    }
}
