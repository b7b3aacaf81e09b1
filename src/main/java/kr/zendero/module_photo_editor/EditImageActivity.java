/*
 * Lets the user load a picture from a content chooser or the camera, draw strokes over it in a
 * BrushDrawingView, and save both as one JPEG. The camera path writes into a cache file shared
 * through the FileProvider, whose path is kept in the saved state so onActivityResult can still
 * decode it after recreation. Stroke add and remove callbacks drive the undo button's enabled
 * state. Saving scales the view-sized stroke layer onto a mutable copy of the picture, writes it
 * under the cache's photo_editor folder and returns the path; leaving with a picture or strokes
 * asks first through a dialog.
 */
package kr.zendero.module_photo_editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.photo.editor.DiscardConfirmListener;
import app.photo.editor.DismissDialogListener;
import app.photo.editor.FinishActivityListener;
import ja.burhanrashid52.photoeditor.BrushDrawingView;
import kr.zendero.sydelix.R;
import photoeditor.drawing.DrawingViewListener;

/**
 * 사진 편집: 갤러리에서 고르거나 촬영한 사진 위에 브러시로 그린 뒤 파일로 저장한다.
 * The saved file's path goes back with RESULT_OK under "kr_zendero_pic".
 */
public class EditImageActivity extends Activity implements View.OnClickListener, DrawingViewListener {

    /**
     * Key of the result extra; its value is the absolute path of the saved JPEG.
     */
    public static final String EXTRA_PIC = "kr_zendero_pic";

    /**
     * Request codes tell onActivityResult whether to read a content URI or the capture file.
     */
    private static final int REQ_PICK = 1;
    private static final int REQ_CAPTURE = 2;

    public FrameLayout editorLayout;
    public ImageView sourceView;
    public BrushDrawingView brushView;

    // 선택된 원본 사진
    public Bitmap source;
    // 촬영 사진 파일
    public File captureFile;
    public View undoButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        // The activity may be recreated while the camera app is in front; without this the capture
        // file would be null when the result arrives.
        if (savedInstanceState != null && savedInstanceState.getString("capture_file") != null) {
            captureFile = new File(savedInstanceState.getString("capture_file"));
        }

        editorLayout = findViewById(R.id.editorLayout);
        sourceView = findViewById(R.id.ivSource);
        brushView = findViewById(R.id.brushView);
        brushView.setBrushViewChangeListener(this);

        findViewById(R.id.btnGallery).setOnClickListener(this);
        findViewById(R.id.btnCamera).setOnClickListener(this);
        undoButton = findViewById(R.id.btnUndo);
        undoButton.setOnClickListener(this);
        // Starts disabled since no strokes exist yet; onViewAdd turns it on.
        undoButton.setEnabled(false);
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnClose).setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the capture path is kept; the loaded bitmap and strokes are not part of the saved
        // state.
        if (captureFile != null) {
            outState.putString("capture_file", captureFile.getAbsolutePath());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnGallery) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.edit_image_pick)), REQ_PICK);
        } else if (id == R.id.btnCamera) {
            // The camera app writes into a file of ours through the FileProvider.
            captureFile = newFile("capture_");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority must match a provider declared as the package name plus
            // ".fileprovider", or getUriForFile throws IllegalArgumentException.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", captureFile));
            // Lets the camera app write through the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQ_CAPTURE);
        } else if (id == R.id.btnUndo) {
            brushView.undo();
        } else if (id == R.id.btnSave) {
            onConfirmClicked(this);
        } else if (id == R.id.btnClose) {
            // Close goes through the same check as the back key, so a loaded picture or drawn
            // strokes prompt first.
            onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled pick or capture leaves the current picture as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        Bitmap bitmap = null;
        try {
            // A pick without a data URI leaves bitmap null and ends in the load-failure toast.
            if (requestCode == REQ_PICK && data != null && data.getData() != null) {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else if (requestCode == REQ_CAPTURE && captureFile != null) {
                // The picture is read from the file given as EXTRA_OUTPUT and decoded at full
                // size.
                bitmap = BitmapFactory.decodeFile(captureFile.getAbsolutePath());
            }
        } catch (IOException e) {
            // A stream that cannot be opened or read leaves bitmap null, which the check below
            // reports.
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(this, R.string.edit_image_load_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // A new picture replaces the old one; strokes already drawn stay on the brush view.
        source = bitmap;
        sourceView.setImageBitmap(bitmap);
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when there is neither a picture nor any stroke.
        if (source == null && brushView.getStrokeCount() == 0) {
            super.onBackPressed();
            return;
        }
        // 저장 / 취소 / 나가기
        new AlertDialog.Builder(this)
                .setMessage(R.string.edit_image_exit_message)
                .setPositiveButton(R.string.edit_image_save, new DiscardConfirmListener(this))
                .setNeutralButton(R.string.edit_image_cancel, new DismissDialogListener(this))
                .setNegativeButton(R.string.edit_image_discard, new FinishActivityListener(this))
                .show();
    }

    /**
     * Saves the picture with the strokes drawn over it as a JPEG file and returns its path.
     */
    public static void onConfirmClicked(EditImageActivity activity) {
        // Without a picture nothing is saved and the activity stays open, even when strokes exist.
        if (activity.source == null) {
            Toast.makeText(activity, R.string.edit_image_no_source, Toast.LENGTH_SHORT).show();
            return;
        }
        // The drawn layer is the size of the editor view; it is scaled onto the picture.
        Bitmap result = activity.source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        int w = activity.brushView.getWidth(), h = activity.brushView.getHeight();
        // A view not yet laid out has size 0; the picture is then saved without strokes.
        if (w > 0 && h > 0) {
            // The axes are scaled separately; for example, a 1000x500 view on a 3000x2000 picture
            // scales by 3 across and 4 down.
            canvas.scale((float) result.getWidth() / w, (float) result.getHeight() / h);
            activity.brushView.draw(canvas);
        }

        File file = activity.newFile("kr_zendero_pic_");
        try (OutputStream out = new FileOutputStream(file)) {
            // Written as JPEG at quality 90 of 100; the ARGB copy's transparency is dropped
            // because JPEG has no alpha.
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(activity, R.string.edit_image_save_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // The caller receives the absolute path under EXTRA_PIC.
        activity.setResult(RESULT_OK, new Intent().putExtra(EXTRA_PIC, file.getAbsolutePath()));
        activity.finish();
    }

    public File newFile(String prefix) {
        File dir = new File(getCacheDir(), "photo_editor");
        dir.mkdirs();
        // Names are the prefix plus current milliseconds, so two calls with one prefix in the same
        // millisecond return the same file.
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    @Override
    public void onViewAdd(BrushDrawingView brushDrawingView) {
        undoButton.setEnabled(true);
    }

    @Override
    public void onViewRemoved(BrushDrawingView brushDrawingView) {
        // After an undo, the button stays enabled only while strokes remain.
        undoButton.setEnabled(brushDrawingView.getStrokeCount() > 0);
    }

    @Override
    public void onStartDrawing() {
    }

    @Override
    public void onStopDrawing() {
    }
}
