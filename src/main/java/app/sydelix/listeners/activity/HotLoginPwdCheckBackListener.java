/*
 * Click handler for HotLoginPwdCheck that runs the activity's own onBackPressed, so a click on the
 * attached view acts like the system back key.
 */
package app.sydelix.listeners.activity;

import android.view.View;

import kr.zendero.sydelix.renewal.activity.HotLoginPwdCheck;

public class HotLoginPwdCheckBackListener implements View.OnClickListener {

    public final HotLoginPwdCheck check;

    public HotLoginPwdCheckBackListener(HotLoginPwdCheck loginPwdCheck) {
        this.check = loginPwdCheck;
    }

    @Override
    public void onClick(View view) {
        check.onBackPressed();
    }
}
