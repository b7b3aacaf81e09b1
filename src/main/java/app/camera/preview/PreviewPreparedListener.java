/*
 * Once the activity's video has loaded, builds a playback control bar bound to the activity's
 * player, sizes the layout to the video's shape, and restores playback at the saved position. It
 * reads and writes the activity's mediaController, surfaceView, mediaPlayer, aspectRatioLayout,
 * playbackPosition and autoPlay fields.
 */
package app.camera.preview;

import android.media.MediaPlayer;
import android.widget.MediaController;

import kr.zendero.module_camera.cameraactivity.PreviewActivity;

public class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {

    public final PreviewActivity activity;

    public PreviewPreparedListener(final PreviewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.mediaController = new MediaController(activity);
        activity.mediaController.setAnchorView(activity.surfaceView);
        // Each control delegates to activity.mediaPlayer rather than the mp argument; buffering is
        // always reported as 0, and pausing and seeking both ways are always allowed.
        activity.mediaController.setMediaPlayer(new MediaController.MediaPlayerControl() {
            @Override public void start() { activity.mediaPlayer.start(); }
            @Override public void pause() { activity.mediaPlayer.pause(); }
            @Override public int getDuration() { return activity.mediaPlayer.getDuration(); }
            @Override public int getCurrentPosition() { return activity.mediaPlayer.getCurrentPosition(); }
            @Override public void seekTo(int i) { activity.mediaPlayer.seekTo(i); }
            @Override public boolean isPlaying() { return activity.mediaPlayer.isPlaying(); }
            @Override public int getBufferPercentage() { return 0; }
            @Override public boolean canPause() { return true; }
            @Override public boolean canSeekBackward() { return true; }
            @Override public boolean canSeekForward() { return true; }
            @Override public int getAudioSessionId() { return activity.mediaPlayer.getAudioSessionId(); }
        });

        // Get the width and height from the MediaPlayer
        int width = mp.getVideoWidth();
        // The cast happens before the division, so a 1920x1080 video gives about 1.78 rather than
        // 1; a height of 0 gives Infinity, or NaN if the width is also 0.
        int height = mp.getVideoHeight();
        // Match the view's aspect ratio to the video
        activity.aspectRatioLayout.setAspectRatio((double)width/height);

        // Playback is started, moved to the saved position in milliseconds, then paused when
        // autoPlay is false, so the player is left at that position either way.
        activity.mediaPlayer.start();
        activity.mediaPlayer.seekTo(activity.playbackPosition);
        if (!activity.autoPlay) activity.mediaPlayer.pause();
    }
}
