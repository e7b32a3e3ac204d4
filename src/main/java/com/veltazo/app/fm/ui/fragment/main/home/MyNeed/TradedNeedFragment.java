/*
 * Shows, in a pull-to-refresh list, those of the current account's needs whose order status is 8
 * or 9. onCreateView runs initData, initUI and initEvent in that order, so the Gson instance
 * exists before the first request starts and the views are bound before the refresh listener is
 * attached. Each load goes through requestMyNeedByServer, which replaces the adapter's items when
 * the response code is 200. The first load shows a loading dialog and later loads come from
 * pull-to-refresh. Each row is drawn by SucceedHolder, whose buttons open the comment screen or
 * the tip dialog for that order, and onDestroy cancels pending requests tagged with the fragment.
 */
package com.veltazo.app.fm.ui.fragment.main.home.MyNeed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.veltazo.app.fm.bean.service.MyNeedInfo;
import com.veltazo.app.fm.bean.service.Service;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.TipMoneyDialog;
import com.veltazo.app.fm.ui.activity.main.find.service.ToCommentOrderActivity;
import com.veltazo.app.fm.ui.fragment.BaseFragment;

import java.text.DecimalFormat;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

/**
 * 已成交的 - 需求界面
 */

public class TradedNeedFragment extends BaseFragment {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Owns the rows shown in rcvUnSettledNeed. It is created in initUI and refilled by each
     * successful request.
     */
    private UnsettledNeedAdapter unsettledNeedAdapter;
    @BindView(R.id.rcvUnSettledNeed)
    RecyclerView rcvUnSettledNeed;

