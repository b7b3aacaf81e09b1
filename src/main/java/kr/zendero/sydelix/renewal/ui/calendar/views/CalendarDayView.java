/*
 * A centered text cell showing a day number. It starts light gray, turns dark gray through
 * setThisMothTextColor, and can switch a filled purple oval with white text on and off. The
 * checked flag is only stored for callers and does not change how the cell is drawn.
 */
package kr.zendero.sydelix.renewal.ui.calendar.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import kr.zendero.sydelix.renewal.ui.calendar.objects.CalendarDate;

/**
 * One day cell of the attendance calendar: the day number, a checked flag and a purple oval
 * marking an attended day.
 */
public class CalendarDayView extends AppCompatTextView {

    /**
     * Kept apart from the oval: setting it does not change the background or the text color.
     */
    private boolean checked;

    public CalendarDayView(Context context, CalendarDate date) {
        super(context);
        setGravity(Gravity.CENTER);
        // Default color. Only setThisMothTextColor, the oval methods and unset change it
        // afterwards.
        setTextColor(Color.LTGRAY);
        setText(String.valueOf(date.getDay()));
    }

    public void setThisMothTextColor() {
        setTextColor(Color.DKGRAY);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setPurpleSolidOvalBackground() {
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(Color.parseColor("#7B4DD6"));
        setBackground(oval);
        setTextColor(Color.WHITE);
    }

    public void unsetPurpleSolidOvalBackground() {
        // Unsetting always restores dark gray, never the initial light gray. A cell that started
        // light gray is dark gray after a set and unset.
        setBackground(null);
        setThisMothTextColor();
    }
}
