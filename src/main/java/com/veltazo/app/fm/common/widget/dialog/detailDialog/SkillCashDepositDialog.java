/*
 * Shows a confirmation dialog with a role's avatar, nickname and deposit amount, and on confirm
 * opens the pay-password screen with the order data. The data comes from one of two beans passed
 * to the constructors, and a task bean is used in preference to a single-order bean. onCreate runs
 * initData, then initUI, then initEvent, and that order matters: initUI reads the fields that
 * initData fills, and initEvent attaches listeners to the buttons that initUI looks up.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.service.MyTaskInfo;
import com.veltazo.app.fm.bean.service.SingleOrderInfo;
import com.veltazo.app.fm.common.util.glide.GlideCircleTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.ui.activity.main.role.purse.CheckPayPasswordActivity;

/** 此弹框仅显示技能的信息和保证金费用，不做其它过多的操作 */
public class SkillCashDepositDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String headUrl;
    private String roleNickName;
    private int orderPayMoney;
    /**
     * Only one of these two beans is expected per dialog; the one that supplied the displayed data
     * is also the one forwarded on confirm.
     */
    private SingleOrderInfo.MsgBean singleOrderInfoMsgBean;
    private MyTaskInfo.MsgBean myTaskInfoMsgBean;

    public SkillCashDepositDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public SkillCashDepositDialog(@NonNull Context context, SingleOrderInfo.MsgBean singleOrderInfoMsgBean) {
        super(context);
        this.context = context;
        this.singleOrderInfoMsgBean = singleOrderInfoMsgBean;
    }

    public SkillCashDepositDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.MoreChooseDialog);
        this.context = context;
    }

    public SkillCashDepositDialog(@NonNull Context context, MyTaskInfo.MsgBean myTaskInfoMsgBean) {
        super(context);
        this.context = context;
        this.myTaskInfoMsgBean = myTaskInfoMsgBean;
    }

    protected SkillCashDepositDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_skill_cash_deposit);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initData();
        initUI();
        initEvent();
    }

    /**
     * Assigned in initUI, so they are null until onCreate has run.
     */
    private View tvCancel, tvConfirm;

    private void initEvent() {
        setCancelable(true);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    private void initData() {
        // The task bean wins when both are set. If neither is set, the else branch dereferences a
        // null singleOrderInfoMsgBean, so the constructors without a bean need one of the fields
        // set before the dialog is shown.
        if (myTaskInfoMsgBean != null) {
            this.headUrl = myTaskInfoMsgBean.orderRequestInfo.roleBasicInfoMessage.roleHeadUrl;
            this.roleNickName = myTaskInfoMsgBean.orderRequestInfo.roleBasicInfoMessage.roleNickName;
            this.orderPayMoney = myTaskInfoMsgBean.orderRequestInfo.orderPayMoney;
        } else {
            this.headUrl = singleOrderInfoMsgBean.serverRoleBasicInfoMessage.roleHeadUrl;
            this.roleNickName = singleOrderInfoMsgBean.serverRoleBasicInfoMessage.roleNickName;
            this.orderPayMoney = singleOrderInfoMsgBean.orderPayMoney;
        }
    }

    private void initUI() {
        ImageView ivSkillHead = (ImageView) findViewById(R.id.ivSkillHead);
        // The circle transform makes the avatar round; the URL comes from whichever bean initData
        // used.
        RequestOptions requestOptions = new RequestOptions().transforms(new GlideCircleTransform());
        GlideUtil.load(context, headUrl, ivSkillHead, requestOptions);

        TextView tvSkillName = (TextView) findViewById(R.id.tvSkillName);
        tvSkillName.setText(roleNickName);

        TextView tvBaseMoney = (TextView) findViewById(R.id.tvBaseMoney);
        // The stored amount is an integer divided by 100 for display. For example, 1250 becomes
        // 12.5 and shows as "¥12.5", while 100 shows as "¥1.0" because Double's string form keeps
        // one decimal.
        Double cashDepositDouble = Double.valueOf(orderPayMoney);
        cashDepositDouble /= 100;
        tvBaseMoney.setText("\u00A5" + cashDepositDouble);//显示保证金

        tvConfirm = findViewById(R.id.tvConfirm);
        tvCancel = findViewById(R.id.tvCancel);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on any click before the button is checked, so cancel needs no code of
        // its own.
        dismiss();
        switch (v.getId()) {
            case R.id.tvCancel:
                break;
            case R.id.tvConfirm:
                // This check must mirror initData's choice so that the activity receives the same
                // bean whose data was shown.
                if (myTaskInfoMsgBean != null) {
                    CheckPayPasswordActivity.actionStar(context, 6, myTaskInfoMsgBean);
                } else {
                    CheckPayPasswordActivity.actionStar(context, 6, singleOrderInfoMsgBean);
                }
                break;
            default:
                break;
        }
    }
}
