/*
 * Dialog button handler that just closes the dialog it belongs to, leaving the editor activity
 * open.
 */
package app.photo.editor;

import android.content.DialogInterface;

import kr.zendero.module_photo_editor.EditImageActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final EditImageActivity activity;

    public DismissDialogListener(final EditImageActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
