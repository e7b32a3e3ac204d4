/*
 * Shows an age range picker whose two-thumb seek bar spans 0 to 100, and keeps the latest thumb
 * positions in minAge and maxAge. On confirm it writes them into the AccurateSearchCondition given
 * to the constructor and posts that object on the default EventBus. Only the seek bar listener
 * updates the bounds, so confirming without moving a thumb sends 0 and 100. Cancel only dismisses
 * and leaves the condition untouched.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.perfect.AccurateSearchCondition;
import com.veltazo.app.fm.eventBus.AccurateSearchConditionEvent;

import org.greenrobot.eventbus.EventBus;

public class ChooseAgeRangeToPerfectMatchDialog extends Dialog implements View.OnClickListener {
    Activity context;
    private AccurateSearchCondition accurateSearchCondition;
    private View tvCancel;
    private View tvConfirm;
    /**
     * Starting bounds; onCreate uses them as both the seek bar's limits and its initial thumb
     * positions, and the listener then overwrites them.
     */
    private int minAge = 0;
    private int maxAge = 100;

    public ChooseAgeRangeToPerfectMatchDialog(@NonNull Activity context, AccurateSearchCondition accurateSearchCondition) {
        super(context);
        this.context = context;
        this.accurateSearchCondition = accurateSearchCondition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose_age_range_to_match_dialog);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("年龄");
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        RangeSeekBar sbAge = findViewById(R.id.sbAge);
        // The DecimalFormat pattern "0" makes the thumb indicators show whole numbers only.
        sbAge.setIndicatorTextDecimalFormat("0");
        sbAge.setRangeRules(minAge, maxAge, 1, 1);
        sbAge.setValue(minAge, maxAge);
        sbAge.invalidate();
        sbAge.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // The int cast truncates the float thumb values, so 34.7 becomes 34. isFromUser is
                // not checked, so changes not made by the user also update the bounds.
                minAge = (int) min;
                maxAge = (int) max;
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvConfirm:
                AccurateSearchConditionEvent event = new AccurateSearchConditionEvent();
                event.eventType = "select_age_range_condition";
                // The caller's condition object is changed in place and that same reference is
                // posted. For example, bounds 18 and 30 give the value "18~30".
                accurateSearchCondition.minValue = minAge;
                accurateSearchCondition.maxValue = maxAge;
                accurateSearchCondition.value = minAge+"~"+maxAge;
                event.accurateSearchCondition = accurateSearchCondition;
                EventBus.getDefault().post(event);
                dismiss();
                break;
        }
    }
}
