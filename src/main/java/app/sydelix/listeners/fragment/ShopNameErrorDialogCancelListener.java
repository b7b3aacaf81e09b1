/*
 * Cancel handler for a shop-name error dialog: a click dismisses the AlertDialog. The
 * HotDetailFragmentInfo passed to the constructor is not stored.
 */
package app.sydelix.listeners.fragment;

import android.app.AlertDialog;
import android.view.View;

import kr.zendero.sydelix.renewal.fragment.detail.HotDetailFragmentInfo;

public class ShopNameErrorDialogCancelListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public ShopNameErrorDialogCancelListener(HotDetailFragmentInfo hdfi, AlertDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
