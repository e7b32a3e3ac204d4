/*
 * Shows a three-entry popup that closes when any entry is tapped, or when the user touches outside
 * it or presses back. onCreate inflates the layout, then finds the three views and then attaches
 * this dialog as their click listener; that order matters because the fields are null until found.
 * The context field is stored by every constructor.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.veltazo.app.fm.R;

public class CircleOfFriendsDynamicSettingDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private View ll_to_qun_liao, ll_to_add_friend, ll_to_sao_yi_sao;

    public CircleOfFriendsDynamicSettingDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public CircleOfFriendsDynamicSettingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected CircleOfFriendsDynamicSettingDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_friend_dynamic_setting_dialog);
        // Together with setCancelable, this lets an outside touch or the back key close the popup
        // without picking an entry.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initData();
        // initUI must run before initEvent, because the three fields are null until findViewById
        // fills them. Attaching listeners first would throw a NullPointerException.
        initUI();
        initEvent();
    }

    private void initEvent() {
        ll_to_qun_liao.setOnClickListener(this);
        ll_to_add_friend.setOnClickListener(this);
        ll_to_sao_yi_sao.setOnClickListener(this);
    }

    private void initUI() {
        ll_to_qun_liao = findViewById(R.id.ll_to_qun_liao);
        ll_to_add_friend = findViewById(R.id.ll_to_add_friend);
        ll_to_sao_yi_sao = findViewById(R.id.ll_to_sao_yi_sao);
    }

    @Override
    public void onClick(View view) {
        // Each of the three entries only dismisses the dialog; nothing else happens on a tap here.
        switch (view.getId()) {
            case R.id.ll_to_qun_liao:
                this.dismiss();
                break;
            case R.id.ll_to_add_friend:
                this.dismiss();
                break;
            case R.id.ll_to_sao_yi_sao:
                this.dismiss();
                break;
        }

    }

    private void initData() {
    }
}
