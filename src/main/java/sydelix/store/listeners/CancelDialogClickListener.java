package sydelix.store.listeners;

import android.app.AlertDialog;
import android.view.View;

import kr.zendero.sydelix.renewal.fragment.tab5.HotMainFragmentStoreDetail;

/**
 * Cancel button of a report dialog: closes it without sending anything.
 */
public class CancelDialogClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public CancelDialogClickListener(HotMainFragmentStoreDetail fragment, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
