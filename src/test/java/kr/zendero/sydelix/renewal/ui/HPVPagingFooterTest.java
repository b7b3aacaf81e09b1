/*
 * Checks that HPVPagingFooter shows page numbers in windows of five, moves between windows with
 * btnNext, reports the chosen page with its item range, and runs the action button's listener.
 */
package kr.zendero.sydelix.renewal.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.zendero.sydelix.R;

@RunWith(RobolectricTestRunner.class)
public class HPVPagingFooterTest {

    @Test
    public void pagesMoveInWindowsOfFiveAndReportTheItemRange() {
        Application app = RuntimeEnvironment.getApplication();
        // The third argument is the action button's label, checked at the end.
        HPVPagingFooter footer = new HPVPagingFooter(app, null, "더보기");
        int[] selected = new int[3];
        int[] actions = {0};
        footer.setOnPageSelectedListener((page, start, end) -> { selected[0] = page; selected[1] = start; selected[2] = end; });
        footer.setOnActionListener(() -> actions[0]++);
        // 58 items at five per page make 12 pages, of which the first window shows 1 to 5.
        footer.setItemCount(58);
        assertEquals("1 2 3 4 5", labels(footer));

        footer.findViewById(R.id.btnNext).performClick();
        footer.findViewById(R.id.btnNext).performClick();
        footer.findViewById(R.id.btnNext).performClick();
        // Three presses reach the last window, which holds only the pages 11 and 12.
        assertEquals("11 12", labels(footer));

        footer.indicatorLayout.getChildAt(1).performClick();
        // Label 12 reports page index 11, whose items run from 11 × 5 = 55 up to the item count,
        // 58.
        assertArrayEquals(new int[]{11, 55, 58}, selected);

        footer.findViewById(R.id.btnAction).performClick();
        assertEquals(1, actions[0]);
        assertEquals("더보기", ((TextView) footer.findViewById(R.id.btnAction)).getText().toString());
    }

    /**
     * Joins the number labels of all indicator children with spaces.
     */
    static String labels(HPVPagingFooter footer) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < footer.indicatorLayout.getChildCount(); i++) {
            LinearLayout item = (LinearLayout) footer.indicatorLayout.getChildAt(i);
            sb.append(i == 0 ? "" : " ").append(((TextView) item.findViewById(R.id.tvNumber)).getText());
        }
        return sb.toString();
    }
}
