/*
 * Receives the permission outcome for the entry screen: when granted it calls
 * RalviLioEntryActivity.startVaccineScan, and when refused it closes the activity.
 */
package app.listeners.ralvilio;

import kr.zendero.sydelix.ralvilio.activity.RalviLioBase;
import kr.zendero.sydelix.ralvilio.activity.RalviLioEntryActivity;

public class PermissionResultListener implements RalviLioBase.IEzPermissionListener {
    public final RalviLioEntryActivity activity;

    public PermissionResultListener(RalviLioEntryActivity act) {
        this.activity = act;
    }

    @Override
    public void onPermission(boolean result) {
        if (result) {
            RalviLioEntryActivity.startVaccineScan(this.activity);
        } else {
            // permission denied.
            this.activity.finish();
        }
    }
}
