// Stand-in for the aigestudio DatePicker: a month calendar; in SINGLE mode a tapped day is reported as "yyyy-M-d".
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import java.util.Calendar;

import cn.aigestudio.datepicker.cons.DPMode;

public class DatePicker extends FrameLayout {
    private final CalendarView mCalendar;
    private DPMode mMode = DPMode.MULTIPLE;
    private OnDatePickedListener mListener;

    public DatePicker(Context context) { this(context, null); }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCalendar = new CalendarView(context);
        addView(mCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mCalendar.setOnDateChangeListener((view, year, month, day) -> {
            if (mMode == DPMode.SINGLE && mListener != null) mListener.onDatePicked(year + "-" + (month + 1) + "-" + day);
        });
    }

    /** Shows the given month (1 to 12) of the given year. */
    public void setDate(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        mCalendar.setDate(c.getTimeInMillis(), false, true);
    }

    public void setMode(DPMode mode) { mMode = mode; }

    public void setOnDatePickedListener(OnDatePickedListener listener) { mListener = listener; }

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }
}
