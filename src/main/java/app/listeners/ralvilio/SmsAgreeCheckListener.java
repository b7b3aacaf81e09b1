/*
 * Radio group handler for the SMS consent setting: the checked button becomes a Y or N flag, which
 * is sent along with the current email flag from config to sendSettingUpdate.
 */
package app.listeners.ralvilio;

import android.widget.RadioGroup;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.activity.RalviLioSettingActivity;

public class SmsAgreeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final RalviLioSettingActivity activity;

    public SmsAgreeCheckListener(RalviLioSettingActivity act) {
        this.activity = act;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.activity.requestBlockScreen(500L);
        String newSmsYn = null;
        // Any id other than smsAgreeRB, including -1 when the group is cleared, becomes N.
        if (checkedId == R.id.smsAgreeRB) { // Y
            newSmsYn = "Y";
        } else { // N
            newSmsYn = "N";
        }
        // send to update
        RalviLioSettingActivity.sendSettingUpdate(this.activity, this.activity.config.getEpEmailFg(), newSmsYn);
    }
}
