/*
 * Checks under Robolectric that an ArrowTooltip shown for a view closes its popup as soon as that
 * view is removed from its parent, and that its dismiss listener fires only for that first
 * removal.
 */
package kr.zendero.sydelix.renewal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArrowTooltipTest {

    @Test
    public void closesWhenItsAnchorLeavesTheWindowAndReportsItOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TextView anchor = new TextView(activity);
        root.addView(anchor);
        activity.setContentView(root);
        // Runs the tasks queued on the main looper by the activity setup and setContentView before
        // the tooltip is shown.
        shadowOf(Looper.getMainLooper()).idle();

        // A one-element array lets the lambda count its calls, because a captured local must be
        // effectively final.
        int[] dismissed = {0};
        ArrowTooltip tooltip = new ArrowTooltip(anchor, new TextView(activity));
        tooltip.onDismissListener = () -> dismissed[0]++;
        tooltip.show();
        assertTrue(tooltip.popupWindow.isShowing());

        root.removeView(anchor);
        assertFalse(tooltip.popupWindow.isShowing());
        assertEquals(1, dismissed[0]);

        // Adding and removing the anchor a second time must not call the listener again.
        root.addView(anchor);
        root.removeView(anchor);
        assertEquals(1, dismissed[0]);
    }
}
