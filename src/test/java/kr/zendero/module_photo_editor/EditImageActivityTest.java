/*
 * Drives EditImageActivity through picking a picture, brushing over it, and saving or leaving.
 * pickPicture writes a 64×48 PNG to the cache folder, clicks the gallery button, and answers the
 * started picker with that file's Uri. After a one-stroke brush, save finishes with RESULT_OK and
 * the path of a non-empty file under "kr_zendero_pic". Pressing back shows a dialog: the neutral
 * button keeps editing, and the negative button finishes with RESULT_CANCELED and no Intent.
 */
package kr.zendero.module_photo_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;

import kr.zendero.sydelix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The photo editor: pick a picture, brush over it, save it to a file or leave it. */
@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {

    static EditImageActivity pickPicture() throws Exception {
        // visible() attaches the views so they take clicks and touch events.
        EditImageActivity e = Robolectric.buildActivity(EditImageActivity.class).setup().visible().get();
        File src = new File(e.getCacheDir(), "source.png");
        try (FileOutputStream out = new FileOutputStream(src)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        e.findViewById(R.id.btnGallery).performClick();
        // The picker's reply is RESULT_OK with the written file's Uri as its data.
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(src)));
        return e;
    }

    static void stroke(EditImageActivity e) {
        // All three events share the same down time t and are 10 ms apart, forming one stroke from
        // (10,10) to (40,30).
        long t = SystemClock.uptimeMillis();
        e.brushView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        e.brushView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 30, 20, 0));
        e.brushView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, 30, 0));
    }

    @Test
    public void brushedPictureIsSavedAndItsPathReturned() throws Exception {
        EditImageActivity e = pickPicture();
        stroke(e);
        assertEquals(1, e.brushView.getStrokeCount());
        // After one stroke the undo button is enabled.
        assertTrue(e.undoButton.isEnabled());

        e.findViewById(R.id.btnSave).performClick();
        assertTrue(e.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        File saved = new File(shadowOf(e).getResultIntent().getStringExtra("kr_zendero_pic"));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void leavingAsksAndDiscardReturnsNothing() throws Exception {
        EditImageActivity e = pickPicture();
        e.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button closes the dialog and leaves the activity open.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(e.isFinishing());
        assertFalse(dialog.isShowing());

        e.onBackPressed();
        // The negative button finishes the activity with RESULT_CANCELED and no result Intent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(e.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(e).getResultCode());
        assertNull(shadowOf(e).getResultIntent());
    }
}
