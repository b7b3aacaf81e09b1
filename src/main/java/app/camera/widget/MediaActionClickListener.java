/*
 * Forwards a click on the media action switch view to that view's state-change listener, asking it
 * to switch action.
 */
package app.camera.widget;

import android.view.View;

import kr.zendero.module_camera.camerafragment.widgets.MediaActionSwitchView;

public class MediaActionClickListener implements View.OnClickListener {

    public final MediaActionSwitchView view;
    public MediaActionClickListener(final MediaActionSwitchView view) {

        this.view = view;
    }

    @Override
    public void onClick(View v) {

        MediaActionSwitchView.OnMediaActionStateChangeListener listener = view.onMediaActionStateChangeListener;
        // Clicks do nothing until a listener has been set on the view.
        if (listener != null) listener.switchAction();
    }
}
