/*
 * Reads the current theme's actionBarSize attribute and truncates it to whole pixels. The result
 * is 0 when the theme does not define the attribute, because that is the default passed to
 * getDimension.
 */
package kr.zendero.sydelix.renewal.ui;

import android.content.Context;
import android.content.res.TypedArray;

public class Utils {

    /**
     * The height of the theme's action bar (toolbar), in pixels.
     */
    public static int getToolbarHeight(Context context) {
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[]{androidx.appcompat.R.attr.actionBarSize});
        int toolbarHeight = (int) styledAttributes.getDimension(0, 0);
        // The TypedArray must be recycled once the value is read, so it is released before
        // returning.
        styledAttributes.recycle();
        return toolbarHeight;
    }
}
