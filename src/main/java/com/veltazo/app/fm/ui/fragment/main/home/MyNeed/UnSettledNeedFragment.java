/*
 * Lists the signed-in user's unfinished needs in a pull-to-refresh list, fetching every need from
 * the server and keeping only orders whose status is below 8. Each row uses one of two holder
 * types, chosen by status. Statuses 3 to 7 get the in-service layout with start, close, pay and
 * tip actions; every other status gets the pre-service layout with the invitee list. Each row
 * action sends a request and then reloads the whole list through the same fetch method, which also
 * dismisses the shared loading dialog. EventBus events from the payment and invitee-selection
 * screens trigger the same reload. All requests are tagged with this fragment so onDestroy can
 * cancel them.
 */
package com.veltazo.app.fm.ui.fragment.main.home.MyNeed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.ServiceTypeBean;
import com.veltazo.app.fm.bean.service.MyNeedInfo;
import com.veltazo.app.fm.bean.service.Service;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.TipMoneyDialog;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;
import com.veltazo.app.fm.ui.activity.main.find.service.myNeed.MyDetailNeedInfoActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.myNeed.PostTaskActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.CheckPayPasswordActivity;
import com.veltazo.app.fm.ui.fragment.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待办 的 需求
 */
public class UnSettledNeedFragment extends BaseFragment {
    /**
     * Filled by ButterKnife.bind in initUI and null before that call.
     */
    @BindView(R.id.rcvUnSettledNeed)
    RecyclerView rcvUnSettledNeed;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Created in initData, which onCreateView runs before initUI, so it exists before the first
     * fetch parses a response.
     */
    private Gson gson;
    /**
     * Replaced with a new dialog on every tip tap; only the most recent one is referenced.
     */
    private TipMoneyDialog tipMoneyDialog;
    /**
     * Holds the filtered rows; every successful fetch clears it and refills it.
     */
    private UnsettledNeedAdapter unsettledNeedAdapter;

