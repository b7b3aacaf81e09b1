/*
 * Holds a private snapshot of one Calendar day. It reads the year, the zero-based month and the
 * day from it, and formats the day, its weekday name and the full date with the Korean locale.
 */
package kr.zendero.sydelix.renewal.ui.calendar.objects;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One day of the calendar grid. The month is zero-based, as in java.util.Calendar.
 */
public class CalendarDate {

    private final Calendar calendar;

    public CalendarDate(Calendar calendar) {
        // The clone keeps this date fixed while the caller goes on changing its own Calendar.
        // CalendarMonth, for instance, advances a single Calendar after each day it adds.
        this.calendar = (Calendar) calendar.clone();
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public String dayToString() {
        return String.format(Locale.KOREA, "%02d", getDay());
    }

    public String dayOfWeekToStringName() {
        return new SimpleDateFormat("EEEE", Locale.KOREA).format(calendar.getTime());
    }

    @Override
    public String toString() {
        // Adding 1 turns the zero-based month into the calendar month: day 5 of month index 2 in
        // 2021 gives "05/03/2021".
        return String.format(Locale.KOREA, "%02d/%02d/%04d", getDay(), getMonth() + 1, getYear());
    }
}
