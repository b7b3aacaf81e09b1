package sydelix.store.listeners;

import android.view.View;

import kr.zendero.sydelix.renewal.fragment.tab5.HotMainFragmentStoreSearchDialog;

/**
 * The one button of the store search dialog: runs the dialog's one-button listener, if any, then
 * closes the dialog.
 */
public class SearchDialogButtonClickListener implements View.OnClickListener {
    public final HotMainFragmentStoreSearchDialog dialog;

    public SearchDialogButtonClickListener(HotMainFragmentStoreSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.oneButtonListener != null) {
            dialog.oneButtonListener.onClick(v);
        }
        dialog.dialog.dismiss();
    }
}
