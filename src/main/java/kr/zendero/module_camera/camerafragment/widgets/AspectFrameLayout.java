/*
 * Shrinks one side of the offered size so the frame keeps a stored width/height ratio, then
 * measures as a normal FrameLayout with exact specs; until a positive ratio is set it measures
 * unchanged.
 */
package kr.zendero.module_camera.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that keeps a width/height ratio inside the space it is given.
 */
public class AspectFrameLayout extends FrameLayout {

    private double aspectRatio;

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(double ratio) {
        // Zero, negative and unchanged ratios are ignored, so only a real change triggers a new
        // layout pass.
        if (ratio > 0 && ratio != aspectRatio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // A spec with size 0, as an unbounded one may have, is passed through unchanged.
            if (width > 0 && height > 0) {
                // The side that would overflow is shortened.
                if (width > height * aspectRatio) {
                    // For example, with ratio 1.5 in 1200x600, 1200 > 900 so width becomes 900; in
                    // 600x600, height becomes 600/1.5 = 400.
                    width = (int) (height * aspectRatio);
                } else {
                    height = (int) (width / aspectRatio);
                }
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
