/*
 * Static helpers that parse compact timestamps written as yyyyMMddHHmmss, turn them into display
 * text with a localized weekday label, and join year, month and day parts into a zero-padded
 * yyyyMMdd string. getDisplayDateFrom chains makeDate, Android DateFormat and findWeek, and falls
 * back to the raw input whenever parsing fails.
 */
package kr.zendero.sydelix.ralvilio.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kr.zendero.sydelix.R;

public class DateUtils {
    /**
     * Any parse failure, including a null input, is caught and returns null rather than throwing.
     * SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of failing,
     * and the default time zone applies.
     */
    public static Date makeDate(String strDate) {
        Date result = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            result = simpleDateFormat.parse(strDate);
        } catch (Exception ex) {
            result = null;
        }
        return result;
    }

    public static String findWeek(Context context, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        
        return findWeek(context, calendar);
    }

    public static String findWeek(Context context, Calendar calendar) {
        String result = "";
        // 1:Sunday ~ 7:Saturday
        int dayOfWeekNumber = calendar.get(Calendar.DAY_OF_WEEK);
        // Slot 0 is a placeholder so that Calendar.DAY_OF_WEEK values 1 to 7 index the resources
        // directly; a Tuesday gives 3 and selects ez_pay_list_week3.
        int[] dayOfWeekArr = new int[]{0,
                R.string.ez_pay_list_week1,
                R.string.ez_pay_list_week2,
                R.string.ez_pay_list_week3,
                R.string.ez_pay_list_week4,
                R.string.ez_pay_list_week5,
                R.string.ez_pay_list_week6,
                R.string.ez_pay_list_week7
        };
        result = context.getString(dayOfWeekArr[dayOfWeekNumber]);
        
        return result;
    }
    
    /**
     * Unparseable input is returned unchanged, so callers always get displayable text. Otherwise
     * the result is the dotted date, the weekday label and a 24-hour time, joined by single
     * spaces; an input ending in 143000 shows 14:30.
     */
    public static String getDisplayDateFrom(Context context, String strDate) {
        String result = strDate;
        
        Date date = makeDate(strDate);
        if (date != null) {
            String datePart = DateFormat.format("yyyy.MM.dd", date).toString();
            String timePart = DateFormat.format("HH:mm", date).toString();
            String week = findWeek(context, date);
            result = datePart + " " + week + " " + timePart;
        }
        
        return result;
    }

    
    /**
     * Only single-character month and day get one leading zero, so "7" and "9" become "07" and
     * "09". The year is appended as given, longer parts are not trimmed, and a null month or day
     * throws.
     */
    public static String getAuthDate(String year, String month, String day) {
        String result = "";
        
        String month2 = month;
        if (1 == month.length()) {
            month2 = "0" + month;
        }
        
        String day2 = day;
        if (1 == day.length()) {
            day2 = "0" + day;
        }
        
        result = year + month2 + day2;
        return result;
    }
}
