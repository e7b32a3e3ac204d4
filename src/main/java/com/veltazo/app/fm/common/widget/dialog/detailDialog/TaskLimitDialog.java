/*
 * Dialog for choosing sex, an age range and a distance range. onCreate copies the caller's
 * condition object into local fields and uses 100 and 1000 when the stored maximum is 0. The radio
 * group and the two range bars then update those fields as the user changes them. Confirm writes
 * every field back into the same object the caller passed in, so the caller sees the change
 * without a return value, and mode 2 also posts that object in a HomeServiceEvent on the default
 * EventBus. Cancel dismisses without touching the object.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.perfect.AccurateSearchCondition;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 筛选条件对话框：性别、年龄、距离。确定后改写调用方的条件对象；
 * mode 2（闪配）再发出 HomeServiceEvent "choose_match_condition_complete"
 */
public class TaskLimitDialog extends Dialog implements View.OnClickListener {
    private AccurateSearchCondition accurateSearchCondition;
    private int mode;
    /**
     * Working copies of the condition. The listeners change them, and they reach the caller's
     * object only on confirm.
     */
    private int sex, minAge, maxAge, minDistance, maxDistance;

    public TaskLimitDialog(@NonNull Context context, AccurateSearchCondition accurateSearchCondition, int mode) {
        super(context);
        this.accurateSearchCondition = accurateSearchCondition;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_task_limit_dialog);
        ((TextView) findViewById(R.id.tvTitle)).setText(mode == 2 ? "匹配条件" : "筛选条件");
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
        RadioGroup rgSex = (RadioGroup) findViewById(R.id.rgSex);
        sex = accurateSearchCondition.sex;
        // 1 selects boy and 2 girl; any other stored value, including 0, checks the all-sexes
        // button.
        rgSex.check(sex == 1 ? R.id.rbBoy : sex == 2 ? R.id.rbGirl : R.id.rbAllSex);
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The all-sexes choice is stored as -100. After confirm that value falls into the
                // all-sexes branch above when the dialog opens again.
                sex = checkedId == R.id.rbBoy ? 1 : checkedId == R.id.rbGirl ? 2 : -100;
            }
        });
        minAge = accurateSearchCondition.minAge;
        // A maximum of 0 is read as unset and shown as the full range, so a stored 0–0 age range
        // opens as 0~100.
        maxAge = accurateSearchCondition.maxAge == 0 ? 100 : accurateSearchCondition.maxAge;
        minDistance = accurateSearchCondition.minDistance;
        maxDistance = accurateSearchCondition.maxDistance == 0 ? 1000 : accurateSearchCondition.maxDistance;
        // Both bars run from 0 to the given max. The age label ends in "岁" and the distance label
        // in "km".
        initRange((RangeSeekBar) findViewById(R.id.sbAge), (TextView) findViewById(R.id.tvAge), 100, "岁", true);
        initRange((RangeSeekBar) findViewById(R.id.sbDistance), (TextView) findViewById(R.id.tvDistance), 1000, "km", false);
    }

    /**
     * Sets up one range bar and its label from the current fields. isAge picks which pair of
     * fields is read here and written by the listener, so one helper serves both bars.
     */
    private void initRange(RangeSeekBar seekBar, final TextView tvValue, int max, final String unit, final boolean isAge) {
        seekBar.setIndicatorTextDecimalFormat("0");
        seekBar.setRangeRules(0, max, 1, 1);
        seekBar.setValue(isAge ? minAge : minDistance, isAge ? maxAge : maxDistance);
        // The label starts from the fields, not from the bar. Minimum 18 and maximum 30 show
        // "18~30岁".
        tvValue.setText((isAge ? minAge : minDistance) + "~" + (isAge ? maxAge : maxDistance) + unit);
        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if (isAge) {
                    // Thumb values are floats and are truncated to int, so 17.9 becomes 17.
                    minAge = (int) min;
                    maxAge = (int) max;
                } else {
                    minDistance = (int) min;
                    maxDistance = (int) max;
                }
                tvValue.setText((int) min + "~" + (int) max + unit);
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
            case R.id.tvConfirm:
                // Writes into the caller's object in place; no copy is made.
                accurateSearchCondition.sex = sex;
                accurateSearchCondition.minAge = minAge;
                accurateSearchCondition.maxAge = maxAge;
                accurateSearchCondition.minDistance = minDistance;
                accurateSearchCondition.maxDistance = maxDistance;
                if (mode == 2) {
                    HomeServiceEvent homeServiceEvent = new HomeServiceEvent();
                    homeServiceEvent.eventType = HomeServiceEvent.CHOOSE_MATCH_CONDITION_COMPLETE;
                    homeServiceEvent.accurateSearchCondition = accurateSearchCondition;
                    EventBus.getDefault().post(homeServiceEvent);
                }
                dismiss();
                break;
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }
}
