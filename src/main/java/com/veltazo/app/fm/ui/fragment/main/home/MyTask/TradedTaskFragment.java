/*
 * Shows, in a pull-to-refresh list, the orders accepted by the account held in FanMiCache whose
 * status is 8 or 9. onCreateView binds the views and creates the adapter, then registers for
 * events and fetches the list from the server once. A pull on the refresh layout fetches it again.
 * Each successful fetch parses the JSON reply with Gson, clears the adapter and adds only the
 * matching entries, and MyTaskHolder fills one row from each entry. onDestroy unregisters from
 * EventBus and cancels requests tagged with this fragment.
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
import com.veltazo.app.fm.ui.fragment.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradedTaskFragment extends BaseFragment {

    @BindView(R.id.rcvUnSettledNeed)
    RecyclerView rcvUnSettledNeed;
    //刷新视图
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    //数据适配器
    private UnsettledNeedAdapter unsettledNeedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_un_settled_need, container, false);
        //初始化数据
        initData();
        //当View创建完成之后初始化内部数据
        initUI(view);
        //初始化事件
        initEvent();
        return view;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initUI(View layout) {
        // Binding comes first, since rcvUnSettledNeed and smartRefreshLayout stay null until this
        // call.
        ButterKnife.bind(this, layout);
        //初始化LoadingDAilog
        initDiaLog();
        rcvUnSettledNeed.setLayoutManager(new LinearLayoutManager(getActivity()));
        unsettledNeedAdapter = new UnsettledNeedAdapter();
        rcvUnSettledNeed.setAdapter(unsettledNeedAdapter);
    }

    @Override
    protected void initEvent() {
        // This guard is needed because onResume also registers, and EventBus rejects registering
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //刷新事件
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull passes its own layout so the callbacks can end the refresh animation as
                // success or failure.
                requestMyTaskByServer(refreshLayout);
            }
        });
        // The first load passes null because no refresh gesture is in progress, so the callbacks
        // skip finishRefresh and only the loading dialog shows progress.
        requestMyTaskByServer(null);
    }

    /**
     * Fetches the accepted orders and replaces the list contents. refreshLayout may be null. When
     * it is not null, it is finished with true only if the reply parses and has code 200 and a
     * non-null msg, and with false otherwise. The loading dialog is dismissed at the end of both
     * callbacks.
     */
    private void requestMyTaskByServer(final RefreshLayout refreshLayout) {
        mLoadingDialog.show();
        String appApi = "http://www.app.example/rice-main-business/server/user/action/order/accept";
        // tag(this) ties the request to this fragment, so cancelTag in onDestroy can cancel it.
        OkGo.<String>get(appApi).tag(this)
                .params("userId", FanMiCache.getAccount()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                //解析数据
                MyTaskInfo info = null;
                try {
                    // A reply that is not valid JSON for MyTaskInfo leaves info null and takes the
                    // failure branch below.
                    info = new Gson().fromJson(json, MyTaskInfo.class);
                } catch (JsonParseException e) {
                    info = null;
                }
                if (info != null && info.code == 200 && info.msg != null) {
                    // Clearing before adding makes each successful fetch replace the list rather
                    // than append to it.
                    unsettledNeedAdapter.clear();
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(true);
                    }
                    if (info.msg.size() > 0) {
                        for (int i = 0; i < info.msg.size(); i++) {
                            // Only entries with orderStatus 8 or 9 are kept; for example, a reply
                            // with statuses 7, 8 and 9 leaves two rows.
                            if (info.msg.get(i).orderRequestInfo.orderStatus == 8 ||
                                    info.msg.get(i).orderRequestInfo.orderStatus == 9) {
                                unsettledNeedAdapter.add(info.msg.get(i));
                            }
                        }
                    } else {
                        unsettledNeedAdapter.clear();
                    }
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(false);
                    }
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                mLoadingDialog.dismiss();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                }
                // getActivity returns null once the fragment has detached, so if the error arrives
                // after that, no toast is shown.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        if (!EventBus.getDefault().isRegistered(this)) {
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
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeServiceEvent event) {
    }

    /**
     * Fills one item_my_task row from a MsgBean. The fields are package-private so that
     * TradedTaskFragment$MyTaskHolder_ViewBinding can assign them. The class is an inner class so
     * onBind can call the fragment's getActivity.
     */
    class MyTaskHolder extends RecyclerAdapter.ViewHolder<MyTaskInfo.MsgBean> {
        //需求方头像
        @BindView(R.id.civNeederHead)
        CircleImageView civNeederHead;
        //需求方
        @BindView(R.id.tvNeederName)
        TextView tvNeederName;
        //任务状态
        @BindView(R.id.tvTaskStatue)
        TextView tvTaskStatue;
        //性别底色
        @BindView(R.id.llSexBg)
        View llSexBg;
        //性别图标
        @BindView(R.id.ivSexIcon)
        ImageView ivSexIcon;
        //年龄
        @BindView(R.id.tvAge)
        TextView tvAge;
        //需求发布时间
        @BindView(R.id.tvRefreshTime)
        TextView tvRefreshTime;
        //距离
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        //需求类型
        @BindView(R.id.tvTaskType)
        TextView tvTaskType;
        //服务类型
        @BindView(R.id.tvTaskServiceType)
        TextView tvTaskServiceType;
        //期望薪资
        @BindView(R.id.tvTaskMoney)
        TextView tvTaskMoney;
        //诚意金
        @BindView(R.id.tvTaskBaseMoney)
        TextView tvTaskBaseMoney;
        //接单总数
        @BindView(R.id.tvAcceptCount)
        TextView tvAcceptCount;
        //停止接单时间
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
        protected void onBind(MyTaskInfo.MsgBean msgBean) {
            // Every row gets the same fixed state, with the action area hidden and the
            // order_succeed image, whether its status is 8 or 9.
            rlToDo.setVisibility(View.GONE);
            ivOrderStatue.setBackgroundResource(R.drawable.order_succeed);
            GlideUtil.load(getActivity(), msgBean.orderRequestInfo.roleBasicInfoMessage.roleHeadUrl, civNeederHead, null);
            tvNeederName.setText(msgBean.orderRequestInfo.roleBasicInfoMessage.roleNickName);
            tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(msgBean.orderRequestInfo.roleBasicInfoMessage.birthDate));
            // Only sex 1 picks the boy drawables; any other value, including 0, shows the girl
            // ones.
            if (msgBean.orderRequestInfo.roleBasicInfoMessage.sex == 1) {
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                ivSexIcon.setBackgroundResource(R.drawable.man_sex);
            } else {
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                ivSexIcon.setBackgroundResource(R.drawable.female_sex);
            }
            // requestType counts from 1: value 1 reads Service.allServiceTypeName[0], and 0 or a
            // value past the array's length throws.
            tvTaskType.setText(Service.allServiceTypeName[msgBean.orderRequestInfo.requestType - 1]);
            // A requestCategory outside 1 to 3 sets nothing, so tvTaskServiceType keeps whatever
            // text this recycled view last held.
            switch (msgBean.orderRequestInfo.requestCategory) {
                case 1:
                    //语音任务
                    tvTaskServiceType.setText("(语音)");
                    break;
                case 2:
                    //视频任务
                    tvTaskServiceType.setText("(视频)");
                    break;
                case 3:
                    //线下任务
                    tvTaskServiceType.setText("(线下)");
                    break;
            }

            tvRefreshTime.setText(msgBean.invatDate);
            // Amounts arrive in hundredths and are shown with two decimals; for example,
            // orderMoney 12345 shows as 123.45 and 5 shows as 0.05.
            DecimalFormat df = new DecimalFormat("0.00");
            tvTaskMoney.setText("期望金额：" + df.format(msgBean.orderRequestInfo.orderMoney / 100.0) + "元");
            tvTaskBaseMoney.setText("诚意金：" + df.format(msgBean.orderRequestInfo.orderPayMoney / 100.0) + "元");

            // tvRefreshTime was filled above but is hidden here, together with the status text and
            // the accept count, so these rows show the name, age, types, amounts and stop time.
            tvTaskStatue.setVisibility(View.INVISIBLE);
            tvRefreshTime.setVisibility(View.INVISIBLE);
            tvAcceptCount.setVisibility(View.GONE);
            tvStopTime.setText(msgBean.orderRequestInfo.stopDate);
        }
    }

    /**
     * Supplies MyTaskHolder for every created row view, so each row is bound through
     * MyTaskHolder.onBind.
     */
    private class UnsettledNeedAdapter extends RecyclerAdapter<MyTaskInfo.MsgBean> {

        @Override
        protected ViewHolder<MyTaskInfo.MsgBean> onCreateViewHolder(View root, int viewType) {
            return new MyTaskHolder(root);
        }

        @Override
        protected int getItemViewType(int position, MyTaskInfo.MsgBean msgBean) {
            // Every position returns the same layout id as its view type, so all rows share the
            // item_my_task layout and one holder class.
            return R.layout.item_my_task;
        }
    }

}
