/*
 * Dialog button handler that passes its editor activity to the activity's static confirm handler;
 * the dialog and the pressed button are not used.
 */
package app.photo.editor;

import android.content.DialogInterface;

import kr.zendero.module_photo_editor.EditImageActivity;

public class DiscardConfirmListener implements DialogInterface.OnClickListener {

    public final EditImageActivity activity;

    public DiscardConfirmListener(final EditImageActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        EditImageActivity.onConfirmClicked(activity);
    }
}
