/*
 * Shows the outcome of a coin withdrawal request and lets the user either return home or retry the
 * request. A caller opens it through actionStar, passing a result flag, an expected-arrival time
 * and the amount. onCreate reads these in initData, initUI picks the success or failure layout
 * from the flag, and initEvent wires the two clickable views. The result field is the shared
 * state: onClick chooses its action from it, and a successful retry sets it to 1 so the same
 * button then returns home.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.eventBus.WeChatEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawDepositResultActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rlTitleBack)
    View rl_title_back;
    @BindView(R.id.tvTitleBackTxt)
    TextView tv_title_back;
    @BindView(R.id.tvTitleEndTxt)
    TextView tv_post_dynamic;
    @BindView(R.id.ivWithdrawResultIcon)
    ImageView ivWithdrawResultIcon;
    @BindView(R.id.tvWithdrawResult)
    TextView tvWithdrawResult;
    @BindView(R.id.tvWithdrawSucceedTime)
    TextView tvWithdrawSucceedTime;
    @BindView(R.id.btnNextWant)
    Button btnNextWant;
    @BindView(R.id.tvFaultBy)
    TextView tvFaultBy;
    @BindView(R.id.tvFaultSo)
    TextView tvFaultSo;
    @BindView(R.id.llFault)
    View llFault;

    private int result;//0：提现申请失败；1：提现申请成功
    private String withdrawSucceedTime;//提交申请成功后的预计到账时间
    private int withdrawMoney;//提现的米币数量

    /**
     * The extra keys must match those read in initData, and "fel" carries the amount; for example
     * actionStar(ctx, 0, null, 100) opens the failure screen, and a retry from there requests 100.
     */
    public static void actionStar(Context context, int result, String withdrawSucceedTime, int fel) {
        Intent intent = new Intent(context, WithdrawDepositResultActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("withdrawSucceedTime", withdrawSucceedTime);
        intent.putExtra("fel", fel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_deposit_result);
        // initData must run first because initUI branches on result, and initEvent must run after
        // initUI because the view fields are only bound inside initUI.
        initData();
        initUI();
        initEvent();
    }


    @Override
    protected void initUI() {
        // Binding needs the content view set earlier in onCreate, since the binder looks views up
        // in the window's decor view.
        ButterKnife.bind(this);
        tv_post_dynamic.setVisibility(View.GONE);
        tv_title_back.setText("米币提现");
        // Any value other than 1 shows the failure layout, including the default 0 used when the
        // extra is missing.
        if (result == 1) {
            ivWithdrawResultIcon.setBackgroundResource(R.drawable.kiting_gold_succeed);
            tvWithdrawResult.setText("提现申请成功");
            tvWithdrawSucceedTime.setText("24小时内到账");
            btnNextWant.setText("返回首页");
            llFault.setVisibility(View.GONE);
        } else {
            ivWithdrawResultIcon.setBackgroundResource(R.drawable.kiting_default);
            tvWithdrawResult.setText("提现申请失败");
            tvWithdrawSucceedTime.setVisibility(View.GONE);
            btnNextWant.setText("重新申请");
        }
    }


    @Override
    protected void initEvent() {
        rl_title_back.setOnClickListener(this);
        btnNextWant.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Missing extras default to 0, which means failure for result and an amount of 0 for a
        // retry.
        result = intent.getIntExtra("result", 0);
        withdrawMoney = intent.getIntExtra("fel", 0);
        if (result == 1) {
            // On failure this stays null.
            withdrawSucceedTime = intent.getStringExtra("withdrawSucceedTime");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.btnNextWant:
                // The branch reads the current result, which a successful retry may already have
                // changed from 0 to 1.
                if (result == 1) {
                    backToHome();
                } else {
                    withdrawDepositAgain();
                }
                break;
        }
    }


    /**
     * function: 提现失败后，再次申请提现
     */
    private void withdrawDepositAgain() {
        // Each path through both callbacks dismisses this dialog again.
        loadingDialog.show();
        // tag(this) ties the request to this activity, so OkGo can cancel it by that tag.
        OkGo.<String>get("http://api.example/rice-main-business/system/pay/to/wechat")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("fel", withdrawMoney)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // A body that is not JSON, or lacks an integer "code", throws
                            // JSONException and is reported by the catch below.
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            // Codes other than 200, -1, -2 and -3 show no message; the dialog is
                            // still dismissed after the switch.
                            switch (code) {
                                case 200:
                                    //申请成功，修改界面为提现申请成功
                                    result = 1;
                                    // Made visible again because initUI hid this view for the
                                    // failure case.
                                    tvWithdrawSucceedTime.setVisibility(View.VISIBLE);
                                    ivWithdrawResultIcon.setBackgroundResource(R.drawable.kiting_gold_succeed);
                                    tvWithdrawResult.setText("提现申请成功");
                                    tvWithdrawSucceedTime.setText("24小时内到账");
                                    btnNextWant.setText("返回首页");
                                    llFault.setVisibility(View.GONE);
                                    break;
                                case -1:
                                    Toast.makeText(getApplicationContext(), "提现失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    break;
                                case -2:
                                    Toast.makeText(getApplicationContext(), "请绑定微信", Toast.LENGTH_SHORT).show();
                                    break;
                                case -3:
                                    Toast.makeText(getApplicationContext(), "账户余额不足", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                            loadingDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            Toast.makeText(WithdrawDepositResultActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(WithdrawDepositResultActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void backToHome() {
        // Other screens subscribed to this event on the default bus can react; this activity only
        // posts it and closes.
        WeChatEvent event = new WeChatEvent();
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }
}
