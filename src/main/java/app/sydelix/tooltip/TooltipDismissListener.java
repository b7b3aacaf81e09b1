/*
 * When the tooltip's popup closes, stops watching the anchor view's attach state and then passes
 * the dismissal on to the tooltip's own listener, if one is set.
 */
package app.sydelix.tooltip;

import android.widget.PopupWindow;

import kr.zendero.sydelix.renewal.util.ArrowTooltip;

public class TooltipDismissListener implements PopupWindow.OnDismissListener {

    public final ArrowTooltip tooltip;

    public TooltipDismissListener(final ArrowTooltip tooltip) {

        this.tooltip = tooltip;
    }

    @Override
    public void onDismiss() {

        // Unregistering here means the anchor view no longer holds the tooltip's attach listener
        // once the popup is gone.
        tooltip.anchorView.removeOnAttachStateChangeListener(tooltip.attachStateChangeListener);
        if (null != tooltip.onDismissListener) {
            tooltip.onDismissListener.onDismiss();
        }
    }
}
