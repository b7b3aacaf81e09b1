// Stand-in for the xtooltip library's Tooltip (it.sephiroth.android.library.xtooltip.Tooltip). The app's
// tooltip.task classes set its "activated" flag, which the served library keeps private (here under the
// short name E the tasks use), and call hide(); this holds those two members.
package it.sephiroth.android.library.xtooltip;

public class Tooltip {

    /** True once the tooltip takes touches (the library sets it a moment after showing). */
    public boolean E;

    public void hide() {
        E = false;
    }
}
