/*
 * Shows a height range picker with a two-thumb seek bar from 0 to 300, and keeps the latest thumb
 * positions in minValue and maxValue. On confirm it writes them into the AccurateSearchCondition
 * given to the constructor and posts it on the default EventBus under the eventType
 * select_weight_condition. It reuses the age dialog's layout and seek bar id and only changes the
 * title text. Cancel just dismisses.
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

public class ChooseHeightRangeToPerfectMatchDialog extends Dialog implements View.OnClickListener {
    Activity context;
    private View tvCancel;
    private View tvConfirm;
    /**
     * Starting bounds; onCreate uses them as the seek bar's limits and initial thumbs, so
     * confirming without touching the bar sends 0 and 300.
     */
    private int minValue = 0;
    private int maxValue = 300;
    private AccurateSearchCondition accurateSearchCondition;

    public ChooseHeightRangeToPerfectMatchDialog(@NonNull Activity context, AccurateSearchCondition accurateSearchCondition) {
        super(context);
        this.context = context;
        this.accurateSearchCondition = accurateSearchCondition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The age dialog's layout is used here, which is why the seek bar is looked up as sbAge.
        setContentView(R.layout.layout_choose_age_range_to_match_dialog);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("身高");
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        RangeSeekBar sbAge = findViewById(R.id.sbAge);
        sbAge.setIndicatorTextDecimalFormat("0");
        sbAge.setRangeRules(minValue, maxValue, 1, 1);
        sbAge.setValue(minValue, maxValue);
        sbAge.invalidate();
        sbAge.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // The int cast truncates the thumb values, so 172.9 becomes 172. Updates arrive
                // whether or not the user made the change.
                minValue = (int) min;
                maxValue = (int) max;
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
                event.eventType = "select_weight_condition";
                accurateSearchCondition.minValue = minValue;
                accurateSearchCondition.maxValue = maxValue;
                // The caller's condition object is changed in place and that same reference is
                // posted. For example, bounds 160 and 185 give the value "160~185".
                accurateSearchCondition.value = minValue+"~"+maxValue;
                event.accurateSearchCondition = accurateSearchCondition;
                EventBus.getDefault().post(event);
                dismiss();
                break;
        }
    }
}
