/*
 * Collects a new password twice, requires both to match and to be at least 6 characters, and then
 * either resets or continues registration. Two text watchers track whether each field is long
 * enough and only recolor the finish button. The finish button runs checkPassWordSetting, which
 * sets passWordSettingIsTrue. For the two reset purposes it posts the password through User;
 * otherwise it hands the phone number and password to EditRegisterDataActivity. A toggle switches
 * both fields between masked and visible input.
 */
package com.veltazo.app.fm.ui.activity.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.ui.activity.BaseActivity;

/**
 * 设置密码界面 */
public class PasswordSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_register_password)
    EditText etPasswordSetting;
    @BindView(R.id.et_register_password_confirm)
    EditText etPasswordSettingConfirm;
    @BindView(R.id.btn_password_setting_continue)
    Button btnPasswordSettingFinish;
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.ivShowPassWord)
    ImageView ivShowPassWord;
    /**
     * Each flag is true while its field has 6 or more characters; they affect only the button
     * colour, not the check on click.
     */
    private boolean etPassWordFirst = false;
    private boolean etPasswordSecond = false;

    private String passWord;
    private String passWordConfirm;

    /**
     * Written by checkPassWordSetting and read just after it in the click handler.
     */
    private boolean passWordSettingIsTrue = false;
    private String phoneNumber;
    private String toDoWhat;
    private boolean isShowPassWord = false;

    /**
     * Static, so every instance shares it; actionStar and initData both overwrite it.
     */
    private static Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_setting);
        initData();
        initUI();
        initEvent();
    }

    /**
     * The extra keys must match initData; no code is passed on from the SMS screen.
     */
    public static void actionStar(Context context, String phoneNumber, String wantToDo) {
        intent = new Intent(context, PasswordSettingActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("want_to_do_what", wantToDo);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        // Only the two reset purposes get the reset title; want_to_register and any other value
        // get the set-password title.
        if (toDoWhat.equals("want_to_reset_password_from_login") || toDoWhat.equals("want_to_reset_password_from_setting")) {
            tvTitleBackTxt.setText("重置密码");
        } else {
            tvTitleBackTxt.setText("设置密码");
        }
    }

    @Override
    protected void initEvent() {
        btnPasswordSettingFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On failure the check has already shown a toast and left the flag false, so
                // nothing further happens.
                checkPassWordSetting();
                if (passWordSettingIsTrue) {
                    if (toDoWhat.equals("want_to_reset_password_from_login") || toDoWhat.equals("want_to_reset_password_from_setting")) {
                        //上传密码到服务器
                        User.postUpDateAccountDataByServer(PasswordSettingActivity.this, etPasswordSettingConfirm, toDoWhat, phoneNumber, etPasswordSettingConfirm.getText().toString(), null, null, null, null, null, null, null);
                    } else {
                        // passWord equals the confirm text after the check; this path finishes the
                        // screen.
                        EditRegisterDataActivity.actionStar(PasswordSettingActivity.this, phoneNumber, passWord);
                        finish();
                    }
                }
            }
        });
        etPasswordSettingConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the flag changes here; "abc123" has 6 characters and sets it true.
                etPasswordSecond = editable.toString().length() >= 6;
                checkPassWordLength();
            }
        });
        etPasswordSetting.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                etPassWordFirst = editable.toString().length() >= 6;
                checkPassWordLength();
            }
        });
        ivShowPassWord.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        intent = getIntent();
        toDoWhat = intent.getStringExtra("want_to_do_what");
        phoneNumber = getIntent().getStringExtra("phone_number");
    }

    /**
     * 两次输入的密码都不少于6位时按钮文字变深色
     */
    private void checkPassWordLength() {
        // The non-short-circuit & gives the same result as && for these two booleans.
        if (etPassWordFirst & etPasswordSecond) {
            btnPasswordSettingFinish.setTextColor(getResources().getColor(R.color.color_black_333333));
        } else {
            btnPasswordSettingFinish.setTextColor(getResources().getColor(R.color.color_black_cccccc));
        }

    }

    private void checkPassWordSetting(){
        // Reset first, so a true result from an earlier click cannot carry over.
        passWordSettingIsTrue = false;
        passWord = etPasswordSetting.getText().toString();
        passWordConfirm = etPasswordSettingConfirm.getText().toString();
        // Any two unequal strings land here; "abc123" and "abc124" show the mismatch toast.
        if(passWord.length() != passWordConfirm.length() || !passWord.equals(passWordConfirm)){
            Toast.makeText(this, "密码不对称，请确认。",Toast.LENGTH_LONG).show();
            passWordSettingIsTrue = false;
        }else{
            // The two strings are equal at this point, so this passes only when the length is at
            // least 6; "abc12" typed twice gets the invalid-setting toast.
            if(passWord.length() >= 6 && passWordConfirm.length() >= 6 && passWord.length() == passWordConfirm.length() && passWord.equals(passWordConfirm)){
                passWordSettingIsTrue = true;
            }else{
                passWordSettingIsTrue = false;
                Toast.makeText(this, "无效设置，请重新输入",Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if(view == rlTitleBack){
            KeyboardUtil.closeKeyboard(etPasswordSetting,this);
            finish();
        } else  if(view == ivShowPassWord){
            // The flag starts false, so the first click shows the text.
            isShowPassWord = !isShowPassWord;
            if(isShowPassWord){
                ivShowPassWord.setBackgroundResource(R.drawable.password_open);
                // The visible-password variation shows the typed characters in both fields.
                etPasswordSetting.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                etPasswordSettingConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }else{
                ivShowPassWord.setBackgroundResource(R.drawable.password_close);
                // Combining the text class with the password variation masks the characters again
                // in both fields.
                etPasswordSetting.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                etPasswordSettingConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
            }
        }
    }
}
