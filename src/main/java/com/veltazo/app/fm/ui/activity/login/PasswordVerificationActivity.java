/*
 * Shows a password screen for the phone number passed in the launching intent, then either logs
 * the user in or starts an SMS password reset. Pressing continue fetches the account for that
 * phone from the server and compares the typed password with the one returned. On a match it loads
 * the local account row, fetches and stores its default role, and hands off to User to load the
 * rest of the account. A LoginEvent of type REQUEST_INFO_SUCCEED_WHEN_FIRST then triggers the IM
 * login, which saves credentials, sets up notifications and opens MainActivity. The shared
 * loadingDialog stays up across this chain, and each ending branch dismisses it.
 */
package com.veltazo.app.fm.ui.activity.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.QueryUserInfo;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.register.MsgCode;
import com.veltazo.app.fm.bean.role.DefaultRole;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.config.preference.Preferences;
import com.veltazo.app.fm.config.preference.UserPreferences;
import com.veltazo.app.fm.eventBus.LoginEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.register.MessageVerificationActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import java.security.SecureRandom;

public class PasswordVerificationActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PasswordVerificationAct";
    //登录按钮
    @BindView(R.id.btn_login_password_continue)
    Button btnContinue;
    //用户输入的密码
    @BindView(R.id.et_password)
    EditText etPassword;
    //重置密码
    @BindView(R.id.tv_reset_password)
    TextView tvResetPassWord;
    //标题
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.ivShowPassWord)
    ImageView ivShowPassWord;
    //当前手机号
    private  String phoneNumber;
    /**
     * Static, so it is shared by every instance; only actionStar writes it, while the activity
     * reads its own extras through getIntent().
     */
    private static Intent intent;
    /**
     * Set in getDefaultRole and read in onEvent, so it must be set before the LoginEvent that
     * starts the IM login arrives.
     */
    private AccountDS currentAccount;
    /**
     * Holds the four-digit code most recently sent by sendMsgVerification, which is passed on to
     * the SMS screen.
     */
    private String code = "";
    private boolean isShowPassWord = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_verification);
        // initData runs first so phoneNumber is ready, and initUI binds the views that initEvent
        // then attaches listeners to; swapping initUI and initEvent would hit unbound fields.
        initData();
        initUI();
        initEvent();
    }

    /**
     * Puts the phone into the "phoneNumber" extra that initData reads back.
     */
    public static void actionStar(Context context, String phone,boolean isHandleLogout){
        intent = new Intent(context,PasswordVerificationActivity.class);
        intent.putExtra("phoneNumber",phone);
        context.startActivity(intent);
    }
    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("密码验证");
    }

    @Override
    protected void initEvent() {
        ivShowPassWord.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.closeKeyboard(etPassword,PasswordVerificationActivity.this);
                // Shown here and dismissed by whichever branch of the request chain finishes it,
                // success or failure.
                loadingDialog.show();
                checkTheUserInfoFromServer(phoneNumber,etPassword.getText().toString());
            }
        });

        tvResetPassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field also makes the text watcher below disable the continue
                // button, since the length drops to 0.
                etPassword.setText("");
                //发送短信验证
                sendMsgVerification(phoneNumber);
            }
        });

        //密码至少6位时才可点击登录
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String  password = editable.toString();
                // The button is enabled only at six or more characters, e.g. "12345" leaves it
                // disabled and "123456" enables it.
                if(password.length()>=6){
                    btnContinue.setEnabled(true);
                    btnContinue.setTextColor(getResources().getColor(R.color.color_black_333333));
                    return;
                }
                btnContinue.setEnabled(false);
                btnContinue.setTextColor(getResources().getColor( R.color.color_black_cccccc));
            }
        });
        // Registered here and unregistered in onDestroy, so onEvent receives LoginEvent posts only
        // while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels every OkGo request tagged with this activity, so their callbacks do not run
        // against a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



    /**
     * 根据手机号请求账号信息
     */
    private void checkTheUserInfoFromServer(String phone,final String passWord) {

        // The phone is appended directly as the query value.
        String url = "https://www.server.example/rice-main-business/nimserver/user/select/phone?phone=" + phone;

        OkGo.<String>get(url)
                .tag(this)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("请求","成功");
                        // Gson returns null for an empty body, which the check below reports as a
                        // failed login.
                        QueryUserInfo queryUserInfo = gson.fromJson(response.body(), QueryUserInfo.class);
                        if (queryUserInfo == null) {
                            loadingDialog.dismiss();
                            Toast.makeText(PasswordVerificationActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        LogUtil.d("code",queryUserInfo.getCode()+"");
                        // Any code other than 200 counts as a failed login and ends the chain
                        // here.
                        if(queryUserInfo.getCode() != 200){
                            loadingDialog.dismiss();
                            Toast.makeText(PasswordVerificationActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                        } else {
                            // The typed text must equal the password in the returned msg exactly,
                            // including case.
                            if(passWord.equals(queryUserInfo.getMsg().getPassWord())){
                                // Takes the first local AccountDS row with this phone; a row must
                                // already exist, since an empty result makes get(0) throw.
                                AccountDS accountDs = DataSupport.where("phone=?",phone).find(AccountDS.class).get(0);
                                User.deleteDB();
                                getDefaultRole(accountDs);
                            }else {
                                loadingDialog.dismiss();
                                Toast.makeText(PasswordVerificationActivity.this,"密码错误",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Also clears loginRequest, so a later dialog cancel does nothing.
                        onLoginDone();
                        Toast.makeText(PasswordVerificationActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取默认角色
     */
    private void getDefaultRole(final AccountDS accountDS) {
        // Kept so onEvent can log in with this account's userId and token once User reports
        // success.
        currentAccount = accountDS;
        String url = "http://www.server.example/rice-main-business/nimserver/role/user/defalut";
        OkGo.<String>get(url).tag(this)
                .params("userId", accountDS.userId).
                execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("response", response.body());
                        DefaultRole defaultRole = gson.fromJson(response.body(), DefaultRole.class);
                        int defaultRoleId = defaultRole.getDefalutRoleId();
                        // A fresh AccountDS with only defalutRoleId set, so updateAll writes that
                        // value to every row with this phone; e.g. role id 7 is stored as "7".
                        AccountDS account = new AccountDS();
                        account.defalutRoleId = defaultRoleId + "";
                        account.updateAll("phone=?", accountDS.phone);
                        // The loading dialog is passed along, and the activity then waits for a
                        // LoginEvent in onEvent to continue.
                        new User().getUserAccountAllInfoFromServer(loadingDialog, accountDS.userId, PasswordVerificationActivity.this);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(PasswordVerificationActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        LogUtil.d("onError", "获取默认角色失败");
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        switch (loginEvent.eventType) {
            // Only this event type starts the IM login; every other type is ignored.
            case LoginEvent.REQUEST_INFO_SUCCEED_WHEN_FIRST:
                login(currentAccount.userId, currentAccount.token);
                break;
            default:

        }
    }


    @Override
    protected void initData() {
        phoneNumber = getIntent().getStringExtra("phoneNumber");
    }


    private void sendMsgVerification(String phone) {
        //生成随机验证码
        code = "" + (new SecureRandom().nextInt(9000) + 1000);
        MsgCode msgCode = new MsgCode();
        msgCode.setCode(code);
        msgCode.setPhone(phone);
        String json = new Gson().toJson(msgCode);
        String url = "https://www.server.example/rice-main-business/nimserver/user/tafaul/sms/code";
        // Posts the phone and code as JSON; on success the same code goes to
        // MessageVerificationActivity in reset-from-login mode, and this screen closes.
        OkGo.<String>post(url).tag(this).upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d(TAG, "onSuccess: " + response.body());
                Log.d(TAG, "onSuccess: 验证码已提交到服务器");
                //跳入短信验证界面
                MessageVerificationActivity.actionStar(PasswordVerificationActivity.this,phone,
                        code,"want_to_reset_password_from_login");
                finish();
            }

            @Override
            public void onError(Response<String> response) {
                Log.d(TAG, "onFailure: 服务器无响应");
                // On failure the user stays on this screen and can tap reset again.
                Toast.makeText(PasswordVerificationActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * **************************** 登录 ****************************
     */

    private AbortableFuture<LoginInfo> loginRequest;

    // 登录结束
    private void onLoginDone() {
        // Clearing loginRequest makes the dialog's cancel listener a no-op once a login has ended.
        loginRequest = null;
        loadingDialog.dismiss();
    }

    private void login(final String accid, final String token) {
        LogUtil.d("accidtoken", accid);
        LogUtil.d("手动登录", accid);

        loadingDialog.show();
        // 使用帐号和token登录云信
        loginRequest = NimUIKit.login(new LoginInfo(accid, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.d("手动登录", "param:" + param);
                onLoginDone();
                // The account is cached and the credentials are persisted before MainActivity
                // starts, so the next screen finds them.
                FanMiCache.setAccount(accid);
                saveLoginInfo(accid, token);
                // 初始化消息提醒
                initNotificationConfig();

                Intent intent = new Intent(PasswordVerificationActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d("手动登录", "code:" + code);
                onLoginDone();
                // Codes 302 and 404 give a short login-failed toast, and every other code gives a
                // long request-failed toast.
                if (code == 302 || code == 404) {
                    Toast.makeText(PasswordVerificationActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PasswordVerificationActivity.this, R.string.request_failed, Toast.LENGTH_LONG).show();
                    onLoginDone();
                }
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.d("手动登录", "exception:" + exception);
                Toast.makeText(PasswordVerificationActivity.this, R.string.request_failed, Toast.LENGTH_LONG).show();
                onLoginDone();
            }
        });

        // 设置点击取消登录后的化的动作
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loginRequest != null) {
                    loginRequest.abort();
                    onLoginDone();
                }
            }
        });
    }

    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    private void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置 禁止状态栏显示
        NIMClient.toggleNotification(false);

        // 状态栏通知配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // When nothing is stored, the default from FanMiCache is saved, so later logins read it
        // from UserPreferences.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = FanMiCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }


    //返回 / 显示 隐藏 密码
    @Override
    public void onClick(View v) {
        // View does not override equals, so these checks compare identity with the bound views.
        if (v.equals(rlTitleBack)) {
            KeyboardUtil.closeKeyboard(etPassword,this);
            finish();
        } else if (v.equals(ivShowPassWord)) {
            isShowPassWord = !isShowPassWord;
            if (isShowPassWord) {
                ivShowPassWord.setBackgroundResource(R.drawable.password_open);
                // Each input type combines TYPE_CLASS_TEXT with a variation, switching the field
                // between plain and masked text.
                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
            } else {
                ivShowPassWord.setBackgroundResource(R.drawable.password_close);
                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
            }
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return true;
    }
}
