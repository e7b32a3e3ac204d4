/*
 * Shows a title bar and a single-date picker; once the user picks a date it posts a
 * ChattingSettingEvent tagged "view_chat_log" on the default EventBus and closes, and the back
 * area also closes it. onCreate runs initData, initUI and initEvent in that order, so views are
 * bound before listeners are attached to them.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.eventBus.ChattingSettingEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewChatLogActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.main_dp)
    DatePicker picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_chat_log);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("查看聊天记录");
        picker.setDate(2018,1);
        // SINGLE mode lets one date be chosen at a time.
        picker.setMode(DPMode.SINGLE);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                ChattingSettingEvent chattingSettingEvent = new ChattingSettingEvent();
                chattingSettingEvent.eventType = "view_chat_log";
                EventBus.getDefault().post(chattingSettingEvent);
                finish();
            }
        });
        // Paired with the unregister in onDestroy, so the bus drops this activity when it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChattingSettingEvent event) {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        // Compares view instances rather than ids, so only the bound title-back view closes the
        // screen.
        if (v == rlTitleBack) {
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }
}
