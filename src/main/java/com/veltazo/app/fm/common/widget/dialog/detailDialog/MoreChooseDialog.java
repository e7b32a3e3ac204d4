/*
 * Shows a menu dialog with five entries; each entry closes the dialog and opens another screen.
 * The targets are ChooseGroupMemberToChatActivity, AddFriendActivity, FeedBackActivity,
 * QRCodeActivity and EditOrganizationActivity. onCreate inflates the layout, binds the views in
 * initUI and only then attaches click listeners in initEvent. onClick maps the tapped view id to
 * the matching launch.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.AddFriendActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.QRCodeActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.ChooseGroupMemberToChatActivity;
import com.veltazo.app.fm.ui.activity.main.organization.EditOrganizationActivity;
import com.veltazo.app.fm.ui.activity.main.role.setting.FeedBackActivity;

public class MoreChooseDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private View ll_to_qun_liao;
    private View ll_to_add_friend;
    private View ll_to_sao_yi_sao;
    private View ll_help;
    private View llOrganization;


    public MoreChooseDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The themeResId argument is ignored; this constructor always applies
     * R.style.MoreChooseDialog.
     */
    public MoreChooseDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.MoreChooseDialog);
        this.context = context;
    }


    protected MoreChooseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_more_choose_dialog);

        // Both a tap outside the dialog and the back key cancel it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initData();
        // initUI must run before initEvent, because initEvent calls setOnClickListener on the
        // fields that initUI fills.
        initUI();
        initEvent();
    }

    private void initEvent() {
        ll_to_qun_liao.setOnClickListener(this);
        ll_to_add_friend.setOnClickListener(this);
        ll_to_sao_yi_sao.setOnClickListener(this);
        ll_help.setOnClickListener(this);
        llOrganization.setOnClickListener(this);
    }

    private void initUI() {
        ll_to_qun_liao = findViewById(R.id.ll_to_qun_liao);
        ll_to_add_friend = findViewById(R.id.ll_to_add_friend);
        ll_to_sao_yi_sao = findViewById(R.id.ll_to_sao_yi_sao);
        ll_help= findViewById(R.id.ll_help);
        llOrganization= findViewById(R.id.llOrganization);
    }

    private void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_to_qun_liao:  //群聊
                // Passes two empty strings. Unlike the other entries, this one starts the screen
                // before dismissing the dialog.
                ChooseGroupMemberToChatActivity.actionStar(context,"","");
                dismiss();
                break;
            case R.id.ll_to_add_friend:  //添加好友
                dismiss();
                // The intent carries no extras, so AddFriendActivity starts with whatever defaults
                // it has; the feedback and QR entries below behave the same way.
                context.startActivity(new Intent(context, AddFriendActivity.class));
                break;
            case R.id.ll_help:  //反馈
                dismiss();
                context.startActivity(new Intent(context, FeedBackActivity.class));
                break;
            case R.id.ll_to_sao_yi_sao: //扫 一 扫
                dismiss();
                context.startActivity(new Intent(context, QRCodeActivity.class));
                break;
            case R.id.llOrganization: //添加组织

                dismiss();
                // Passes 1, 0 and null to EditOrganizationActivity.actionStar unchanged, after the
                // dialog has been dismissed.
                EditOrganizationActivity.actionStar(context,1,0,null);
                break;
        }
    }


}