    /**
     * Created in initData and used by every success callback to parse the response body into
     * MyNeedInfo.
     */
    private Gson gson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_un_settled_need, container, false);

        initData();
        initUI(view);
        initEvent();

        return view;
    }

    @Override
    protected void initUI(View view) {
        ButterKnife.bind(this, view);

        rcvUnSettledNeed.setLayoutManager(new LinearLayoutManager(getActivity()));
        unsettledNeedAdapter = new UnsettledNeedAdapter();
        rcvUnSettledNeed.setAdapter(unsettledNeedAdapter);

        initDiaLog();

        mLoadingDialog.show();

        // Null marks the initial load, so the callbacks skip finishing a refresh indicator and
        // only dismiss the loading dialog.
        requestMyNeedByServer(null);
    }

    @Override
    protected void initData() {
        gson = new Gson();
    }

    /**
     * 从服务器中请求我的需求,按状态分类显示
     * @param refreshLayout 刷新布局
     */
    private void requestMyNeedByServer(final RefreshLayout refreshLayout) {

        // The request is tagged with this fragment so that onDestroy can cancel it by tag, and the
        // value of FanMiCache.getAccount() is sent as the userId parameter.
        OkGo.<String>get("http://www.app.example/rice-main-business/server/user/action/request")
                .tag(this).params("userId", FanMiCache.getAccount())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("我的需求", response.body());

                        MyNeedInfo myNeedInfo = gson.fromJson(response.body(), MyNeedInfo.class);

                        // On any other code the list stays as it was and the refresh indicator is
                        // finished as failed.
                        if (myNeedInfo.code == 200) {

                            // Clearing before adding makes each successful response replace the
                            // list instead of appending to it. For example, five items with
                            // statuses 3, 8, 9, 8 and 1 leave three rows.
                            unsettledNeedAdapter.clear();

                            if (myNeedInfo.msg.size() > 0) {
                                for (int i = 0; i < myNeedInfo.msg.size(); i++) {
                                    if (myNeedInfo.msg.get(i).orderStatus == 8
                                            || myNeedInfo.msg.get(i).orderStatus == 9) {
                                        unsettledNeedAdapter.add(myNeedInfo.msg.get(i));
                                    }
                                }
                            } else {
                                unsettledNeedAdapter.clear();
                            }

                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh(true); //结束刷新
                            }
                        } else if (refreshLayout != null) {
                            refreshLayout.finishRefresh(false); //结束刷新
                        }

                        // Runs on both branches, so the initial loading dialog closes whatever
                        // code the server returned.
                        mLoadingDialog.dismiss();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(false); //结束刷新
                        }
                        // The activity is checked because getActivity() returns null once the
                        // fragment is detached, and no toast is shown then.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void initEvent() {

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestMyNeedByServer(refreshLayout);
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

    @Override
    public void onDestroy() {
        // Cancels any request still pending from requestMyNeedByServer, matched by the tag set
        // there, before the fragment is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    /** 数据适配器,每个项目不一样的适配器 需要重写方法 */
    private class UnsettledNeedAdapter extends RecyclerAdapter<MyNeedInfo.MsgBean> {
        @Override
        protected int getItemViewType(int position, MyNeedInfo.MsgBean msgBean) {
            return R.layout.item_my_need_about_service_succeed;
        }

        @Override
        protected ViewHolder<MyNeedInfo.MsgBean> onCreateViewHolder(View root, int viewType) {
            return new SucceedHolder(root);
        }
    }

    /** 根据不同的行（Item）来加载不同的样式 */
    class SucceedHolder extends RecyclerAdapter.ViewHolder<MyNeedInfo.MsgBean> {

        @BindView(R.id.ivNeedHead)
        ImageView ivNeedHead;
        @BindView(R.id.tvNeedName)
        TextView tvNeedName;
        @BindView(R.id.tvNeedServiceType)
        TextView tvNeedServiceType;
        @BindView(R.id.tvSucceedTime)
        TextView tvSucceedTime;
        @BindView(R.id.tvPayMoney)
        TextView tvPayMoney;
        @BindView(R.id.tvPayBaseMoney)
        TextView tvPayBaseMoney;
        @BindView(R.id.btnEnd)
        Button btnEnd;
        @BindView(R.id.btnSecondEnd)
        Button btnSecondEnd;

        public SucceedHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final MyNeedInfo.MsgBean msgBean) {

            // requestType is 1-based, so a value of 1 selects element 0 of both Service arrays for
            // the icon and the name.
            ivNeedHead.setBackgroundResource(Service.allServiceTypeIcon[msgBean.requestType - 1]);
            tvNeedName.setText(Service.allServiceTypeName[msgBean.requestType - 1]);
            // Categories 1, 2 and 3 pick the voice, video or offline label, and other values set
            // no text.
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
            tvSucceedTime.setText("x年x月x日完成");

            // Both amounts are divided by 100.0 and shown with two decimals. An orderMoney of 1250
            // gives 12.5, which formats as 12.50.
            DecimalFormat decimalFormat = new DecimalFormat("0.00"); //保留两位小数
            tvPayMoney.setText("期望金额："
                    + decimalFormat.format(Double.parseDouble("" + msgBean.orderMoney / 100.0))
                    + "元");
            tvPayBaseMoney.setText("诚意金："
                    + decimalFormat.format(Double.parseDouble("" + msgBean.orderPayMoney / 100.0))
                    + "元");

            // Opens the comment screen with this row's whole MsgBean.
            btnEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转界面查看
                    ToCommentOrderActivity.actionStar(getActivity(), msgBean);
                }
            });

            // Finds which invitation belongs to the serving user, then opens the tip dialog with
            // the order id, that user's id, the role id and the artId that was found.
            btnSecondEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stays -1 when no invitation's userId equals the server role's userId.
                    // Otherwise the first matching invitation's artId is used.
                    int artId = -1;
                    for (int i = 0; i < msgBean.orderRequestInvats.size(); i++) {
                        if (msgBean.orderRequestInvats.get(i).userId
                                == msgBean.serverRoleBasicInfoMessage.userId){
                            artId = msgBean.orderRequestInvats.get(i).artId;
                            break;
                        }
                    }

                    //弹出+服务金额
                    new TipMoneyDialog(getActivity(),msgBean.id,
                            msgBean.serverRoleBasicInfoMessage.userId,
                            msgBean.serverRoleBasicInfoMessage.id,
                            artId).show();
                }
            });

        }

    }
}
