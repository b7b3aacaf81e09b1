/*
 * Positions a tooltip layout in window coordinates relative to a target view and adjusts the
 * layout params of its inner bubble. It does both in a posted runnable, so the sizes of the views
 * are known by then.
 */
package kr.zendero.sydelix.renewal.util;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Places a tooltip (an outer layout and its inner bubble) next to a target view once the target
 * has been laid out. A negative margin keeps the layout's own margin.
 */
public class ArrowTooltipUtils {

    public static void getArrowView(final View target, final LinearLayout tooltip, final LinearLayout bubble,
                                    final float left, final float top, final float right, final float bottom,
                                    final int width, final float arrowOffset, final int gravity) {
        // Posting defers the work until after the pending layout pass. Read earlier, the widths,
        // heights and locations could still be 0.
        target.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                target.getLocationInWindow(location);
                // Centers the tooltip on the target. A target at x 100 that is 80 wide, with a
                // tooltip 120 wide, gives 100 + 40 - 60 = 80.
                float x = location[0] + target.getWidth() / 2f - tooltip.getWidth() / 2f;
                // Gravity.TOP puts the tooltip's bottom at the target's top. Any other gravity
                // puts its top at the target's bottom.
                float y = gravity == Gravity.TOP ? location[1] - tooltip.getHeight() : location[1] + target.getHeight();
                // A negative arrowOffset adds nothing. The clamp stops the tooltip from going past
                // the left or top edge, so an x of -20 becomes 0.
                tooltip.setX(Math.max(0, x + (arrowOffset < 0 ? 0 : arrowOffset)));
                tooltip.setY(Math.max(0, y));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bubble.getLayoutParams();
                if (params != null) {
                    // A negative width keeps the bubble's current width.
                    if (width >= 0) params.width = width;
                    // Each side is handled on its own. A negative value keeps that margin, and any
                    // other value is truncated to int, so 12.7 becomes 12.
                    params.setMargins(left < 0 ? params.leftMargin : (int) left, top < 0 ? params.topMargin : (int) top,
                            right < 0 ? params.rightMargin : (int) right, bottom < 0 ? params.bottomMargin : (int) bottom);
                    bubble.setLayoutParams(params);
                }
            }
        });
    }
}
