/*
 * Choice dialog handler for the phone-auth screen: the picked index selects an entry of the
 * activity's monthItems, its text goes into the TextView whose id was given at construction, and
 * the dialog then closes.
 */
package app.listeners.ralvilio;

import android.content.DialogInterface;
import android.widget.TextView;

import kr.zendero.sydelix.ralvilio.activity.RalviLioPhoneAuthActivity;

public class ItemPickListener implements DialogInterface.OnClickListener {
    public final RalviLioPhoneAuthActivity activity;
    public final int viewId;

    public ItemPickListener(RalviLioPhoneAuthActivity act, int viewId) {
        this.activity = act;
        this.viewId = viewId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is used as a monthItems index, so the dialog's item list must match that array in
        // length and order.
        String amonth = activity.monthItems[which].toString();

        // findViewById returns null if viewId is not in the activity's layout, and setText would
        // then fail.
        TextView tv = activity.findViewById(this.viewId);
        tv.setText(amonth);
        dialog.dismiss();
    }
}
