package kr.zendero.sydelix.renewal.ui.calendar.interfaces;

import kr.zendero.sydelix.renewal.ui.calendar.objects.CalendarDate;

/**
 * Called with the day a calendar cell stands for when it is selected.
 */
public interface OnDateSelectedListener {
    void onDateSelected(CalendarDate date);
}
