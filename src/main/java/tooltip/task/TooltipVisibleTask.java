/*
 * Wraps a tooltip in a Runnable whose only action, when run, is setting the tooltip's field E to
 * true.
 */
package tooltip.task;

import it.sephiroth.android.library.xtooltip.Tooltip;

public final class TooltipVisibleTask implements Runnable {

    public final Tooltip tooltip;

    public TooltipVisibleTask(final Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public final void run() {
        tooltip.E = true;
    }
}