    //必要的构造函数
    public UnSettledNeedFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters. initData creates gson before initUI starts the first fetch, and
        // initUI binds smartRefreshLayout before initEvent attaches its listener to it.
        View rootView = inflater.inflate(R.layout.fragment_un_settled_need, container, false);
        initData();
        initUI(rootView);
        initEvent();
        return rootView;
    }

    @Override
    protected void initUI(View rootView) {
        ButterKnife.bind(this, rootView);
        rcvUnSettledNeed.setLayoutManager(new LinearLayoutManager(getActivity()));
        unsettledNeedAdapter = new UnsettledNeedAdapter();
        rcvUnSettledNeed.setAdapter(unsettledNeedAdapter);
        initDiaLog();
        // Shown before the first load. Both callbacks of requestMyNeedByServer dismiss it.
        mLoadingDialog.show();
        requestMyNeedByServer(null);
    }

    /**
     * Fetches all needs for the cached account and rebuilds the list. A null refreshLayout means
     * the call did not come from a pull gesture, so there is no refresh animation to finish. The
     * swipe listener passes its own layout so the animation ends with the right success flag.
     */
    private void requestMyNeedByServer(final RefreshLayout refreshLayout) {
        // tag(this) ties the request to this fragment, so OkGo's cancelTag in onDestroy can drop
        // it.
        OkGo.<String>get("http://api.service-host.example/rice-main-business/server/user/action/request")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("我的需求", response.body());
                        // The body is parsed as MyNeedInfo, where a code of 200 marks success and
                        // msg holds the list of needs.
                        MyNeedInfo myNeedInfo = gson.fromJson(response.body(), MyNeedInfo.class);
                        if (myNeedInfo.code == 200) {
                            // Clearing first means a reload replaces the rows instead of appending
                            // duplicates.
                            unsettledNeedAdapter.clear();
                            if (myNeedInfo.msg.size() > 0) {
                                for (int i = 0; i < myNeedInfo.msg.size(); i++) {
                                    // For example, statuses [0, 5, 8, 9] produce two rows, for
                                    // status 0 and status 5.
                                    if (myNeedInfo.msg.get(i).orderStatus < 8)//orderStatus < 8 才是未完成订单
                                        unsettledNeedAdapter.add(myNeedInfo.msg.get(i));
                                }
                            } else {
                                unsettledNeedAdapter.clear();
                            }
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh(true);
                            }
                        } else if (refreshLayout != null) {
                            refreshLayout.finishRefresh(false);
                        }
                        // Dismissed whatever the code is, so actions that show the dialog and then
                        // reload can rely on this callback to hide it.
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(false);
                        }
                        // getActivity is null once the fragment is detached; the toast is skipped
                        // in that case.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        gson = new Gson();
    }

    @Override
    protected void initEvent() {
        // Guarded because onCreateView can run again for the same fragment instance when its view
        // is recreated, and EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                requestMyNeedByServer(refreshlayout);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 关闭订单
     */
    private void closeOrderByServer(final MyNeedInfo.MsgBean msgBean) {
        // Closes the given order on the server by its id. Callers show the loading dialog first,
        // and every branch of the success callback hides it again.
        OkGo.<String>get("https://api.service-host.example/rice-main-business/server/user/request/order/cancle/order")
                .tag(this)
                .params("orderRequestId", msgBean.id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            // On success the list is reloaded, so the row reflects the order's new
                            // state.
                            if (code == 200) {
                                requestMyNeedByServer(null);
                                Toast.makeText(getActivity(), "关闭成功", Toast.LENGTH_SHORT).show();
                            } else {
                                // Any other code shows the server's own msg text unchanged.
                                Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                            mLoadingDialog.dismiss();
                        } catch (JSONException e) {
                            // The dialog is dismissed here too, so a body that is not valid JSON
                            // does not leave the screen blocked.
                            mLoadingDialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 拒绝开始服务
     */
    private void toRefuseSkillStart(final MyNeedInfo.MsgBean msgBean) {
        // Tells the server the user refuses the provider's start. The toast shows a fixed
        // confirmation on code 200, or the server's msg otherwise.
        OkGo.<String>get("https://api.service-host.example/rice-main-business/server/user/pay/request/order/refuse/start/server")
                .tag(this)
                .params("orderRequestId", msgBean.id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            Toast.makeText(getActivity(), jsonObject.getInt("code") == 200 ? "拒绝开始服务" : jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even when parsing failed, so the list is reloaded and the loading
                        // dialog hidden either way.
                        requestMyNeedByServer(null);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 确认开始服务
     */
    private void toConfirmServiceIsStart(final MyNeedInfo.MsgBean msgBean) {
        // Confirms that the service has started. The response body is not read; the list is simply
        // reloaded to show the order's new status.
        OkGo.<String>get("https://api.service-host.example/rice-main-business/server/user/pay/request/order/shour/start/server")
                .tag(this)
                .params("orderRequestId", msgBean.id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        requestMyNeedByServer(null);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Delivered on the main thread, so the toasts and list changes below can touch views directly.
     * Events of any other type fall through to default and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeServiceEvent event) {
        switch (event.eventType) {
            // Both payment results only show a toast and reload the list, which picks up the paid
            // or tipped state.
            case "pay_task_all_money_succeed":
                Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                requestMyNeedByServer(null);
                break;
            case "pay_task_tip_money_succeed":
                Toast.makeText(getActivity(), "打赏成功", Toast.LENGTH_SHORT).show();
                requestMyNeedByServer(null);
                break;
            // The event carries the chosen invitee's data, and that data is forwarded to the
            // server as is.
            case "select_one_accept_to_do":
                selectOneAcceptByServer(event);
                break;
            default:

                break;

        }

    }

    /**
     * 选定一位应邀者
     */
    private void selectOneAcceptByServer(HomeServiceEvent event) {
        // Builds the request body from the event's fields under the key names the server reads.
        // Gson turns the map into a flat JSON object, and key order does not matter in JSON.
        Map<String, Object> map = new HashMap<>();
        map.put("id", event.needId);
        map.put("orderMoney", event.orderMoney);
        map.put("orderPayMoney", event.orderPayMoney);
        map.put("accid", event.acceptAccid);
        map.put("makeApplionMentDate", event.makeApplionMentDate);
        String json = gson.toJson(map);
        LogUtil.d("selectjson", json);
        // Sent as a JSON request body, not as query parameters. Success triggers a reload whatever
        // the response says.
        OkGo.<String>post("https://api.service-host.example/rice-main-business/server/user/pay/request/order/ack/order/request")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        requestMyNeedByServer(null);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Balances the registration in initEvent, then cancels every pending request tagged with
        // this fragment before the fragment goes away.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Picks a row layout from orderStatus, and the layout id is used directly as the view type.
     */
    private class UnsettledNeedAdapter extends RecyclerAdapter<MyNeedInfo.MsgBean> {

        @Override
        protected int getItemViewType(int position, MyNeedInfo.MsgBean msgBean) {
            // For example, status 5 returns the in-service layout and becomes a ServiceHolder,
            // while status 1 or an unknown value returns the pre-service layout.
            switch (msgBean.orderStatus) {
                case 0:
                    return R.layout.item_my_need_about_before_service;  // 待发布
                case 1:
                    return R.layout.item_my_need_about_before_service;  // 待确认
                case 2:
                    return R.layout.item_my_need_about_before_service;  // 待应邀确认
                case 3:
                    return R.layout.item_my_need_about_on_service;  // 待对方开始
                case 4:
                    return R.layout.item_my_need_about_on_service;  // 技能者超时
                case 5:
                    return R.layout.item_my_need_about_on_service; // 待确认开始
                case 6:
                    return R.layout.item_my_need_about_on_service; // 待完成
                case 7:
                    return R.layout.item_my_need_about_on_service; // 待付款
                default:
                    return R.layout.item_my_need_about_before_service;  // 其他情况
            }
        }

        @Override
        protected ViewHolder<MyNeedInfo.MsgBean> onCreateViewHolder(View root, int viewType) {
            // Any view type other than the pre-service layout becomes a ServiceHolder. This
            // mapping is correct only while getItemViewType returns just these two layout ids.
            if (viewType == R.layout.item_my_need_about_before_service) {
                return new UnServiceHolder(root);
            }
            return new ServiceHolder(root);
        }
    }

    /**
     * Holds the fields and binding shared by both row types. Subclasses call super.onBind first
     * and then adjust the views that depend on status.
     */
    class BaseHolder extends RecyclerAdapter.ViewHolder<MyNeedInfo.MsgBean> {
        @BindView(R.id.ivNeedHead)
        ImageView ivNeedHead;
        @BindView(R.id.tvNeedName)
        TextView tvNeedName;
        @BindView(R.id.tvNeedServiceType)
        TextView tvNeedServiceType;
        @BindView(R.id.tvOrderStatue)
        TextView tvOrderStatue;
        @BindView(R.id.tvPostTime)
        TextView tvPostTime;
        @BindView(R.id.tvPayMoney)
        TextView tvPayMoney;
        @BindView(R.id.tvPayBaseMoney)
        TextView tvPayBaseMoney;
        @BindView(R.id.btnEnd)
        Button btnEnd;

        public BaseHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final MyNeedInfo.MsgBean msgBean) {
            // requestType is 1-based: a type of 1 reads index 0 of both the icon array and the
            // name array.
            ivNeedHead.setBackgroundResource(Service.allServiceTypeIcon[msgBean.requestType - 1]);
            tvNeedName.setText(Service.allServiceTypeName[msgBean.requestType - 1]);
            // Categories 1, 2 and 3 get the labels voice, video and offline; any other value
            // leaves the label text unchanged.
            switch (msgBean.requestCategory) {
                case 1:
                    tvNeedServiceType.setText("（语音）");
                    break;
                case 2:
                    tvNeedServiceType.setText("（视频）");
                    break;
                case 3:
                    tvNeedServiceType.setText("（线下）");
                    break;
            }
            tvPostTime.setText(msgBean.startDate + "发布");
            // Amounts arrive in hundredths and are shown with two decimals. For example, an
            // orderMoney of 1250 divides to 12.5 and formats as "12.50"; orderPayMoney is handled
            // the same way.
            tvPayMoney.setText("期望金额：" + new DecimalFormat("0.00").format(Double.parseDouble(msgBean.orderMoney / 100.0 + "")) + "元");
            tvPayBaseMoney.setText("诚意金：" + new DecimalFormat("0.00").format(Double.parseDouble(msgBean.orderPayMoney / 100.0 + "")) + "元");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Status 0 is a need that has not been posted yet. Tapping it reopens the post
                    // screen with a ServiceTypeBean built from the need's id, icon and name. Any
                    // other status opens the detail screen for that id.
                    if (msgBean.orderStatus != 0) {
                        MyDetailNeedInfoActivity.actionStar(getActivity(), msgBean.id);
                    } else {
                        ServiceTypeBean serviceTypeBean = new ServiceTypeBean();
                        serviceTypeBean.typeId = msgBean.id;
                        serviceTypeBean.typeIcon = Service.allServiceTypeIcon[msgBean.requestType - 1];
                        serviceTypeBean.typeName = Service.allServiceTypeName[msgBean.requestType - 1];
                        PostTaskActivity.actionStar(getActivity(), serviceTypeBean, msgBean);
                    }
                }
            });
        }

    }

    /**
     * Row for statuses 3 to 7. It adds a tip entry, an end button that either closes or pays, and
     * the refuse and confirm buttons used while a start awaits confirmation.
     */
    class ServiceHolder extends BaseHolder {
        @BindView(R.id.btnThirdEnd)
        Button btnThirdEnd;
        @BindView(R.id.btnSecondEnd)
        Button btnSecondEnd;
        @BindView(R.id.tvPastDueTimeHint)
        TextView tvPastDueTimeHint;
        @BindView(R.id.rlPastDueTimeHint)
        View rlPastDueTimeHint;
        @BindView(R.id.rlToCash)
        View rlToCash;
        @BindView(R.id.tvCashMoney)
        TextView tvCashMoney;
        /**
         * Snapshot of btnEnd's look as the layout defines it. Status 7 overwrites its text, color
         * and background, and holders are reused for other rows. Each bind therefore restores
         * these values before applying changes for the current status.
         */
        private CharSequence btnEndText;
        private ColorStateList btnEndTextColors;
        private Drawable btnEndBackground;

        public ServiceHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final MyNeedInfo.MsgBean msgBean) {
            super.onBind(msgBean);
            LogUtil.d("msgBean需求", gson.toJson(msgBean));
            // Only the first bind captures the snapshot, so it holds the layout's own look and
            // never a look already altered by status 7.
            if (btnEndText == null) {
                btnEndText = btnEnd.getText();
                btnEndTextColors = btnEnd.getTextColors();
                btnEndBackground = btnEnd.getBackground();
            }
            btnEnd.setText(btnEndText);
            btnEnd.setTextColor(btnEndTextColors);
            btnEnd.setBackground(btnEndBackground);
            // 取服务者在应邀列表中第一条记录的 artId，找不到时为 -1
            int artId_ = -1;
            // For example, invitee userIds [4, 9, 9] with a provider userId of 9 give the artId of
            // the second record. An empty list keeps -1.
            for (int i = 0; i < msgBean.orderRequestInvats.size(); i++) {
                if (msgBean.orderRequestInvats.get(i).userId == msgBean.serverRoleBasicInfoMessage.userId) {
                    artId_ = msgBean.orderRequestInvats.get(i).artId;
                    break;
                }
            }
            // Copied into a final local so the click listener below can capture it.
            final int artId = artId_;
            rlToCash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new dialog is built on each tap with the order id, the provider's user id
                    // and role id, and the art id found above.
                    tipMoneyDialog = new TipMoneyDialog(getActivity(), msgBean.id, msgBean.serverRoleBasicInfoMessage.userId, msgBean.serverRoleBasicInfoMessage.id, artId);
                    tipMoneyDialog.show();
                }
            });
            btnEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Below status 7 the button closes the order, showing the loading dialog that
                    // closeOrderByServer later hides. At status 7 it opens the payment-password
                    // screen with the bean, the fixed value 4 and the order id.
                    if (msgBean.orderStatus < 7) {
                        mLoadingDialog.show();
                        closeOrderByServer(msgBean);
                    } else if (msgBean.orderStatus == 7) {
                        CheckPayPasswordActivity.actionStar(getActivity(), msgBean, 4, msgBean.id);
                    }
                }
            });
            // orderRewardMoney is also in hundredths but is not formatted: 500 shows as "¥5.0".
            if (msgBean.orderRewardMoney != 0) {
                tvCashMoney.setVisibility(View.VISIBLE);
                tvCashMoney.setText("¥" + msgBean.orderRewardMoney / 100.0);
            } else {
                tvCashMoney.setVisibility(View.GONE);
            }
            // Status 5 is the only case that wires the refuse and confirm buttons; the other cases
            // set the status label and hide or restyle buttons.
            switch (msgBean.orderStatus) {
                case 3:
                    tvOrderStatue.setText("待对方开始");
                    tvOrderStatue.setTextColor(getActivity().getResources().getColor(R.color.color26d12b));
                    break;
                case 4:
                    tvOrderStatue.setText("技能者超时");
                    btnSecondEnd.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    // The third button refuses the start, and the second, relabelled, confirms it.
                    // Both reload the list when the server answers.
                    btnThirdEnd.setVisibility(View.VISIBLE);
                    btnThirdEnd.setBackgroundResource(R.drawable.shape_4_ff2b4f_kong);
                    btnThirdEnd.setTextColor(getActivity().getResources().getColor(R.color.colorff2b4f));
                    btnThirdEnd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //拒绝开始服务
                            toRefuseSkillStart(msgBean);
                        }
                    });

                    btnSecondEnd.setVisibility(View.VISIBLE);
                    btnSecondEnd.setText("确定");
                    btnSecondEnd.setBackgroundResource(R.drawable.shape_4_8352d9_kong);
                    btnSecondEnd.setTextColor(getActivity().getResources().getColor(R.color.color8352d9));
                    btnSecondEnd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The toast appears at tap time, before the server has answered.
                            Toast.makeText(getActivity(), "确认开始", Toast.LENGTH_SHORT).show();
                            //确认开始服务
                            toConfirmServiceIsStart(msgBean);
                        }
                    });
                    tvOrderStatue.setText("待确认开始");
                    tvOrderStatue.setTextColor(getActivity().getResources().getColor(R.color.color26d12b));
                    rlPastDueTimeHint.setVisibility(View.VISIBLE);
                    tvPastDueTimeHint.setText("如该订单未确定开始，将于15天00秒后自动确定开始");
                    break;
                case 6:
                    tvOrderStatue.setText("待完成服务");
                    tvOrderStatue.setTextColor(getActivity().getResources().getColor(R.color.color3f9eff));
                    btnThirdEnd.setVisibility(View.INVISIBLE);
                    btnSecondEnd.setVisibility(View.INVISIBLE);
                    break;
                case 7:
                    tvOrderStatue.setText("待付款");
                    tvOrderStatue.setTextColor(getActivity().getResources().getColor(R.color.color3f9eff));
                    rlPastDueTimeHint.setVisibility(View.VISIBLE);
                    tvPastDueTimeHint.setText("如该订单未完成支付，将于6天12小时后自动支付诚意金");
                    // Relabels the end button for payment. Its click handler above sends status 7
                    // to the payment-password screen instead of closing the order.
                    btnEnd.setText("付款");
                    btnEnd.setTextColor(getActivity().getResources().getColor(R.color.color3f9eff));
                    btnEnd.setBackgroundResource(R.drawable.shape_4_3f9eff_kong);
                    btnThirdEnd.setVisibility(View.INVISIBLE);
                    btnSecondEnd.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Row for statuses 0 to 2, and for any status outside 3 to 7. It offers a close button, an
     * expiry countdown and, at status 1, the invitees' avatars.
     */
    class UnServiceHolder extends BaseHolder {
        @BindView(R.id.tvServerCount)
        TextView tvServerCount;
        @BindView(R.id.tvPastDueTime)
        TextView tvPastDueTime;
        @BindView(R.id.upHint)
        ImageView upHint;
        @BindView(R.id.llCountRoot)
        View llCountRoot;
        @BindView(R.id.rcvAcceptHead)
        RecyclerView rcvAcceptHead;
        @BindView(R.id.rlPastDueTimeHint)
        View rlPastDueTimeHint;
        @BindView(R.id.tvPastDueTimeHint)
        TextView tvPastDueTimeHint;

        public UnServiceHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final MyNeedInfo.MsgBean msgBean) {
            super.onBind(msgBean);
            LogUtil.d("msgBean需求", gson.toJson(msgBean));
            // Every pre-service row closes the order through this button. The loading dialog is
            // shown here because closeOrderByServer hides it in each branch.
            btnEnd.setText("关闭");
            btnEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLoadingDialog.show();
                    closeOrderByServer(msgBean);
                }
            });

            // A need with status 0 has not been posted, so it shows no expiry.
            if (msgBean.orderStatus > 0) {
                tvPastDueTime.setVisibility(View.VISIBLE);
                // The text is the day count that GeneralUtil.differentDays returns for the current
                // time and the parsed stopDate.
                tvPastDueTime.setText(GeneralUtil.differentDays(new Date(), GeneralUtil.strToDate(msgBean.stopDate)) + "天后过期");
            } else {
                tvPastDueTime.setVisibility(View.GONE);
            }
            switch (msgBean.orderStatus) {
                case 0:   //待发布
                    tvOrderStatue.setText("待发布");
                    tvOrderStatue.setTextColor(getActivity().getResources().getColor(R.color.color8352d9));
                    rlPastDueTimeHint.setVisibility(View.GONE);
                    break;
                case 1://待确认，点击应邀人数可展开或收起应邀者头像
                    // The count bar, hint and avatar grid are shown only when at least one
                    // provider has accepted the invitation.
                    if (msgBean.orderRequestInvats.size() > 0) {
                        rlPastDueTimeHint.setVisibility(View.VISIBLE);
                        tvPastDueTimeHint.setText("被应邀10次订单将停止发布，请及时处理应邀");
                        tvServerCount.setText("已有" + msgBean.orderRequestInvats.size() + "位服务者应邀");
                        tvServerCount.setVisibility(View.VISIBLE);
                        upHint.setVisibility(View.VISIBLE);
                        rcvAcceptHead.setVisibility(View.VISIBLE);
                        llCountRoot.setVisibility(View.VISIBLE);
                        // The grid holds seven avatars per row. A fresh adapter is built on each
                        // bind, so a reused holder never keeps avatars from another need.
                        rcvAcceptHead.setLayoutManager(new GridLayoutManager(getActivity(), 7));
                        AcceptHeadAdapter acceptHeadAdapter = new AcceptHeadAdapter();
                        acceptHeadAdapter.add(msgBean.orderRequestInvats);
                        rcvAcceptHead.setAdapter(acceptHeadAdapter);
                    }
                    tvOrderStatue.setText("待确认");
                    tvOrderStatue.setTextColor(getActivity().getResources().getColor(R.color.colorffba1c));
                    // Tapping the count bar toggles the avatar grid and switches the arrow icon to
                    // match the new state.
                    llCountRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (rcvAcceptHead.getVisibility() == View.VISIBLE) {
                                upHint.setBackgroundResource(R.drawable.down_icon);
                                rcvAcceptHead.setVisibility(View.GONE);
                            } else {
                                rcvAcceptHead.setVisibility(View.VISIBLE);
                                upHint.setBackgroundResource(R.drawable.up_icon);
                            }
                        }
                    });
                    break;
                case 2:  //待应邀确认
                    tvOrderStatue.setText("待应邀确认");
                    tvOrderStatue.setTextColor(getActivity().getResources().getColor(R.color.colorffba1c));
                    tvServerCount.setVisibility(View.GONE);
                    upHint.setVisibility(View.GONE);
                    rcvAcceptHead.setVisibility(View.GONE);
                    rlPastDueTimeHint.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Adapter for the invitee avatars, with a single layout for every item.
     */
    private class AcceptHeadAdapter extends RecyclerAdapter<MyNeedInfo.MsgBean.OrderRequestInvatsBean> {

        @Override
        protected int getItemViewType(int position, MyNeedInfo.MsgBean.OrderRequestInvatsBean serviceTypeBean) {
            return R.layout.item_my_need_item_head;
        }

        @Override
        protected ViewHolder<MyNeedInfo.MsgBean.OrderRequestInvatsBean> onCreateViewHolder(View root, int viewType) {
            return new AcceptHeadHolder(root);
        }
    }

    class AcceptHeadHolder extends RecyclerAdapter.ViewHolder<MyNeedInfo.MsgBean.OrderRequestInvatsBean> {
        @BindView(R.id.civAcceptHead)
        CircleImageView civAcceptHead;

        public AcceptHeadHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(MyNeedInfo.MsgBean.OrderRequestInvatsBean msgBean) {
            // Loads the invitee's avatar URL into the circular view through GlideUtil.
            GlideUtil.load(getActivity(), msgBean.roleBasicInfoMessage.roleHeadUrl, civAcceptHead, null);
        }

    }
}
