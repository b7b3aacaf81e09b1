/*
 * Wraps a tooltip in a Runnable, so hiding it can be passed to anything that runs Runnables later.
 */
package tooltip.task;

import it.sephiroth.android.library.xtooltip.Tooltip;

public final class TooltipHideTask implements Runnable {

    public final Tooltip tooltip;

    public TooltipHideTask(final Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public final void run() {
        tooltip.hide();
    }

}
