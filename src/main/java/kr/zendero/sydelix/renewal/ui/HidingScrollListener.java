/*
 * Tracks vertical RecyclerView scrolling to slide a toolbar-height element out of view and back.
 * hiddenOffset counts how far it is hidden, from 0 to the toolbar height, and is reported through
 * onMoved on each scroll, while scrollOffset follows the total scroll. When scrolling stops, the
 * listener snaps to fully hidden or fully shown by calling onHide or onShow, and subclasses supply
 * those three callbacks.
 */
package kr.zendero.sydelix.renewal.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    public int toolbarHeight;
    public int scrollOffset;
    public int hiddenOffset = 0;
    public boolean visible = true;

    public abstract void onMoved(int offset);

    public abstract void onShow();

    public abstract void onHide();

    public HidingScrollListener(Context context) {
        toolbarHeight = kr.zendero.sydelix.renewal.ui.Utils.getToolbarHeight(context);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Clamping happens before reporting, so onMoved gets the offset built up by earlier
        // events, kept within 0 to toolbarHeight.
        if (hiddenOffset > toolbarHeight) {
            hiddenOffset = toolbarHeight;
        } else if (hiddenOffset < 0) {
            hiddenOffset = 0;
        }

        onMoved(hiddenOffset);

        // Grows only while not fully hidden and scrolling down, and shrinks only while partly
        // hidden and scrolling up.
        if ((hiddenOffset < toolbarHeight && dy > 0) || (hiddenOffset > 0 && dy < 0))
            hiddenOffset += dy;

        if (scrollOffset < 0)
            scrollOffset = 0;
        else
            scrollOffset += dy;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // While the list is scrolled less than one toolbar height from the top, the toolbar is
            // restored.
            if (scrollOffset >= toolbarHeight) {
                if (visible) {
                    // From the shown state, more than 10 px hidden finishes the hide; e.g. with
                    // height 100, an offset of 40 calls onHide and jumps to 100.
                    if (hiddenOffset > 10) {
                        if (hiddenOffset < toolbarHeight) {
                            onHide();
                            hiddenOffset = toolbarHeight;
                        }
                        visible = false;
                    } else
                        restoreToolbar();
                } else {
                    // From the hidden state, the toolbar comes back only once more than 70 px of
                    // it has been scrolled back into view.
                    if ((toolbarHeight - hiddenOffset) > 70) {
                        restoreToolbar();
                    } else {
                        if (hiddenOffset < toolbarHeight) {
                            onHide();
                            hiddenOffset = toolbarHeight;
                        }
                        visible = false;
                    }
                }
            } else {
                restoreToolbar();
            }
        }
    }

    public final void restoreToolbar() {
        if (hiddenOffset > 0) {
            onShow();
            hiddenOffset = 0;
        }
        visible = true;
    }
}
