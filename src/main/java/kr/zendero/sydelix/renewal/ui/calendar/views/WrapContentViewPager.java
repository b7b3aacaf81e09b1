/*
 * A ViewPager that measures its currently attached pages when its height is not fixed and uses the
 * tallest one as its exact height. It also offers bounded previous and next steps that do nothing
 * at either end.
 */
package kr.zendero.sydelix.renewal.ui.calendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose wrap_content height is that of its tallest page, with one-page steps for the
 * previous and next buttons.
 */
public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY spec, such as a fixed dp height or match_parent under a sized parent, is
        // passed on unchanged. Any other mode is replaced by the measured height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An UNSPECIFIED height lets each page report its natural height. Only pages that
                // are currently attached as children count.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Pages of 300 px and 420 px give an exact height of 420 px. With no attached children
            // the height becomes 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void doPrev() {
        if (getCurrentItem() > 0) {
            // On the first page (item 0) nothing happens.
            setCurrentItem(getCurrentItem() - 1);
        }
    }

    public void doNext() {
        // With no adapter, or on the last page, nothing happens. With 5 pages, the step stops at
        // item 4.
        if (getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1) {
            setCurrentItem(getCurrentItem() + 1);
        }
    }
}
