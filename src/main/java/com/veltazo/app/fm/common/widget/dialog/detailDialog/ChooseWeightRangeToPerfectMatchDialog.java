/*
 * Lets the user pick a weight range on a two-thumb seek bar and posts it on the default EventBus.
 * The listener keeps minValue and maxValue in step with the thumbs as they move. Confirm copies
 * those ints into the caller's AccurateSearchCondition as minimum, maximum and a "min~max" label,
 * posts it with type select_weight_condition and closes. Cancel closes without touching the
 * condition.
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

public class ChooseWeightRangeToPerfectMatchDialog extends Dialog implements View.OnClickListener {
    private View tvCancel,tvConfirm;
    Activity context;
    /**
     * Both fields start at the full 0–200 span, and confirm reads them as they stand. Confirming
     * without dragging therefore reports 0 and 200.
     */
    private int minValue = 0,maxValue = 200;
    private AccurateSearchCondition accurateSearchCondition;

    public ChooseWeightRangeToPerfectMatchDialog(@NonNull Activity context, AccurateSearchCondition accurateSearchCondition) {
        super(context);
        this.context = context;
        this.accurateSearchCondition = accurateSearchCondition;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The age-range layout is reused here. The title is replaced below, and the seek bar with
        // id sbAge is the weight slider in this dialog.
        setContentView(R.layout.layout_choose_age_range_to_match_dialog);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm  = findViewById(R.id.tvConfirm);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("体重");
        tvCancel .setOnClickListener(this);
        tvConfirm .setOnClickListener(this);

        RangeSeekBar sbAge = findViewById(R.id.sbAge);
        sbAge.setIndicatorTextDecimalFormat("0");
        // Sets the range from 0 to 200 with a step of 1.0. setValue then puts both thumbs at the
        // ends, which matches the field defaults.
        sbAge.setRangeRules(minValue,maxValue, 1.0f, 1);
        sbAge.setValue(minValue,maxValue);
        sbAge.invalidate();
        sbAge.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // The cast truncates toward zero. For example, thumbs at 54.8 and 71.2 store 54
                // and 71.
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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvConfirm:
                AccurateSearchConditionEvent accurateSearchConditionEvent = new AccurateSearchConditionEvent();
                accurateSearchConditionEvent.eventType = "select_weight_condition";
                accurateSearchCondition.minValue = minValue;
                accurateSearchCondition.maxValue = maxValue;
                // The label is built from the stored ints, so the example above gives 54~71.
                accurateSearchCondition.value = minValue+"~"+maxValue;
                accurateSearchConditionEvent.accurateSearchCondition = accurateSearchCondition;
                EventBus.getDefault().post(accurateSearchConditionEvent);
                dismiss();
                break;
        }
    }
}
