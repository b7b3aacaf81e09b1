/*
 * Closes the preview activity whenever the media player reports a playback error.
 */
package app.camera.preview;

import android.media.MediaPlayer;

import kr.zendero.module_camera.cameraactivity.PreviewActivity;

public class PreviewErrorListener implements MediaPlayer.OnErrorListener {

    public final PreviewActivity activity;

    public PreviewErrorListener(final PreviewActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.finish();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
