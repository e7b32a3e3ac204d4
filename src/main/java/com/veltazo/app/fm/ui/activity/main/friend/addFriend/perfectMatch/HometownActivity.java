/*
 * First step of choosing a hometown. It lists provinces parsed from cityForBirthplace.json through
 * GeneralUtil.getJson, and also offers the province and city last stored for the current account
 * as a shortcut. Tapping a province opens DetailHometownActivity in city mode with the same
 * AccurateSearchCondition. Tapping the shortcut sends the hometown directly through
 * DetailHometownActivity.postOrgin. Both paths end in an AccurateSearchConditionEvent of type
 * SELECT_ORGIN_CONDITION, which this page listens for so it can finish itself.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.jsonBean.CityForBirthplace;
import com.veltazo.app.fm.bean.perfect.AccurateSearchCondition;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.eventBus.AccurateSearchConditionEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择家乡（籍贯）：先选省份，再到DetailHometownActivity选城市；也可直接选当前定位
 */
public class HometownActivity extends BaseActivity implements View.OnClickListener {

    View rlTitleBack;
    View llDefaultLoc;
    TextView tvTitleBackTxt;
    TextView tvLocation;
    RecyclerView rcvShowProvince;

    private AccurateSearchCondition accurateSearchCondition;
    private CityForBirthplace cityForBirthplace;
    /**
     * Empty strings when nothing was stored; initUI and onClick treat an empty province as having
     * no location.
     */
    private String currentProvince, currentCity;

    public static void actionStar(Context context, AccurateSearchCondition accurateSearchCondition) {
        Intent intent = new Intent(context, HometownActivity.class);
        intent.putExtra("AccurateSearchCondition", accurateSearchCondition);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hometown);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initData() {
        accurateSearchCondition = (AccurateSearchCondition) getIntent().getSerializableExtra("AccurateSearchCondition");
        cityForBirthplace = gson.fromJson(GeneralUtil.getJson(this, "cityForBirthplace.json"), CityForBirthplace.class);
        // The keys end with the account id, so each account has its own stored location; for
        // account 1001 the key is "currentProvince1001".
        currentProvince = SharePreferenceUtil.getString(this, "currentProvince" + FanMiCache.getAccount(), "");
        currentCity = SharePreferenceUtil.getString(this, "currentCity" + FanMiCache.getAccount(), "");
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("家乡");
        // Only the province decides this; the city is shown as stored, even when it is empty.
        if (currentProvince.length() > 0) {
            tvLocation.setText(currentProvince + " " + currentCity);
        } else {
            tvLocation.setText("暂无定位信息");
        }
        rcvShowProvince.setLayoutManager(new LinearLayoutManager(this));
        ProvinceAdapter provinceAdapter = new ProvinceAdapter();
        rcvShowProvince.setAdapter(provinceAdapter);
        // Provinces appear in the order the parsed JSON lists them.
        provinceAdapter.add(cityForBirthplace.provinces);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        llDefaultLoc.setOnClickListener(this);
        // Registered here, after the list is built; onDestroy unregisters before calling
        // super.onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.llDefaultLoc:
                // With no stored province the tap does nothing. When it does post, onEvent
                // receives that same event and closes this page.
                if (currentProvince.length() > 0) {
                    DetailHometownActivity.postOrgin(accurateSearchCondition, currentProvince, currentCity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 家乡已选定（本页或城市页），关闭本页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccurateSearchConditionEvent event) {
        // Other condition types, such as nation, are ignored, so the page stays open for them.
        if (AccurateSearchConditionEvent.SELECT_ORGIN_CONDITION.equals(event.eventType)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    private class ProvinceAdapter extends RecyclerAdapter<CityForBirthplace.ProvincesBean> {
        @Override
        protected int getItemViewType(int position, CityForBirthplace.ProvincesBean provincesBean) {
            return R.layout.item_hometown;
        }

        @Override
        protected ViewHolder<CityForBirthplace.ProvincesBean> onCreateViewHolder(View root, int viewType) {
            return new ProvinceHolder(root);
        }
    }

    class ProvinceHolder extends RecyclerAdapter.ViewHolder<CityForBirthplace.ProvincesBean> {
        TextView tvName;

        public ProvinceHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }

        @Override
        protected void onBind(final CityForBirthplace.ProvincesBean provincesBean) {
            tvName.setText(provincesBean.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 2 makes the detail page list this province's cities instead of nations.
                    // This page stays open until that city choice posts its event.
                    DetailHometownActivity.actionStar(HometownActivity.this, 2, accurateSearchCondition, provincesBean);
                }
            });
        }
    }
}
