package kr.zendero.sydelix.util;

import android.app.ActionBar;
import android.view.ViewGroup;

public class DisplayUtil {

    /**
     * Layout params for an action bar custom view that fills the bar's width and height.
     */
    public static ActionBar.LayoutParams getActionBarHeightParams() {
        return new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
