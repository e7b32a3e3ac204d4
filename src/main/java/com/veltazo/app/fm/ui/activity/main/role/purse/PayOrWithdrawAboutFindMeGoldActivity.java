/*
 * Shows one screen that either recharges or withdraws the user's 米币 balance, picked by the
 * openType extra: -1 means withdrawal, any other value means recharge. onCreate runs initData,
 * initUI and initEvent in that order, because each step uses what the one before set up. Recharge
 * asks the pay server for an order on the chosen channel, WeChat or Alipay, and hands that order
 * to the channel's SDK. Amounts go out in hundredths, so 12.5 is sent as 1250. Withdrawal checks
 * the amount and passes it on to the password-check screen.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiApplication;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.pay.WeChatPay;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.eventBus.WeChatEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.alipay.AuthResult;
import com.veltazo.app.fm.ui.activity.main.role.purse.alipay.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务：米币充值（微信 / 支付宝）与米币提现
 * 微信充值成功后通过 {@link #onEvent(WeChatEvent)} 关闭本页面
 */
public class PayOrWithdrawAboutFindMeGoldActivity extends BaseActivity
        implements View.OnClickListener {
    /**
     * Channel codes held in CURRENT_PAY_TYPE. They are separate from SDK_PAY_FLAG and
     * SDK_AUTH_FLAG below even though the values overlap, because those two are Handler message
     * codes.
     */
    private static final int WE_CHAT_PAY = 1;
    private static final int ALI_PAY = 2;

    @BindView(R.id.rlTitleBack)
    View rl_title_back;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBack;
    @BindView(R.id.rlWeChatPayRoot)
    View rlWeChatPayRoot;
    @BindView(R.id.etPayNum)
    EditText etPayNum;
    @BindView(R.id.tvPayName)
    TextView tvPayName;
    @BindView(R.id.tvPayNickName)
    TextView tvPayNickName;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.rlAliPayRoot)
    View rlAliPayRoot;
    @BindView(R.id.tvAliPayName)
    TextView tvAliPayName;
    @BindView(R.id.tvAliPayNickName)
    TextView tvAliPayNickName;
    @BindView(R.id.ivSelectedAliPayHint)
    ImageView ivSelectedAliPayHint;
    @BindView(R.id.ivSelectedWeChatPayHint)
    ImageView ivSelectedWeChatPayHint;
    @BindView(R.id.btnConfirmPay)
    Button btnConfirmPay;

    /**
     * Selected channel. It starts as WeChat and changes only when one of the two channel rows is
     * tapped. In withdrawal mode the Alipay row is hidden, so it stays WeChat.
     */
    private int CURRENT_PAY_TYPE = WE_CHAT_PAY;
    /**
     * Account passed in by the caller. initUI reads its WeChat nickname and the recharge path
     * reads its WeChat openId, so the intent must carry it.
     */
    private AccountDS accountDS;
    private Gson gson;
    /**
     * -1 selects withdrawal. Any other value selects recharge, including the default 0 when the
     * extra is missing.
     */
    private int openType;

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;


    /**
     * Puts the mode and the account under the same keys that initData reads back; the account is
     * read back with getSerializableExtra.
     */
    public static void actionStar(Context context, int openType, AccountDS accountDS) {
        Intent intent = new Intent(context, PayOrWithdrawAboutFindMeGoldActivity.class);
        intent.putExtra("openType", openType);
        intent.putExtra("AccountDS", accountDS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_find_me_gold);

        // Order matters: initUI needs openType and accountDS from initData, and initEvent attaches
        // listeners to the views that initUI binds.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Every annotated view field stays null until this call, so it must come before any of
        // them is touched.
        ButterKnife.bind(this);
        // The name and nickname rows start hidden in both modes; the branches below only fill in
        // their text.
        tvPayNickName.setVisibility(View.GONE);
        tvPayName.setVisibility(View.GONE);
        tvAliPayName.setVisibility(View.GONE);
        tvAliPayNickName.setVisibility(View.GONE);
        // Withdrawal hides the Alipay row, so only the WeChat channel can be picked.
        if (openType == -1) {
            tvTitleBack.setText("米币提现");
            btnConfirmPay.setText("确定提现");
            tvPayName.setText("米币提现");
            tvHint.setText("提现金额");
            tvPayNickName.setText(accountDS.weChatNickName);
            rlAliPayRoot.setVisibility(View.GONE);
        } else {
            tvTitleBack.setText("米币充值");
            btnConfirmPay.setText("确定充值");
            tvPayName.setText("米币充值");
            tvHint.setText("充值金额");
            tvPayNickName.setText(accountDS.weChatNickName);
            tvAliPayName.setText("米币充值");
            tvAliPayNickName.setText("支付宝");
        }
        // Paints the selection marks for the starting channel, WeChat.
        initCurrentPayTypeUI();
    }

    /**
     * Gives the current channel the selected mark and the other channel the unselected one; any
     * other value leaves both marks as they are.
     */
    private void initCurrentPayTypeUI() {
        switch (CURRENT_PAY_TYPE) {
            case WE_CHAT_PAY:
                ivSelectedWeChatPayHint.setBackgroundResource(R.drawable.selected);
                ivSelectedAliPayHint.setBackgroundResource(R.drawable.un_selected);
                break;
            case ALI_PAY:
                ivSelectedWeChatPayHint.setBackgroundResource(R.drawable.un_selected);
                ivSelectedAliPayHint.setBackgroundResource(R.drawable.selected);
                break;
            default:
        }
    }

    @Override
    protected void initEvent() {
        // Paired with unregister in onDestroy; onEvent is only called while the page is
        // registered.
        EventBus.getDefault().register(this);
        rl_title_back.setOnClickListener(this);
        rlWeChatPayRoot.setOnClickListener(this);
        rlAliPayRoot.setOnClickListener(this);
        btnConfirmPay.setOnClickListener(this);
        etPayNum.setClickable(false);
        etPayNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lets the confirm button be clicked only for a positive number: "0.5" enables it,
                // while "", "0" or "abc" disable it. Before the first edit the button stays
                // clickable, because setOnClickListener above makes it so.
                if (isPositiveAmount(s.toString())) {
                    btnConfirmPay.setClickable(true);
                } else {
                    btnConfirmPay.setClickable(false);
                }
            }
        });
    }

    /**
     * True only for a non-empty string that parses as a float above zero; a parse failure is
     * caught and counts as false.
     */
    private static boolean isPositiveAmount(String text) {
        try {
            return !text.equals("") && Float.parseFloat(text) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the register call in initEvent, so EventBus no longer reaches this page once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        openType = intent.getIntExtra("openType", 0);
        accountDS = (AccountDS) intent.getSerializableExtra("AccountDS");
        gson = new Gson();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: back closes the page, the two rows switch channel and repaint the
        // marks, and confirm runs the withdrawal or recharge checks.
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.rlWeChatPayRoot:
                CURRENT_PAY_TYPE = WE_CHAT_PAY;
                initCurrentPayTypeUI();
                break;
            case R.id.rlAliPayRoot:
                CURRENT_PAY_TYPE = ALI_PAY;
                initCurrentPayTypeUI();
                break;
            case R.id.btnConfirmPay:
                if (openType == -1) {
                    // Withdrawal needs at least 1. The empty check runs first, so Double.valueOf
                    // is never handed an empty string.
                    if (etPayNum.getText().toString().equals("") || Double.valueOf(etPayNum.getText().toString()) < 1) {
                        Toast.makeText(this, "提取金额须大于1元", Toast.LENGTH_SHORT).show();
                    } else {
                        // Converts the amount to hundredths with rounding, so "3.456" gives 345.6,
                        // which rounds to 346. That number is passed on together with 1.
                        CheckPayPasswordActivity.actionStar(this, Math.round(Float.parseFloat(etPayNum.getText().toString()) * 100), 1);
                    }
                } else {
                    if (etPayNum.getText().toString().equals("")) {
                        Toast.makeText(this, "充值金额至少为0.01元", Toast.LENGTH_SHORT).show();
                    } else {
                        // WeChat recharge needs a bound WeChat account, shown by a non-empty
                        // openId; Alipay skips this check. Returning here means the loading dialog
                        // is never shown.
                        if ((accountDS.userWechatOpenId == null || accountDS.userWechatOpenId.equals("")) && CURRENT_PAY_TYPE == WE_CHAT_PAY) {
                            Toast.makeText(getApplicationContext(), "请先绑定微信", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Shown before the order request; the success and error callbacks of both
                        // order requests dismiss it.
                        loadingDialog.show();
                        toFindMeGoldRecharge();
                    }
                }
                break;
            default:
        }
    }

    /**
     * 支付宝预下单
     */
    public void orderAliPayForServer(){
        // Sends the amount in hundredths and the cached user id. A response with code 200 carries
        // the Alipay order string in its msg field, and that string goes to toPayByZhiFuBao. Any
        // other code, or JSON that won't parse, shows a failure toast.
        OkGo.<String>get("https://pay-server.example/rice-main-business/system/aliba/pay/app")
                .tag(this)
                .params("totalFee", Math.round(Float.parseFloat(etPayNum.getText().toString()) * 100))
                .params("userId", FanMiCache.getAccount())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Dismissed first, so the dialog closes whatever the response holds.
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == 200){
                                String orderString = jsonObject.getString("msg");
                                toPayByZhiFuBao(orderString);
                            } else {
                                Toast.makeText(PayOrWithdrawAboutFindMeGoldActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(PayOrWithdrawAboutFindMeGoldActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(PayOrWithdrawAboutFindMeGoldActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void toPayByZhiFuBao(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
        // posted to mHandler and handled on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayOrWithdrawAboutFindMeGoldActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
                LogUtil.d("zhifubao",orderInfo);
            }
        };
        // 在子线程中调起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Payment result from toPayByZhiFuBao: success closes the page. Any other status
                // shows a failure toast and leaves the page open for another try.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        finish();
                    } else {
                        Toast.makeText(PayOrWithdrawAboutFindMeGoldActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PayOrWithdrawAboutFindMeGoldActivity.this, "授权成功\n"
                                        + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PayOrWithdrawAboutFindMeGoldActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    }
                    break;
                }
            }
        }
    };

    /**
     * 按当前选择的支付方式进行米币充值
     */
    private void toFindMeGoldRecharge() {
        switch (CURRENT_PAY_TYPE) {
            case WE_CHAT_PAY:
                //微信进行充值
                orderWeChatForServer();
                break;
            case ALI_PAY:
                //支付宝进行支付
                orderAliPayForServer();
                break;
            default:
        }
    }

    /**
     * 微信 方式的米币充值
     */
    private void orderWeChatForServer() {
        // Requests a WeChat prepay order for the amount in hundredths. The body is parsed into
        // WeChatPay; malformed JSON or a missing msg object shows a failure toast instead of
        // calling payByWeChat.
        OkGo.<String>get("https://pay-server.example/rice-main-business/system/wechat/pay/app")
                .tag(this)
                .params("userId", FanMiCache.getAccount())				//用户 id
                .params("totalFee", Math.round(Float.parseFloat(etPayNum.getText().toString()) * 100))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        WeChatPay weChatPay;
                        try {
                            weChatPay = gson.fromJson(response.body(), WeChatPay.class);
                        } catch (JsonSyntaxException e) {
                            weChatPay = null;
                        }
                        if (weChatPay == null || weChatPay.getMsg() == null) {
                            Toast.makeText(PayOrWithdrawAboutFindMeGoldActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        payByWeChat(weChatPay);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(PayOrWithdrawAboutFindMeGoldActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 接收到 WeChatEvent 回调后，本Activity finish 掉
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeChatEvent weChatEvent) {
        // Closes the page on any WeChatEvent, whatever it holds; EventBus delivers it on the main
        // thread.
        finish();
    }

    /**
     * 微信中支付
     */
    private void payByWeChat(WeChatPay weChatPay) {
        FanMiApplication application = (FanMiApplication) getApplication();
        // If the WeChat app is not installed, no request is sent and the page stays open.
        if (!application.mWxApi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // Every request field comes from the server's msg object except appId, which is fixed
        // here; sendReq hands the filled request to the WeChat app.
        PayReq payReq = new PayReq();
        payReq.appId = "YOUR_WECHAT_APP_ID";                        //应用APPID
        payReq.partnerId = weChatPay.getMsg().getPartnerid(); 		//商户号
        payReq.prepayId = weChatPay.getMsg().getPrepayid();         //预支付交易会话ID
        payReq.packageValue = weChatPay.getMsg().getPackageX();		//扩展字段
        payReq.nonceStr = weChatPay.getMsg().getNoncestr();			//随机字符串
        payReq.timeStamp = weChatPay.getMsg().getTimestamp();			//时间戳
        payReq.sign = weChatPay.getMsg().getSign();					//签名
        application.mWxApi.sendReq(payReq);
    }


    @Override
    protected boolean needKeyBoardAutoVisible() {
        return true;
    }

}
