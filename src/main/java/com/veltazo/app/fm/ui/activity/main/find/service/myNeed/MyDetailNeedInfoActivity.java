/*
 * Screen that shows one of the user's own service requests, the people who accepted it, and the
 * actions allowed in its current order status. The int order id comes in through the intent, and
 * getOrderInfo fetches the detail with OkGo. Only after a successful reply are the views bound,
 * filled and given their listeners, in the order initUI then initEvent, so msgBean is set before
 * any of them run. The action buttons each send one request keyed by the order id and close the
 * screen on success. An inner adapter and holder list the accepting people from the same msgBean,
 * and a HomeServiceEvent of one type also closes the screen.
 */
package com.veltazo.app.fm.ui.activity.main.find.service.myNeed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.service.Service;
import com.veltazo.app.fm.bean.service.SingleOrderInfo;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.TipMoneyDialog;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.SelectPeopleServiceDialogActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.ToCommentOrderActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.CheckPayPasswordActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDetailNeedInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    @BindView(R.id.ivUpHint)
    View ivUpHint;
    @BindView(R.id.llMoreInfoRoot)
    View llMoreInfoRoot;

    @BindView(R.id.llDetailInfo)
    View llDetailInfo;

    @BindView(R.id.tvNeedType)
    TextView tvNeedType;
    @BindView(R.id.tvTaskMoney)
    TextView tvServiceMoney;
    @BindView(R.id.tvTaskBaseMoney)
    TextView tvServiceBaseMoney;
    @BindView(R.id.tvServiceType)
    TextView tvServiceType;
    @BindView(R.id.tvAgeLimit)
    TextView tvAgeLimit;
    @BindView(R.id.tvStartTime1)
    TextView tvStartTime1;
    @BindView(R.id.tvStopTime)
    TextView tvStopTime;
    @BindView(R.id.tvSexLimit)
    TextView tvSexLimit;
    @BindView(R.id.tvServiceDesc)
    TextView tvServiceDesc;
    @BindView(R.id.tvPostTime)
    TextView tvPostTime;
    @BindView(R.id.tvCashMoney)
    TextView tvCashMoney;

    @BindView(R.id.tvOrderStatue)
    TextView tvOrderStatue;

    @BindView(R.id.tvOrderHint)
    TextView tvOrderHint;
    @BindView(R.id.btnEnd)
    Button btnEnd;

    @BindView(R.id.btnSecondEnd)
    Button btnSecondEnd;
    @BindView(R.id.btnThirdEnd)
    Button btnThirdEnd;
    @BindView(R.id.rlBottomToDo)
    View rlBottomToDo;

    @BindView(R.id.rlToCash)
    View rlToCash;

    @BindView(R.id.rlLocationRoot)
    View rlLocationRoot;

    @BindView(R.id.rcvOtherAccept)
    RecyclerView rcvOtherAccept;

    @BindView(R.id.tvNoAccept)
    View tvNoAccept;

    @BindView(R.id.rlOtherTitle)
    View rlOtherTitle;
    private AcceptAdapter acceptAdapter;

    /**
     * String form of the intent's int id, sent as orderRequestId by the detail query.
     */
    private String orderId;

    /**
     * Stays null until the detail query succeeds; initUI, onClick and the row holders all read it,
     * so they are only reachable after that reply.
     */
    private SingleOrderInfo.MsgBean msgBean;


    /**
     * The id travels as an int extra; initData reads it back with -1 as the default, so a start
     * without it queries "-1".
     */
    public static void actionStar(Context context, int orderId) {
        Intent intent = new Intent(context, MyDetailNeedInfoActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_detail_need_info);
        // Views are not bound here: initData only starts the request, and binding waits for initUI
        // in the success callback.
        initData();
    }

    @Override
    protected void initUI() {
        // Bound here rather than in onCreate because this is the first point where msgBean exists;
        // initEvent relies on these fields, so it must run afterwards.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("需求详情");
        // requestType is 1-based against the name array, so type 1 reads index 0.
        tvNeedType.setText(Service.allServiceTypeName[msgBean.requestType - 1]);
        // Amounts are stored in cents and shown with two decimals: orderMoney 12345 becomes 123.45
        // and shows "123.45", while 5000 shows "50.00".
        tvServiceMoney.setText("期望金额：¥" + (new DecimalFormat("0.00")).format(Double.parseDouble((msgBean.orderMoney / 100.0) + "")));
        tvServiceBaseMoney.setText("诚意金：¥" + (new DecimalFormat("0.00")).format(Double.parseDouble(msgBean.orderPayMoney / 100.0 + "")));

        // A category outside 1 to 3 leaves the label with its layout text, and the sex switch
        // below does the same.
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

        // Both ends are shown as given, so 18 and 30 show "18~30" followed by the age suffix.
        tvAgeLimit.setText(msgBean.requestAgeMin + "~" + msgBean.requestAgeMax + "岁");
        tvStartTime1.setText(msgBean.startDate);
        tvStopTime.setText(msgBean.stopDate);
        switch (msgBean.requestSex) {
            case 1:

                tvSexLimit.setText("不限");
                break;
            case 2:

                tvSexLimit.setText("男");
                break;
            case 3:
                tvSexLimit.setText("女");

                break;
        }


        tvServiceDesc.setText(msgBean.requestText);

        tvPostTime.setText(msgBean.startDate);

        // The tip row shows for every status except 4. The reward amount is divided by 100 but not
        // formatted, so 250 shows "¥2.5", and a zero reward keeps its text hidden.
        if (msgBean.orderStatus != 4) {
            rlToCash.setVisibility(View.VISIBLE);
            if (msgBean.orderRewardMoney != 0) {
                tvCashMoney.setVisibility(View.VISIBLE);
                tvCashMoney.setText("¥" + msgBean.orderRewardMoney / 100.0);
            }
        }

        // Chooses the status label, its color and which bottom buttons appear. Statuses 3 and 4
        // show btnEnd with its layout text, and onClick sends every status below 7 to the cancel
        // request. Status 5 shows the second and third buttons instead, and status 6 shows the bar
        // with no button set here. A value outside 1 to 8 leaves the label unset and the bar
        // hidden.
        switch (msgBean.orderStatus) {
            case 1:
                tvOrderStatue.setText("待确认");
                tvOrderStatue.setTextColor(getResources().getColor(R.color.colorffba1c));
                break;
            case 2:
                tvOrderStatue.setText("待应邀确认");
                tvOrderStatue.setTextColor(getResources().getColor(R.color.colorffba1c));
                rlBottomToDo.setVisibility(View.VISIBLE);
                btnEnd.setVisibility(View.VISIBLE);
                btnEnd.setText("取消应邀");
                break;
            case 3:
                tvOrderStatue.setText("待开始服务");
                tvOrderStatue.setTextColor(getResources().getColor(R.color.color26d12b));
                rlBottomToDo.setVisibility(View.VISIBLE);
                btnEnd.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvOrderStatue.setText("技能者超时");
                tvOrderStatue.setTextColor(getResources().getColor(R.color.color8352d9));
                rlBottomToDo.setVisibility(View.VISIBLE);
                btnEnd.setVisibility(View.VISIBLE);
                break;
            case 5:
                rlBottomToDo.setVisibility(View.VISIBLE);
                tvOrderStatue.setText("待确认开始");
                tvOrderStatue.setTextColor(getResources().getColor(R.color.color26d12b));
                btnSecondEnd.setVisibility(View.VISIBLE);
                btnThirdEnd.setVisibility(View.VISIBLE);
                break;
            case 6:
                tvOrderStatue.setText("待完成服务");
                tvOrderStatue.setTextColor(getResources().getColor(R.color.color3f9eff));
                rlBottomToDo.setVisibility(View.VISIBLE);
                break;
            case 7:
                tvOrderStatue.setText("待付款");
                tvOrderStatue.setTextColor(getResources().getColor(R.color.color3f9eff));
                rlBottomToDo.setVisibility(View.VISIBLE);
                btnEnd.setVisibility(View.VISIBLE);
                btnEnd.setText("确认付款");
                btnEnd.setTextColor(getResources().getColor(R.color.color3f9eff));
                break;
            case 8:
                rlBottomToDo.setVisibility(View.VISIBLE);
                tvOrderStatue.setText("待评价");
                tvOrderStatue.setTextColor(getResources().getColor(R.color.color3f9eff));
                btnEnd.setVisibility(View.VISIBLE);
                btnEnd.setText("评价");
                btnEnd.setTextColor(getResources().getColor(R.color.color3f9eff));
                btnEnd.setBackgroundResource(R.drawable.shape_4_3f9eff_kong);
                break;
        }

        if (msgBean.orderRequestInvats.size() > 0) {
            rcvOtherAccept.setLayoutManager(new LinearLayoutManager(this));
            acceptAdapter = new AcceptAdapter();
            // After status 1 only the invitation whose userId equals the chosen server's userId is
            // listed, and the loop stops at the first match. If none matches, the list stays empty
            // and tvNoAccept stays hidden, because that hint depends only on the invitation count.
            if (msgBean.orderStatus > 1) {
                for (int i = 0; i < msgBean.orderRequestInvats.size(); i++) {
                    if (msgBean.orderRequestInvats.get(i).userId == msgBean.serverRoleBasicInfoMessage.userId) {
                        acceptAdapter.add(msgBean.orderRequestInvats.get(i));
                        break;
                    }
                }
            } else
                acceptAdapter.add(msgBean.orderRequestInvats);
            rcvOtherAccept.setAdapter(acceptAdapter);
        } else {
            tvNoAccept.setVisibility(View.VISIBLE);
        }

        initLocationUI();
    }

    private void initLocationUI() {
        // Status 1 opens with the detail block expanded and the invitee title shown. Every later
        // status starts collapsed with the location row visible, and llMoreInfoRoot then toggles
        // the block.
        if (msgBean.orderStatus == 1) {
            ivUpHint.setBackgroundResource(R.drawable.up_icon);
            llDetailInfo.setVisibility(View.VISIBLE);
            rlLocationRoot.setVisibility(View.GONE);
            rlOtherTitle.setVisibility(View.VISIBLE);
        } else {
            rlOtherTitle.setVisibility(View.GONE);
            ivUpHint.setBackgroundResource(R.drawable.down_icon);
            llDetailInfo.setVisibility(View.GONE);
            rlLocationRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initEvent() {
        // Listeners are attached only here, after a successful load, so taps cannot reach onClick
        // while msgBean is still null.
        rlTitleBack.setOnClickListener(this);
        llMoreInfoRoot.setOnClickListener(this);
        btnEnd.setOnClickListener(this);
        btnSecondEnd.setOnClickListener(this);
        btnThirdEnd.setOnClickListener(this);
        rlToCash.setOnClickListener(this);
        // Registration also waits for a successful load; onDestroy unregisters in every case.
        EventBus.getDefault().register(this);
        // Closes the dialog that getOrderInfo opened, once the screen is filled.
        loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeServiceEvent event) {
        switch (event.eventType) {
            case "select_one_accept_to_do":
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        // Missing extra gives -1, which is sent as the string "-1".
        orderId = getIntent().getIntExtra("orderId", -1) + "";
        getOrderInfo();
    }

    private void getOrderInfo() {
        // Shown before the request and dismissed either by initEvent on success or by the failure
        // branches below.
        loadingDialog.show();
        OkGo.<String>get("http://www.server.example/rice-main-business/server/user/query/request")
                .tag(this)
                .params("orderRequestId", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // gson parses the body. A reply counts as success only with code 200 and a
                        // non-null msg; anything else shows a server error and closes the screen,
                        // because initUI cannot run without msgBean.
                        SingleOrderInfo info = gson.fromJson(response.body(), SingleOrderInfo.class);
                        if (info.code == 200 && info.msg != null) {
                            msgBean = info.msg;
                            initUI();
                            // Order matters: initUI binds the views that initEvent then uses.
                            initEvent();
                        } else {
                            loadingDialog.dismiss();
                            Toast.makeText(MyDetailNeedInfoActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport failure closes the screen as well, because nothing has been
                        // bound or filled.
                        loadingDialog.dismiss();
                        finish();
                        Toast.makeText(MyDetailNeedInfoActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.llMoreInfoRoot:
                // Toggles the detail block and switches the arrow icon to match, starting from the
                // state initLocationUI set.
                if (llDetailInfo.getVisibility() == View.GONE) {
                    llDetailInfo.setVisibility(View.VISIBLE);
                    ivUpHint.setBackgroundResource(R.drawable.up_icon);
                } else {
                    llDetailInfo.setVisibility(View.GONE);
                    ivUpHint.setBackgroundResource(R.drawable.down_icon);
                }
                break;
            case R.id.btnEnd:
                // Below 7 this cancels, which covers statuses 2, 3 and 4 where btnEnd is visible.
                // The loading dialog is left showing on success because the activity finishes.
                if (msgBean.orderStatus < 7) {//取消应邀
                    loadingDialog.show();
                    toDisMissOneNeed(msgBean);
                } else if (msgBean.orderStatus == 7) {//去付款
                    // Status 7 opens the payment-password screen for this order, and status 8
                    // opens the comment screen; neither closes this screen.
                    CheckPayPasswordActivity.actionStar(MyDetailNeedInfoActivity.this, msgBean, 4, msgBean.id);
                } else if (msgBean.orderStatus == 8) {//去评价
                    ToCommentOrderActivity.actionStar(MyDetailNeedInfoActivity.this, msgBean);
                }
                break;
            case R.id.btnSecondEnd:
                // No loading dialog is shown for this request, although its callback dismisses one
                // on every reply.
                toConfirmServiceIsStart(msgBean);
                break;
            case R.id.btnThirdEnd:
                loadingDialog.show();
                toRefuseSkillStart(msgBean);
                break;
            case R.id.rlToCash:
                // Stays -1 when no invitation belongs to the chosen server; the tip dialog still
                // opens with that value.
                int artId = -1;
                for (int i = 0; i < msgBean.orderRequestInvats.size(); i++) {
                    if (msgBean.orderRequestInvats.get(i).userId == msgBean.serverRoleBasicInfoMessage.userId) {
                        artId = msgBean.orderRequestInvats.get(i).artId;
                        break;
                    }
                }
                new TipMoneyDialog(MyDetailNeedInfoActivity.this, msgBean.id, msgBean.serverRoleBasicInfoMessage.userId, msgBean.serverRoleBasicInfoMessage.id, artId).show();
                break;
        }
    }

    /**
     * Cancels the current acceptance of the order. Code 200 closes the screen, code -1 means the
     * order can no longer be cancelled, and every other code or unparsable body gives a server
     * error. On those paths the dialog shown by onClick is dismissed and the screen stays open.
     */
    private void toDisMissOneNeed(SingleOrderInfo.MsgBean bean) {
        OkGo.<String>get("http://www.server.example/rice-main-business/server/user/request/order/cancle/server")
                .tag(this)
                .params("orderRequestId", bean.id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                Toast.makeText(MyDetailNeedInfoActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (code == -1) {
                                loadingDialog.dismiss();
                                Toast.makeText(MyDetailNeedInfoActivity.this, "该订单不可取消邀约", Toast.LENGTH_SHORT).show();
                            } else {
                                loadingDialog.dismiss();
                                Toast.makeText(MyDetailNeedInfoActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            Toast.makeText(MyDetailNeedInfoActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(MyDetailNeedInfoActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Refuses the start of service. Only code 200 counts: it closes the screen and returns early.
     * Any other code or a malformed body falls through to the shared dismiss and server error
     * below.
     */
    private void toRefuseSkillStart(SingleOrderInfo.MsgBean bean) {
        OkGo.<String>get("https://www.server.example/rice-main-business/server/user/pay/request/order/refuse/start/server")
                .tag(this)
                .params("orderRequestId", bean.id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 200) {
                                Toast.makeText(MyDetailNeedInfoActivity.this, "拒绝成功", Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        loadingDialog.dismiss();
                        Toast.makeText(MyDetailNeedInfoActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(MyDetailNeedInfoActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Confirms that service has started. The dialog is dismissed before parsing, so every outcome
     * clears it. Code 200 closes the screen, and any other result shows a server error.
     */
    private void toConfirmServiceIsStart(SingleOrderInfo.MsgBean bean) {
        OkGo.<String>get("https://www.server.example/rice-main-business/server/user/pay/request/order/shour/start/server")
                .tag(this)
                .params("orderRequestId", bean.id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 200) {
                                Toast.makeText(MyDetailNeedInfoActivity.this, "确认成功", Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(MyDetailNeedInfoActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(MyDetailNeedInfoActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Inner, non-static holder so that onBind can read the activity's msgBean for the order status
     * and pass it to the selection screen.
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

        @BindView(R.id.llSexBg)
        View llSexBg;

        @BindView(R.id.ivSexIcon)
        ImageView ivSexIcon;

        @BindView(R.id.tvAge)
        TextView tvAge;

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

        public AcceptHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(SingleOrderInfo.MsgBean.OrderRequestInvatsBean orderRequestInvatsBean) {
            // Selecting a server is offered only while the status is at most 2.
            if (msgBean.orderStatus > 2) {
                btnSelectServer.setVisibility(View.GONE);
            } else {
                btnSelectServer.setVisibility(View.VISIBLE);
            }
            GlideUtil.load(MyDetailNeedInfoActivity.this, orderRequestInvatsBean.roleBasicInfoMessage.roleHeadUrl, civHead, null);
            // RecyclerView reuses holders, so the visibility and text of the second and third
            // slots are reset before each row fills them again.
            tvSecondMoneyType.setVisibility(View.VISIBLE);
            tvThirdMoneyType.setVisibility(View.VISIBLE);
            tvSecondMoneyType.setText("");
            // Prices fill the slots in the order offline, video, audio, and an unused slot is
            // hidden. For example, an offline and an audio price with no video price put offline
            // in the first slot, audio in the second, and hide the third.
            if (orderRequestInvatsBean.roleArtInfo.artSortMoney != null) {
                tvFirstMoneyType.setText("线下：" + orderRequestInvatsBean.roleArtInfo.artSortMoney);
                if (orderRequestInvatsBean.roleArtInfo.artVideoMoney != null) {
                    tvSecondMoneyType.setText("视频：" + orderRequestInvatsBean.roleArtInfo.artVideoMoney);
                    if (orderRequestInvatsBean.roleArtInfo.artAudioMoney != null) {
                        tvThirdMoneyType.setText("语音：" + orderRequestInvatsBean.roleArtInfo.artAudioMoney);
                    } else {
                        tvThirdMoneyType.setVisibility(View.GONE);
                    }
                } else {
                    tvThirdMoneyType.setVisibility(View.GONE);
                    if (orderRequestInvatsBean.roleArtInfo.artAudioMoney != null) {
                        tvSecondMoneyType.setText("语音：" + orderRequestInvatsBean.roleArtInfo.artAudioMoney);
                    }
                }
            } else if (orderRequestInvatsBean.roleArtInfo.artVideoMoney != null) {
                tvThirdMoneyType.setVisibility(View.GONE);
                tvFirstMoneyType.setText("视频：" + orderRequestInvatsBean.roleArtInfo.artVideoMoney);
                if (orderRequestInvatsBean.roleArtInfo.artAudioMoney != null) {
                    tvSecondMoneyType.setText("语音：" + orderRequestInvatsBean.roleArtInfo.artAudioMoney);
                }
            } else {
                // When neither the offline nor the video price is set, the audio price goes into
                // the first slot and the other slots stay empty or hidden.
                tvThirdMoneyType.setVisibility(View.GONE);
                tvFirstMoneyType.setText("语音：" + orderRequestInvatsBean.roleArtInfo.artAudioMoney);
            }

            tvName.setText(orderRequestInvatsBean.roleBasicInfoMessage.roleNickName);
            // Sex value 1 gets the male styling, and any other value gets the female styling.
            if (orderRequestInvatsBean.roleBasicInfoMessage.sex == 1) {
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                ivSexIcon.setBackgroundResource(R.drawable.man_sex);
            } else {
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                ivSexIcon.setBackgroundResource(R.drawable.female_sex);
            }

            tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(orderRequestInvatsBean.roleBasicInfoMessage.birthDate));

            tvHisGood.setText("Ta的优势：" + orderRequestInvatsBean.roleArtInfo.artText);

            tvAcceptTime.setText(orderRequestInvatsBean.invatDate);
            // A new listener replaces the old one on each bind, so a reused row always opens the
            // selection screen for the invitation it now shows.
            btnSelectServer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectPeopleServiceDialogActivity.actionStar(MyDetailNeedInfoActivity.this, msgBean, orderRequestInvatsBean);

                }
            });
        }
    }

    /**
     * Single row kind: the row layout's resource id serves as the view type, and every row gets an
     * AcceptHolder.
     */
    private class AcceptAdapter extends RecyclerAdapter<SingleOrderInfo.MsgBean.OrderRequestInvatsBean> {

        @Override
        protected int getItemViewType(int position, SingleOrderInfo.MsgBean.OrderRequestInvatsBean orderRequestInvatsBean) {
            return R.layout.item_for_my_need_accept;
        }

        @Override
        protected ViewHolder<SingleOrderInfo.MsgBean.OrderRequestInvatsBean> onCreateViewHolder(View root, int viewType) {
            return new AcceptHolder(root);
        }
    }
}
