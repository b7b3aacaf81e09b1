/*
 * Shows the current month as a 6-by-7 grid of day cells and marks the days a user attended.
 * buildView must be called first: it inflates the month layout, looks up calendarGrid and
 * daysLayout and fills the grid, while every other method reads calendarGrid, which is null until
 * then. Each cell is tagged with its date as an eight-digit yyyyMMdd string, which
 * refreshAttendDay parses to match attendance ranges and refreshCurrentDayAttend uses to find
 * today's cell.
 */
package kr.zendero.sydelix.renewal.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.item.AttendUserItem;
import kr.zendero.sydelix.renewal.ui.calendar.objects.CalendarDate;
import kr.zendero.sydelix.renewal.ui.calendar.objects.CalendarMonth;
import kr.zendero.sydelix.renewal.ui.calendar.utils.Utils;
import kr.zendero.sydelix.renewal.ui.calendar.views.CalendarDayView;
import kr.zendero.sydelix.util.MaxCrunchUtil;

//출석부(달력)
public class HPVAttendCalendar extends RelativeLayout{

    public GridLayout calendarGrid;
    public ViewGroup daysLayout;

    public HPVAttendCalendar(Context context) {
        super(context);
    }

    public HPVAttendCalendar(Context context, AttributeSet attrs){
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public HPVAttendCalendar(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    public void buildGridView() {
        CalendarMonth mCalendarMonth;
        Calendar cal = Calendar.getInstance();
        mCalendarMonth = new CalendarMonth(cal);

        calendarGrid.setRowCount(6);
        calendarGrid.setColumnCount(7);

        int gridWidth = Utils.getScreenWidth(getContext());
        // Splits the screen width minus two 24dp paddings across seven columns with integer
        // division; a 1080px screen where 24dp is 72px gives (1080 - 144) / 7 = 133px, and each
        // cell is made square.
        int cellWidth = (gridWidth - MaxCrunchUtil.convertDpToPixel(getContext(), 12 * 2) * 2) / 7;

        for (CalendarDate date : mCalendarMonth.getDays()) {
            GridLayout.LayoutParams param = new GridLayout.LayoutParams();

            param.width = cellWidth;
            param.height = param.width;

            CalendarDayView view = new CalendarDayView(getContext(), date);
            view.setContentDescription(date.toString());
            view.setLayoutParams(param);
            // A four-digit year, then month index plus one and the day, each padded to two digits,
            // so month index 2 and day 5 become 03 and 05, matching the yyyyMMdd form used by the
            // refresh methods.
            view.setTag(String.format("%02d%02d%02d", date.getYear(), date.getMonth() + 1, date.getDay()));

            int nowMonth = mCalendarMonth.getMonth();

            // INVISIBLE, unlike GONE, keeps the cell's space in the grid, so days from
            // neighbouring months still hold their columns and this month's days stay in place.
            if ( date.getMonth() != nowMonth) {
                view.setVisibility(CalendarDayView.INVISIBLE);
            } else {
                view.setVisibility(CalendarDayView.VISIBLE);
                view.setThisMothTextColor();
            }

            calendarGrid.addView(view);

            if (date.getMonth() == mCalendarMonth.getMonth()) {
                view.setVisibility(CalendarDayView.VISIBLE);
            } else {
                view.setVisibility(CalendarDayView.INVISIBLE);
            }

        }
    }

    public void buildView() {
        inflate(getContext(), R.layout.view_calendar_month, this);
        calendarGrid = findViewById(R.id.view_calendar_month_grid);
        daysLayout = findViewById(R.id.view_calendar_month_layout_days);
        buildGridView();
    }

    //true false일수 계산
    public int getCheckedDay() {
        int count = 0;

        //체크된 갯수 카운트
        for (int i = 0; i < calendarGrid.getChildCount(); i++) {
            // Every child is cast to CalendarDayView, so the grid must hold only day cells or this
            // throws ClassCastException.
            CalendarDayView cdv = (CalendarDayView) calendarGrid.getChildAt(i);
            if (cdv.isChecked())
                count++;
        }

        return count;
    }

    //캘린더 데이터 갱신
    public int refreshAttendDay(ArrayList<AttendUserItem> attendUserItems) {
        int userAttendCount = 0;

        //전체 달력 날짜 초기화
        for (int i = 0; i < calendarGrid.getChildCount(); i++) {
            CalendarDayView cdv = (CalendarDayView) calendarGrid.getChildAt(i);
            // Each cell is cleared before matching so marks from an earlier call never linger; an
            // empty list therefore clears the whole grid and returns 0.
            cdv.setChecked(false);
            cdv.unsetPurpleSolidOvalBackground();

            //달력 date 정보
            String calendarDate = String.valueOf(cdv.getTag());
            // Comparing the eight-digit values as ints works because yyyyMMdd numbers rise with
            // the date, which holds only if s_dt and e_dt use the same form; non-numeric text
            // throws NumberFormatException.
            int calenderTime = Integer.parseInt(calendarDate);


            //일별로 비교
            for (AttendUserItem aItem : attendUserItems) {
                int startDate = Integer.parseInt(aItem.getS_dt());
                int endDate = Integer.parseInt(aItem.getE_dt());

                //존재하면
                if (calenderTime >= startDate && calenderTime <= endDate) {
                    cdv.setChecked(true);
                    cdv.setPurpleSolidOvalBackground();
                    ++userAttendCount;
                    // Stopping at the first matching range counts each day once even when ranges
                    // overlap; hidden cells from neighbouring months are matched and counted as
                    // well.
                    break;
                }
            }
        }

        return userAttendCount;
    }

    public void refreshCurrentDayAttend() {
        //현재날짜 가져오기
        Date daytime = new Date();
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd");
        String strDate = simpleDate.format(daytime);

        // Finds today's cell by its tag; if today is not in the grid the lookup returns null and
        // the next line throws. Only the background changes, so getCheckedDay does not count this
        // mark.
        CalendarDayView cdv = (CalendarDayView)calendarGrid.findViewWithTag(strDate);
        cdv.setPurpleSolidOvalBackground();

    }


}
