/*
 * Lists the signed-in account's wallet entries page by page and sums what came in and what went
 * out. onCreate runs initData, initUI and initEvent in that order; initEvent then requests page 1.
 * Each successful response is turned into Bill objects in billList, the totals are updated, and
 * the list is handed to BillAdapter. Pull-to-refresh starts again from page 1 and load-more asks
 * for the next page; currentPage and totalPage are shared between the listeners and the network
 * callbacks. Each RoleHolder labels its row from the payment category and opens BIllDetailActivity
 * when tapped.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.Money.Bill;
import com.veltazo.app.fm.bean.Money.ResponseBill;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

public class BillActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rlTitleBack) View rl_title_back;
    @BindView(R.id.tvTitleBackTxt) TextView tv_title_back;
    @BindView(R.id.tvTitleEndTxt) TextView tv_post_dynamic;
    @BindView(R.id.rlDataSummary) View rlDataSummary;
    @BindView(R.id.tvStatisticsTime) TextView tvStatisticsTime;
    @BindView(R.id.tvIncomeTotal) TextView tvIncomeTotal;
    @BindView(R.id.tvPayTotal) TextView tvPayTotal;
    @BindView(R.id.llNoBillData) View llNoBillData;

    @BindView(R.id.rcvPurseData) RecyclerView rcvPurseData;
    private BillAdapter billAdapter;
    @BindView(R.id.mRefreshLayout) SmartRefreshLayout mRefreshLayout;
    private List<Bill> billList;
    private Gson gson;
    /**
     * Running sums of the loaded entries in hundredths, split by direct. They are reset only when
     * page 1 succeeds, so they cover just the pages loaded so far.
     */
    private float income = 0;
    private float pay = 0;
    /**
     * Page count from the last successful response. It is 0 until the first response arrives, so a
     * load-more before then ends with no more data (2 > 0).
     */
    private int totalPage;
    private int FIRST_PAGE = 1;
    /**
     * Page most recently asked for by a listener. It moves ahead before the response arrives, and
     * onError steps it back for later pages.
     */
    private int currentPage = 1;
    /**
     * Shared "0.00" format for row amounts; it is created in initData, which runs before any row
     * can bind.
     */
    private DecimalFormat decimalFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tv_title_back.setText("钱包明细");
        tv_post_dynamic.setVisibility(View.GONE);
        rcvPurseData.setLayoutManager(new LinearLayoutManager(this));
        billAdapter = new BillAdapter();
        // billList is still empty here, so the list starts blank and the totals read 收入￥0.0 until
        // the first response.
        billAdapter.add(billList);
        rcvPurseData.setAdapter(billAdapter);
        tvIncomeTotal.setText("收入￥" + (double) income / 100.0);
        tvPayTotal.setText("支出￥" + (double) pay / 100.0);
        // The dialog closed here is shown again at the end of initEvent, just before the first
        // request, so it stays up only while page 1 loads.
        loadingDialog.dismiss();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initEvent() {
        rl_title_back.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts over: currentPage returns to page 1 and the no-more-data mark
                // is cleared, so load-more works again after the end had been reached.
                currentPage = FIRST_PAGE;
                refreshLayout.setNoMoreData(false);
                queryBillByServer(refreshLayout, FIRST_PAGE);

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number moves forward before the check. Past totalPage the layout is
                // told there is no more data, no request is sent, and currentPage stays past
                // totalPage until a refresh resets it.
                currentPage += 1;
                if (currentPage > totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                queryBillByServer(refreshLayout, currentPage);
            }
        });
        loadingDialog.show();
        // The first load passes no layout, so the success and error paths skip ending a refresh or
        // load-more for it.
        queryBillByServer(null, FIRST_PAGE);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        billList = new ArrayList<>();
        decimalFormat = new DecimalFormat("0.00");
    }

    /**
     * Fetches one page of entries for the cached account and merges it into billList. queryPage
     * decides whether the list and totals start over; currentPage decides which layout animation
     * ends. refreshLayout is null for the first load.
     */
    private void queryBillByServer(RefreshLayout refreshLayout, int queryPage) {
            OkGo.<String>get("https://www.app.example/rice-main-business/user/get/water")
                    .tag(this)
                    .params("userId", FanMiCache.getAccount())
                    .params("pageNo", queryPage)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtil.d("queryBillByServer", response.body());
                            // The body is parsed as ResponseBill; any code other than 200 leaves
                            // the list and totals as they were, though the dialog and layout are
                            // still finished below.
                            ResponseBill responseBill = gson.fromJson(response.body(), ResponseBill.class);
                            if (responseBill.code == 200 ) {
                                totalPage = responseBill.msg.totalPage;
                                // Only a page-1 result clears earlier rows and totals, so a
                                // refresh replaces the list while later pages add to it.
                                if (queryPage == FIRST_PAGE) {
                                    income = 0;
                                    pay = 0;
                                    billList.clear();
                                }
                                for (int i = 0; i < responseBill.msg.results.size(); i++) {
                                    Bill billItem = new Bill();
                                    // Amount and direction are copied as strings. The amount must
                                    // be whole hundredths in integer text, or Integer.parseInt
                                    // below throws NumberFormatException; 1250 adds 1250 to income
                                    // or pay and later shows as 12.50.
                                    billItem.billMoney = responseBill.msg.results.get(i).waterAccountMoney + "";
                                    billItem.direct = responseBill.msg.results.get(i).waterCategory + "";
                                    // A direct of "1" counts as income and every other value
                                    // counts as payment, the same split that rows and the detail
                                    // screen use to pick + or -.
                                    if (billItem.direct.equals("1")){
                                        income = Integer.parseInt(billItem.billMoney) + income;
                                    }else {
                                        pay = Integer.parseInt(billItem.billMoney) + pay;
                                    }
                                    billItem.payCategory = responseBill.msg.results.get(i).waterPayCategory;
                                    billItem.billTime = responseBill.msg.results.get(i).waterDate;
                                    billItem.billNumber = responseBill.msg.results.get(i).waterNorstring;
                                    billList.add(billItem);
                                }
                                // With nothing loaded, the summary bar is hidden and the
                                // empty-state view shown instead.
                                if (billList.size() == 0){
                                    //没有明细时候显示无明细页面
                                    rlDataSummary.setVisibility(View.GONE);
                                    llNoBillData.setVisibility(View.VISIBLE);
                                }else {
                                    rlDataSummary.setVisibility(View.VISIBLE);
                                    llNoBillData.setVisibility(View.GONE);
                                    // Totals are printed without fixed decimals: an income of 1250
                                    // becomes 12.5 and shows as 收入￥12.5, while rows always show
                                    // two decimals.
                                    tvIncomeTotal.setText("收入￥" + (double) income / 100.0);
                                    tvPayTotal.setText("支出￥" + (double) pay / 100.0);
                                }
                                // The whole accumulated list goes to the adapter on every success,
                                // not just the new page.
                                billAdapter.replace(billList);
                            }
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            if (refreshLayout != null) {
                                // currentPage, not queryPage, picks which animation to end: page 1
                                // ends a refresh, and any other page ends a load-more.
                                if (currentPage == FIRST_PAGE) {
                                    refreshLayout.finishRefresh(true);
                                } else {
                                    refreshLayout.finishLoadMore(true);
                                }
                            }

                        }

                        @Override
                        public void onError(Response<String> response) {
                            loadingDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "网络异常,请稍后重试", Toast.LENGTH_LONG).show();
                            if (refreshLayout != null) {
                                if (currentPage == FIRST_PAGE) {
                                    refreshLayout.finishRefresh(false);
                                } else {
                                    refreshLayout.finishLoadMore(false);
                                }
                            }
                            // A failed later page steps currentPage back, so the next load-more
                            // asks for the same page again; a failed page 1 leaves it at 1.
                            if (queryPage != FIRST_PAGE) {
                                currentPage -= 1;
                            }
                        }
                    });
    }

    @Override
    public void onClick(View v) {
        if (v == rl_title_back){
            finish();
        }
    }

    /**
     * Every item reports the item_purse_data layout id as its view type, and every view type gets
     * a RoleHolder.
     */
    private class BillAdapter extends RecyclerAdapter<Bill> {
        @Override
        protected ViewHolder<Bill> onCreateViewHolder(View root, int viewType) {
            return new RoleHolder(root);
        }

        @Override
        protected int getItemViewType(int position, Bill bill) {
            return R.layout.item_purse_data;
        }
    }

    /**
     * Binds one Bill to a list row. It is an inner class so it can use decimalFormat, the
     * activity's resources, and the activity as the context for Glide and for opening the detail
     * screen.
     */
    class RoleHolder extends RecyclerAdapter.ViewHolder<Bill> {
        @BindView(R.id.ivBillIcon) CircleImageView ivBillIcon;
        @BindView(R.id.tvBillName) TextView tvBillName;
        @BindView(R.id.tvBillTime) TextView tvBillTime;
        @BindView(R.id.tvBillNum) TextView tvBillNum;
        public RoleHolder(View itemView) {
            super(itemView);
        }
        @Override
        protected void onBind(final Bill bill) {
            // payCategory must be numeric text, or parseInt throws. Codes 1 to 15 each set the row
            // label and icon and also write them into billName and billHead, which
            // BIllDetailActivity reads. A code outside that range matches no case, so the row
            // keeps its previous label and icon and the Bill keeps its own values.
            switch (Integer.parseInt(bill.payCategory)){
                case 1:
                    tvBillName.setText("米币充值");
                    bill.billName = "米币充值";
                    Glide.with(BillActivity.this).load(R.drawable.kiting_by_wechat_icon).into(ivBillIcon);
                    bill.billHead = R.drawable.kiting_by_wechat_icon;
                    break;
                // Codes 1 and 2 share the same label and differ only in icon.
                case 2:
                    tvBillName.setText("米币充值");
                    bill.billName = "米币充值";
                    Glide.with(BillActivity.this).load(R.drawable.ali_pay_icon).into(ivBillIcon);
                    bill.billHead = R.drawable.ali_pay_icon;
                    break;
                case 3:
                    tvBillName.setText("发放红包");
                    bill.billName = "发放红包";
                    Glide.with(BillActivity.this).load(R.drawable.find_me_red_bag).into(ivBillIcon);
                    bill.billHead = R.drawable.find_me_red_bag;
                    break;
                case 4:
                    tvBillName.setText("平台提现");
                    bill.billName = "平台提现";
                    Glide.with(BillActivity.this).load(R.drawable.kiting_gold).into(ivBillIcon);
                    bill.billHead = R.drawable.kiting_gold;
                    break;
                case 5:
                    tvBillName.setText("红包收入");
                    bill.billName = "红包收入";
                    Glide.with(BillActivity.this).load(R.drawable.find_me_red_bag).into(ivBillIcon);
                    bill.billHead = R.drawable.find_me_red_bag;
                    break;
                case 6:
                    tvBillName.setText("服务订单收入");
                    bill.billName = "服务订单收入";
                    Glide.with(BillActivity.this).load(R.drawable.purse_service_order).into(ivBillIcon);
                    bill.billHead = R.drawable.purse_service_order;
                    break;
                case 7:
                    tvBillName.setText("服务订单支出");
                    bill.billName = "服务订单支出";
                    Glide.with(BillActivity.this).load(R.drawable.purse_service_order).into(ivBillIcon);
                    bill.billHead = R.drawable.purse_service_order;
                    break;
                case 8:
                    tvBillName.setText("诚意金支出");
                    bill.billName = "诚意金支出";
                    Glide.with(BillActivity.this).load(R.drawable.purse_chengyijin).into(ivBillIcon);
                    bill.billHead = R.drawable.purse_chengyijin;
                    break;
                case 9:
                    tvBillName.setText("获赔");
                    bill.billName = "获赔";
                    Glide.with(BillActivity.this).load(R.drawable.purse_peifu).into(ivBillIcon);
                    bill.billHead = R.drawable.purse_peifu;
                    break;
                case 10:
                    tvBillName.setText("赔付");
                    bill.billName = "赔付";
                    Glide.with(BillActivity.this).load(R.drawable.purse_peifu).into(ivBillIcon);
                    bill.billHead = R.drawable.purse_peifu;
                    break;
                case 11:
                    tvBillName.setText("保证金支出");
                    bill.billName = "保证金支出";
                    Glide.with(BillActivity.this).load(R.drawable.purse_baozhengjin).into(ivBillIcon);
                    bill.billHead = R.drawable.purse_baozhengjin;
                    break;
                case 12:
                    tvBillName.setText("保证金退还");
                    bill.billName = "保证金退还";
                    Glide.with(BillActivity.this).load(R.drawable.purse_baozhengjin).into(ivBillIcon);
                    bill.billHead = R.drawable.purse_baozhengjin;
                    break;
                case 13:
                    tvBillName.setText("订单打赏支出");
                    bill.billName = "订单打赏支出";
                    Glide.with(BillActivity.this).load(R.drawable.purse_dashang).into(ivBillIcon);
                    bill.billHead = R.drawable.purse_dashang;
                    break;
                case 14:
                    tvBillName.setText("订单打赏收入");
                    bill.billName = "订单打赏收入";
                    Glide.with(BillActivity.this).load(R.drawable.purse_dashang).into(ivBillIcon);
                    bill.billHead = R.drawable.purse_dashang;
                    break;
                // Codes 3, 5 and 15 all use the find_me_red_bag icon; only the label tells them
                // apart.
                case 15:
                    tvBillName.setText("红包退还");
                    bill.billName = "红包退还";
                    Glide.with(BillActivity.this).load(R.drawable.find_me_red_bag).into(ivBillIcon);
                    bill.billHead = R.drawable.find_me_red_bag;
                    break;
            }
            tvBillTime.setText(bill.billTime);
            // This follows the same sign and color rule as the detail screen: billMoney "1250"
            // with direct "1" shows +12.50, and any other direct shows -12.50.
            if (bill.direct.equals("1")){
                tvBillNum.setText("+" + decimalFormat.format(Double.parseDouble(bill.billMoney)/100));
                tvBillNum.setTextColor(getResources().getColor(R.color.color_ff6800));
            }else {
                tvBillNum.setText("-" + decimalFormat.format(Double.parseDouble(bill.billMoney)/100));
                tvBillNum.setTextColor(getResources().getColor(R.color.color_black_333333));
            }

            // The listener is set again on every bind, so a recycled row opens the Bill it now
            // shows, with billName and billHead already filled in by the switch above.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BIllDetailActivity.actionStar(BillActivity.this,bill);
                }
            });
        }

    }
}
