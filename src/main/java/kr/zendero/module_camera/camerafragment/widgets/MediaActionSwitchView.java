package kr.zendero.module_camera.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import app.camera.widget.MediaActionClickListener;

/**
 * The photo/video switch button of the camera screen. A tap is passed to the listener.
 */
public class MediaActionSwitchView extends ImageButton {

    public interface OnMediaActionStateChangeListener {
        void switchAction();
    }

    public OnMediaActionStateChangeListener onMediaActionStateChangeListener;

    public MediaActionSwitchView(Context context) {
        this(context, null);
    }

    public MediaActionSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new MediaActionClickListener(this));
    }
}
