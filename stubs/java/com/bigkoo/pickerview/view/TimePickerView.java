// Stand-in for PickerView's TimePickerView: one wheel for each shown field of the date.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] mWheels = new NumberPicker[6];
    private final Calendar mStart, mEnd;
    private final OnTimeSelectListener mListener;

    public TimePickerView(Context context, String title, String submit, String cancel, boolean cancelable, boolean[] type,
                          Calendar date, Calendar start, Calendar end, OnTimeSelectListener listener) {
        super(context, title, submit, cancel, cancelable);
        mListener = listener;
        mStart = start != null ? start : new Calendar.Builder().setDate(1900, 0, 1).build();
        mEnd = end != null ? end : new Calendar.Builder().setDate(2100, 11, 31).build();
        Calendar initial = date != null ? date : Calendar.getInstance();
        // Only the year wheel follows the start and end dates; the other wheels span their full
        // ranges, and an out-of-range pick is clamped on submit, whereas PickerView narrows month,
        // day and time wheels at the edges of the range.
        int[][] ranges = {{mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR)}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (i < type.length && type[i]) {
                mWheels[i] = addWheel();
                range(mWheels[i], ranges[i][0], ranges[i][1], null);
                mWheels[i].setValue(initial.get(FIELDS[i]) + (i == 1 ? 1 : 0));
                mWheels[i].setOnValueChangedListener((p, o, n) -> fitDays());
            }
        }
        fitDays();
    }

    /** The day wheel ends at the length of the chosen month. */
    private void fitDays() {
        if (mWheels[2] == null) return;
        Calendar c = selected();
        c.set(Calendar.DAY_OF_MONTH, 1);
        range(mWheels[2], 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), null);
    }

    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mStart.get(Calendar.YEAR), 0, 1);
        for (int i = 0; i < 6; i++) if (mWheels[i] != null) c.set(FIELDS[i], mWheels[i].getValue() - (i == 1 ? 1 : 0));
        return c;
    }

    @Override
    protected void onSubmit(View v) {
        Calendar c = selected();
        if (c.before(mStart)) c = mStart;
        if (c.after(mEnd)) c = mEnd;
        if (mListener != null) mListener.onTimeSelect(c.getTime(), v);
    }
}
