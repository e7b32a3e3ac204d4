/*
 * Shows one wallet entry on its own screen. actionStar puts a Bill into an Intent; onCreate reads
 * it back in initData, then initUI fills the title bar and detail views from its fields, and
 * initEvent makes the back row close the screen. The icon and name shown come from billHead and
 * billName, which BillActivity's list row sets before opening this screen.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.Money.Bill;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.text.DecimalFormat;

public class BIllDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rlTitleBack) View rl_title_back;
    @BindView(R.id.tvTitleBackTxt) TextView tv_title_back;
    @BindView(R.id.tvTitleEndTxt) TextView tv_post_dynamic;

    @BindView(R.id.ivBillIcon) ImageView ivBillIcon;
    @BindView(R.id.tvBillName) TextView tvBillName;
    @BindView(R.id.tvBillMoney) TextView tvBillMoney;
    @BindView(R.id.tvBillStatue) TextView tvBillStatue;
    @BindView(R.id.tvBillName1) TextView tvBillName1;
    @BindView(R.id.tvBillTime) TextView tvBillTime;
    @BindView(R.id.tvBillNumber) TextView tvBillNumber;
    private Bill bill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        // initData must run before initUI, because initUI dereferences bill; if the order were
        // swapped, the first field read would throw a NullPointerException.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tv_title_back.setText("明细详情");
        tv_post_dynamic.setVisibility(View.GONE);
        //渲染明细布局
        Glide.with(this).load(bill.billHead).into(ivBillIcon);
        tvBillName.setText(bill.billName);
        // A direct of "1" means money coming in; any other value is shown as money going out.
        // billMoney holds hundredths, so "1250" divided by 100 and formatted with "0.00" reads
        // "+12.50", shown in the color_ff6800 color.
        if (bill.direct.equals("1")){
            tvBillMoney.setText("+"+new DecimalFormat("0.00").format(Double.parseDouble(bill.billMoney)/100));
            tvBillMoney.setTextColor(getResources().getColor(R.color.color_ff6800));
        }else {
            tvBillMoney.setText("-"+new DecimalFormat("0.00").format(Double.parseDouble(bill.billMoney)/100));
            tvBillMoney.setTextColor(getResources().getColor(R.color.color_black_333333));
        }
        // The status text is fixed; no field of Bill decides it.
        tvBillStatue.setText("交易成功");
        tvBillName1.setText(bill.billName);
        tvBillTime.setText(bill.billTime);
        tvBillNumber.setText(bill.billNumber);
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initEvent() {
        rl_title_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Reads the extra stored under "bill" by actionStar; if the screen is started without that
        // extra, bill is null and initUI fails on its first use.
        bill = (Bill) getIntent().getSerializableExtra("bill");
    }

    @Override
    public void onClick(View v) {
        if (v == rl_title_back){
            finish();
        }
    }

    /**
     * Starts this screen for one entry; the key "bill" must match the one initData reads.
     */
    public static void actionStar(Context context, Bill bill) {

        Intent intent = new Intent(context,BIllDetailActivity.class);
        intent.putExtra("bill",bill);
        context.startActivity(intent);
    }

}
