package app.listeners.main;

import android.view.View;

import kr.zendero.sydelix.activity.NewTipActivity;

/**
 * Click event listener in NewTipActivity that hides the image list when it is shown
 *
 */
public class NewTipOverlayClickListener implements View.OnClickListener {

	/**
	 * ref from NewTipActivity
	 */
	public final NewTipActivity activity;

	public NewTipOverlayClickListener(NewTipActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Closes the image list only while quickView is visible; at other times a click does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (activity.quickView.getVisibility() == View.VISIBLE) {
			activity.hideAllImageList();
		}
	}
}
