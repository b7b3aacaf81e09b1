/*
 * Previews a captured file before it is handed back. For video it waits for the surface, then
 * creates a MediaPlayer bound to it and prepares it asynchronously, with listener objects handling
 * the prepared and error events; the player is released when the surface goes away or the activity
 * is destroyed. For a photo it reads the image size first, sets the frame's aspect ratio from it,
 * and decodes a downsampled bitmap sized to the screen. onPause records the playback position and
 * whether the video was playing.
 */
package kr.zendero.module_camera.cameraactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import java.io.IOException;

import app.camera.preview.PreviewErrorListener;
import app.camera.preview.PreviewPreparedListener;
import kr.zendero.module_camera.camerafragment.widgets.AspectFrameLayout;
import kr.zendero.sydelix.R;

/**
 * Shows a taken photo or plays a recorded video (extra "file_path", "media_action" 0 photo /
 * 1 video). Confirm returns RESULT_OK with the path; retake and cancel return RESULT_CANCELED.
 */
public class PreviewActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback {

    public static final String EXTRA_FILE_PATH = "file_path";
    public static final String EXTRA_MEDIA_ACTION = "media_action";
    public static final int ACTION_VIDEO = 1;

    public String filePath;
    public MediaController mediaController;
    public SurfaceView surfaceView;
    public MediaPlayer mediaPlayer;
    public AspectFrameLayout aspectRatioLayout;
    public int playbackPosition;
    public boolean autoPlay = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        filePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        aspectRatioLayout = findViewById(R.id.previewAspectFrameLayout);
        surfaceView = findViewById(R.id.videoPreview);
        ImageView photoView = findViewById(R.id.photoPreview);

        findViewById(R.id.btnConfirm).setOnClickListener(this);
        findViewById(R.id.btnRetake).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);

        // A missing extra reads as 0, so anything but 1 is treated as a photo.
        if (getIntent().getIntExtra(EXTRA_MEDIA_ACTION, 0) == ACTION_VIDEO) {
            photoView.setVisibility(View.GONE);
            surfaceView.getHolder().addCallback(this);
        } else {
            surfaceView.setVisibility(View.GONE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the dimensions, no pixels, so the ratio and sample size
            // can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            // A file that cannot be decoded gives no positive size, so the ratio is left unset.
            if (options.outWidth > 0 && options.outHeight > 0) {
                aspectRatioLayout.setAspectRatio((double) options.outWidth / options.outHeight);
            }
            int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
            options.inSampleSize = 1;
            // Doubles the sample size while halving again still leaves the longer side at least
            // the screen's longer side; for example, a 4000-pixel side on a 1920 screen:
            // 4000/2=2000≥1920 gives 2, then 4000/4=1000 stops, so the bitmap decodes at 2000.
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            photoView.setImageBitmap(BitmapFactory.decodeFile(filePath, options));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDisplay(holder);
        mediaPlayer.setOnPreparedListener(new PreviewPreparedListener(this));
        mediaPlayer.setOnErrorListener(new PreviewErrorListener(this));
        try {
            mediaPlayer.setDataSource(filePath);
            // prepareAsync returns at once; the prepared and error listeners set above receive the
            // outcome later.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A file that cannot be opened closes the preview with no result set, so the caller
            // gets RESULT_CANCELED.
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player draws into this surface, so it is freed here; surfaceCreated builds a new one
        // if the surface returns.
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // No player exists in photo mode or before the surface is created.
        if (mediaPlayer != null) {
            playbackPosition = mediaPlayer.getCurrentPosition();
            autoPlay = mediaPlayer.isPlaying();
        }
    }

    @Override
    public void onDestroy() {
        // releasePlayer clears the field, so calling it again after surfaceDestroyed does nothing.
        releasePlayer();
        super.onDestroy();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnConfirm) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_FILE_PATH, filePath));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
