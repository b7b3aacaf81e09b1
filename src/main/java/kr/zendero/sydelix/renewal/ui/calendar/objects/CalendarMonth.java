package kr.zendero.sydelix.renewal.ui.calendar.objects;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The month of the given date as a 6 x 7 grid of days, weeks starting on Sunday, padded with the
 * days of the neighbouring months.
 */
public class CalendarMonth {

    private final int month;
    private final ArrayList<CalendarDate> days = new ArrayList<>();

    public CalendarMonth(Calendar calendar) {
        Calendar cal = (Calendar) calendar.clone();
        month = cal.get(Calendar.MONTH);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 42; i++) {
            days.add(new CalendarDate(cal));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public int getMonth() {
        return month;
    }

    public ArrayList<CalendarDate> getDays() {
        return days;
    }
}
