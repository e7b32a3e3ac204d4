/*
 * Lets the user submit a new phone number to bind. The button handler validates the number, then
 * asks the server whether an account already uses it. Only when the server answers code -1 does it
 * write the number into the local account rows and hand off to User.postUpDateAccountDataByServer.
 * Code 200 is reported as already registered. Any other code, a body that parses to null, or a
 * network error shows a generic failure toast.
 */
package com.veltazo.app.fm.ui.activity.main.role.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.QueryUserInfo;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.ui.activity.BaseActivity;

/**
 * 更换绑定手机：原手机验证码通过后到这里，输入未注册的新号码并提交
 */
public class BindingNewPhoneNumberActivity extends BaseActivity implements View.OnClickListener {
    private View rlTitleBack;
    private EditText etNewPhoneNumber;
    private Button btnBindingPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_new_phone_number);
        initData();
        // initUI must run before initEvent, because initEvent sets listeners on the views that
        // initUI looks up.
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        rlTitleBack = findViewById(R.id.rlTitleBack);
        ((TextView) findViewById(R.id.tvTitleBackTxt)).setText("更换手机号");
        etNewPhoneNumber = (EditText) findViewById(R.id.etNewPhoneNumber);
        btnBindingPhone = (Button) findViewById(R.id.btnBindingPhone);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        btnBindingPhone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the view fields set in initUI.
        if (v == rlTitleBack) {
            finish();
        } else if (v == btnBindingPhone) {
            final String phone = etNewPhoneNumber.getText().toString().trim();
            // An invalid number stops here, before the loading dialog or any request.
            if (!GeneralUtil.isChinaPhoneLegal(phone)) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            loadingDialog.show();
            // The request is tagged with this activity, which lets OkGo cancel it by that tag.
            OkGo.<String>get("https://www.app-server.example/rice-main-business/nimserver/user/select/phone?phone=" + phone)
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The dialog is dismissed before parsing, so it closes on every
                            // outcome.
                            loadingDialog.dismiss();
                            QueryUserInfo queryUserInfo = gson.fromJson(response.body(), QueryUserInfo.class);
                            // A null parse, or any code other than 200 and -1, counts as failure;
                            // for example, code 500 lands here.
                            if (queryUserInfo == null || (queryUserInfo.getCode() != 200 && queryUserInfo.getCode() != -1)) {
                                Toast.makeText(BindingNewPhoneNumberActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                            } else if (queryUserInfo.getCode() == 200) {
                                Toast.makeText(BindingNewPhoneNumberActivity.this, "该手机号码已被注册", Toast.LENGTH_SHORT).show();
                            } else if (queryUserInfo.getCode() == -1) {
                                // 本地账户先换成新号码，更新接口按新号码找本地账户
                                AccountDS accountDS = new AccountDS();
                                // Only phone is set on this entity, so only that column changes,
                                // on every row whose userId is the current account.
                                accountDS.phone = phone;
                                accountDS.updateAll("userId = ?", FanMiCache.getAccount());
                                // Only the phone argument is filled in; every trailing argument
                                // after it is passed as null.
                                User.postUpDateAccountDataByServer(BindingNewPhoneNumberActivity.this, etNewPhoneNumber,
                                        "want_to_check_to_change_binding_phone", phone, null, null, null, null, null, null, null, null);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            loadingDialog.dismiss();
                            Toast.makeText(BindingNewPhoneNumberActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return true;
    }
}
