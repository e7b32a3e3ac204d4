package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.Money.KeyBoard;
import com.veltazo.app.fm.bean.Money.PostRedBag;
import com.veltazo.app.fm.bean.Money.PostRedBagResponse;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.register.MsgCode;
import com.veltazo.app.fm.bean.service.MyNeedInfo;
import com.veltazo.app.fm.bean.service.MyTaskInfo;
import com.veltazo.app.fm.bean.service.SingleOrderInfo;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RedBagDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;
import com.veltazo.app.fm.eventBus.RedBagEvent;
import com.veltazo.app.fm.ui.activity.register.MessageVerificationActivity;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 1.提现检查密码
 * 2.发红包检查密码
 */
public class CheckPayPasswordActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.rcvKey)
    RecyclerView rcvKey;
    @BindView(R.id.ivCancelInput)
    View ivCancelInput;
    @BindView(R.id.tvMissPassword)
    TextView tvMissPassword;
    /**
     * Six dots, one per entered digit; the nth dot is visible while passwordList holds at least n
     * digits.
     */
    @BindView(R.id.tvPassword1)
    View tvPassword1;
    @BindView(R.id.tvPassword2)
    View tvPassword2;
    @BindView(R.id.tvPassword3)
    View tvPassword3;
    @BindView(R.id.tvPassword4)
    View tvPassword4;
    @BindView(R.id.tvPassword5)
    View tvPassword5;
    @BindView(R.id.tvPassword6)
    View tvPassword6;
    /**
     * llMoney is hidden by the default branch and shown for modes 4 to 6; llMoneyHint is shown
     * only for mode 4.
     */
    @BindView(R.id.llMoney)
    View llMoney;
    @BindView(R.id.llMoneyHint)
    View llMoneyHint;
    @BindView(R.id.llEditContent)
    View llEditContent;
    @BindView(R.id.tvOrderMoney)
    TextView tvOrderMoney;
    @BindView(R.id.tvOrderBaseMoney)
    TextView tvOrderBaseMoney;
    @BindView(R.id.tvMoneyTo)
    TextView tvMoneyTo;
    @BindView(R.id.tvAllMoney)
    TextView tvAllMoney;
    /**
     * Digits entered so far, oldest first, never more than six; they are joined in this order to
     * form the password sent to the server.
     */
    private List<String> passwordList;
    /**
     * Amount from the money extra, in hundredths of the shown unit (1234 shows as 12.34). It is 0
     * when not supplied, which switches off the withdrawal part of the balance check.
     */
    private int withdrawMoney;
    private LoadingDialog loadingDialog;
    /**
     * Four-digit SMS code made in sendMsgVerification and handed to the verification screen.
     */
    private String code;
    private PostRedBag postRedBag;
    /**
     * Sincerity or deposit amount taken from the order bean, in hundredths; set only in modes 4
     * and 6.
     */
    private int orderPayMoney;
    private int orderMoney;
    /**
     * Mode chosen by the launcher: 1 withdraw, 2 red packet, 3 sincerity money, 4 full order
     * payment, 5 tip, 6 task deposit. It picks the header in onCreate and the action run after the
     * password passes.
     */
    private int toDoWhat;
    private Gson gson;
    /**
     * Sent as the only request parameter in modes 3 and 4 and with the tip in mode 5.
     */
    private int orderRequestId;
    /**
     * accid, roleId and artId are sent only with the tip request; they read as 0 unless the
     * seven-argument overload was used.
     */
    private int accid;
    private int roleId;
    private int artId;
    /**
     * Id passed to the task-accept call in mode 6.
     */
    private int orderRequestInfoId;
    /**
     * Copied into the saved red packet record; it is 0 unless the four-argument red packet
     * overload was used.
     */
    private int dynamicRedRule;

    /**
     * Argument order here is amount then mode, the reverse of the red packet overloads, which take
     * the mode first.
     */
    public static void actionStar(Context context, int withdrawMoney, int toDoWhat) {
        Intent intent = new Intent(context, CheckPayPasswordActivity.class);
        intent.putExtra("money", withdrawMoney);
        intent.putExtra("toDoWhat", toDoWhat);
        context.startActivity(intent);
    }

    //检查红包密码
    public static void actionStar(Context context, int toDoWhat, PostRedBag postRedBag) {
        Intent intent = new Intent(context, CheckPayPasswordActivity.class);
        intent.putExtra("PostRedBag", postRedBag);
        intent.putExtra("toDoWhat", toDoWhat);
        context.startActivity(intent);
    }

    //检查红包密码
    public static void actionStar(Context context, int toDoWhat, PostRedBag postRedBag, int dynamicRedRule) {
        // Only launcher that sets dynamicRedRule; onCreate reads it as 0 otherwise.
        Intent intent = new Intent(context, CheckPayPasswordActivity.class);
        intent.putExtra("PostRedBag", postRedBag);
        intent.putExtra("toDoWhat", toDoWhat);
        intent.putExtra("dynamicRedRule", dynamicRedRule);
        context.startActivity(intent);
    }

    /**
     * Adds orderRequestId to the amount, which the mode 3 and 4 requests send on their own.
     */
    public static void actionStar(Context context, int withdrawMoney, int toDoWhat, int orderRequestId) {
        Intent intent = new Intent(context, CheckPayPasswordActivity.class);
        intent.putExtra("money", withdrawMoney);
        intent.putExtra("orderRequestId", orderRequestId);
        intent.putExtra("toDoWhat", toDoWhat);
        context.startActivity(intent);
    }

    //确认支付，检查支付密码
    public static void actionStar(Context context, MyNeedInfo.MsgBean msgBean, int toDoWhat, int orderRequestId) {
        // Mode 4 reads orderMoney and orderPayMoney from this bean when present, else from a
        // SingleOrderInfo bean.
        Intent intent = new Intent(context, CheckPayPasswordActivity.class);
        intent.putExtra("MyNeedInfo.MsgBean", msgBean);
        intent.putExtra("toDoWhat", toDoWhat);
        intent.putExtra("orderRequestId", orderRequestId);
        context.startActivity(intent);
    }

    //确认支付，检查支付密码
    public static void actionStar(Context context, SingleOrderInfo.MsgBean msgBean, int toDoWhat, int orderRequestId) {
        Intent intent = new Intent(context, CheckPayPasswordActivity.class);
        intent.putExtra("SingleOrderInfo.MsgBean", msgBean);
        intent.putExtra("toDoWhat", toDoWhat);
        intent.putExtra("orderRequestId", orderRequestId);
        context.startActivity(intent);
    }

    /**
     * Supplies every id the tip request sends.
     */
    public static void actionStar(Context context, int withdrawMoney, int toDoWhat, int orderRequestId, int accid, int roleId, int artId) {
        Intent intent = new Intent(context, CheckPayPasswordActivity.class);
        intent.putExtra("money", withdrawMoney);
        intent.putExtra("toDoWhat", toDoWhat);
        intent.putExtra("orderRequestId", orderRequestId);
        intent.putExtra("accid", accid);
        intent.putExtra("roleId", roleId);
        intent.putExtra("artId", artId);
        context.startActivity(intent);
    }

    //任务接单校验支付保证金密码
    public static void actionStar(Context context, int toDoWhat, MyTaskInfo.MsgBean msgBean) {
        // Mode 6 takes the deposit and request-info id from this bean's nested orderRequestInfo.
        Intent intent = new Intent(context, CheckPayPasswordActivity.class);
        intent.putExtra("toDoWhat", toDoWhat);
        intent.putExtra("MyTaskInfo.MsgBean", msgBean);
        context.startActivity(intent);
    }

    //任务接单校验支付保证金密码
    public static void actionStar(Context context, int toDoWhat, SingleOrderInfo.MsgBean msgBean) {
        // Uses the same extra key as the order overload above, so in mode 6 a SingleOrderInfo bean
        // supplies its own orderPayMoney and id.
        Intent intent = new Intent(context, CheckPayPasswordActivity.class);
        intent.putExtra("toDoWhat", toDoWhat);
        intent.putExtra("SingleOrderInfo.MsgBean", msgBean);
        context.startActivity(intent);
    }

    /**
     * Beans read back from the intent; each is null unless its overload was used.
     */
    private MyNeedInfo.MsgBean myNeedInfoMsgBean;
    private SingleOrderInfo.MsgBean singleOrderInfoMsgBean;
    private MyTaskInfo.MsgBean myTaskInfoMsgBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_pay_password);

        // Keeps the soft keyboard hidden, since input comes from the on-screen keypad.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Display getScreen = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        // Adjusts the window attributes so the sheet sits at the bottom and spans the display
        // width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = getScreen.getWidth();
        // Binding must come before the switch below, which writes to the bound header views.
        ButterKnife.bind(this);
        passwordList = new ArrayList<>();
        loadingDialog = new LoadingDialog(this);
        // Missing extras read as 0 or null, so each mode depends only on what its own overload
        // supplied.
        withdrawMoney = getIntent().getIntExtra("money", 0);
        toDoWhat = getIntent().getIntExtra("toDoWhat", 0);
        dynamicRedRule = getIntent().getIntExtra("dynamicRedRule", 0);
        orderRequestId = getIntent().getIntExtra("orderRequestId", 0);
        accid = getIntent().getIntExtra("accid", 0);
        roleId = getIntent().getIntExtra("roleId", 0);
        artId = getIntent().getIntExtra("artId", 0);
        postRedBag = (PostRedBag) getIntent().getSerializableExtra("PostRedBag");
        myNeedInfoMsgBean = (MyNeedInfo.MsgBean) getIntent().getSerializableExtra("MyNeedInfo.MsgBean");
        singleOrderInfoMsgBean = (SingleOrderInfo.MsgBean) getIntent().getSerializableExtra("SingleOrderInfo.MsgBean");
        myTaskInfoMsgBean = (MyTaskInfo.MsgBean) getIntent().getSerializableExtra("MyTaskInfo.MsgBean");

        // Mode 4 charges order money plus sincerity money; when both beans are present the
        // MyNeedInfo bean is used.
        if (toDoWhat == 4) {
            if (myNeedInfoMsgBean != null) {
                orderMoney = myNeedInfoMsgBean.orderMoney;
                orderPayMoney = myNeedInfoMsgBean.orderPayMoney;
            } else {
                orderMoney = singleOrderInfoMsgBean.orderMoney;
                orderPayMoney = singleOrderInfoMsgBean.orderPayMoney;
            }
        }

        // Mode 6 charges only the deposit.
        if (toDoWhat == 6) {
            if (myTaskInfoMsgBean != null) {
                orderPayMoney = myTaskInfoMsgBean.orderRequestInfo.orderPayMoney;
                orderRequestInfoId = myTaskInfoMsgBean.orderRequestInfo.id;
            } else {
                orderPayMoney = singleOrderInfoMsgBean.orderPayMoney;
                orderRequestInfoId = singleOrderInfoMsgBean.id;
            }
        }

        gson = new Gson();
        switch (toDoWhat) {
            case 2:
                // Amounts are in hundredths: redAmount 1234 becomes 12.34, and the 0.00 pattern
                // keeps two decimals, so 500 shows as 5.00.
                tvAllMoney.setText(new DecimalFormat("0.00").format(Double.parseDouble(postRedBag.redAmount + "") / 100));
                break;
            case 3:
                tvAllMoney.setText("诚意金：¥" + new DecimalFormat("0.00").format(Double.parseDouble(withdrawMoney + "") / 100));
                break;
            case 4:
                llMoney.setVisibility(View.VISIBLE);
                // The total is orderMoney + orderPayMoney, e.g. 12000 + 3000 = 15000 shows
                // ¥150.00, with both parts listed underneath.
                tvAllMoney.setText("¥" + new DecimalFormat("0.00").format(Double.parseDouble((orderMoney + orderPayMoney) + "") / 100));
                llMoneyHint.setVisibility(View.VISIBLE);
                tvOrderMoney.setText("订单金额：¥" + new DecimalFormat("0.00").format(Double.parseDouble(orderMoney + "") / 100));
                tvOrderBaseMoney.setText("诚意金：¥" + new DecimalFormat("0.00").format(Double.parseDouble(orderPayMoney + "") / 100));
                break;
            case 5:
                llMoney.setVisibility(View.VISIBLE);
                tvAllMoney.setText("¥" + new DecimalFormat("0.00").format(Double.parseDouble(withdrawMoney + "") / 100));
                tvMoneyTo.setText("元打赏金");
                break;
            case 6:
                llMoney.setVisibility(View.VISIBLE);
                // Deposit alone, e.g. orderPayMoney 5000 shows ¥50.00.
                tvAllMoney.setText("¥" + new DecimalFormat("0.00").format(Double.parseDouble(orderPayMoney + "") / 100));
                tvMoneyTo.setText("元保证金");
                break;
            // Mode 1 and any unknown mode hide the money row.
            default:
                llMoney.setVisibility(View.GONE);
                break;
        }

        // Three columns, so the twelve keys form four rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rcvKey.setLayoutManager(gridLayoutManager);
        KeyBoardAdapter keyBoardAdapter = new KeyBoardAdapter();
        List<KeyBoard> keyBoardList = new ArrayList<>();
        // Values by position: i 0 to 8 give keys 1 to 9, i 9 gives 10 (a blank grey cell), i 10
        // gives 0 and i 11 gives 12 (delete). onBind chooses each key's look and click handler
        // from these values.
        for (int i = 0; i < 12; i++) {
            KeyBoard keyBoard = new KeyBoard();

            if (i == 10) {//第11个键是0
                keyBoard.value = 0;
            } else {
                keyBoard.value = (i + 1);
            }
            keyBoardList.add(keyBoard);
        }
        keyBoardAdapter.add(keyBoardList);
        rcvKey.setAdapter(keyBoardAdapter);
        ivCancelInput.setOnClickListener(this);
        tvMissPassword.setOnClickListener(this);
        // Registered so the HomeServiceEvent and RedBagEvent handlers can close this screen;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCancelInput:
                // Cancel closes the sheet without sending any request.
                finish();
                break;
            case R.id.tvMissPassword:
                // Reads the phone number stored locally for the cached account, using the first
                // matching row.
                List<AccountDS> accountDS = DataSupport.where("userId =?", FanMiCache.getAccount()).find(AccountDS.class);
                String phoneNumber = accountDS.get(0).phone;
                sendMsgVerification(phoneNumber);
                break;
        }
    }


    private void sendMsgVerification(final String phoneNumber) {
        loadingDialog.show();
        // nextInt(9000) gives 0 to 8999, so the code runs from 1000 to 9999.
        int i = new SecureRandom().nextInt(9000) + 1000; //这样可以保证生成的一定是4位数
        code = i + "";
        MsgCode msgCode = new MsgCode();
        msgCode.setCode(code);
        msgCode.setPhone(phoneNumber);
        String json = new Gson().toJson(msgCode);
        // Sends the locally made code with the phone number. On success the verification screen
        // receives the same code and a mode string for resetting the pay password; on error only a
        // toast is shown.
        OkGo.<String>post("https://api.example/rice-main-business/nimserver/user/tafaul/sms/code")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        MessageVerificationActivity.actionStar(CheckPayPasswordActivity.this, phoneNumber, code, "want_to_check_for_reset_pay_password");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Removes the last digit and hides its dot: with three digits, removal leaves size 2, and size
     * + 1 = 3 picks the third dot. An empty list is left untouched.
     */
    private void deleteNumber() {
        if (passwordList.size() > 0) {
            passwordList.remove(passwordList.size() - 1);

            switch (passwordList.size() + 1) {
                case 1:
                    tvPassword1.setVisibility(View.GONE);
                    break;
                case 2:
                    tvPassword2.setVisibility(View.GONE);
                    break;
                case 3:
                    tvPassword3.setVisibility(View.GONE);
                    break;
                case 4:
                    tvPassword4.setVisibility(View.GONE);
                    break;
                case 5:
                    tvPassword5.setVisibility(View.GONE);
                    break;
                case 6:
                    tvPassword6.setVisibility(View.GONE);
                    break;

            }
        }
    }

    /**
     * Appends a digit while fewer than six are held, then shows the dot for the new count.
     * Reaching six also starts the balance and password checks.
     */
    private void showNumber(String number) {
        if (passwordList.size() < 6) {
            passwordList.add(number);
        }

        switch (passwordList.size()) {
            case 1:
                tvPassword1.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvPassword2.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvPassword3.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvPassword4.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvPassword5.setVisibility(View.VISIBLE);
                break;
            case 6:
                tvPassword6.setVisibility(View.VISIBLE);
                checkAccountMoney();//先检查账户余额，再检查支付密码
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the loading dialog, which stays up across the balance request, the password request
     * and the chosen action until one of their callbacks dismisses it or the screen finishes.
     */
    private void checkAccountMoney() {
        loadingDialog.show();
        getAccountMoney();
    }

    private void getAccountMoney() {
        // Fetches the user's balance and caches it in the local account row. It goes on to the
        // password check only when the balance covers the red packet or the withdrawal.
        OkGo.<String>get("https://api.example/rice-main-business/user/get/account")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // the body holds the pay password, so only the HTTP status is logged
                        LogUtil.d("余额", "" + response.code());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            switch (code) {
                                case 200:
                                    AccountDS account = new AccountDS();
                                    // Compared directly with redAmount and withdrawMoney below, so
                                    // it is in the same unit.
                                    int userMoney = jsonObject.getJSONObject("msg").getInt("userAmount");
                                    account.acountMoney = userMoney;
                                    LogUtil.d("acountMoney", userMoney + "");
                                    // Writes the new balance into every local account row for this
                                    // user.
                                    account.updateAll("userId = ?", FanMiCache.getAccount());

                                    // && binds tighter than ||, so the request is refused when a
                                    // red packet exceeds the balance or when a non-zero withdrawal
                                    // exceeds it. For example, withdrawMoney 500 against userMoney
                                    // 300 is refused. When neither amount is set, the check
                                    // passes.
                                    if (postRedBag != null && userMoney < postRedBag.redAmount
                                            || withdrawMoney != 0 && withdrawMoney > userMoney) {
                                        loadingDialog.dismiss();
                                        finish();
                                        Toast.makeText(CheckPayPasswordActivity.this, "余额不足，请充值", Toast.LENGTH_SHORT).show();
                                    } else {
                                        checkPayPasswordByServer();
                                        // Returns so the dialog stays up for the password request;
                                        // other codes and parse errors fall through to the dismiss
                                        // below.
                                        return;
                                    }
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                    }
                });
    }


    private void checkPayPasswordByServer() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < passwordList.size(); i++) {
            stringBuilder.append(passwordList.get(i));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", FanMiCache.getAccount());
        map.put("userPayWord", stringBuilder.toString());
        String json = gson.toJson(map);
        OkGo.<String>post("https://api.example/rice-main-business/user/check/pass")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // Each action below closes the dialog or the screen from its own
                                // callback; mode 6 passes the dialog to the task-accept call.
                                switch (toDoWhat) {
                                    case 1:
                                        withdrawDepositForWeChat();
                                        break;
                                    case 2:
                                        sendRedBagByServer();
                                        break;
                                    case 3:
                                        payForServiceTaskBaseMoneyByServer();
                                        break;
                                    case 4:
                                        payForServiceTaskMoneyByServer();
                                        break;
                                    case 5:
                                        payForServiceTaskTipMoneyByServer();
                                        break;
                                    case 6:
                                        User user = new User();
                                        user.confirmToAcceptTheTaskByServer(CheckPayPasswordActivity.this, loadingDialog, orderRequestInfoId);
                                        break;
                                }
                            } else if (code == -1) {
                                loadingDialog.dismiss();
                                Toast.makeText(CheckPayPasswordActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(CheckPayPasswordActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    }
                });
    }


    /**
     * Posts the tip with the order id, the recipient ids and the amount, stamped with the current
     * date; the screen finishes on every outcome.
     */
    private void payForServiceTaskTipMoneyByServer() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderRequestId", orderRequestId);
        map.put("userId", FanMiCache.getAccount());
        map.put("accid", accid);
        map.put("accidRoleArtId", artId);
        map.put("accidRoleId", roleId);
        map.put("payMoney", withdrawMoney);
        map.put("payDate", GeneralUtil.dataToStringForLineType(new Date()));
        String json = gson.toJson(map);
        LogUtil.d("打赏json", json);
        OkGo.<String>post("http://api.example/rice-main-business/server/user/request/order/fee")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                HomeServiceEvent homeServiceEvent = new HomeServiceEvent();
                                homeServiceEvent.eventType = "pay_task_tip_money_succeed";
                                // This activity's own HomeServiceEvent handler also finishes on
                                // this event.
                                EventBus.getDefault().post(homeServiceEvent);
                            } else {
                                Toast.makeText(CheckPayPasswordActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(CheckPayPasswordActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * Pays the remaining order money for orderRequestId, showing the server message on -1; the
     * screen finishes on every outcome.
     */
    private void payForServiceTaskMoneyByServer() {
        OkGo.<String>get("http://api.example/rice-main-business/server/user/pay/request/order/app/stop/pay")
                .tag(this)
                .params("orderRequestId", orderRequestId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            switch (code) {
                                case 200:
                                    HomeServiceEvent homeServiceEvent = new HomeServiceEvent();
                                    homeServiceEvent.eventType = "pay_task_all_money_succeed";
                                    EventBus.getDefault().post(homeServiceEvent);
                                    finish();
                                    break;
                                case -1:
                                    Toast.makeText(CheckPayPasswordActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(CheckPayPasswordActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }


    /**
     * Pays the sincerity money for orderRequestId. Codes 200 and -1 finish the screen, while a
     * network error only dismisses the dialog and leaves the screen open.
     */
    private void payForServiceTaskBaseMoneyByServer() {
        LogUtil.d("orderRequestId", orderRequestId + "");
        OkGo.<String>get("http://api.example/rice-main-business/server/user/pay/request/order/pre")
                .tag(this)
                .params("orderRequestId", orderRequestId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            switch (code) {
                                case 200:
                                    HomeServiceEvent homeServiceEvent = new HomeServiceEvent();
                                    homeServiceEvent.eventType = "pay_task_succeed";
                                    EventBus.getDefault().post(homeServiceEvent);
                                    finish();
                                    break;
                                case -1:
                                    Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                    finish();
                                    break;
                            }
                            // Reached for every parsed code; codes other than 200 and -1 leave the
                            // screen open with the dialog closed.
                            loadingDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(CheckPayPasswordActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Requests a withdrawal of withdrawMoney for the user. Codes 200 and -1 open the result screen
     * with status 1 or -1 and finish; -3 and -2 only show a toast and keep the screen.
     */
    private void withdrawDepositForWeChat() {
        OkGo.<String>get("http://api.example/rice-main-business/system/pay/to/wechat")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("fel", withdrawMoney)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            switch (code) {
                                case -3:
                                    Toast.makeText(getApplicationContext(), "账户余额不足", Toast.LENGTH_SHORT).show();
                                    break;
                                case -2:
                                    Toast.makeText(getApplicationContext(), "请绑定微信", Toast.LENGTH_SHORT).show();
                                    break;
                                case -1:
                                    WithdrawDepositResultActivity.actionStar(CheckPayPasswordActivity.this, -1, "", withdrawMoney);
                                    finish();
                                    break;
                                case 200:
                                    WithdrawDepositResultActivity.actionStar(CheckPayPasswordActivity.this, 1, "", withdrawMoney);
                                    finish();
                                    break;
                            }
                            loadingDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(CheckPayPasswordActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Posts the red packet as JSON. On 200 the server's copy is saved locally and announced, and
     * the screen then closes through its own RedBagEvent handler.
     */
    private void sendRedBagByServer() {
        String json = gson.toJson(postRedBag);
        LogUtil.d("postRedBag", json);
        OkGo.<String>post("http://api.example/rice-main-business/user/put/red")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("红包", response.body());
                        try {
                            // Dismissed first, so the dialog closes even when the body fails to
                            // parse.
                            loadingDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            switch (code) {
                                case -2:
                                    Toast.makeText(CheckPayPasswordActivity.this, "账户余额不足", Toast.LENGTH_SHORT).show();
                                    finish();
                                    break;
                                case -1:
                                    Toast.makeText(CheckPayPasswordActivity.this, "红包不合法", Toast.LENGTH_SHORT).show();
                                    finish();
                                    break;
                                case 200:
                                    // Parses the whole body with Gson; numeric fields are stored
                                    // as strings in the local record.
                                    PostRedBagResponse postRedBagResponse = gson.fromJson(response.body(), PostRedBagResponse.class);
                                    RedBagDS redBagDS = new RedBagDS();
                                    redBagDS.redBagId = postRedBagResponse.msg.id;
                                    redBagDS.redAmountUser = postRedBagResponse.msg.redAmountUser;
                                    redBagDS.redBagMoney = postRedBagResponse.msg.redAmount + "";
                                    redBagDS.redBagCategory = postRedBagResponse.msg.redCategory + "";
                                    redBagDS.redBagCount = postRedBagResponse.msg.redCount + "";
                                    redBagDS.redBagDate = postRedBagResponse.msg.redDate + "";
                                    redBagDS.redBagRemain = postRedBagResponse.msg.redLastCount + "";
                                    redBagDS.redText = postRedBagResponse.msg.redText;
                                    redBagDS.redBagReceiver = postRedBagResponse.msg.redUserId + "";
                                    redBagDS.redBagSenderId = postRedBagResponse.msg.userId + "";
                                    // 0 unless the launcher passed a rule.
                                    redBagDS.redRule = dynamicRedRule;

                                    redBagDS.save();
                                    RedBagEvent redBagEvent = new RedBagEvent();
                                    // Type 1 is the type onEvent(RedBagEvent) finishes on.
                                    redBagEvent.eventType = 1;
                                    redBagEvent.redBagDS = redBagDS;
                                    EventBus.getDefault().post(redBagEvent);

                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(CheckPayPasswordActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();

                    }
                });
    }

    /**
     * Consumes touches no view handled and skips the default handling, which finishes the activity
     * on an outside touch when the window is set to close that way.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }


    /**
     * 键盘适配器
     */
    private class KeyBoardAdapter extends RecyclerAdapter<KeyBoard> {


        /**
         * Every key gets a KeyBoardHolder.
         */
        @Override
        protected ViewHolder<KeyBoard> onCreateViewHolder(View root, int viewType) {
            return new KeyBoardHolder(root);
        }

        @Override
        protected int getItemViewType(int position, KeyBoard keyBoard) {
            // All keys share one view type, given as the key layout id.
            return R.layout.item_key_board;
        }
    }

    /**
     * 键盘item
     */
    class KeyBoardHolder extends RecyclerAdapter.ViewHolder<KeyBoard> {

        @BindView(R.id.tvKeyValue)
        TextView tvKeyValue;
        @BindView(R.id.ivDeleteIcon)
        ImageView ivDeleteIcon;
        @BindView(R.id.rlKeyRoot)
        View rlKeyRoot;

        public KeyBoardHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final KeyBoard keyBoard) {

            // Values below 10 show their digit; 10 becomes a blank grey cell; 12 becomes the grey
            // delete key, showing the icon instead of text.
            if (keyBoard.value < 10) {
                ivDeleteIcon.setVisibility(View.GONE);
                tvKeyValue.setText("" + keyBoard.value);
            } else if (keyBoard.value == 10) {
                ivDeleteIcon.setVisibility(View.GONE);
                tvKeyValue.setVisibility(View.GONE);
                rlKeyRoot.setBackgroundResource(R.color.color_grey_666666);
            } else if (keyBoard.value == 11) {
                tvKeyValue.setText("0");
            } else if (keyBoard.value == 12) {
                tvKeyValue.setVisibility(View.GONE);
                ivDeleteIcon.setVisibility(View.VISIBLE);
                rlKeyRoot.setBackgroundResource(R.color.color_grey_666666);
            }

            // Digit keys pass their value as text to showNumber, 12 deletes, and the blank 10 gets
            // no listener.
            if (keyBoard.value < 10 || keyBoard.value == 11) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showNumber(keyBoard.value + "");
                    }
                });
            } else if (keyBoard.value == 12) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteNumber();
                    }
                });
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedBagEvent redBagEvent) {
        // Type 1 is posted once a red packet is saved, so the screen closes after sending.
        if (redBagEvent.eventType == 1) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeServiceEvent homeServiceEvent) {
        // Closes on every HomeServiceEvent whatever its eventType, including the success events
        // posted by the payment methods here.
        finish();
    }
}
