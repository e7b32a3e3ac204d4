/*
 * Shows a pull-to-refresh list of the current user's requests, fetched from a server endpoint and
 * filtered to entries whose orderStatus is 10. onCreateView runs initData, which creates the Gson
 * instance, then initUI, which binds views, attaches the adapter, shows the loading dialog and
 * makes the first request. It then runs initEvent, which makes a pull-to-refresh send the same
 * request. A response with code 200 clears the adapter and adds the matching entries, and
 * PastDueHolder renders each row. Requests carry the fragment as their tag and are cancelled in
 * onDestroy.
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
import com.veltazo.app.fm.ui.fragment.BaseFragment;

import java.text.DecimalFormat;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

public class PastDueNeedFragment extends BaseFragment {

    @BindView(R.id.rcvUnSettledNeed)
    RecyclerView rcvUnSettledNeed;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Created in initData, which runs before initUI starts the first request whose callback parses
     * with it.
     */
    private Gson gson;
    private UnsettledNeedAdapter unsettledNeedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_un_settled_need,container,false);

        // The order matters: gson must exist before initUI sends a request, and initUI binds
        // smartRefreshLayout, which initEvent then uses.
        initData();
        initUI(root);
        initEvent();

        return root;
    }

    @Override
    protected void initUI(View view) {
        ButterKnife.bind(this,view);
        rcvUnSettledNeed.setLayoutManager(new LinearLayoutManager(getActivity()));
        unsettledNeedAdapter = new UnsettledNeedAdapter();
        rcvUnSettledNeed.setAdapter(unsettledNeedAdapter);

        initDiaLog();
        // The dialog is dismissed in both the success and the error callback of the request
        // started next.
        mLoadingDialog.show();
        // A null layout marks the initial load, so neither callback tries to finish a refresh
        // animation.
        requestMyNeedByServer(null);
    }

    @Override
    protected void initData() {

        gson = new Gson();
    }

    @Override
    protected void initEvent() {

        // 刷新监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 加载数据
                requestMyNeedByServer(refreshLayout);
            }
        });
    }

    /**
     * 调用接口获取自己的需求
     */
    private void requestMyNeedByServer(final RefreshLayout refreshLayout){

        // Tagged with this fragment so that cancelTag in onDestroy can drop the request; the user
        // id is read from FanMiCache on each call.
        OkGo.<String>get("http://app.example/rice-main-business/server/user/action/request")
                .tag(this)
                .params("userId",FanMiCache.getAccount())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        LogUtil.d("我的需求",response.body());

                        // The body must be JSON shaped like MyNeedInfo; Gson throws on malformed
                        // JSON.
                        MyNeedInfo myNeedInfo = gson.fromJson(response.body(),MyNeedInfo.class);

                        // Only code 200 changes the list. Any other code leaves the current rows
                        // as they are and reports a failed refresh.
                        if (myNeedInfo.code == 200){

                            // Clearing first makes each successful load replace the rows instead
                            // of appending to them. For example, entries with orderStatus 10, 10
                            // and 5 leave two rows.
                            unsettledNeedAdapter.clear();

                            // msg must be non-null here, because size() is called on it directly.
                            if (myNeedInfo.msg.size() > 0){

                                for (int i = 0;i< myNeedInfo.msg.size();i++){

                                    if (myNeedInfo.msg.get(i).orderStatus == 10){

                                        unsettledNeedAdapter.add(myNeedInfo.msg.get(i));
                                    }
                                }
                            }
                            else {
                                unsettledNeedAdapter.clear();
                            }
                            // 首先判断是否为刷新方法刷新数据，再结束刷新动画
                            if (refreshLayout != null){

                                // 传入true表示刷新成功
                                refreshLayout.finishRefresh(true);
                            }
                        }
                        else if (refreshLayout != null){

                            // 传入false表示刷新失败
                            refreshLayout.finishRefresh(false);
                        }
                        // Runs for every response code, including loads started by a refresh where
                        // the dialog was not shown again.
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        // 首先判断是否为刷新方法刷新数据，再结束刷新动画
                        if (refreshLayout != null){

                            // 传入false表示刷新失败
                            refreshLayout.finishRefresh(false);
                        }
                        // getActivity returns null once the fragment is detached, and the toast is
                        // skipped in that case.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(),R.string.request_failed,Toast.LENGTH_SHORT).show();
                        }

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
        // Cancels any request still tagged with this fragment so its callbacks do not update the
        // adapter or dialog after destruction.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns the same layout ID for every item, so all rows share one view type and one holder
     * class.
     */
    private class UnsettledNeedAdapter extends RecyclerAdapter<MyNeedInfo.MsgBean>{

        @Override
        protected int getItemViewType(int position, MyNeedInfo.MsgBean msgBean) {

            return R.layout.item_my_need_about_pass_due_order;
        }

        @Override
        protected ViewHolder<MyNeedInfo.MsgBean> onCreateViewHolder(View root, int viewType) {
            return new PastDueHolder(root);
        }
    }

    /**
     * Non-static holder whose view fields are assigned by
     * PastDueNeedFragment$PastDueHolder_ViewBinding.
     */
    class PastDueHolder extends RecyclerAdapter.ViewHolder<MyNeedInfo.MsgBean>{

        @BindView(R.id.ivNeedHead)
        ImageView ivNeedHead;

        @BindView(R.id.tvNeedName)
        TextView tvNeedName;

        @BindView(R.id.tvNeedServiceType)
        TextView tvNeedServiceType;

        @BindView(R.id.tvPastDueTime)
        TextView tvPastDueTime;

        @BindView(R.id.tvPayMoney)
        TextView tvPayMoney;

        @BindView(R.id.tvPayBaseMoney)
        TextView tvPayBaseMoney;

        public PastDueHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void onBind(MyNeedInfo.MsgBean msgBean) {

            // requestType is used as a 1-based index: a value of 1 picks element 0 of both Service
            // arrays. It must therefore lie between 1 and the array length.
            ivNeedHead.setBackgroundResource(Service.allServiceTypeIcon[msgBean.requestType-1]);
            tvNeedName.setText(Service.allServiceTypeName[msgBean.requestType-1]);
            // Categories other than 1, 2 and 3 set no text in this switch.
            switch (msgBean.requestCategory){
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
            tvPastDueTime.setText(msgBean.stopDate+"过期");

            DecimalFormat df = new DecimalFormat("0.00");

            // orderMoney is divided by 100 and formatted with two decimals, so 1250 shows as
            // 12.50元. Passing the value through a string and parseDouble yields the same double.
            double money = Double.parseDouble(""+msgBean.orderMoney / 100.0);
            tvPayMoney.setText("期望金额：" + df.format(money) + "元");

            // orderPayMoney is scaled the same way, so 300 shows as 3.00元.
            double payBaseMoney = Double.parseDouble(""+msgBean.orderPayMoney / 100.0);
            tvPayBaseMoney.setText("诚意金：" + df.format(payBaseMoney)+"元");
        }
    }
}
