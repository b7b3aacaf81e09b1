/*
 * Dialog button handler that closes the whole editor activity, whichever button was pressed.
 */
package app.photo.editor;

import android.content.DialogInterface;

import kr.zendero.module_photo_editor.EditImageActivity;

public class FinishActivityListener implements DialogInterface.OnClickListener {

    public final EditImageActivity activity;

    public FinishActivityListener(final EditImageActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.finish();
    }
}
