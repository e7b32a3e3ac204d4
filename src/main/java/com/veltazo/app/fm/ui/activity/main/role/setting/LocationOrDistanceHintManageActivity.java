package com.veltazo.app.fm.ui.activity.main.role.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.litepal.crud.DataSupport;

import java.util.List;

public class LocationOrDistanceHintManageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.ivStatue)
    ImageView ivStatue;
    @BindView(R.id.rlLocationStatue)
    View rlLocationStatue;
    @BindView(R.id.rlFriendLocationSetting)
    View rlFriendLocationSetting;
    @BindView(R.id.rlGroupLocationSetting)
    View rlGroupLocationSetting;
    @BindView(R.id.svRoot)
    ScrollView svRoot;
    @BindView(R.id.tvFriendLocationSetting)
    TextView tvFriendLocationSetting;
    @BindView(R.id.tvGroupLocationSetting)
    TextView tvGroupLocationSetting;
    /**
     * Mode read back in initData. 1 means location management; anything else, including the
     * default 0 when the extra is absent, means distance hints.
     */
    private int toDoWhat;
    public static void actionStar(Context context,int toDoWhat){
        Intent starter = new Intent(context,LocationOrDistanceHintManageActivity.class);
        starter.putExtra("toDoWhat",toDoWhat);
        context.startActivity(starter);
    }
    /**
     * Starts true, so the switch shows open unless the stored value is exactly "false". Any other
     * value, null included, leaves it open.
     */
    private boolean isOpenLocation = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_manage);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        if (toDoWhat==1){
            tvTitleBackTxt.setText("定位管理");
            changeLocationUI();
        }else {
            tvTitleBackTxt.setText("近距提示管理");
            rlLocationStatue.setVisibility(View.GONE);
            tvFriendLocationSetting.setText("按距离设置");
            tvGroupLocationSetting.setText("按频率设置");
        }
    }

    private void changeLocationUI() {
        if (isOpenLocation){
            ivStatue.setBackgroundResource(R.drawable.open);
        }else {
            ivStatue.setBackgroundResource(R.drawable.close);
        }
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        rlLocationStatue.setOnClickListener(this);
        rlFriendLocationSetting.setOnClickListener(this);
        rlGroupLocationSetting.setOnClickListener(this);
        OverScrollDecoratorHelper.setUpOverScroll(svRoot);
    }

    @Override
    protected void initData() {
        toDoWhat = getIntent().getIntExtra("toDoWhat", 0);
        if (toDoWhat==1){
            // Expects at least one AccountDS row for the current account, since get(0) throws on
            // an empty result. Only the first matching row is read.
            List<AccountDS> accountDSList = DataSupport.where("userId=?",FanMiCache.getAccount()).find(AccountDS.class);
            AccountDS accountDS = accountDSList.get(0);
            String s = accountDS.locationSwitch;
            if ("false".equals(s)){
                isOpenLocation = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.rlLocationStatue:
                loadingDialog.show();
                isOpenLocation = !isOpenLocation;
                // A fresh AccountDS only carries the value to write. updateAll applies it to every
                // row whose userId matches the current account, not just the first one read in
                // initData.
                AccountDS accountDS = new AccountDS();
                if (isOpenLocation){
                    accountDS.locationSwitch = "true";
                }else {
                    accountDS.locationSwitch = "false";
                }
                accountDS.updateAll("userId=?",FanMiCache.getAccount());
                changeLocationUI();
                loadingDialog.dismiss();
                break;
            case R.id.rlFriendLocationSetting:
                FriendLocationManageActivity.actionStar(this,toDoWhat);
                break;
            case R.id.rlGroupLocationSetting:
                // In distance mode both lower rows open FriendLocationManageActivity, and the
                // group row passes mode 3 instead of the current mode.
                if (toDoWhat==1){
                    startActivity(new Intent(this,GroupLocationManageActivity.class));
                }else {
                    FriendLocationManageActivity.actionStar(this,3);
                }
                break;
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }
}
