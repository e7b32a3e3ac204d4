/*
 * Shows the signed-in user's skills in a list and opens PostSkillActivity for the skill the user
 * taps. onCreate registers with EventBus and then runs initData, initUI and initEvent in that
 * order. That order matters because the adapter built in initData is used by both later steps. The
 * list is fetched with OkGo at start-up and again whenever a HomeServiceEvent reports a posted
 * skill. After each successful reply the empty-state hint is shown or hidden, and onDestroy drops
 * the EventBus subscription.
 */
package com.veltazo.app.fm.ui.activity.main.find.service.mySkill;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.MySkillInfo;
import com.veltazo.app.fm.bean.service.Service;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的技能：列出自己发布的技能，点击进入编辑
 */
public class MySkillActivity extends BaseActivity {

    /**
     * Visible only when the adapter holds no rows after a successful reply.
     */
    private TextView tvNoSkillHint;
    private SkillAdapter skillAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_skill);
        EventBus.getDefault().register(this);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initData() {
        skillAdapter = new SkillAdapter();
    }

    @Override
    protected void initUI() {
        ((TextView) findViewById(R.id.tvTitleBackTxt)).setText("我的技能");
        tvNoSkillHint = findViewById(R.id.tvNoSkillHint);
        RecyclerView rcvMySkill = findViewById(R.id.rcvMySkill);
        rcvMySkill.setLayoutManager(new LinearLayoutManager(this));
        rcvMySkill.setAdapter(skillAdapter);
        // The success and the error callbacks of requestMySkill each dismiss this dialog.
        loadingDialog.show();
        requestMySkill();
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.rlTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        skillAdapter.setListener(new RecyclerAdapter.AdapterListenerImpl<MySkillInfo.MsgBean>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, MySkillInfo.MsgBean msgBean) {
                PostSkillActivity.actionStar(MySkillActivity.this, null, msgBean);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeServiceEvent event) {
        // Other event types are ignored. This refresh opens no loading dialog, but its success
        // callback still calls dismiss.
        if (HomeServiceEvent.POST_SKILL_SUCCEED.equals(event.eventType)) {
            requestMySkill();
        }
    }

    private void requestMySkill() {
        // Requests the skill list for the current account; tag(this) labels the request with this
        // activity inside OkGo.
        OkGo.<String>get("http://www.fanmi.example/rice-main-business/server/user/action/art")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        MySkillInfo mySkillInfo = gson.fromJson(response.body(), MySkillInfo.class);
                        // Rows are replaced only when the reply has code 200 and a non-null msg;
                        // any other reply keeps the rows that were shown before.
                        if (mySkillInfo.code == 200 && mySkillInfo.msg != null) {
                            skillAdapter.replace(mySkillInfo.msg);
                        }
                        // Runs after every successful reply whatever its code, so the hint follows
                        // the rows the adapter holds at that moment.
                        tvNoSkillHint.setVisibility(skillAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        // On a request error the list stays unchanged and only a toast is shown.
                        Toast.makeText(MySkillActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private class SkillAdapter extends RecyclerAdapter<MySkillInfo.MsgBean> {
        @Override
        protected ViewHolder<MySkillInfo.MsgBean> onCreateViewHolder(View root, int viewType) {
            return new SkillHolder(root);
        }

        @Override
        protected int getItemViewType(int position, MySkillInfo.MsgBean msgBean) {
            // Every row uses this one layout, and its resource id is returned as the view type.
            return R.layout.item_for_detail_skill_h;
        }
    }

    class SkillHolder extends RecyclerAdapter.ViewHolder<MySkillInfo.MsgBean> {
        TextView tvServiceType;
        ImageView ivServiceType;

        SkillHolder(View itemView) {
            super(itemView);
            tvServiceType = itemView.findViewById(R.id.tvServiceType);
            ivServiceType = itemView.findViewById(R.id.ivServiceType);
        }

        @Override
        protected void onBind(MySkillInfo.MsgBean msgBean) {
            // artCategory counts from 1 while both arrays start at 0. Category 1 reads entry 0 of
            // the name and icon arrays, and category 3 reads entry 2.
            tvServiceType.setText(Service.allServiceTypeName[msgBean.artCategory - 1]);
            ivServiceType.setImageResource(Service.allServiceTypeIcon[msgBean.artCategory - 1]);
        }
    }
}
