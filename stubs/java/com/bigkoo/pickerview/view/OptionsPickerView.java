// Stand-in for PickerView's OptionsPickerView: up to three linked wheels of options.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final int[] mSelect;
    private final OnOptionsSelectListener mListener;
    private NumberPicker mWheel1, mWheel2, mWheel3;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(Context context, String title, String submit, String cancel, boolean cancelable, int[] select,
                             OnOptionsSelectListener listener) {
        super(context, title, submit, cancel, cancelable);
        mSelect = select;
        mListener = listener;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        wheels.removeAllViews();
        mWheel1 = addWheel();
        mWheel2 = options2 != null ? addWheel() : null;
        mWheel3 = options3 != null ? addWheel() : null;
        fill(mWheel1, options1, mSelect[0]);
        mWheel1.setOnValueChangedListener((p, o, n) -> linked(0, 0));
        if (mWheel2 != null) mWheel2.setOnValueChangedListener((p, o, n) -> linked(mWheel2.getValue(), 0));
        linked(mSelect[1], mSelect[2]);
    }

    public void setSelectOptions(int option1) {
        if (mWheel1 != null) {
            mWheel1.setValue(option1);
            linked(0, 0);
        }
    }

    private void linked(int option2, int option3) {
        int i = mWheel1.getValue();
        if (mWheel2 != null) fill(mWheel2, i < mOptions2.size() ? mOptions2.get(i) : null, option2);
        if (mWheel3 != null) {
            List<List<T>> third = i < mOptions3.size() ? mOptions3.get(i) : null;
            int j = mWheel2 != null ? mWheel2.getValue() : 0;
            fill(mWheel3, third != null && j < third.size() ? third.get(j) : null, option3);
        }
    }

    private static <T> void fill(NumberPicker wheel, List<T> options, int select) {
        int n = options == null ? 0 : options.size();
        String[] labels = new String[n];
        // Labels always come from String.valueOf(item); PickerView's wheels use
        // getPickerViewText() for items implementing IPickerViewData.
        for (int k = 0; k < n; k++) labels[k] = String.valueOf(options.get(k));
        wheel.setValue(0);
        range(wheel, 0, n - 1, labels);
        wheel.setValue(Math.max(0, Math.min(select, n - 1)));
    }

    @Override
    protected void onSubmit(View v) {
        if (mListener != null && mWheel1 != null)
            mListener.onOptionsSelect(mWheel1.getValue(), mWheel2 != null ? mWheel2.getValue() : 0, mWheel3 != null ? mWheel3.getValue() : 0, v);
    }
}
