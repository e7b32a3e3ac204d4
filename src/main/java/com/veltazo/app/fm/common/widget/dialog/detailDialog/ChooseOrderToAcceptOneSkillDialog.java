/*
 * Shows the user's unsettled orders in a list so that one can be picked to invite a skill, plus a
 * row for posting a new task instead. onCreate builds the list from msgBeanList: each entry
 * becomes a ChooseOrderDialog item that BaseHolder shows with amounts converted from cents and a
 * type name. Tapping an item dismisses the dialog and hands taskBean and that item to
 * Service.inviteSkillForUserTask with a LoadingDialog. Tapping the new-order row opens
 * PostTaskActivity for the task's skill category. taskBean and msgBeanList are set only by the
 * four-argument constructor, and both the list and the new-order row read them.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.ServiceTypeBean;
import com.veltazo.app.fm.bean.TaskBean;
import com.veltazo.app.fm.bean.service.ChooseOrderDialog;
import com.veltazo.app.fm.bean.service.MyNeedInfo;
import com.veltazo.app.fm.bean.service.Service;
import com.veltazo.app.fm.ui.activity.main.find.service.myNeed.PostTaskActivity;

import java.text.DecimalFormat;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

public class ChooseOrderToAcceptOneSkillDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TaskBean taskBean;
    private View rlNewOrder;
    private List<MyNeedInfo.MsgBean> msgBeanList;

    public ChooseOrderToAcceptOneSkillDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public ChooseOrderToAcceptOneSkillDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.MoreChooseDialog);
        this.context = context;
    }

    public ChooseOrderToAcceptOneSkillDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * The only constructor that supplies the task and order list, which initUI and the click
     * handlers read.
     */
    public ChooseOrderToAcceptOneSkillDialog(Context context, TaskBean taskBean, List<MyNeedInfo.MsgBean> msgBeanList) {
        super(context);
        this.context = context;
        this.taskBean = taskBean;
        this.msgBeanList = msgBeanList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose_order_to_accept_one_skill_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // initUI must run before initEvent, because initEvent attaches the listener to rlNewOrder,
        // which initUI looks up.
        initData();
        initUI();
        initEvent();
    }

    private void initEvent() {
        rlNewOrder.setOnClickListener(this);
    }

    private void initUI() {
        rlNewOrder = findViewById(R.id.rlNewOrder);
        RecyclerView rcvOrder = findViewById(R.id.rcvOrder);
        rcvOrder.setLayoutManager(new LinearLayoutManager(context));
        UnsettledNeedAdapter orderAdapter = new UnsettledNeedAdapter();
        // Copies each order's pay money, id, order money, start date and request type into a list
        // item, in msgBeanList order. An empty list shows no rows.
        for (int i = 0; i < msgBeanList.size(); i++) {
            MyNeedInfo.MsgBean msgBean = msgBeanList.get(i);
            ChooseOrderDialog chooseOrderDialog = new ChooseOrderDialog();
            chooseOrderDialog.baseMoney = msgBean.orderPayMoney;
            chooseOrderDialog.orderId = msgBean.id;
            chooseOrderDialog.money = msgBean.orderMoney;
            chooseOrderDialog.postTime = msgBean.startDate;
            chooseOrderDialog.orderType = msgBean.requestType;
            orderAdapter.add(chooseOrderDialog);
        }
        rcvOrder.setAdapter(orderAdapter);

    }

    private void initData() {


    }

    @Override
    public void onClick(View v) {
        if (v == rlNewOrder) {
            ServiceTypeBean serviceTypeBean = new ServiceTypeBean();
            // Category numbers start at 1, so typeId 1 reads index 0 of the icon and name tables.
            // A category must lie within the tables' length.
            serviceTypeBean.typeId = taskBean.skillResultsBean.artCategory;
            serviceTypeBean.typeIcon = Service.allServiceTypeIcon[serviceTypeBean.typeId - 1];
            serviceTypeBean.typeName = Service.allServiceTypeName[serviceTypeBean.typeId - 1];
            // The activity is started before the dialog is dismissed. The third argument is passed
            // as null.
            PostTaskActivity.actionStar(context, serviceTypeBean, null);
            this.dismiss();
        }

    }

    /**
     * Every item uses the same row layout, and each row is bound by a BaseHolder.
     */
    private class UnsettledNeedAdapter extends RecyclerAdapter<ChooseOrderDialog> {
        @Override
        protected int getItemViewType(int position, ChooseOrderDialog chooseOrderDialog) {
            return R.layout.item_choose_order;
        }

        @Override
        protected ViewHolder<ChooseOrderDialog> onCreateViewHolder(View root, int viewType) {
            return new BaseHolder(root);
        }
    }

    /**
     * Inner rather than static, so its click handler can call the outer dialog's dismiss and read
     * context and taskBean.
     */
    class BaseHolder extends RecyclerAdapter.ViewHolder<ChooseOrderDialog> {
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.tvPostTime)
        TextView tvPostTime;//需求发布时间
        @BindView(R.id.tvBaseMoney)
        TextView tvBaseMoney;//底价
        @BindView(R.id.tvMoney)
        TextView tvMoney;//任务赏金

        public BaseHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(ChooseOrderDialog chooseOrderDialog) {
            // amounts are stored in cents
            tvMoney.setText("¥" + new DecimalFormat("0.00").format(Double.parseDouble(chooseOrderDialog.money.doubleValue() / 100.0 + "")));
            // The amount is divided by 100 and formatted with two decimals, so 12345 shows as
            // "¥123.45" and 5 shows as "¥0.05". Turning the double into a string and parsing it
            // back gives the same number.
            tvBaseMoney.setText("¥" + new DecimalFormat("0.00").format(Double.parseDouble(chooseOrderDialog.baseMoney.doubleValue() / 100.0 + "")));//底价
            tvPostTime.setText(chooseOrderDialog.postTime);
            // orderType is used as a 1-based index into the type-name table, just as typeId is in
            // onClick.
            tvType.setText(Service.allServiceTypeName[chooseOrderDialog.orderType - 1]);

            // A fresh listener is set on each bind, so a recycled row always acts on the item it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed first; a new LoadingDialog is then passed to the
                    // invite call together with the task and the tapped order.
                    dismiss();
                    Service service = new Service();
                    LoadingDialog loadingDialog = new LoadingDialog(context);
                    service.inviteSkillForUserTask(context, loadingDialog, taskBean, chooseOrderDialog);
                }
            });
        }
    }
}
