/*
 * Shows a paging bar with numbered page buttons in windows of five, previous and next buttons that
 * shift the window, and an optional action button. setItemCount works out the page count and draws
 * the first window through renderPageButtons, which rebuilds the buttons on every call. Tapping a
 * number highlights it and reports the page index and its item range to the
 * OnPageSelectedListener. The click handlers and the render pass share the paging fields, so
 * setItemCountPerPage must be called before setItemCount for the page count to use it.
 */
package kr.zendero.sydelix.renewal.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import kr.zendero.sydelix.R;

public class HPVPagingFooter extends LinearLayout implements View.OnClickListener {
    /**
     * Page sizes that callers pass to setItemCountPerPage; the window of page buttons stays five
     * wide whatever size is used.
     */
    public static final int LIST_COUNT_PER_PAGE_REVIEW      = 5;
    public static final int LIST_COUNT_PER_PAGE_QNA         = 5;
    public static final int LIST_COUNT_PER_PAGE_MERC        = 20;

    public int itemCountPerPage = LIST_COUNT_PER_PAGE_REVIEW;      // 페이지 당 아이템 개수
    public int itemCount = 0;                                      // 아이템 총 개수
    public int pageCount = 0;                                      // 페이지 개수
    /**
     * Zero-based index of the first page in the visible window; it starts at 0 and the prev and
     * next handlers only move it in steps of five.
     */
    public int pageStart = 0;                                      // 시작 페이지
    /**
     * Zero-based; it is also the tag value used to find the highlighted button.
     */
    public int selectedPage = 0;                                   // 선택된 페이지

    public RelativeLayout indicatorContainer;
    public LinearLayout indicatorLayout;
    public LayoutInflater layoutInflater;
    public OnPageSelectedListener pageSelectedListener;
    public OnActionListener actionListener;

    public HPVPagingFooter(Context context) {
        this(context, null, null);
    }

    public HPVPagingFooter(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    /**
     * A null actionLabel hides the action button, and the other two constructors always pass null,
     * so only this constructor can show it.
     */
    public HPVPagingFooter(Context context, AttributeSet attrs, String actionLabel) {
        super(context, attrs);
        LinearLayout.inflate(context, R.layout.renewal_ui_paging_footer, this);

        this.layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.indicatorLayout = findViewById(R.id.indicator);
        this.indicatorContainer = findViewById(R.id.relativeIndicator);
        findViewById(R.id.btnPrev).setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);
        findViewById(R.id.btnAction).setOnClickListener(this);

        View btnAction = findViewById(R.id.btnAction);
        if (actionLabel != null) {
            ((TextView)btnAction).setText(actionLabel);
        } else {
            btnAction.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPrev:
                // Moving back from the first window gives a negative start, which is reset to 0
                // without redrawing because the window has not changed.
                this.pageStart -= 5;
                if (this.pageStart < 0) {
                    this.pageStart = 0;
                    return;
                }
                this.renderPageButtons();
                break;

            case R.id.btnNext:
                // The shift is undone when no page exists at the new start; e.g. with 7 pages,
                // start 5 plus 5 gives 10, which is put back to 5.
                this.pageStart += 5;
                if (this.pageStart >= this.pageCount) {
                    this.pageStart -= 5;
                    return;
                }
                this.renderPageButtons();
                break;

            case R.id.btnAction:
                if (this.actionListener != null) {
                    this.actionListener.doAction();
                }
                break;

            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setNormal(TextView view) {
        view.setTextColor(Color.parseColor("#272a2e"));
        view.setBackground(null);
    }

    private void setHighlight(TextView view) {
        view.setTextColor(Color.WHITE);
        view.setBackgroundResource(R.drawable.store_list_a_store_page_active_bg);
    }

    /**
     * Clears and rebuilds buttons for pages pageStart up to five past it, capped at pageCount;
     * e.g. start 5 with 7 pages draws buttons 6 and 7.
     */
    public final void renderPageButtons() {
        this.clearIndicator();

        int end = this.pageStart + 5;
        if (end > this.pageCount) {
            end = this.pageCount;
        }

        for (int i = this.pageStart; i < end; i++) {
            View consumer = this.layoutInflater.inflate(R.layout.renewal_ui_paging_footer_item, null);
            TextView indicator = consumer.findViewById(R.id.tvNumber);

            int pageNum = i + 1;
            int pageIndex = i;
            indicator.setText(String.valueOf(pageNum));
            consumer.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onClick(View view) {
                    // Tags are Integer page indexes, so the autoboxed selectedPage finds the
                    // previous button by equality; the result is null when that page lies outside
                    // the current window.
                    TextView beforeTextView = (TextView) indicatorLayout.findViewWithTag(selectedPage);
                    if (beforeTextView != null) {
                        setNormal(beforeTextView);
                    }

                    selectedPage = pageIndex;
                    TextView selectedTextView = (TextView) indicatorLayout.findViewWithTag(selectedPage);
                    setHighlight(selectedTextView);

                    if (pageSelectedListener != null) {
                        // The item range is half-open; e.g. 23 items at 5 per page on page 4 gives
                        // start 20 and end 25, capped to 23.
                        int start = selectedPage * itemCountPerPage;
                        int end = start + itemCountPerPage;
                        if (end > itemCount) {
                            end = itemCount;
                        }
                        pageSelectedListener.onPageSelected(selectedPage, start, end);
                    }
                }
            });

            // The highlight is restored after prev and next redraws because only taps and
            // setItemCount change selectedPage.
            if (i == this.selectedPage) {
                this.setHighlight(indicator);
            }
            indicator.setTag(i);
            this.indicatorLayout.addView(consumer);
        }
    }

    /**
     * itemCountPerPage must be nonzero or the division throws. Pages round up: 23 items at 5 per
     * page give quotient 4 and residue 3, so 5 pages, while 0 items give 0 pages and hide the
     * indicator.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        int residue = this.itemCount % this.itemCountPerPage;
        int quotient = this.itemCount / this.itemCountPerPage;
        this.pageCount = (residue != 0) ? quotient + 1 : quotient;
        this.selectedPage = 0;
        this.pageStart = 0;

        this.renderPageButtons();
    }

    public void clearIndicator() {
        if (this.indicatorLayout.getChildCount() > 0) {
            this.indicatorLayout.removeAllViews();
        }

        this.indicatorContainer.setVisibility((this.itemCount > 0) ? View.VISIBLE : View.GONE);
    }

    // 페이징 하고자 하는 아이템 개수를 set
    // LIST_COUNT_PER_PAGE_REVIEW, LIST_COUNT_PER_PAGE_QNA 상수를 이용
    public void setItemCountPerPage(int itemCountPerPage) {
        this.itemCountPerPage = itemCountPerPage;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
        this.pageSelectedListener = onPageSelectedListener;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.actionListener = onActionListener;
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int selectedPage, int start, int end);
    }

    public interface OnActionListener {
        void doAction();
    }
}
