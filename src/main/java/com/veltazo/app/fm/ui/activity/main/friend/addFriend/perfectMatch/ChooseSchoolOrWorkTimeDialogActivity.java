/*
 * Lets the user pick a start year and an end year, and writes the range into the
 * AccurateSearchCondition passed in the intent, in the mode given by type. Each year comes from a
 * single-wheel picker built over yearList. Confirming checks that both years are set and in order,
 * then posts an AccurateSearchConditionEvent whose eventType depends on type, and closes.
 * Cancelling closes without posting.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.bean.perfect.AccurateSearchCondition;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.eventBus.AccurateSearchConditionEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择届别（type 1，入学-毕业年份）或工作年限（type 2，入职-离职年份）
 */
public class ChooseSchoolOrWorkTimeDialogActivity extends BaseActivity implements View.OnClickListener {

    TextView tvTitle;
    TextView tvStartTime;
    TextView tvEndTime;
    View btnNo;
    View btnYes;

    private AccurateSearchCondition accurateSearchCondition;
    /**
     * Only the value 1 is handled specially; any other value gets the work-time title and event
     * type. If the extra is missing it defaults to 1.
     */
    private int type;
    /**
     * Years as strings, newest first, so picker index 0 is the current year.
     */
    private List<String> yearList = new ArrayList<>();
    /**
     * 0 means not chosen yet. The picker callback sets these, and btnYes refuses to continue while
     * either one is still 0.
     */
    private int startYear, endYear;

    public static void actionStar(Context context, AccurateSearchCondition accurateSearchCondition, int type) {
        Intent intent = new Intent(context, ChooseSchoolOrWorkTimeDialogActivity.class);
        intent.putExtra("AccurateSearchCondition", accurateSearchCondition);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_school_or_work_time_dialog);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initData() {
        accurateSearchCondition = (AccurateSearchCondition) getIntent().getSerializableExtra("AccurateSearchCondition");
        type = getIntent().getIntExtra("type", 1);
        // Counts down from the current calendar year to 1950 inclusive. If the current year is Y,
        // the list has Y−1950+1 entries and index k holds year Y−k.
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= 1950; year--) {
            yearList.add(year + "");
        }
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        // tvTitle is read here, after the bind call, and initEvent uses the other view fields, so
        // it must run after this method.
        tvTitle.setText(type == 1 ? "选择届别" : "选择工作年限");
    }

    @Override
    protected void initEvent() {
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        btnYes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvStartTime:
                chooseYear(tvStartTime, true);
                break;
            case R.id.tvEndTime:
                chooseYear(tvEndTime, false);
                break;
            case R.id.btnNo:
                finish();
                break;
            case R.id.btnYes:
                // Equal years pass: 2015 to 2015 gives the value "2015-2015". A start of 2016 with
                // an end of 2012 is rejected with a toast.
                if (startYear == 0 || endYear == 0) {
                    Toast.makeText(this, "请选择起止年份", Toast.LENGTH_SHORT).show();
                } else if (startYear > endYear) {
                    Toast.makeText(this, "开始年份不能晚于结束年份", Toast.LENGTH_SHORT).show();
                } else {
                    // For example, 2010 and 2014 store minValue 2010, maxValue 2014 and value
                    // "2010-2014" on the object read from the intent, which is then posted.
                    accurateSearchCondition.minValue = startYear;
                    accurateSearchCondition.maxValue = endYear;
                    accurateSearchCondition.value = startYear + "-" + endYear;
                    AccurateSearchConditionEvent event = new AccurateSearchConditionEvent();
                    // Subscribers tell the two modes apart only by this string.
                    event.eventType = type == 1 ? "select_school_time_condition" : "select_work_time_condition";
                    event.accurateSearchCondition = accurateSearchCondition;
                    EventBus.getDefault().post(event);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void chooseYear(final TextView textView, final boolean isStart) {
        // Only options1 is used, as an index into yearList; options1 = 2 gives the year two below
        // the current one. The label adds 年, so it reads for example "2012年". Picking the same
        // side again overwrites the earlier year.
        com.bigkoo.pickerview.view.OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, view) -> {
            int year = Integer.parseInt(yearList.get(options1));
            if (isStart) {
                startYear = year;
            } else {
                endYear = year;
            }
            textView.setText(year + "年");
        }).setLineSpacingMultiplier(Constant.KeyOfTransferData.PICKER_VIEW_LINE_SPACE).build();
        pickerView.setPicker(yearList, null, null);
        pickerView.show();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }
}
