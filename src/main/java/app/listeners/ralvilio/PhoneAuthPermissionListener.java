/*
 * Permission callback for the phone-auth screen. When permission is granted it reads the device
 * phone number through DeviceUtil and puts it in the phone number field; when it is refused the
 * activity is closed. In a dev build, if no number could be read, a text-input dialog is shown and
 * the typed value fills both pendingSeqNo and the field.
 */
package app.listeners.ralvilio;

import kr.zendero.sydelix.CustomListener.CustomInputTextDialogListener;
import kr.zendero.sydelix.ralvilio.activity.RalviLioBase;
import kr.zendero.sydelix.ralvilio.activity.RalviLioPhoneAuthActivity;
import kr.zendero.sydelix.ralvilio.util.DeviceUtil;
import kr.zendero.sydelix.util.MaxCrunchConstants;

public class PhoneAuthPermissionListener implements RalviLioBase.IEzPermissionListener {
    public final RalviLioPhoneAuthActivity activity;

    public PhoneAuthPermissionListener(RalviLioPhoneAuthActivity act) {
        this.activity = act;
    }

    @Override
    public void onPermission(boolean result) {
        if (result) {
            // get phone number
            String cpNo = DeviceUtil.getPhoneNumber(this.activity);
            // setText runs before the empty check, so the field may first receive null or an empty
            // string and later be overwritten by the dialog result.
            this.activity.phoneNumberEditText.setText(cpNo);
            if (MaxCrunchConstants.isDev()) {
                // Null and empty both count as no number; the dialog appears only when isDev() is
                // true, so other builds keep the empty field.
                if ((cpNo == null) || (cpNo.equals(""))) {
                    CustomInputTextDialogListener taskListener = new CustomInputTextDialogListener();
                    taskListener.setCustomTaskListener(new CustomInputTextDialogListener.CustomTaskListener() {
                        @Override
                        public void onCustomResult(String result) {
                            // The result arrives after the user answers the dialog, so it is
                            // written through the activity reference rather than into the local
                            // cpNo.
                            activity.pendingSeqNo = result;
                            activity.phoneNumberEditText.setText(activity.pendingSeqNo);
                        }
                    });
                    taskListener.ShowCustomAlertDialog_CpNum(this.activity);
                }
            }
        } else {
            // permission denied.
            this.activity.finish();
        }
    }
}
