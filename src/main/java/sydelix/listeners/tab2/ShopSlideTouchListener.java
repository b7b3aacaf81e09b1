/*
 * When a touch is released on the view, slides the shop fragment's contentLayout between two
 * positions derived from the screen size. It uses a 300 ms SlideAnimation with an accelerating
 * interpolator.
 */
package sydelix.listeners.tab2;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentShop_2;
import kr.zendero.sydelix.util.SlideAnimation;

public class ShopSlideTouchListener implements View.OnTouchListener {
    public final HotMainFragmentShop_2 fragment;

    public ShopSlideTouchListener(HotMainFragmentShop_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case (MotionEvent.ACTION_DOWN): {
                // Returning true for ACTION_DOWN lets the view keep receiving the MOVE and UP
                // events of the same gesture.
                return true;
            }
            case (MotionEvent.ACTION_UP): {
                int width = fragment.getActivity().getResources().getDisplayMetrics().widthPixels;
                int height = fragment.getActivity().getResources().getDisplayMetrics().heightPixels;

                Animation a;

                // A release below the view's top edge (y > 0) animates from height - 420 to height
                // - (width + 140). A release at or above the edge goes the other way. On a
                // 1080x1920 screen that is 1500 to 700, or 700 to 1500.
                if (y > 0) {
                    a = new SlideAnimation(
                            fragment.contentLayout,
                            height - 420,
                            height - (width + 140)
                    );
                } else {
                    a = new SlideAnimation(
                            fragment.contentLayout,
                            height - (width + 140),
                            height - 420
                    );
                }

                a.setInterpolator(new AccelerateInterpolator());
                a.setDuration(300);
                fragment.contentLayout.setAnimation(a);
                fragment.contentLayout.startAnimation(a);

                // UP returns false after starting the animation, while MOVE returns true so the
                // gesture stays with this view.
                return false;
            }
            case (MotionEvent.ACTION_MOVE): {
                return true;
            }
            case (MotionEvent.ACTION_CANCEL): {
                // CANCEL and OUTSIDE start no animation and fall through to the final false.
                break;
            }
            case (MotionEvent.ACTION_OUTSIDE): {
                break;
            }
            default:
                return false;
        }
        return false;
    }
}
