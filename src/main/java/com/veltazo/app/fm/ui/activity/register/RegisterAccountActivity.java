/*
 * Collects a phone number and asks the server whether it is already registered. If it is not, the
 * activity makes a four-digit code, posts it with the number to the server, and opens
 * MessageVerificationActivity with both. The Continue button is enabled only while the field holds
 * exactly 11 characters, and a click also requires GeneralUtil.isChinaPhoneLegal to pass. The
 * loading dialog shown before the lookup is dismissed in each outcome branch of the request
 * callbacks, either directly or inside the code request. Both requests are tagged with this
 * activity so that onDestroy can cancel whichever are still pending.
 */
package com.veltazo.app.fm.ui.activity.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.QueryUserInfo;
import com.veltazo.app.fm.bean.register.MsgCode;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.security.SecureRandom;

/**
 * 注册界面
 */
public class RegisterAccountActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG ="RegisterAccountActivity";
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.et_phoneNumber)
    EditText inputPhoneNumber;
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    /**
     * Holds the most recently generated code. It stays empty until sendMsgVerification runs and is
     * overwritten on every send.
     */
    String code="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because ButterKnife.bind looks up views in the
        // content view.
        setContentView(R.layout.activity_register_account);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return true;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initUI() {
        // Binding has to happen before initEvent uses the fields, which is why onCreate calls
        // initUI first.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("注册");
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        //继续按钮处理事件
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取当前输入的电话号码
                final String phoneNumber = inputPhoneNumber.getText().toString();
                //判断电话号码是否符合规范
                if (GeneralUtil.isChinaPhoneLegal(phoneNumber)) {
                    checkThePhoneIsRegister(phoneNumber);
                } else {
                    Toast.makeText(RegisterAccountActivity.this, "请输入有效号码", Toast.LENGTH_LONG).show();
                }
            }
        });
        //监听输入的电话号码的输入框
        inputPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher counts characters rather than digits. For example, "1381234567" has
                // 10 characters and leaves the button disabled and grey, while typing an 11th
                // character enables it and turns its text dark.
                String phoneNumber = inputPhoneNumber.getText().toString();

                if (phoneNumber.length() == 11 ) {
                    btnContinue.setEnabled(true);
                    btnContinue.setTextColor(getResources().getColor(R.color.color_black_333333));
                } else {
                    btnContinue.setEnabled(false);
                    btnContinue.setTextColor(getResources().getColor(R.color.color_black_cccccc));
                }

            }
        });
    }

    //检测手机号是否已被注册
    private void checkThePhoneIsRegister(final String phoneNumber) {
        //调用显示加载框
        loadingDialog.show();
        // The number goes out as the phone query parameter, and the response body is parsed with
        // the inherited gson into QueryUserInfo.
        OkGo.<String>get("https://www.app-server.example/rice-main-business/nimserver/user/select/phone?phone=" + phoneNumber)
                .tag(this)  // 请求的 tag, 主要用于取消对应的请求
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {

                        LogUtil.d("请求", "成功");
                        QueryUserInfo queryUserInfo = gson.fromJson(response.body(), QueryUserInfo.class);
                        // A null parse result, such as from an empty body, is treated as a failed
                        // request.
                        if (queryUserInfo == null) {
                            loadingDialog.dismiss();
                            Toast.makeText(RegisterAccountActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        LogUtil.d("code", queryUserInfo.getCode() + "");

                        // Code 200 means the number is taken and -1 means it is free; any other
                        // code is reported as a failure. On -1 the dialog stays open because
                        // sendMsgVerification dismisses it.
                        if (queryUserInfo.getCode() == 200) {
                            //该号码已被注册
                            Toast.makeText(RegisterAccountActivity.this, "该手机号码已被注册", Toast.LENGTH_SHORT).show();
                            //清空加载框
                            loadingDialog.dismiss();
                        } else if (queryUserInfo.getCode() == -1) {
                            //可以注册
                            sendMsgVerification(phoneNumber);
                        } else {
                            loadingDialog.dismiss();
                            Toast.makeText(RegisterAccountActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {

                        //清空加载框
                        loadingDialog.dismiss();
                        Toast.makeText(RegisterAccountActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    //发送验证码
    private void sendMsgVerification(final String phoneNumber) {
        String msg="";

        //生成四位验证码
        code=""+(1000 + new SecureRandom().nextInt(9000));

        //使用自家服务器发送短信
        MsgCode msgCode=new MsgCode();
        msgCode.setCode(code);
        msgCode.setPhone(phoneNumber);

        // The MsgCode holding the code and phone is serialized into the JSON request body.
        msg=gson.toJson(msgCode);

        OkGo.<String>post("https://www.app-server.example/rice-main-business/nimserver/user/sms/code")

                .tag(this)  // 请求的 tag, 主要用于取消对应的请求
                .upJson(msg)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {

                        LogUtil.d(TAG, "onSuccess: 验证码已提交到服务器");

                        //关闭加载框
                        loadingDialog.dismiss();
                        //跳转到短信验证界面
                        MessageVerificationActivity.actionStar(RegisterAccountActivity.this,
                                phoneNumber,code,"want_to_register");
                    }

                    @Override
                    public void onError(Response<String> response) {

                        // On failure the dialog is closed and only a log line is written, so the
                        // user stays on this screen without a toast.
                        loadingDialog.dismiss();
                        LogUtil.d(TAG, "onFailure: 验证码已提交到服务器");
                    }
                });



    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener. The keyboard is closed before
        // finishing so it does not stay up over the previous screen.
        if (v == rlTitleBack) {
            KeyboardUtil.closeKeyboard(inputPhoneNumber, this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any requests still pending under this activity's tag before the activity is torn
        // down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
