/*
 * Shows whether the stored account has a WeChat open id, then either starts WeChat authorization
 * to bind it or, when already bound, opens PaySecretSettingActivity with mode 3. The account
 * record arrives as a Serializable intent extra, and initData must read it before initUI uses it.
 * A type 1 WeChatEvent carries an authorization code, which is sent to the server; after a 200
 * reply the account is fetched again, written to local storage, and the screen closes. A type 2
 * event replaces the record and redraws the labels.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiApplication;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.Money.QueryAccount;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.eventBus.WeChatEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定微信的Activity
 */

public class BindingWeChatActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rl_title_back;
    @BindView(R.id.tvTitleBackTxt)
    TextView tv_title_back;
    @BindView(R.id.tvTitleEndTxt)
    TextView tv_post_dynamic;
    @BindView(R.id.btnNextWant)
    Button btnNextWant;
    @BindView(R.id.tvWeChatNum)
    TextView tvWeChatNum;
    @BindView(R.id.tvHint)
    TextView tvHint;
    /**
     * Set from the intent and replaced by type 2 events; a null or empty userWechatOpenId means
     * unbound, and anything else means bound.
     */
    private AccountDS accountDS;
    private String weChatNickName;

    /**
     * 启动Activity
     */
    public static void actionStar(Context context, AccountDS accountDS) {
        Intent intent = new Intent(context, BindingWeChatActivity.class);
        // This key must match the one read back in initData.
        intent.putExtra("account_ds", accountDS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_we_chat);
        // initData must come first because initUI dereferences accountDS, and initEvent's EventBus
        // registration is paired with the unregister in onDestroy.
        initData();
        initUI();
        initEvent();
    }

    /**
     * 界面上得控件的实例化
     */
    @Override
    protected void initUI() {
        // initUI also runs again from onEvent for type 2, so the views are bound again on each
        // redraw.
        ButterKnife.bind(this);
        //如果微信号对象不为空则显示"解绑微信"
        if (accountDS.userWechatOpenId != null && !accountDS.userWechatOpenId.equals("")) {
            tv_title_back.setText("解绑微信");
            tvHint.setText("您已绑定微信号：");
            tvWeChatNum.setText(accountDS.weChatNickName);
            btnNextWant.setText("立即解绑");
        } else {
            //否则显示"绑定微信"
            tv_title_back.setText("绑定微信");
            tvHint.setText("绑定微信，账号更安全");
            tvWeChatNum.setText("");
            btnNextWant.setText("立即绑定");
        }
        tv_post_dynamic.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        rl_title_back.setOnClickListener(this);
        btnNextWant.setOnClickListener(this);
        // onEvent only receives WeChatEvent posts while this registration lasts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Callers must start this screen through actionStar; without the extra this is null and
        // the field reads in initUI fail.
        accountDS = (AccountDS) getIntent().getSerializableExtra("account_ds");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            // The same open-id test as initUI picks the branch, so the button's label always
            // matches its action.
            case R.id.btnNextWant:
                //如果微信号已经绑定
                if (accountDS.userWechatOpenId != null && !accountDS.userWechatOpenId.equals("")) {
                    //显示输入支付密码
                    PaySecretSettingActivity.actionStar(this, "", 3);
                } else {

                    //去获取微信的授权
                    getWeChatCode();
                }
                break;
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    /**
     * 从微信获取code用来绑定微信
     */
    private void getWeChatCode() {

        FanMiApplication wxApp = (FanMiApplication) getApplication();
        // Without the WeChat client, no request is sent and only a toast is shown.
        if (!wxApp.mWxApi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        //应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.scope = "snsapi_userinfo";

        //用于保持请求和回调的状态，授权请求后原样带回给第三方
        req.state = "wechat_sdk_微信登录";
        // sendReq only hands the request to WeChat; the code comes back later, and onEvent handles
        // it as a type 1 event.
        wxApp.mWxApi.sendReq(req);
    }

    /**
     * 请求服务器去绑定微信
     *
     * @param code 微信授权返回的code
     */
    private void bindingWeChatByServer(String code) {

        // userId comes from the cached account and code from authorization; tag(this) groups the
        // request under this activity.
        OkGo.<String>get("http://www.app.example/rice-main-business/system/wechat/user/build")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .params("code", code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // This local shadows the code parameter and holds the server's status;
                            // only 200 counts as bound.
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                //绑定成功，刷新帐号数据

                                queryAccountInfo();
                            } else {
                                loadingDialog.dismiss();
                                Toast.makeText(BindingWeChatActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(BindingWeChatActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 访问帐号数据
     */
    private void queryAccountInfo() {
        OkGo.<String>get("https://www.app.example/rice-main-business/user/get/account")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // msg and msg.userWechatBuild are read without null checks, so a 200 reply
                        // must include both.
                        QueryAccount queryAccount = gson.fromJson(response.body(), QueryAccount.class);

                        if (queryAccount.code == 200) {
                            // This local shadows the field; only these six columns are set, and
                            // updateAll writes them to rows whose userId equals the cached
                            // account.
                            AccountDS accountDS = new AccountDS();
                            accountDS.acountMoney = queryAccount.msg.userAmount;
                            accountDS.userWechatOpenId = queryAccount.msg.userWechatOpenId;
                            accountDS.userAlibaOpneId = queryAccount.msg.userAlibaOpneId;
                            accountDS.userPayPassWord = queryAccount.msg.userPayWord;
                            accountDS.weChatNickName = queryAccount.msg.userWechatBuild.nickName;
                            accountDS.weChatHead = queryAccount.msg.userWechatBuild.headimgurl;


                            accountDS.updateAll("userId=?", FanMiCache.getAccount());

                            loadingDialog.dismiss();
                            // Success is judged from the refreshed open id, not the earlier 200:
                            // null or empty reports failure, but the screen closes either way.
                            if (accountDS.userWechatOpenId == null || accountDS.userWechatOpenId.equals("")) {
                                Toast.makeText(getApplicationContext(), "绑定失败", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "绑定成功", Toast.LENGTH_SHORT).show();
                            }
                            finish();
                        } else {
                            loadingDialog.dismiss();
                            Toast.makeText(BindingWeChatActivity.this, "获取账号信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(BindingWeChatActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 接收来自其他模块的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeChatEvent event) {
        switch (event.eventType) {
            case 1:
                //微信授权成功，调用服务器绑定微信
                loadingDialog.show();
                bindingWeChatByServer(event.code);

                break;
            case 2:
                //刷新界面
                accountDS = event.accountDS;
                initUI();
                break;
        }
    }
}
