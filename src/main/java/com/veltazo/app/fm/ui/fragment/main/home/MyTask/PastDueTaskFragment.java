/*
 * Lists the current account's accepted tasks whose order status is 10 (past due) in a
 * pull-to-refresh list. onCreateView inflates the layout, binds views and builds the adapter, and
 * only then does initEvent register with EventBus, hook the pull gesture and start the first load.
 * Each load sends a GET with the account's userId, parses the JSON with Gson, refills the adapter
 * with only the status-10 entries, and ends the refresh and the loading dialog. MyTaskHolder
 * renders one entry and opens its detail screen on tap. onDestroy unregisters and cancels requests
 * still in flight.
 */
package com.veltazo.app.fm.ui.fragment.main.home.MyTask;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.service.MyTaskInfo;
import com.veltazo.app.fm.bean.service.Service;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;
import com.veltazo.app.fm.ui.activity.main.find.service.myTask.MyDetailTaskInfoActivity;
import com.veltazo.app.fm.ui.fragment.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PastDueTaskFragment extends BaseFragment  {

    @BindView(R.id.rcvUnSettledNeed)
    RecyclerView rcvUnSettledNeed;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    /**
     * Created in initUI and refilled by every successful response in requestMyTaskByServer.
     */
    private UnsettledNeedAdapter unsettledNeedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_un_settled_need, container, false);
        // initUI has to run before initEvent, because the first request shows mLoadingDialog and
        // fills unsettledNeedAdapter, and initEvent uses smartRefreshLayout, all of which initUI
        // sets up.
        initData();
        initUI(view);
        initEvent();
        return view;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initUI(View view) {
        // Fills the @BindView fields; rcvUnSettledNeed and smartRefreshLayout are null until this
        // line runs.
        ButterKnife.bind(this, view);
        initDiaLog();
        rcvUnSettledNeed.setLayoutManager(new LinearLayoutManager(getActivity()));
        unsettledNeedAdapter = new UnsettledNeedAdapter();
        rcvUnSettledNeed.setAdapter(unsettledNeedAdapter);
    }

    @Override
    protected void initEvent() {
        // onResume also registers, and EventBus rejects a second registration of the same
        // subscriber, so each register call is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The pull gesture passes its own layout so the response can end that refresh. The initial
        // load below passes null because no refresh is running then.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                requestMyTaskByServer(refreshLayout);
            }
        });
        requestMyTaskByServer(null);
    }

    /**
     * refreshLayout may be null; finishRefresh is only called when it is not.
     */
    private void requestMyTaskByServer(final RefreshLayout refreshLayout){

            mLoadingDialog.show();
            // The fragment is the request tag, which lets onDestroy cancel this call through
            // cancelTag.
            OkGo.<String>get("http://api.example/rice-main-business/server/user/action/order/accept")
                    .tag(this)
                    .params("userId",FanMiCache.getAccount())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            MyTaskInfo myTaskInfo = null;
                            try {
                                // A body that is not valid JSON for MyTaskInfo leaves myTaskInfo
                                // null and takes the failure branch below.
                                myTaskInfo = new Gson().fromJson(response.body(), MyTaskInfo.class);
                            } catch (JsonParseException e) {
                                myTaskInfo = null;
                            }
                            // A response counts as successful only with code 200 and a non-null
                            // msg list. Any other response keeps the current rows and ends the
                            // refresh as failed.
                            if(myTaskInfo != null && myTaskInfo.code == 200 && myTaskInfo.msg != null){
                                // Old rows are removed first so that repeated refreshes do not
                                // stack duplicates.
                                unsettledNeedAdapter.clear();
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh(true);//结束下拉刷新

                                }
                                if(myTaskInfo.msg.size() > 0){
                                        // Example: statuses 10, 5, 10 in msg leave two rows in the
                                        // adapter, in server order.
                                        for(int i=0;i<myTaskInfo.msg.size();i++){
                                            //只保留已过期的任务
                                            if (myTaskInfo.msg.get(i).orderRequestInfo.orderStatus == 10 ){
                                                unsettledNeedAdapter.add(myTaskInfo.msg.get(i));
                                        }
                                    }
                                }else {
                                    unsettledNeedAdapter.clear();

                                }
                            }else {
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh(false);

                                }
                            }

                            // Runs on both branches, so the dialog closes whether or not the
                            // response was accepted.
                            mLoadingDialog.dismiss();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            mLoadingDialog.dismiss();
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh(false);

                            }
                            // The response can arrive after the fragment has left its activity,
                            // and then getActivity is null and no toast is shown.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(),"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

    class MyTaskHolder extends RecyclerAdapter.ViewHolder<MyTaskInfo.MsgBean> {
        @BindView(R.id.civNeederHead)
        CircleImageView civNeederHead;
        @BindView(R.id.tvNeederName)
        TextView tvNeederName;
        @BindView(R.id.tvTaskStatue)
        TextView tvTaskStatue;
        @BindView(R.id.llSexBg)
        View llSexBg;
        @BindView(R.id.ivSexIcon)
        ImageView ivSexIcon;
        @BindView(R.id.tvAge)
        TextView tvAge;
        @BindView(R.id.tvRefreshTime)
        TextView tvRefreshTime;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        @BindView(R.id.tvTaskType)
        TextView tvTaskType;
        @BindView(R.id.tvTaskServiceType)
        TextView tvTaskServiceType;
        @BindView(R.id.tvTaskMoney)
        TextView tvTaskMoney;
        @BindView(R.id.tvTaskBaseMoney)
        TextView tvTaskBaseMoney;
        @BindView(R.id.tvAcceptCount)
        TextView tvAcceptCount;
        @BindView(R.id.tvStopTime)
        TextView tvStopTime;
        @BindView(R.id.ivOrderStatue)
        ImageView ivOrderStatue;
        @BindView(R.id.rlToDo)
        View rlToDo;

        public MyTaskHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final MyTaskInfo.MsgBean taskBean) {
            // The action area is hidden and the past-due badge is set on every row, since the list
            // only holds status-10 tasks.
            rlToDo.setVisibility(View.GONE);
            ivOrderStatue.setBackgroundResource(R.drawable.order_past_due);
            GlideUtil.load(getActivity(),taskBean.orderRequestInfo.roleBasicInfoMessage.roleHeadUrl,civNeederHead,null);
            tvNeederName.setText(taskBean.orderRequestInfo.roleBasicInfoMessage.roleNickName);
            tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(taskBean.orderRequestInfo.roleBasicInfoMessage.birthDate));
            // Only sex == 1 gets the male drawables. Any other value, including 0, gets the female
            // ones.
            if (taskBean.orderRequestInfo.roleBasicInfoMessage.sex == 1){
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                ivSexIcon.setBackgroundResource(R.drawable.man_sex);
            }
            else {
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                ivSexIcon.setBackgroundResource(R.drawable.female_sex);
            }
            // requestType starts at 1: a value of 1 reads index 0. A value of 0 or one above the
            // array length throws ArrayIndexOutOfBoundsException.
            tvTaskType.setText(Service.allServiceTypeName[taskBean.orderRequestInfo.requestType - 1]);

            // The listener is reset on each bind because holders are reused, so a tap opens the
            // task currently shown in this row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyDetailTaskInfoActivity.actionStar(getContext(),taskBean.orderRequestInfo.id);
                }
            });

            // Only categories 1 to 3 set a label. Any other value leaves tvTaskServiceType with
            // whatever text it already had.
            switch (taskBean.orderRequestInfo.requestCategory){
                case 1:
                    tvTaskServiceType.setText("(语音)");
                    break;
                case 2:
                    tvTaskServiceType.setText("(视频)");
                    break;
                case 3:
                    tvTaskServiceType.setText("(线下)");
                    break;
            }

            tvRefreshTime.setText(taskBean.invatDate);
            // Amounts are divided by 100 and shown with two decimals. For example, orderMoney
            // 12345 shows as 123.45 and 5 shows as 0.05.
            tvTaskMoney.setText("期望金额："+new DecimalFormat( "0.00").format(taskBean.orderRequestInfo.orderMoney / 100.0)+"元");
            tvTaskBaseMoney.setText("诚意金："+new DecimalFormat( "0.00").format(taskBean.orderRequestInfo.orderPayMoney / 100.0)+"元");

            // tvRefreshTime keeps the invatDate text set above but is not shown on past-due rows.
            tvTaskStatue.setVisibility(View.INVISIBLE);
            tvRefreshTime.setVisibility(View.INVISIBLE);

            tvAcceptCount.setVisibility(View.GONE);
            tvStopTime.setText(taskBean.orderRequestInfo.stopDate);

        }
    }

    /**
     * Uses one row type: every item returns item_my_task as its view type, and onCreateViewHolder
     * always builds a MyTaskHolder.
     */
    private class UnsettledNeedAdapter extends RecyclerAdapter<MyTaskInfo.MsgBean> {

        @Override
        protected ViewHolder<MyTaskInfo.MsgBean> onCreateViewHolder(View root, int viewType) {
            return new MyTaskHolder(root);
        }

        @Override
        protected int getItemViewType(int position, MyTaskInfo.MsgBean myTaskBean) {
                // The layout id is the view type, so any new row layout needs its own value here.
                return R.layout.item_my_task;
        }
    }

    @Override
    public void onResume() {
        // Registers again if needed, because onDestroy is the only place that unregisters.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        super.onResume();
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
        EventBus.getDefault().unregister(this);
        // Cancelling the tagged requests keeps their callbacks from touching the adapter and
        // dialog after the fragment is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final HomeServiceEvent message) {
    }

    @Override
    public void onClick(View v) {
    }
}
