package com.veltazo.app.fm.ui.activity.main.find.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.service.MyClaim;
import com.veltazo.app.fm.bean.service.MyClaim.MsgBean;
import com.veltazo.app.fm.bean.service.Service;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * loadingDialog and gson are used throughout but not declared in this class; they come from
 * BaseActivity.
 */
public class ClaimForCompensationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack) View rlTitleBack;
    @BindView(R.id.smartRefreshLayout) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rcvCompensationOrder) RecyclerView rcvCompensationOrder;
    @BindView(R.id.tvTitleBackTxt) TextView tvTitleBackTxt;

    /**
     * Mode from the launching intent. A value of 1 titles the screen 需求索赔 and 2 titles it 应邀索赔;
     * the default -1 sets no title text. The same value is the duptyId whose rows are left out of
     * the list.
     */
    private int toDoWhat;
    /**
     * Id of the row whose button was pressed last. Both dialogs' confirm actions send this value,
     * so it tracks only one pending claim at a time.
     */
    private int claimId = 0;
    private MyNeedForClaimAdapter myNeedForClaimAdapter;
    private AlertDialog toClaimAlertDialog;
    private AlertDialog giveUpaAlertDialog;

    public static void actionStar(Context context, int toDoWhat){
        Intent intent = new Intent(context, ClaimForCompensationActivity.class);
        intent.putExtra("toDoWhat", toDoWhat);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_for_compensation);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Binds the activity's @BindView fields; every view access below depends on this call.
        ButterKnife.bind(this);

        switch (toDoWhat) {
            case 1:
                tvTitleBackTxt.setText("需求索赔");
                break;
            case 2:
                tvTitleBackTxt.setText("应邀索赔");
                break;
        }
        rcvCompensationOrder.setLayoutManager(new LinearLayoutManager(this));
        // One adapter lives for the whole screen; each reload clears and refills it rather than
        // replacing it.
        myNeedForClaimAdapter= new MyNeedForClaimAdapter();
        rcvCompensationOrder.setAdapter(myNeedForClaimAdapter);

        // Not cancelable, so only its two buttons can close it. Confirming shows the loading
        // dialog, which stays up until the claim call and the following list reload finish. The
        // 10% and ￥15 in the message are fixed text, not computed from the row.
        toClaimAlertDialog = new AlertDialog.Builder(this)
                .setTitle("索赔")
                .setMessage("因对方订单结束异常，您将可获得对方诚意金的10%(￥15元)作为补偿，是否索赔？")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        loadingDialog.show();
                        toClaimMoney();
                    }
                })
                .create();
        // Same shape as the claim dialog, but its confirm button sends status 2 through
        // giveUpClaimMoney.
        giveUpaAlertDialog = new AlertDialog.Builder(this)
                .setTitle("索赔")
                .setMessage("放弃将不会扣取对方的诚意金,是否确定放弃该索赔单？")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        loadingDialog.show();
                        giveUpClaimMoney();
                    }
                })
                .create();
    }

    /**
     * Sends claimId with status 2. On code 200 it shows a toast and reloads without dismissing the
     * loading dialog, leaving that to the reload's callback. Any other code, an unparsable body or
     * a network error dismisses the dialog and shows the failure toast.
     */
    private void giveUpClaimMoney() {
        OkGo.<String>get("http://api.example/rice-main-business/server/user/request/order/action/claim")
                .params("id",claimId)
                .params("status",2)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if(jsonObject.getInt("code") == 200){
                                Toast.makeText(ClaimForCompensationActivity.this, "已放弃", Toast.LENGTH_SHORT).show();
                                requestMyClaimByServer(null);
                            }else{
                                loadingDialog.dismiss();
                                Toast.makeText(ClaimForCompensationActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            Toast.makeText(ClaimForCompensationActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(ClaimForCompensationActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Same request as giveUpClaimMoney, but with status 3. A non-200 code or an unparsable body
     * only dismisses the loading dialog, without a toast. A network error also shows the failure
     * toast.
     */
    private void toClaimMoney() {
        OkGo.<String>get("http://api.example/rice-main-business/server/user/request/order/action/claim")
                .params("id",claimId)
                .params("status",3)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if(jsonObject.getInt("code") == 200){
                                Toast.makeText(ClaimForCompensationActivity.this, "索赔完成", Toast.LENGTH_SHORT).show();
                                requestMyClaimByServer(null);
                            }else{
                                loadingDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(ClaimForCompensationActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Passing the layout lets the callback end the pull-to-refresh animation with
                // success or failure.
                requestMyClaimByServer(refreshLayout);
            }
        });
        // The first load passes null because there is no pull gesture to finish. The loading
        // dialog shown here is dismissed by the request's callback.
        loadingDialog.show();
        requestMyClaimByServer(null);
    }

    private void requestMyClaimByServer(final RefreshLayout refreshLayout) {
        OkGo.<String>get("http://api.example/rice-main-business/server/user/request/order/claim")
                .tag(this)
                .params("userId",FanMiCache.getAccount())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("我的索赔",response.body());
                        MyClaim myClaim = gson.fromJson(response.body(),MyClaim.class);
                        if(myClaim.code == 200) {
                            // Clears first so that a reload replaces the rows rather than
                            // appending to them.
                            myNeedForClaimAdapter.clear();
                            for (int i = 0; i < myClaim.msg.size(); i++) {
                                if(myClaim.msg.get(i).duptyId != toDoWhat){
                                    myNeedForClaimAdapter.add(myClaim.msg.get(i));
                                }
                            }
                        }
                        if(refreshLayout != null){
                            refreshLayout.finishRefresh(true);
                        }
                        // Dismissed whether or not code is 200, so any response closes the dialog,
                        // including the one the claim dialogs opened.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        if(refreshLayout != null){
                            refreshLayout.finishRefresh(false);
                        }
                        Toast.makeText(ClaimForCompensationActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void initData() {
        // -1 when the extra is absent, which matches no case in the title switch.
        toDoWhat = getIntent().getIntExtra("toDoWhat",-1);
    }

    @Override
    public void onClick(View v) {
        // The back area is the only view registered with this listener.
        if(v == rlTitleBack){
            finish();
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    /**
     * 内部类(自己的任务)
     */
    class MyTaskForClaimHolder extends RecyclerAdapter.ViewHolder<MsgBean>{

        @BindView(R.id.civNeederHead) CircleImageView civNeederHead;
        @BindView(R.id.tvNeederName) TextView tvNeederName;
        @BindView(R.id.tvTaskStatue) TextView tvTaskStatue;
        @BindView(R.id.llSexBg) View llSexBg;
        @BindView(R.id.ivSexIcon) ImageView ivSexIcon;
        @BindView(R.id.tvAge) TextView tvAge;
        @BindView(R.id.tvRefreshTime) TextView tvRefreshTime;
        @BindView(R.id.tvDistance) TextView tvDistance;
        @BindView(R.id.tvTaskType) TextView tvTaskType;
        @BindView(R.id.tvTaskServiceType) TextView tvTaskServiceType;
        @BindView(R.id.tvTaskMoney) TextView tvTaskMoney;
        @BindView(R.id.tvTaskBaseMoney) TextView tvTaskBaseMoney;
        @BindView(R.id.tvAcceptCount) TextView tvAcceptCount;
        @BindView(R.id.tvStopTime) TextView tvStopTime;
        @BindView(R.id.btnCompensation) Button btnCompensation;
        @BindView(R.id.btnGiveUpCompensation) Button btnGiveUpCompensation;
        @BindView(R.id.ivClaimStatue) ImageView ivClaimStatue;
        @BindView(R.id.tvClaimResult) TextView tvClaimResult;

        public MyTaskForClaimHolder(View itemView) {
            super(itemView);
        }

        /**
         * Runs for each row shown. It sets the claim-state views, the other party's head image,
         * name, age and sex, the task type, the times and the amounts.
         */
        @Override
        protected void onBind(final MsgBean bean) {
            // claimStatus 1 shows both buttons and clears the status image and the result text
            // (resource 0 removes the background). Status 2 hides the buttons and shows the
            // given-up image. Status 3 hides the buttons, shows the claimed image and writes
            // claimAmount divided by 100 into the result text.
            switch (bean.claimStatus){
                case 1:
                    tvTaskStatue.setText("非正常结束");
                    ivClaimStatue.setBackgroundResource(0);
                    tvClaimResult.setText("");
                    btnCompensation.setVisibility(View.VISIBLE);
                    btnGiveUpCompensation.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ivClaimStatue.setBackgroundResource(R.drawable.order_had_giveup);
                    tvTaskStatue.setText("");
                    btnCompensation.setVisibility(View.GONE);
                    btnGiveUpCompensation.setVisibility(View.GONE);
                    break;
                case 3:
                    tvTaskStatue.setText("");
                    ivClaimStatue.setBackgroundResource(R.drawable.order_had_claim);
                    tvClaimResult.setText("已向对方索赔" + (bean.claimAmount / 100) + "元");
                    btnCompensation.setVisibility(View.GONE);
                    btnGiveUpCompensation.setVisibility(View.GONE);
                    break;
            }
            GlideUtil.load(ClaimForCompensationActivity.this, bean.roleBasicInfoMessage.roleHeadUrl, civNeederHead,null);
            tvNeederName.setText(bean.roleBasicInfoMessage.roleNickName);
            tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(bean.roleBasicInfoMessage.birthDate));
            // Sex 1 uses the boy background and icon; any other value uses the girl ones.
            if(bean.roleBasicInfoMessage.sex == 1){
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
                ivSexIcon.setBackgroundResource(R.drawable.man_sex);
            }else{
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
                ivSexIcon.setBackgroundResource(R.drawable.female_sex);
            }
            // requestType is one-based, so 1 reads allServiceTypeName[0]. A value of 0, or one
            // past the array length, throws ArrayIndexOutOfBoundsException.
            tvTaskType.setText(Service.allServiceTypeName[bean.orderRequestInfo.requestType-1]);
            switch (bean.orderRequestInfo.requestType){
                case 1:
                    tvTaskServiceType.setText("（语音）");
                    break;
                case 2:
                    tvTaskServiceType.setText("（视频）");
                    break;
                case 3:
                    tvTaskServiceType.setText("（线下）");
                    break;
            }
            tvStopTime.setText("xxxxxxxx");
            tvRefreshTime.setText(bean.orderRequestInfo.stopDate+"过期    "+bean.orderRequestInfo.startDate+"应邀");
            // Amounts are divided by 100 and printed with two decimals, so an orderMoney of 1500
            // shows 期望金额：15.00元.
            tvTaskMoney.setText("期望金额："+new DecimalFormat("0.00").format(Double.parseDouble((bean.orderRequestInfo.orderMoney/100)+""))+"元");
            tvTaskBaseMoney.setText("诚意金："+new DecimalFormat("0.00").format(Double.parseDouble((bean.orderRequestInfo.orderPayMoney/100)+""))+"元");
            tvAcceptCount.setText("xxx人应邀");
            // Listeners are set again on every bind rather than once, so each click uses the bean
            // this recycled holder currently shows.
            btnCompensation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the row id before showing the dialog, because the dialog's confirm
                    // reads claimId, not the bean.
                    claimId = bean.id;
                    toClaimAlertDialog.show();
                }
            });
            btnGiveUpCompensation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    claimId = bean.id;
                    giveUpaAlertDialog.show();
                }
            });
        }
    }


    /**
     * Adapter
    */
    private class MyNeedForClaimAdapter extends RecyclerAdapter<MsgBean>{

        /**
         * The layout resource id doubles as the view type: duptyId 1 gives the task layout, and
         * any other value gives the need layout.
         */
        @Override
        protected int getItemViewType(int position, MsgBean msgBean) {
            if(msgBean.duptyId == 1){
                return R.layout.item_my_task_about_claim;
            }else{
                return R.layout.item_my_need_about_claim;
            }
        }

        /**
         * Maps the layout id from getItemViewType back to its holder. Any view type other than the
         * need layout gets a MyTaskForClaimHolder.
         */
        @Override
        protected ViewHolder<MsgBean> onCreateViewHolder(View root, int viewType) {
            if(viewType == R.layout.item_my_need_about_claim){
                return new MyNeedForClaimHolder(root);
            }else{
                return new MyTaskForClaimHolder(root);
            }
        }
    }

    /**
    * 内部类(我的需求)
    */
    class MyNeedForClaimHolder extends RecyclerAdapter.ViewHolder<MsgBean>{

        @BindView(R.id.ivNeedHead) ImageView ivNeedHead;
        @BindView(R.id.tvNeedName) TextView tvNeedName;
        @BindView(R.id.tvNeedServiceType) TextView tvNeedServiceType;
        @BindView(R.id.tvPastDueTime) TextView tvPastDueTimeAndPostTime;
        @BindView(R.id.tvPayMoney) TextView tvPayMoney;
        @BindView(R.id.tvPayBaseMoney) TextView tvPayBaseMoney;
        @BindView(R.id.tvHint) TextView tvHint;
        @BindView(R.id.btnCompensation) Button btnCompensation;
        @BindView(R.id.btnGiveUpCompensation) Button btnGiveUpCompensation;
        @BindView(R.id.tvClaimResult) TextView tvClaimResult;
        @BindView(R.id.ivClaimStatue) ImageView ivClaimStatue;

        public MyNeedForClaimHolder(View itemView) {
            super(itemView);
        }

        /**
         * Same claim-state handling as MyTaskForClaimHolder, except the status text goes to
         * tvHint. The header shows a service icon and name instead of a person.
         */
        @Override
        protected void onBind(final MsgBean bean) {

            switch (bean.claimStatus){
                case 1:
                    tvHint.setText("非正常结束");
                    ivClaimStatue.setBackgroundResource(0);
                    tvClaimResult.setText("");
                    btnCompensation.setVisibility(View.VISIBLE);
                    btnGiveUpCompensation.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ivClaimStatue.setBackgroundResource(R.drawable.order_had_giveup);
                    tvHint.setText("");
                    btnCompensation.setVisibility(View.GONE);
                    btnGiveUpCompensation.setVisibility(View.GONE);
                    break;
                case 3:
                    ivClaimStatue.setBackgroundResource(R.drawable.order_had_claim);
                    tvHint.setText("");
                    tvClaimResult.setText("已向对方索赔" + (bean.claimAmount / 100) + "元");
                    btnCompensation.setVisibility(View.GONE);
                    btnGiveUpCompensation.setVisibility(View.GONE);
                    break;
            }
            // The icon is chosen by requestCategory and the name by requestType, both one-based.
            // For example, requestCategory 2 reads allServiceTypeIcon[1], and 0 throws.
            ivNeedHead.setBackgroundResource(Service.allServiceTypeIcon[bean.orderRequestInfo.requestCategory-1]);
            tvNeedName.setText(Service.allServiceTypeName[bean.orderRequestInfo.requestType-1]);
            switch (bean.orderRequestInfo.requestType){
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
            // Shows the stop date marked 过期 and the start date marked 发布 in one view.
            tvPastDueTimeAndPostTime.setText(bean.orderRequestInfo.stopDate+"过期    "+bean.orderRequestInfo.startDate+"发布");
            tvPayMoney.setText("期望金额："+new DecimalFormat("0.00").format(Double.parseDouble((bean.orderRequestInfo.orderMoney/100)+""))+"元");
            tvPayBaseMoney.setText("诚意金："+new DecimalFormat("0.00").format(Double.parseDouble((bean.orderRequestInfo.orderPayMoney/100)+""))+"元");
            btnCompensation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As in the task holder, the id must be stored before the dialog opens, since
                    // the confirm button sends claimId.
                    claimId = bean.id;
                    toClaimAlertDialog.show();
                }
            });
            btnGiveUpCompensation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    claimId = bean.id;
                    giveUpaAlertDialog.show();
                }
            });
        }
    }
}
