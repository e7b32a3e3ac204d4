/*
 * First login step, which checks a phone number against the server. The continue button is enabled
 * only while the field holds exactly 11 characters. On click, GeneralUtil.isChinaPhoneLegal
 * validates the number, then a GET asks whether it is registered. Code 200 replaces the locally
 * cached account with the returned user and opens PasswordVerificationActivity. Code -1 reports
 * that the number is not registered, and other outcomes show request_failed. Requests are tagged
 * with the activity, and onDestroy cancels them.
 */
package com.veltazo.app.fm.ui.activity.login;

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
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import org.litepal.crud.DataSupport;

/**
 * 验证用户手机号是否已注册
 */
public class AccountVerificationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields stay null until ButterKnife.bind in initUI assigns them.
     */
    @BindView(R.id.et_phoneNumber) EditText etPhoneNumber;
    @BindView(R.id.btn_continue) Button btnContinue;
    @BindView(R.id.tvTitleBackTxt) TextView tvTitleBackTxt;
    @BindView(R.id.rlTitleBack) View rlTitleBack;
    @Override
    protected boolean needKeyBoardAutoVisible() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_account);

        // Order matters: initUI binds the views that initEvent then uses, so swapping them would
        // throw a NullPointerException.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUI() {
        // Must come after setContentView so the view ids exist in the window.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("登录");
    }

    /**
     * 判断该手机号是否已被注册
     * @param phoneNumber 手机号
     */
    private void checkThePhoneIsRegister(final String phoneNumber) {
        // Every outcome below dismisses this dialog again, whether that is a null parse, any
        // response code or an error.
        loadingDialog.show();
        OkGo.<String>get("https://api.example/rice-main-business/nimserver/user/select/phone?phone=" + phoneNumber)//
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("请求","成功");
                        // Gson returns null for an empty body, which is handled just below as a
                        // failed request.
                        QueryUserInfo queryUserInfo = gson.fromJson(response.body(),QueryUserInfo.class);
                        if (queryUserInfo == null) {
                            loadingDialog.dismiss();
                            Toast.makeText(AccountVerificationActivity.this,R.string.request_failed,Toast.LENGTH_SHORT).show();
                            return;
                        }
                        LogUtil.d("code",""+queryUserInfo.getCode());
                        if (queryUserInfo.getCode() == 200) {
                            // Deleting first means exactly one AccountDS row remains after save
                            // below.
                            DataSupport.deleteAll(AccountDS.class);//清除之前的所有缓存
                            AccountDS accountDS = new AccountDS();
                            accountDS.phone = queryUserInfo.getMsg().getPhone();
                            accountDS.passWord = queryUserInfo.getMsg().getPassWord();
                            // The id is turned into a String by concatenation, so an id of 42 is
                            // stored as "42".
                            accountDS.userId = "" + queryUserInfo.getMsg().getId();
                            accountDS.ip = queryUserInfo.getMsg().getIp();
                            accountDS.equipmentMsg = queryUserInfo.getMsg().getEquipmentMsg();
                            accountDS.token = queryUserInfo.getMsg().getToken();
                            accountDS.isDeleted = queryUserInfo.getMsg().getIsDeleted();
                            accountDS.sex = queryUserInfo.getMsg().getSex();
                            accountDS.save();
                            // The activity is not finished here, so back from the password screen
                            // returns to this one.
                            PasswordVerificationActivity.actionStar(AccountVerificationActivity.this,phoneNumber, false);
                        } else if (queryUserInfo.getCode() == -1) {//-1，用户不存在
                            Toast.makeText(AccountVerificationActivity.this,"该手机号码尚未被注册",Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AccountVerificationActivity.this,R.string.request_failed,Toast.LENGTH_SHORT).show();
                        }
                        // Runs after all three code branches, but not after the null return above,
                        // which already dismissed the dialog.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network or HTTP failures reuse the same request_failed message as an
                        // unexpected code.
                        loadingDialog.dismiss();
                        Toast.makeText(AccountVerificationActivity.this,R.string.request_failed,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void initEvent() {
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = etPhoneNumber.getText().toString();

                // Length alone enables the button, so the format is checked here; an 11-character
                // entry that fails this check only shows a toast.
                if (GeneralUtil.isChinaPhoneLegal(phoneNumber)) {
                    checkThePhoneIsRegister(phoneNumber);
                } else {
                    Toast.makeText(AccountVerificationActivity.this,"请输入有效号码",Toast.LENGTH_LONG).show();
                }
            }
        });
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "1380013800" has 10 characters and leaves the button disabled; adding
                // one more digit enables it.
                if (s.toString().length() == 11) {
                    btnContinue.setEnabled(true);
                    btnContinue.setTextColor(getResources().getColor(R.color.color_black_333333));
                } else {
                    btnContinue.setEnabled(false);
                    btnContinue.setTextColor(getResources().getColor(R.color.color_black_cccccc));
                }
            }
        });
        // The back area is handled by this activity's own onClick, while the continue button uses
        // an anonymous listener.
        rlTitleBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back area is routed here, so no other view reaches this method.
        if (v == rlTitleBack) {
            KeyboardUtil.closeKeyboard(etPhoneNumber,AccountVerificationActivity.this);//关闭软键盘
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels running requests tagged with this activity before the base onDestroy dismisses
        // the dialog.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
