/*
 * Asks for a tip amount and, on Yes, converts it to an integer count of fen and opens
 * CheckPayPasswordActivity with it and the order, account, role and article ids given to the
 * constructor. The dialog closes on either button before the input is checked, so an empty or
 * rejected amount just ends it, with a toast for an unparseable number or one under a fen.
 */
package com.veltazo.app.fm.common.widget.dialog.detailDialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.ui.activity.main.role.purse.CheckPayPasswordActivity;

public class TipMoneyDialog extends Dialog implements View.OnClickListener {
    private TextView tv_title;
    /**
     * Assigned only in onCreate, so it stays null until the dialog has been shown.
     */
    public EditText inoutContent;
    private Button btnNO;
    private Button btnYes;
    private Activity context;
    /**
     * 订单编号
     */
    private int orderRequestId;
    /**
     * 文章id
     */
    private int artId;

    private int roleId;

    private int accid;


    /**
     * With this constructor every id stays 0 and is passed on as such.
     */
    public TipMoneyDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
    }

    public TipMoneyDialog(Activity context, int orderRequestId,int accid,int roleId, int artId) {
        super(context);
        this.context = context;
        this.orderRequestId = orderRequestId;
        this.accid = accid;
        this.roleId = roleId;
        this.artId = artId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_tip_money_dialog);
        tv_title = findViewById(R.id.tvTitle);
        inoutContent = findViewById(R.id.etInputName);
        btnNO = findViewById(R.id.btnNo);
        btnYes = findViewById(R.id.btnYes);
        tv_title.setText("打赏");
        btnNO.setOnClickListener(this);
        btnYes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == btnYes) {
            String name = inoutContent.getText().toString();
            // An empty field ends quietly, without a toast.
            if (name.equals("")){
                return;
            }
            // Converts the typed yuan amount to fen, rounded. For example, 5 gives 500 and 0.004
            // gives 0, which the check below rejects.
            int money;
            try {
                money = Math.round(Float.parseFloat(name) * 100);
            } catch (NumberFormatException e) {
                Toast.makeText(context, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                return;
            }
            // Negative input is caught here as well, for example -3 becomes -300.
            if (money < 1) {
                Toast.makeText(context, "打赏金额至少为1分钱", Toast.LENGTH_SHORT).show();
                return;
            }
            CheckPayPasswordActivity.actionStar(context, money, 5, orderRequestId,accid,roleId, artId);
        }
    }
}
