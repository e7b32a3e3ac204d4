/*
 * Shows a screen whose ViewPager is filled by MyTaskAdapter and linked to an XTabLayout, under a
 * title bar with a back control and a trailing text action. onCreate runs setContentView, then
 * initData, initUI and initEvent in that order. The views must exist before ButterKnife.bind in
 * initUI fills the fields, and initEvent dereferences those fields, so it has to come after
 * initUI.
 */
package com.veltazo.app.fm.ui.activity.main.find.service.myTask;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.adapter.home.MyTaskAdapter;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.ClaimForCompensationActivity;

public class MyTaskActivity extends BaseActivity implements View.OnClickListener {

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
    ViewPager vpMyTask;

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUI() {
        // Binding here rather than directly in onCreate works only because initUI is called after
        // setContentView.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("我的应邀");
        tvTitleEndTxt.setText("索赔");

        MyTaskAdapter adapter=new MyTaskAdapter(this,getSupportFragmentManager());
        vpMyTask.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive instead of the default of
        // one.
        vpMyTask.setOffscreenPageLimit(2);
        // Tabs are built from the pager's adapter, so the adapter has to be set on the pager
        // before this call.
        xtlMyNeed.setupWithViewPager(vpMyTask);

    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;

            case R.id.tvTitleEndTxt:
                //索赔
                ClaimForCompensationActivity.actionStar(this, 2);
                break;
        }
    }

}
