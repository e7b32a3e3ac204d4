/*
 * Shows a paged, pull-to-refresh list of notices for one organization, fetched from the app server
 * and drawn by an inner adapter and row holder. onCreate reads the intent extras, binds views,
 * wires listeners and starts the first-page load. Refresh and load-more both call
 * getNoticeHistoryByServer, which shares currentPage, totalPage and resultsBeanList with them:
 * page one replaces the list, later pages append to it, and a failed later page moves currentPage
 * back. When opened from a group, the activity hides its settings icon and send button.
 */
package com.veltazo.app.fm.ui.activity.main.organization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.QueryNoticeBean;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.OrganizationDS;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.szysky.customize.siv.SImageView;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.litepal.crud.DataSupport;

/**
 * 组织管理的通知历史
 */
public class OrganizationNoticeHistoryActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.ivTitleEndIcon)
    ImageView ivTitleEndIcon;
    @BindView(R.id.rcvNoticeHistory)
    RecyclerView rcvNoticeHistory;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.btnSendNotice)
    View btnSendNotice;
    @BindView(R.id.tvHint)
    View tvHint;

    /**
     * Last page requested; it moves forward on load-more and back when that page cannot be
     * fetched.
     */
    private int currentPage = 1;//当前页数
    /**
     * Page count from the latest successful response; it stays 0 until one arrives, so load-more
     * stops at once before then.
     */
    private int totalPage;
    private int FIRST_PAGE = 1;//第一页数据
    private NotifyCenterAdapter notifyCenterAdapter;
    private String organizationId;

    /**
     * Read in initData; when true, initUI hides the settings icon and the send-notice button.
     */
    private boolean isFromGroup;//true：判断是从群中跳转进来的

    /**
     * Opens the history with only the organization id, so isFromGroup defaults to false and both
     * controls stay visible.
     */
    public static void actionStar(Context context, String organizationId) {
        Intent intent = new Intent(context, OrganizationNoticeHistoryActivity.class);
        intent.putExtra("organizationId", organizationId);
        context.startActivity(intent);
    }

    public static void actionStar(Context context, String organizationId, boolean isFromGroup) {
        Intent intent = new Intent(context, OrganizationNoticeHistoryActivity.class);
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("isFromGroup", isFromGroup);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_organization_notice_history);
        // initData must come first because initUI reads isFromGroup, and initUI binds the views
        // that initEvent attaches listeners to.
        initData();
        initUI();
        initEvent();
    }


    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("组织公告");
        if (isFromGroup) {
            ivTitleEndIcon.setVisibility(View.GONE);
            btnSendNotice.setVisibility(View.GONE);
        } else {
            ivTitleEndIcon.setVisibility(View.VISIBLE);
            ivTitleEndIcon.setBackgroundResource(R.drawable.black_setting);
        }
        rcvNoticeHistory.setLayoutManager(new LinearLayoutManager(this));
        notifyCenterAdapter = new NotifyCenterAdapter();
        // The list is still empty here; it fills when the first-page request started in initEvent
        // succeeds.
        notifyCenterAdapter.add(resultsBeanList);
        rcvNoticeHistory.setAdapter(notifyCenterAdapter);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        btnSendNotice.setOnClickListener(this);
        ivTitleEndIcon.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page one, which makes the response handler clear the
                // list before adding results.
                currentPage = FIRST_PAGE;
                getNoticeHistoryByServer(refreshLayout, FIRST_PAGE);
                LogUtil.d("currentPage", currentPage + "");
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves ahead first, then undoes the step past the last page: with totalPage 3 and
                // currentPage 3, it becomes 4, exceeds 3, and returns to 3 without a request.
                currentPage++;
                LogUtil.d("currentPage", currentPage + "");
                if (currentPage > totalPage) {
                    refreshLayout.finishLoadMore();
                    currentPage--;
                    return;
                }
                getNoticeHistoryByServer(refreshLayout, currentPage);
            }
        });

        // The initial load passes no layout, so the response handler skips its finishRefresh and
        // finishLoadMore calls.
        getNoticeHistoryByServer(null, FIRST_PAGE);
    }

    @Override
    protected void initData() {
        isFromGroup = getIntent().getBooleanExtra("isFromGroup", false);
        organizationId = getIntent().getStringExtra("organizationId");
        this.FIRST_PAGE = 1;
    }

    /**
     * Holds every page fetched since the last page-one load; after each success the adapter is
     * replaced with this whole list.
     */
    private List<QueryNoticeBean.MsgBean.ResultsBean> resultsBeanList = new ArrayList<>();

    /**
     * Requests one page for organizationId; page is final so the callbacks can tell a first-page
     * result from a later one.
     */
    private void getNoticeHistoryByServer(RefreshLayout refreshLayout, final int page) {
        OkGo.<String>get("http://www.app-server.example/rice-main-business/query/user/institu/frame/msg").tag(this)//
                .params("id", organizationId)
                .params("pageNo", page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        QueryNoticeBean queryNoticeBean = gson.fromJson(response.body(), QueryNoticeBean.class);
                        // Any code other than 200 is handled like a network error: the layout is
                        // finished as failed and a toast is shown.
                        if (queryNoticeBean.code == 200) {
                            if (page == FIRST_PAGE) {
                                resultsBeanList.clear();
                            }

                            // The hint depends only on this page's results, not on the accumulated
                            // list.
                            if (queryNoticeBean.msg.results.size() > 0) {
                                tvHint.setVisibility(View.GONE);
                            } else {
                                tvHint.setVisibility(View.VISIBLE);
                            }

                            // totalPage is taken from each successful response, so a later page
                            // can move the load-more limit.
                            totalPage = queryNoticeBean.msg.totalPage;
                            resultsBeanList.addAll(queryNoticeBean.msg.results);
                            // Replaces the adapter contents with the full accumulated list rather
                            // than adding only the new page.
                            notifyCenterAdapter.replace(resultsBeanList);
                            if (refreshLayout != null) {
                                if (page == FIRST_PAGE) {
                                    refreshLayout.finishRefresh(true);
                                } else {
                                    refreshLayout.finishLoadMore(true);
                                }
                            }
                        } else {
                            if (refreshLayout != null) {
                                if (page == FIRST_PAGE) {
                                    refreshLayout.finishRefresh(false);
                                } else {
                                    // Undoes the step from onLoadMore so the next load-more asks
                                    // for the same page again; page-one failures need no rollback
                                    // because refresh resets currentPage.
                                    currentPage--;
                                    refreshLayout.finishLoadMore(false);
                                }
                            }
                            Toast.makeText(OrganizationNoticeHistoryActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (refreshLayout != null) {
                            if (page == FIRST_PAGE) {
                                refreshLayout.finishRefresh(false);
                            } else {
                                // Same rollback as the non-200 branch, here for transport
                                // failures.
                                currentPage--;
                                refreshLayout.finishLoadMore(false);
                            }
                        }
                        Toast.makeText(OrganizationNoticeHistoryActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.ivTitleEndIcon:
                // Opens the organization editor in mode 2; parseInt throws NumberFormatException
                // if organizationId is not a decimal integer.
                EditOrganizationActivity.actionStar(OrganizationNoticeHistoryActivity.this, 2, Integer.parseInt(organizationId), null);
                break;
            case R.id.btnSendNotice:
                // Takes the first locally stored OrganizationDS row matching the id and passes its
                // nextType to the notice editor; such a row must exist, because get(0) on an empty
                // result throws.
                OrganizationDS organizationDS = DataSupport.where("organizationId=?", organizationId).find(OrganizationDS.class).get(0);
                EditNoticeActivity.actionStar(OrganizationNoticeHistoryActivity.this, organizationId, organizationDS.nextType);
                break;

        }
    }

    /**
     * Every row uses the same layout, and its resource id also serves as the view type.
     */
    private class NotifyCenterAdapter extends RecyclerAdapter<QueryNoticeBean.MsgBean.ResultsBean> {
        @Override
        protected int getItemViewType(int position, QueryNoticeBean.MsgBean.ResultsBean resultsBean) {
            return R.layout.item_organization_notify;
        }

        @Override
        protected ViewHolder<QueryNoticeBean.MsgBean.ResultsBean> onCreateViewHolder(View root, int viewType) {
            return new OrganizationHolder(root);
        }
    }

    class OrganizationHolder extends RecyclerAdapter.ViewHolder<QueryNoticeBean.MsgBean.ResultsBean> {

        @BindView(R.id.tvNotifyDetailType)
        TextView tvNotifyDetailType;
        @BindView(R.id.sivHint)
        SImageView sivHint;
        @BindView(R.id.tvNotifyDetailContent)
        TextView tvNotifyDetailContent;
        @BindView(R.id.tvOrganizationName)
        TextView tvOrganizationName;
        @BindView(R.id.tvNotifyTime)
        TextView tvNotifyTime;
        @BindView(R.id.tvHint)
        TextView tvHint;

        public OrganizationHolder(View itemView) {
            super(itemView);
        }

        /**
         * Fills a row from one notice, reading the name and head image from its nested
         * instituFrameWorkInfo, and opens the notice detail in mode 2 when the row is tapped.
         */
        @Override
        protected void onBind(final QueryNoticeBean.MsgBean.ResultsBean resultsBean) {
            tvNotifyDetailType.setText("组织公告");
            tvNotifyTime.setText(resultsBean.msgDate);
            sivHint.setImageUrls(resultsBean.instituFrameWorkInfo.headImage);
            tvNotifyDetailContent.setText(resultsBean.msgDesc);
            tvOrganizationName.setText(resultsBean.instituFrameWorkInfo.infoName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DetailOrganizationNoticeInfoActivity.actionStar(OrganizationNoticeHistoryActivity.this, resultsBean, 2);
                }
            });
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }
}
