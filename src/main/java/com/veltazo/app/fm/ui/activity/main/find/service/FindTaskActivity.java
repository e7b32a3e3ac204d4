/*
 * Screen that pages through request orders fetched from the server and shows them in a
 * pull-to-refresh list, with a drop-down sort panel, a filter dialog and a service-type picker.
 * Every load goes through getTaskByServer. Page 1 clears the shared taskBeanList, later pages
 * append to it, and the whole list is then handed to the adapter again. currentPage and totalPage
 * are shared by the refresh listener, the load-more listener, the event handler and the sort rows,
 * and a failed non-first page rolls currentPage back. Views are bound in initUI, which must run
 * before initEvent attaches listeners and starts the first request.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.AllTask;
import com.veltazo.app.fm.bean.ServiceTypeBean;
import com.veltazo.app.fm.bean.TaskBean;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.perfect.AccurateSearchCondition;
import com.veltazo.app.fm.bean.service.Service;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.TaskLimitDialog;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查找任务页面
 */
public class FindTaskActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds every row loaded so far. Page 1 resets it, and each later page adds to the end before
     * the adapter is given the full list again.
     */
    private List<TaskBean> taskBeanList;
    private TaskLimitDialog taskLimitDialog; //过滤无关任务对话框
    /**
     * Matches a sort item's typeId, which is its index in the label array built in initUI. So 0
     * marks the first label as chosen until a sort row is tapped.
     */
    private int selectedSortId = 0;  //默认选中综合
    private SortAdapter sortAdapter;
    private TaskAdapter taskAdapter;

    private int defaultPage = 1;   //默认页
    private int currentPage = 1;   //当前页
    /**
     * Stays 0 until the first successful response. A load-more before that finds 2 > 0 and stops
     * without a request.
     */
    private int totalPage; //总页数

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;

    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    @BindView(R.id.rlLimit)
    View rlLimit;

    @BindView(R.id.rlType)
    View rlType;

    @BindView(R.id.rlSort)
    View rlSort;

    @BindView(R.id.rcvShowTask)
    RecyclerView rcvShowTask;
    @BindView(R.id.rcvSort)
    RecyclerView rcvSort;

    //刷新控件
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.flRoot)
    FrameLayout flRoot;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_task);
        // initData must come first, because initUI hands taskBeanList to the task adapter.
        // initEvent comes last, because its listeners touch views that initUI binds.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initData() {
        taskBeanList = new ArrayList<>();
    }

    @Override
    protected void initUI() {
        // Fills every @BindView field from the window. No bound view may be used before this call.
        ButterKnife.bind(this);

        tvTitleBackTxt.setText("查找需求");

        taskLimitDialog = new TaskLimitDialog(this, new AccurateSearchCondition(), 1);
        taskLimitDialog.setCancelable(true);

        //排序
        rcvSort.setLayoutManager(new LinearLayoutManager(this));
        sortAdapter = new SortAdapter();
        // Each label's array index becomes its typeId, which is how SortHolder compares a row with
        // selectedSortId.
        String[] sortName = new String[]{"综合", "热度", "距离", "发布时间"};
        List<ServiceTypeBean> sortItemList = new ArrayList<>();
        for (int i = 0; i < sortName.length; i++) {
            ServiceTypeBean sortItem = new ServiceTypeBean();
            sortItem.typeId = i;
            sortItem.typeName = sortName[i];
            sortItemList.add(sortItem);
        }
        sortAdapter.add(sortItemList);
        rcvSort.setAdapter(sortAdapter);

        //任务列表
        rcvShowTask.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter = new TaskAdapter();
        // The list is still empty here. Rows appear only once getTaskByServer replaces the adapter
        // contents.
        taskAdapter.add(taskBeanList);
        rcvShowTask.setAdapter(taskAdapter);
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);

        rlLimit.setOnClickListener(this);
        rlType.setOnClickListener(this);
        rlSort.setOnClickListener(this);

        // Registration is paired with the unregister in onDestroy, so that events stop reaching a
        // finished activity.
        EventBus.getDefault().register(this);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The page counter is reset before the request, because getTaskByServer reads
                // currentPage to decide whether to end a refresh or a load-more.
                currentPage = defaultPage;
                getTaskByServer(defaultPage, refreshLayout);
                LogUtil.d("currentPage", currentPage + "");
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter moves forward first and is undone if it runs past the end. Example:
                // with totalPage 3 and currentPage 3, it becomes 4, 4 > 3, so the spinner stops
                // and currentPage returns to 3 without a request.
                currentPage += 1;
                LogUtil.d("currentPage", currentPage + "");
                if (currentPage > totalPage) {
                    refreshLayout.finishLoadMore();
                    currentPage -= 1;
                } else
                    getTaskByServer(currentPage, refreshLayout);
            }
        });

        loadingDialog.show();
        // The first load passes no RefreshLayout, so only the loading dialog is shown and
        // dismissed, and no refresh animation is ended.
        getTaskByServer(defaultPage, null);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.rlLimit:
                taskLimitDialog.show();
                break;
            case R.id.rlType:
                ChooseTaskTypeActivity.actionStar(this, 3);
                break;
            case R.id.rlSort:
                // The sort list and the flRoot layer are always shown or hidden together, and the
                // sort list's current visibility decides which way to toggle.
                if (rcvSort.getVisibility() == View.VISIBLE) {
                    flRoot.setVisibility(View.GONE);
                    rcvSort.setVisibility(View.GONE);
                } else {
                    flRoot.setVisibility(View.VISIBLE);
                    rcvSort.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 事件分发处理
     * 任务类型被选中的时候
     * 请求接任务成功的时候
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeServiceEvent event) {
        // MAIN thread mode lets both branches touch views directly. A new service type reloads
        // from page 1, and a successful acceptance only redraws the rows already held.
        switch (event.eventType) {
            case "select_service_type":
                currentPage = defaultPage;
                loadingDialog.show();
                getTaskByServer(defaultPage, null);
                break;
            case "request_to_accept_one_task_succeed":
                taskAdapter.notifyDataSetChanged();
                Toast.makeText(this, "应邀成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 通过网络请求获取数据
     */
    public void getTaskByServer(final int page, final RefreshLayout refreshLayout) {
        // The request is tagged with this activity and sends the account id and the 1-based page
        // number.
        GetRequest<String> stringGetRequest = OkGo.<String>get("https://www.app.example/rice-main-business/server/user/action/request/order/query")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("pageNo", page);

        stringGetRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                AllTask allTask = gson.fromJson(response.body(), AllTask.class);
                // The first page empties the list before the response code is checked, so a
                // refresh starts from scratch instead of stacking duplicates.
                if (page == defaultPage)
                    taskBeanList.clear();
                if (allTask.code == 200) {
                    if (allTask.msg != null) {
                        // totalPage is updated on every success, which keeps the load-more bound
                        // in step with the server.
                        totalPage = allTask.msg.totalPage;
                        for (int i = 0; i < allTask.msg.results.size(); i++) {
                            TaskBean taskBean = new TaskBean();
                            taskBean.taskResultsBean = allTask.msg.results.get(i);
                            taskBeanList.add(taskBean);
                        }
                        // The adapter gets the whole accumulated list, not just the new page, so
                        // earlier pages stay on screen.
                        taskAdapter.replace(taskBeanList);
                    }
                }
                loadingDialog.dismiss();
                if (refreshLayout != null) {
                    // The choice between finishRefresh and finishLoadMore follows currentPage, the
                    // counter the listeners set, not the page argument.
                    if (currentPage == defaultPage)
                        refreshLayout.finishRefresh(true);
                    else
                        refreshLayout.finishLoadMore(true);
                }
            }

            @Override
            public void onError(Response<String> response) {
                loadingDialog.dismiss();
                if (refreshLayout != null) {
                    if (currentPage == defaultPage)
                        refreshLayout.finishRefresh(false);
                    else
                        refreshLayout.finishLoadMore(false);
                }
                // Rolling back a failed later page makes the next pull up request the same page
                // again. Example: page 3 fails, so currentPage goes from 3 to 2.
                if (page != defaultPage)
                    currentPage -= 1;
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //任务适配器
    private class TaskAdapter extends RecyclerAdapter<TaskBean> {

        @Override
        protected ViewHolder<TaskBean> onCreateViewHolder(View root, int viewType) {
            return new TaskHolder(root);
        }

        @Override
        protected int getItemViewType(int position, TaskBean taskBean) {
            // Every task row uses the same layout id as its view type, so there is only one kind
            // of row.
            return R.layout.item_for_find_task;
        }
    }

    class TaskHolder extends RecyclerAdapter.ViewHolder<TaskBean> {
        @BindView(R.id.civHead)
        CircleImageView civHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPostTime)
        TextView tvPostTime;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        @BindView(R.id.ivMoreChoose)
        ImageView ivMoreChoose;
        @BindView(R.id.llSexBg)
        View llSexBg;
        @BindView(R.id.ivSexIcon)
        ImageView ivSexIcon;
        @BindView(R.id.tvAge)
        TextView tvAge;
        @BindView(R.id.tvTaskType)
        TextView tvTaskType;
        @BindView(R.id.tvTaskMoney)
        TextView tvTaskMoney;
        @BindView(R.id.tvTaskBaseMoney)
        TextView tvTaskBaseMoney;
        @BindView(R.id.btnAcceptTask)
        Button btnAcceptTask;
        @BindView(R.id.tvStopTime)
        TextView tvStopTime;
        @BindView(R.id.tvAcceptCount)
        TextView tvAcceptCount;

        public TaskHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final TaskBean taskBean) {

            //头像
            GlideUtil.load(FindTaskActivity.this, taskBean.taskResultsBean.roleBasicInfoMessage.roleHeadUrl,
                    civHead, null);
            tvName.setText(taskBean.taskResultsBean.roleBasicInfoMessage.roleNickName);
            // A sex value of 1 gets the boy background and icon, and any other value falls to the
            // girl branch. Both branches set both drawables, so a recycled row never keeps the old
            // look.
            if (taskBean.taskResultsBean.roleBasicInfoMessage.sex == 1) {
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                ivSexIcon.setBackgroundResource(R.drawable.man_sex);
            } else {
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                ivSexIcon.setBackgroundResource(R.drawable.female_sex);
            }

            //报酬
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // The amount is divided by 100, turned into text and parsed back to a double, so that
            // "0.00" always prints two decimals. For example, 1200 gives "¥12.00".
            tvTaskMoney.setText("¥" + decimalFormat.format(Double.parseDouble(taskBean.taskResultsBean.orderMoney / 100 + "")));
            tvTaskBaseMoney.setText("¥" + decimalFormat.format(Double.parseDouble(taskBean.taskResultsBean.orderPayMoney / 100 + "")));

            //发布时间
            tvPostTime.setText(taskBean.taskResultsBean.startDate);

            //距离
            tvDistance.setText("");

            //发布者年龄
            tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(taskBean.taskResultsBean.roleBasicInfoMessage.birthDate));

            //服务类型
            tvTaskType.setText(Service.allServiceTypeName[taskBean.taskResultsBean.requestType - 1]);

            //截止日期
            tvStopTime.setText("截止日期：" + taskBean.taskResultsBean.stopDate);

            //已应邀人数
            tvAcceptCount.setText(taskBean.taskResultsBean.orderRequestInvats.size() + "人已应邀");

            // The more-options icon is hidden on every bind, whatever the row.
            ivMoreChoose.setVisibility(View.GONE);
            ivMoreChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            //判断是不是自己的任务
            if (FanMiCache.getAccount().equals(taskBean.taskResultsBean.userId + "")) {
                btnAcceptTask.setVisibility(View.GONE);
            } else {
                btnAcceptTask.setVisibility(View.VISIBLE);
            }

            //立即应邀
            btnAcceptTask.setText("立即应邀");
            btnAcceptTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acceptance is passed to User together with the shared loading dialog and
                    // this row's bean.
                    new User().requestToAcceptOneTaskByServer(FindTaskActivity.this, loadingDialog, taskBean);
                }
            });

            //任务详情
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailTaskInfoActivity.actionStar(FindTaskActivity.this, taskBean);
                }
            });
        }
    }

    //排序适配器
    private class SortAdapter extends RecyclerAdapter<ServiceTypeBean> {

        @Override
        protected ViewHolder<ServiceTypeBean> onCreateViewHolder(View root, int viewType) {
            return new SortHolder(root);
        }

        @Override
        protected int getItemViewType(int position, ServiceTypeBean sortItem) {
            return R.layout.item_for_sort_find_task;
        }

    }

    class SortHolder extends RecyclerAdapter.ViewHolder<ServiceTypeBean> {

        @BindView(R.id.tvSortName)
        TextView tvSortName;
        @BindView(R.id.ivSelectedHint)
        ImageView ivSelectedHint;

        public SortHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final ServiceTypeBean sortItem) {
            tvSortName.setText(sortItem.typeName);

            // Visibility is set in both branches, so a recycled row drops a stale check mark.
            if (selectedSortId == sortItem.typeId)
                ivSelectedHint.setVisibility(View.VISIBLE);
            else
                ivSelectedHint.setVisibility(View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole adapter is notified, so the row checked before loses its mark. The
                    // panel then closes and the list reloads from page 1 with the loading dialog
                    // showing.
                    selectedSortId = sortItem.typeId;
                    sortAdapter.notifyDataSetChanged();
                    flRoot.setVisibility(View.GONE);
                    rcvSort.setVisibility(View.GONE);
                    currentPage = defaultPage;
                    loadingDialog.show();
                    getTaskByServer(defaultPage, null);
                }
            });
        }
    }

}
