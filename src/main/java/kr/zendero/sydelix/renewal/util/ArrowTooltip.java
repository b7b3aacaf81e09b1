/*
 * Shows a content view in a wrap-content PopupWindow below an anchor view. show() registers an
 * attach-state listener on the anchor and opens the popup. Both dismiss() and the anchor's
 * detachment close it, and every close goes through the TooltipDismissListener set in the
 * constructor.
 */
package kr.zendero.sydelix.renewal.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.sydelix.tooltip.TooltipDismissListener;

/**
 * A tooltip shown in a popup under its anchor view. It closes when the anchor leaves the window, and
 * TooltipDismissListener cleans up when it closes.
 */
public class ArrowTooltip {

    public interface OnDismissListener {
        void onDismiss();
    }

    public final View anchorView;
    public final PopupWindow popupWindow;
    public OnDismissListener onDismissListener;

    /**
     * Once the anchor leaves the window, the popup would have nothing to point at, so it is
     * dismissed then.
     */
    public final View.OnAttachStateChangeListener attachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            popupWindow.dismiss();
        }
    };

    public ArrowTooltip(View anchorView, View contentView) {
        this.anchorView = anchorView;
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dismiss listener receives this tooltip, which gives it access to the anchor and the
        // attach-state listener.
        popupWindow.setOnDismissListener(new TooltipDismissListener(this));
    }

    public void show() {
        // Registered before showing, so a detach that happens after the popup opens is caught.
        anchorView.addOnAttachStateChangeListener(attachStateChangeListener);
        // Places the popup's top-left corner at the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchorView);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
