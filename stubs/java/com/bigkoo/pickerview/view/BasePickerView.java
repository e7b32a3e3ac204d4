// Stand-in for PickerView's BasePickerView: a bottom dialog with cancel, title and submit above a row of NumberPickers.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {
    protected final Dialog dialog;
    protected final LinearLayout wheels;

    BasePickerView(Context context, String title, String submit, String cancel, boolean cancelable) {
        // Always shown as a Dialog pinned to the bottom; PickerView by default adds its picker to
        // the activity's decor view and uses a dialog only on request.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(cancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(context, cancel, v -> dialog.dismiss()));
        TextView titleView = button(context, title, null);
        titleView.setTextColor(Color.BLACK);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(button(context, submit, v -> {
            onSubmit(v);
            dialog.dismiss();
        }));
        root.addView(bar);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView button(Context context, String text, View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor("#1E88E5"));
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        if (listener != null) view.setOnClickListener(listener);
        return view;
    }

    /**
     * Wheels are the platform NumberPicker rather than PickerView's own WheelView.
     */
    protected NumberPicker addWheel() {
        NumberPicker picker = new NumberPicker(dialog.getContext());
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Sets a wheel's range to min..max, keeping its value inside it. */
    protected static void range(NumberPicker picker, int min, int max, String[] labels) {
        int value = picker.getValue();
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(Math.max(min, max));
        if (labels != null) picker.setDisplayedValues(labels.length > 0 ? labels : new String[]{""});
        picker.setValue(Math.max(min, Math.min(value, max)));
    }

    protected abstract void onSubmit(View v);

    public void show() { dialog.show(); }

    public void dismiss() { dialog.dismiss(); }
}
