/*
 * Checks the user's current password before moving on to setting a new one, or sends a
 * verification code for the forgotten-password path. initData loads the current account row,
 * initUI binds views and sets the titles, and initEvent wires the clicks and gates the next-step
 * button on input length. A correct entry hands the account's phone number and the
 * reset-from-setting tag to PasswordSettingActivity, then closes this screen. The title's end text
 * instead sends a code to that phone with the same tag.
 */
package com.veltazo.app.fm.ui.activity.main.role.setting;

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

import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.register.PasswordSettingActivity;

import org.litepal.crud.DataSupport;

import java.security.SecureRandom;
import java.util.List;

public class ResetPassWordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    @BindView(R.id.etLastPassWord)
    EditText etLastPassWord;
    @BindView(R.id.btnNextStep)
    Button btnNextStep;
    private AccountDS accountDS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass_word);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("重置密码");
        tvTitleEndTxt.setText("忘记密码");
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        // The setOnClickListener call just above makes the button clickable, so disabling it has
        // to come after that call or the button would start enabled.
        btnNextStep.setClickable(false);
        tvTitleEndTxt.setOnClickListener(this);
        etLastPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the button only for six or more characters. For example, "abcde" (5)
                // keeps it off and "abcdef" (6) turns it on, and deleting back below six turns it
                // off again.
                if (s.toString().length()>5 ){
                    btnNextStep.setClickable(true);
                }else {
                    btnNextStep.setClickable(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Expects a stored account row for the current user, since get(0) throws on an empty
        // result.
        List<AccountDS> accountDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class);
        accountDS = accountDSList.get(0);
    }

    @Override
    public void onClick(View v) {
        if (v==rlTitleBack){
            finish();
        }else if (v==btnNextStep){
            // Compares the typed text with the stored passWord field exactly, including case and
            // whitespace. On a mismatch the screen stays open.
            if (etLastPassWord.getText().toString().equals(accountDS.passWord)){
                KeyboardUtil.closeKeyboard(etLastPassWord,this);
                PasswordSettingActivity.actionStar(this,accountDS.phone,"want_to_reset_password_from_setting");
                finish();
            }else {
                Toast.makeText(this,"密码错误",Toast.LENGTH_SHORT).show();
            }
        }else if (v==tvTitleEndTxt){
            // four-digit verification code, 1000..9999
            int codeNumber = new SecureRandom().nextInt(9000) + 1000;
            // For example, 4321 becomes "4321", which is sent to the account's phone under the
            // reset tag.
            String code = codeNumber+"";
            User.sendMsgVerification(this, accountDS.phone,code,"want_to_reset_password_from_setting");
        }
    }
    @Override
    protected boolean needKeyBoardAutoVisible() {
        return true;
    }
}
