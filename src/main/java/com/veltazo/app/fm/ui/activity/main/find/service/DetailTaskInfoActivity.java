/*
 * Shows one task and its list of accepting users, and lets the viewer accept the task or open the
 * poster's role page. The task arrives as a serialized TaskBean extra: actionStar packs it,
 * initData reads it, initUI fills the header and the RecyclerView, and initEvent wires clicks and
 * registers for EventBus. Accepting is sent through User.requestToAcceptOneTaskByServer, and its
 * success comes back as a HomeServiceEvent shown as a toast. AcceptAdapter and AcceptHolder render
 * each accepting user from orderRequestInvats.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.AllTask;
import com.veltazo.app.fm.bean.TaskBean;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.service.Service;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.role.info.EditRoleInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class DetailTaskInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ivTitleBackIcon)
    View ivTitleBackIcon;
    @BindView(R.id.ivTitleEndIcon)
    View ivEndIcon;
    @BindView(R.id.civNeedHead)
    CircleImageView civNeedHead;
    @BindView(R.id.tvNeedName)
    TextView tvNeedName;
    @BindView(R.id.llSexBg)
    View llSexBg;
    @BindView(R.id.ivSexIcon)
    ImageView ivSexIcon;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvNeedType)
    TextView tvNeedType;
    @BindView(R.id.tvServiceMoney)
    TextView tvServiceMoney;
    @BindView(R.id.tvServiceBaseMoney)
    TextView tvServiceBaseMoney;
    @BindView(R.id.tvServiceType)
    TextView tvServiceType;
    @BindView(R.id.tvSexLimit)
    TextView tvSexLimit;
    @BindView(R.id.tvAgeLimit)
    TextView tvAgeLimit;
    @BindView(R.id.tvStartTime1)
    TextView tvStartTime1;
    @BindView(R.id.tvStopTime)
    TextView tvStopTime;
    @BindView(R.id.rcvOtherAccept)
    RecyclerView rcvOtherAccept;
    @BindView(R.id.tvAcceptTask)
    TextView tvAcceptTask;
    @BindView(R.id.rlNeedInfo)
    View rlNeedInfo;
    /**
     * Adapter for rcvOtherAccept, created and filled once in initUI.
     */
    private AcceptAdapter acceptAdapter;
    /**
     * Task read from the intent in initData; everything in initUI and the click handlers reads it,
     * so it must be set first.
     */
    private TaskBean taskBean;

    /**
     * Starts the screen with the task stored under the "TaskBean" key; initData reads the same
     * key, so the two strings must match.
     */
    public static void actionStar(Context context, TaskBean taskBean) {
        Intent intent = new Intent(context, DetailTaskInfoActivity.class);
        intent.putExtra("TaskBean", taskBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_task_info);
        // initData must run before initUI because initUI reads taskBean, and initUI must run
        // before initEvent because the views are bound inside initUI. If the intent has no
        // TaskBean extra, taskBean is null and initUI throws.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        GlideUtil.load(this, taskBean.taskResultsBean.roleBasicInfoMessage.roleHeadUrl, civNeedHead, null);
        tvNeedName.setText(taskBean.taskResultsBean.roleBasicInfoMessage.roleNickName);
        // Sex code 1 gets the boy background and icon; any other value, including unknown codes,
        // falls through to the girl styling.
        if (taskBean.taskResultsBean.roleBasicInfoMessage.sex == 1) {
            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
            ivSexIcon.setBackgroundResource(R.drawable.man_sex);
        } else {
            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
            ivSexIcon.setBackgroundResource(R.drawable.female_sex);
        }

        tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(taskBean.taskResultsBean.roleBasicInfoMessage.birthDate));
        // requestType is 1-based: a requestType of 1 reads index 0 of allServiceTypeName. A value
        // of 0 or one above the array length throws ArrayIndexOutOfBoundsException.
        tvNeedType.setText(Service.allServiceTypeName[taskBean.taskResultsBean.requestType - 1]);
        // The amount is divided by 100 and then formatted with two decimals, so a quotient of 12
        // is shown as "¥12.00". The next line formats the pay amount the same way.
        tvServiceMoney.setText("¥" + new DecimalFormat("0.00").format(Double.parseDouble("" + taskBean.taskResultsBean.orderMoney / 100)));
        tvServiceBaseMoney.setText("¥" + new DecimalFormat("0.00").format(Double.parseDouble("" + taskBean.taskResultsBean.orderPayMoney / 100)));
        StringBuilder builder = new StringBuilder();
        // Category 1, 2 or 3 picks a bracketed label (voice, video or offline). Any other code
        // leaves the text view with its layout default.
        switch (taskBean.taskResultsBean.requestCategory) {
            case 1:
                tvServiceType.setText("(语音)");
                break;
            case 2:
                tvServiceType.setText("(视频)");
                break;
            case 3:
                tvServiceType.setText("(线下)");
                break;
            default:
                break;
        }
        // Joins the age bounds with "~" and the age suffix; min 18 and max 25 show as "18~25岁".
        tvAgeLimit.setText(taskBean.taskResultsBean.requestAgeMin + "~" + taskBean.taskResultsBean.requestAgeMax + "岁");

        tvStartTime1.setText(taskBean.taskResultsBean.startDate);
        tvStopTime.setText(taskBean.taskResultsBean.stopDate);
        // Codes 1, 2 and 3 map to no limit, male and female; other codes leave the text unchanged.
        switch (taskBean.taskResultsBean.requestSex) {
            case 1:
                tvSexLimit.setText("不限");
                break;
            case 2:
                tvSexLimit.setText("男");
                break;
            case 3:
                tvSexLimit.setText("女");
                break;
            default:
                break;
        }
        rcvOtherAccept.setLayoutManager(new LinearLayoutManager(this));
        List<AllTask.MsgBean.ResultsBean.OrderRequestInvatsBean> data = taskBean.taskResultsBean.orderRequestInvats;
        acceptAdapter = new AcceptAdapter();
        acceptAdapter.add(data);
        rcvOtherAccept.setAdapter(acceptAdapter);

        // The viewer's cached account is compared with the task's userId as a string. When they
        // are equal, the viewer posted this task and the accept button is hidden; otherwise it is
        // shown.
        if (FanMiCache.getAccount().equals(taskBean.taskResultsBean.userId + ""))
            tvAcceptTask.setVisibility(View.GONE);
        else
            tvAcceptTask.setVisibility(View.VISIBLE);
        tvAcceptTask.setText("立即应邀");
        ivEndIcon.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        ivTitleBackIcon.setOnClickListener(this);
        ivEndIcon.setOnClickListener(this);
        tvAcceptTask.setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so onEvent only receives events while
        // this screen exists.
        EventBus.getDefault().register(this);
        rlNeedInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poster viewing their own task opens the role editor with the locally stored
                // role record. Anyone else opens the poster's detail page by userId.
                if (FanMiCache.getAccount().equals(taskBean.taskResultsBean.userId + "")) {
                    List<RoleInfoDS> mList = DataSupport.where("roleId=?", taskBean.taskResultsBean.roleId + "").find(RoleInfoDS.class);
                    // The LitePal query is by roleId and takes the first match; if no local row
                    // exists, get(0) throws IndexOutOfBoundsException.
                    RoleInfoDS me = mList.get(0);
                    EditRoleInfoActivity.actionStar(DetailTaskInfoActivity.this, me);
                } else
                    RoleDetailInfoActivity.actionStar(DetailTaskInfoActivity.this, taskBean.taskResultsBean.userId+"");

            }
        });
    }

    @Override
    protected void initData() {
        // Same key as in actionStar; the cast requires the extra to be a TaskBean.
        taskBean = (TaskBean) getIntent().getSerializableExtra("TaskBean");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTitleBackIcon:
                finish();
                break;
            case R.id.tvAcceptTask:
                // Sends the accept request with the base activity's loadingDialog; the result is
                // reported back through onEvent rather than a return value.
                new User().requestToAcceptOneTaskByServer(this, loadingDialog, taskBean);
                break;
        }
    }

    /**
     * Runs on the main thread so the Toast can be shown directly; event types other than the
     * accept-success string are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeServiceEvent event) {
        switch (event.eventType) {
            case "request_to_accept_one_task_succeed":
                Toast.makeText(this, "应邀成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initEvent; without it the bus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        // Answers false to BaseActivity's keyboard-visibility hook for this screen.
        return false;
    }

    /**
     * One row of the accepting-users list. It is an inner class so onBind can pass
     * DetailTaskInfoActivity.this to Glide, and its fields are filled by
     * DetailTaskInfoActivity$AcceptHolder_ViewBinding.
     */
    class AcceptHolder extends RecyclerAdapter.ViewHolder<AllTask.MsgBean.ResultsBean.OrderRequestInvatsBean> {
        @BindView(R.id.civOther)
        CircleImageView civHead;
        @BindView(R.id.tvNeedName)
        TextView tvName;
        @BindView(R.id.tvStartTime)
        TextView tvAcceptTime;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        @BindView(R.id.llSexBg)
        View llSexBg;
        @BindView(R.id.ivSexIcon)
        ImageView ivSexIcon;
        @BindView(R.id.tvAge)
        TextView tvAge;

        public AcceptHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(AllTask.MsgBean.ResultsBean.OrderRequestInvatsBean bean) {
            GlideUtil.load(DetailTaskInfoActivity.this, bean.roleBasicInfoMessage.roleHeadUrl, civHead, null);
            tvName.setText(bean.roleBasicInfoMessage.roleNickName);
            if (bean.roleBasicInfoMessage.sex == 1) {
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                ivSexIcon.setBackgroundResource(R.drawable.man_sex);
            } else {
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                ivSexIcon.setBackgroundResource(R.drawable.female_sex);
            }
            tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(bean.roleBasicInfoMessage.birthDate));
        }
    }

    /**
     * Has a single row kind: the layout id is returned as the view type, and each type is turned
     * into an AcceptHolder.
     */
    private class AcceptAdapter extends RecyclerAdapter<AllTask.MsgBean.ResultsBean.OrderRequestInvatsBean> {

        @Override
        protected int getItemViewType(int position, AllTask.MsgBean.ResultsBean.OrderRequestInvatsBean orderRequestInvatsBean) {
            // Every position returns the same layout id, so all rows share item_for_other_accept.
            return R.layout.item_for_other_accept;
        }

        @Override
        protected ViewHolder<AllTask.MsgBean.ResultsBean.OrderRequestInvatsBean> onCreateViewHolder(View root, int viewType) {
            return new AcceptHolder(root);
        }
    }
}
