/*
 * Shows a screen of tabbed pages fed by MyNeedAdapter, under a title bar whose back, 发布 and 索赔
 * entries close the screen or open the task-type and claim screens. onCreate sets the layout and
 * then runs initData, initUI and initEvent in that order. The order matters because initUI
 * performs the ButterKnife binding that fills the view fields initEvent later uses.
 */
package com.veltazo.app.fm.ui.activity.main.find.service.myNeed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.adapter.home.MyNeedAdapter;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.ChooseTaskTypeActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.ClaimForCompensationActivity;

public class MyNeedActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    @BindView(R.id.tvTitleSecondEndTxt)
    TextView tvTitleSecondEndTxt;
    @BindView(R.id.xtlMyNeed)
    XTabLayout xtlMyNeed;
    @BindView(R.id.vpMyNeed)
    ViewPager vpMyNeed;

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_need);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUI() {
        // Binding must run after setContentView and before any field below is touched, or those
        // fields are still null.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("我的需求");
        tvTitleEndTxt.setText("发布");
        tvTitleSecondEndTxt.setText("索赔");
        MyNeedAdapter adapter = new MyNeedAdapter(this,getSupportFragmentManager());
        vpMyNeed.setAdapter(adapter);
        // Retains up to two pages on each side of the current one instead of the default one, so
        // nearby pages keep their state when swiped away.
        vpMyNeed.setOffscreenPageLimit(2);
        // Links the tab strip to the pager after the adapter is set, so the tabs are built from
        // that adapter's pages.
        xtlMyNeed.setupWithViewPager(vpMyNeed);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        tvTitleSecondEndTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; a click from any other view falls through the switch and does
        // nothing.
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.tvTitleEndTxt:
                ChooseTaskTypeActivity.actionStar(this, 1);
                break;
            case R.id.tvTitleSecondEndTxt:
                ClaimForCompensationActivity.actionStar(this, 1);
                break;
        }
    }
}
