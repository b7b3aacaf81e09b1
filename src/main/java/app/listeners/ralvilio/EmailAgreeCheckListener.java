/*
 * Radio group handler for the email consent setting: it maps the checked button to a Y or N flag
 * and sends it, together with the unchanged SMS flag from config, to sendSettingUpdate.
 */
package app.listeners.ralvilio;

import android.widget.RadioGroup;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.activity.RalviLioSettingActivity;

public class EmailAgreeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final RalviLioSettingActivity activity;

    public EmailAgreeCheckListener(RalviLioSettingActivity act) {
        this.activity = act;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.activity.requestBlockScreen(500L);
        String newEmailYn = null;
        // Any id other than emailAgreeRB, including -1 when the group is cleared, is treated as N.
        if (checkedId == R.id.emailAgreeRB) { // Y
            newEmailYn = "Y";
        } else { // N
            newEmailYn = "N";
        }

        // update EpEmailFg
        RalviLioSettingActivity.sendSettingUpdate(this.activity, newEmailYn, activity.config.getEpSmsFg());
    }
}
