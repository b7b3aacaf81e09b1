/*
 * Walks a view tree depth-first, detaching background drawable callbacks and clearing ImageView
 * images so the drawables can be freed.
 */
package com.quarira.transkey;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class RecycleUtils {
    /** 뷰와 그 하위 뷰의 그림 참조를 끊는다. */
    public static void recursiveRecycle(View root) {
        // A null root is a no-op.
        if (root == null) {
            return;
        }
        Drawable background = root.getBackground();
        if (background != null) {
            background.setCallback(null);
        }
        // ViewGroups are recursed into. Only ImageViews lose their image, and an ImageView is not
        // a ViewGroup.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                recursiveRecycle(group.getChildAt(i));
            }
        } else if (root instanceof ImageView) {
            ((ImageView) root).setImageDrawable(null);
        }
    }
}
