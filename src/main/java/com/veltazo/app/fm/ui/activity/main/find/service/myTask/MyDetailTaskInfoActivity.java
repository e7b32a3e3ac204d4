/*
 * Shows one service order, fetched from the server by its id, and lets the user act on it
 * according to the order's status. Startup runs through onCreate and initData, which reads the id,
 * to getOrderInfo. Only a successful response stores msgBean and then calls initUI and initEvent,
 * so views are bound and listeners set after the data arrives. Status 1 lists other users' accept
 * invites through AcceptAdapter and AcceptHolder. Higher statuses show an action button that opens
 * a deposit dialog or sends a start or complete request. EventBus events close the screen or add a
 * location fragment, and its coordinates are kept for the getters.
 */
package com.veltazo.app.fm.ui.activity.main.find.service.myTask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.service.Service;
import com.veltazo.app.fm.bean.service.SingleOrderInfo;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.SkillCashDepositDialog;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;
import com.veltazo.app.fm.eventBus.ServiceEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.fragment.main.home.OrderLocationFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class MyDetailTaskInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These views are injected by ButterKnife.bind in initUI. They stay null until a successful
     * order response, so nothing may touch them earlier.
     */
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.btnEnd)
    Button btnEnd;
    @BindView(R.id.tvNeedType)
    TextView tvNeedType;
    /**
     * The field is bound to the tvTaskMoney ID and shows the expected amount. tvServiceBaseMoney
     * likewise shows the deposit.
     */
    @BindView(R.id.tvTaskMoney)
    TextView tvServiceMoney;
    @BindView(R.id.tvTaskBaseMoney)
    TextView tvServiceBaseMoney;
    @BindView(R.id.tvServiceType)
    TextView tvServiceType;
    @BindView(R.id.tvSexLimit2)
    TextView tvSexLimit2;
    @BindView(R.id.tvSexLimit)
    TextView tvSexLimit;
    @BindView(R.id.tvAgeLimit2)
    TextView tvAgeLimit2;
    @BindView(R.id.tvAgeLimit)
    TextView tvAgeLimit;
    @BindView(R.id.tvStartTime1)
    TextView tvStartTime1;
    @BindView(R.id.tvStartTime2)
    TextView tvStartTime2;
    @BindView(R.id.tvStopTime)
    TextView tvStopTime;
    @BindView(R.id.tvStopTimeBottom)
    TextView tvStopTimeBottom;
    @BindView(R.id.tvServiceDesc)
    TextView tvServiceDesc;
    @BindView(R.id.tvServiceDesc2)
    TextView tvServiceDesc2;
    @BindView(R.id.tvPostTime)
    TextView tvPostTime;
    @BindView(R.id.rcvOtherAccept)
    RecyclerView rcvOtherAccept;
    @BindView(R.id.tvOrderMoney)
    TextView tvOrderMoney;
    @BindView(R.id.tvOrderStatue)
    TextView tvOrderStatue;
    @BindView(R.id.tvAcceptCount)
    TextView tvAcceptCount;
    @BindView(R.id.tvNoAccept)
    View tvNoAccept;
    @BindView(R.id.llDetailInfo)
    View llDetailInfo;
    @BindView(R.id.rlOtherTitle)
    View rlOtherTitle;
    @BindView(R.id.rlBaeOrderInfo)
    View rlBaeOrderInfo;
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
    @BindView(R.id.rlNeedInfo)
    View rlNeedInfo;
    @BindView(R.id.rlDetailInfo2)
    View rlDetailInfo2;
    @BindView(R.id.rlBottomToDo)
    View rlBottomToDo;
    @BindView(R.id.flLocationRoot)
    FrameLayout flLocationRoot;
    @BindView(R.id.rlLocationRoot)
    View rlLocationRoot;

    /**
     * Order id from the launch Intent, or -1 when the extra is absent. It is sent to the server as
     * orderRequestId.
     */
    private int orderId;
    private AcceptAdapter acceptAdapter;
    /**
     * Order details from the last successful response, and null before that. initUI, onClick, the
     * row holder and getDetailTaskInfo all read it.
     */
    private SingleOrderInfo.MsgBean msgBean;
    /**
     * Coordinates from the last order_location_event that had a non-null latitude. Both stay null
     * until such an event arrives.
     */
    private String latitude;
    private String longitude;

    /**
     * Adapter with a single view type for the invite rows. The layout resource ID serves as the
     * type, and every type gets an AcceptHolder built around the given item view.
     */
    private class AcceptAdapter extends RecyclerAdapter<SingleOrderInfo.MsgBean.OrderRequestInvatsBean> {

        @Override
        protected int getItemViewType(int position, SingleOrderInfo.MsgBean.OrderRequestInvatsBean orderRequestInvatsBean) {
            return R.layout.item_for_my_need_accept;
        }

        @Override
        protected ViewHolder<SingleOrderInfo.MsgBean.OrderRequestInvatsBean> onCreateViewHolder(View view, int viewType) {
            return new AcceptHolder(view);
        }
    }

    /**
     * Row for one user's accept invite. The class is inner, so onBind can read the activity's
     * msgBean and pass the activity to GlideUtil.
     */
    class AcceptHolder extends RecyclerAdapter.ViewHolder<SingleOrderInfo.MsgBean.OrderRequestInvatsBean> {

        @BindView(R.id.civOther)
        CircleImageView civHead;
        @BindView(R.id.tvNeedName)
        TextView tvName;
        @BindView(R.id.tvAcceptTime)
        TextView tvAcceptTime;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        @BindView(R.id.tvFirstMoneyType)
        TextView tvFirstMoneyType;
        @BindView(R.id.tvSecondMoneyType)
        TextView tvSecondMoneyType;
        @BindView(R.id.tvThirdMoneyType)
        TextView tvThirdMoneyType;
        @BindView(R.id.tvHisGood)
        TextView tvHisGood;
        @BindView(R.id.btnSelectServer)
        Button btnSelectServer;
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
        protected void onBind(SingleOrderInfo.MsgBean.OrderRequestInvatsBean bean) {
            // The button is shown only for order status 2 or lower. Both branches set visibility
            // because a holder may be reused for another row.
            if (msgBean.orderStatus > 2){
                btnSelectServer.setVisibility(View.GONE);
            }else {
                btnSelectServer.setVisibility(View.VISIBLE);
            }
            GlideUtil.load(MyDetailTaskInfoActivity.this, bean.roleBasicInfoMessage.roleHeadUrl, civHead, null);
            // Prices are shown as the raw field values after the voice, video and offline labels.
            tvFirstMoneyType.setText("语音：" + bean.roleArtInfo.artAudioMoney);
            tvSecondMoneyType.setText("视频：" + bean.roleArtInfo.artVideoMoney);
            tvThirdMoneyType.setText("线下：" + bean.roleArtInfo.artSortMoney);
            tvName.setText(bean.roleBasicInfoMessage.roleNickName);

            //设置性别和年龄
            if (bean.roleBasicInfoMessage.sex == 1) {
                // This branch handles only sex 1. Any other value, including an unset one, takes
                // the female background and icon.
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                ivSexIcon.setBackgroundResource(R.drawable.man_sex);
            } else {
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                ivSexIcon.setBackgroundResource(R.drawable.female_sex);
            }
            tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(bean.roleBasicInfoMessage.birthDate));
            tvHisGood.setText("Ta的优势：xxxxxxxxxxxxxxxxxxxxxxxxxxxx");
            tvAcceptTime.setText(bean.invatDate);
        }
    }

    /**
     * Starts this screen for the given order id, passed under the "orderId" extra that initData
     * reads.
     */
    public static void actionStar(Context context, int orderId) {
        Intent intent = new Intent(context, MyDetailTaskInfoActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here. Binding and filling the views wait for the order response
        // in getOrderInfo.
        setContentView(R.layout.activity_my_detail_task_info);
        initData();
    }

    @Override
    protected void initUI() {
        // Binding is done here rather than in onCreate, so it runs only after msgBean has been
        // loaded.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("应邀详情");
        // requestType is 1-based: type 1 reads index 0 of Service.allServiceTypeName. A value of
        // 0, or one past the array length, throws.
        tvNeedType.setText(Service.allServiceTypeName[msgBean.requestType - 1]);
        // Amounts arrive in cents. An orderMoney of 12345 becomes 123.45 and prints as 123.45,
        // while 500 becomes 5.0, which the 0.00 pattern pads to 5.00.
        tvServiceMoney.setText("期望金额：¥" + new DecimalFormat("0.00").format(Double.parseDouble((msgBean.orderMoney / 100.0) + "")));
        tvServiceBaseMoney.setText("诚意金：¥" + new DecimalFormat("0.00").format(Double.parseDouble((msgBean.orderPayMoney / 100.0) + "")));
        // Categories 1, 2 and 3 map to voice, video and offline. Any other value leaves the text
        // as the layout set it.
        switch (msgBean.requestCategory) {
            case 1:
                tvServiceType.setText("语音");
                break;
            case 2:
                tvServiceType.setText("视频");
                break;
            case 3:
                tvServiceType.setText("线下");
                break;
        }
        initNeedInfo();
        // The top detail block and the second detail block both get the same values, because
        // status decides which of them stays visible.
        tvAgeLimit2.setText(msgBean.requestAgeMin + "~" + msgBean.requestAgeMax + "岁");
        tvAgeLimit.setText(msgBean.requestAgeMin + "~" + msgBean.requestAgeMax + "岁");
        tvStartTime1.setText(msgBean.startDate);
        tvStartTime2.setText(msgBean.startDate);
        tvStopTime.setText(msgBean.stopDate);
        tvStopTimeBottom.setText(msgBean.stopDate);
        // requestSex 1 means no limit, 2 means male and 3 means female. Other values leave both
        // labels untouched.
        switch (msgBean.requestSex) {
            case 1:
                tvSexLimit.setText("不限");
                tvSexLimit2.setText("不限");
                break;
            case 2:
                tvSexLimit.setText("男");
                tvSexLimit2.setText("男");
                break;
            case 3:
                tvSexLimit.setText("女");
                tvSexLimit2.setText("女");
                break;
        }
        tvServiceDesc.setText(msgBean.requestText);
        tvServiceDesc2.setText(msgBean.requestText);
        tvPostTime.setText(msgBean.startDate);
        // Sets the status label, and for some statuses the button text and colors: 3 labels the
        // button start, 6 and 8 label it finish, and 8 also restyles it in the accent color. The
        // block below sets the action area visible again for every status above 1.
        switch (msgBean.orderStatus) {
            case 1:
                tvOrderStatue.setText("待对方应邀");
                rlBottomToDo.setVisibility(View.GONE);
                break;
            case 2:
                tvOrderStatue.setText("待确定应邀");
                break;
            case 3:
                tvOrderStatue.setText("待对方开始");
                btnEnd.setText("开始");
                break;
            case 4:
                tvOrderStatue.setText("技能者超时");
                break;
            case 5:
                tvOrderStatue.setText("待确认开始");
                rlBottomToDo.setVisibility(View.GONE);
                break;
            case 6:
                tvOrderStatue.setText("待完成服务");
                btnEnd.setText("完成");
                break;
            case 7:
                tvOrderStatue.setText("待付款");
                tvOrderStatue.setTextColor(getResources().getColor(R.color.color3f9eff));
                break;
            case 8:
                btnEnd.setText("完成");
                tvOrderStatue.setText("待评价");
                tvOrderStatue.setTextColor(getResources().getColor(R.color.color3f9eff));
                btnEnd.setTextColor(getResources().getColor(R.color.color3f9eff));
                btnEnd.setBackgroundResource(R.drawable.shape_4_3f9eff_kong);
                break;
        }

        // Above status 1, the first detail block and the invite-list header are hidden and the
        // action area is shown. Status 1 hides the second block, the location area and the order
        // summary, and lists the invites instead.
        if (msgBean.orderStatus > 1) {
            llDetailInfo.setVisibility(View.GONE);
            rlOtherTitle.setVisibility(View.GONE);
            rlBottomToDo.setVisibility(View.VISIBLE);
            // Looks up the stored account row for the current user. get(0) expects at least one
            // match.
            AccountDS ds = DataSupport.where("userId=?",
                    FanMiCache.getAccount()).find(AccountDS.class).get(0);
            if (ds.longitude != null) {
                String lat = ds.latitude;
            }
        } else {
            rlDetailInfo2.setVisibility(View.GONE);
            rlLocationRoot.setVisibility(View.GONE);
            rlBaeOrderInfo.setVisibility(View.GONE);
            // The adapter is created only in this branch, so acceptAdapter stays null for statuses
            // above 1.
            rcvOtherAccept.setLayoutManager(new LinearLayoutManager(this));
            acceptAdapter = new AcceptAdapter();
            List<SingleOrderInfo.MsgBean.OrderRequestInvatsBean> list = new ArrayList<>();
            // Drops invites from the current user, whose id is the cached account string parsed as
            // an integer. For example, account "42" filters out invites with userId 42.
            for (int i = 0; i < msgBean.orderRequestInvats.size(); i++) {
                if (msgBean.orderRequestInvats.get(i).userId != Integer.valueOf(FanMiCache.getAccount())) {
                    list.add(msgBean.orderRequestInvats.get(i));
                }
            }
            // When nothing is left after filtering, the empty-state view is shown and no adapter
            // is attached.
            if (list.size() > 0) {
                acceptAdapter.add(list);
                rcvOtherAccept.setAdapter(acceptAdapter);
            } else {
                tvNoAccept.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the poster's header from msgBean, using the same sex and age styling as the invite
     * rows.
     */
    private void initNeedInfo() {
        GlideUtil.load(this, msgBean.roleBasicInfoMessage.roleHeadUrl, civNeedHead, null);
        tvNeedName.setText(msgBean.roleBasicInfoMessage.roleNickName);
        //设置性别和年龄
        if (msgBean.roleBasicInfoMessage.sex == 1) {
            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
            ivSexIcon.setBackgroundResource(R.drawable.man_sex);
        } else {
            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
            ivSexIcon.setBackgroundResource(R.drawable.female_sex);
        }
        tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(msgBean.roleBasicInfoMessage.birthDate));
    }

    /**
     * Must run after initUI, because it sets listeners on views bound there. It registers with
     * EventBus only after a successful load, and it closes the loading dialog that getOrderInfo
     * opened.
     */
    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        btnEnd.setOnClickListener(this);
        rlNeedInfo.setOnClickListener(this);
        EventBus.getDefault().register(this);
        loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initEvent.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A select_one_accept_to_do event closes this screen. Other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeServiceEvent event) {
        switch (event.eventType) {
            case "select_one_accept_to_do":
                finish();
                break;
        }
    }

    /**
     * An order_location_event with a latitude stores both coordinates before a new
     * OrderLocationFragment replaces the container's content, so the getters already return them.
     * Events without a latitude are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceEvent event) {
        switch (event.eventType) {
            case "order_location_event":
                if (event.latitude != null) {
                    latitude = event.latitude;
                    longitude = event.longitude;
                    OrderLocationFragment orderLocationFragment = new OrderLocationFragment();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.flLocationRoot, orderLocationFragment)
                            .commit();
                    flLocationRoot.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Exposes the loaded order and the last location to other components. Each getter returns null
     * before its data arrives.
     */
    public SingleOrderInfo.MsgBean getDetailTaskInfo() {
        return msgBean;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    @Override
    protected void initData() {
        // -1 marks a missing extra, and that value is still sent to the server unchanged.
        orderId = getIntent().getIntExtra("orderId", -1);
        getOrderInfo();
    }

    private void getOrderInfo() {
        // This dialog is closed by initEvent on success, or by the failure paths below.
        loadingDialog.show();
        OkGo.<String>get("http://www.server.example/rice-main-business/server/user/query/request")
                .tag(this)
                .params("orderRequestId", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SingleOrderInfo info = gson.fromJson(response.body(), SingleOrderInfo.class);
                        // A non-200 code or a missing msg closes the screen after a server-error
                        // toast.
                        if (info.code != 200 || info.msg == null) {
                            loadingDialog.dismiss();
                            Toast.makeText(MyDetailTaskInfoActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                            finish();
                            return;
                        }
                        // The order matters: msgBean must be set before initUI reads it, and
                        // initUI binds the views that initEvent uses.
                        msgBean = info.msg;
                        initUI();
                        initEvent();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a request failure only the dialog closes. The screen stays open with
                        // the layout unfilled.
                        loadingDialog.dismiss();
                        Toast.makeText(MyDetailTaskInfoActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.btnEnd:
                // What the action button does depends on status: 2 opens the deposit dialog, 3
                // sends start and 6 sends complete. Any other status does nothing on click.
                switch (msgBean.orderStatus) {
                    case 2:
                        SkillCashDepositDialog skillCashDepositDialog =
                                new SkillCashDepositDialog(this, msgBean);
                        skillCashDepositDialog.show();
                        break;
                    case 3:
                        startServiceBySkill(msgBean);
                        break;
                    case 6:
                        completeServiceBySkill(msgBean);
                        break;
                }
                break;
            case R.id.rlNeedInfo:
                // Opens the poster's profile, passing the user id as a string.
                RoleDetailInfoActivity.actionStar(MyDetailTaskInfoActivity.this, msgBean.roleBasicInfoMessage.userId + "");
                break;
        }
    }

    /**
     * 开始服务
     */
    private void startServiceBySkill(SingleOrderInfo.MsgBean bean) {
        // Sends the start request for the order's id. Code 200 shows a toast and closes the
        // screen, while any other code or an unparsable body falls through to the server-error
        // toast.
        loadingDialog.show();
        OkGo.<String>get("http://www.server.example/rice-main-business/server/user/pay/request/order/start/server")
                .tag(this)
                .params("orderRequestId", bean.id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        try {
                            if (new JSONObject(response.body()).getInt("code") == 200) {
                                Toast.makeText(MyDetailTaskInfoActivity.this, "已开始服务，待对方确认", Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(MyDetailTaskInfoActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(MyDetailTaskInfoActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 结束服务
     */
    private void completeServiceBySkill(SingleOrderInfo.MsgBean bean) {
        // Follows the same flow as startServiceBySkill with the completion endpoint. Code 200
        // shows a toast and closes the screen, and anything else gives the server-error toast.
        loadingDialog.show();
        OkGo.<String>get("http://www.server.example/rice-main-business/server/user/pay/request/order/shour/stop/server")
                .tag(this)
                .params("orderRequestId", bean.id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        try {
                            if (new JSONObject(response.body()).getInt("code") == 200) {
                                Toast.makeText(MyDetailTaskInfoActivity.this, "已结束服务，待对方确认", Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(MyDetailTaskInfoActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(MyDetailTaskInfoActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }
}
