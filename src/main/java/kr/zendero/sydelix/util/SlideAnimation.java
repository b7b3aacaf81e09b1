/*
 * Animates a view's height by writing its layout height on every frame and asking for a new
 * layout. willChangeBounds returning true tells the framework that the view's bounds change while
 * it runs.
 */
package kr.zendero.sydelix.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * View 높이를 fromHeight 에서 toHeight 로 변경하는 애니메이션
 */
public class SlideAnimation extends Animation {

    public final View mView;
    public final int mFromHeight;
    public final int mToHeight;

    public SlideAnimation(View view, int fromHeight, int toHeight) {
        mView = view;
        mFromHeight = fromHeight;
        mToHeight = toHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in the interpolated time, truncated to int: from 100 to 300 at 0.25 gives 150.
        mView.getLayoutParams().height = (int) (mFromHeight + (mToHeight - mFromHeight) * interpolatedTime);
        mView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
