/*
 * Runs the SMS code check that comes after a phone number is entered. initData reads the phone
 * number, expected code and purpose from the launch extras. initUI shows the number in three parts
 * and starts a 60-second countdown that keeps the resend button disabled. A hidden EditText feeds
 * four single-character boxes. When exactly four characters match msgCode, the screen opens the
 * next screen chosen by wantToDo and finishes. A resend makes a fresh code, posts it as JSON and
 * replaces msgCode, so only the newest code is accepted.
 */
package com.veltazo.app.fm.ui.activity.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.register.MsgCode;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.PaySecretSettingActivity;
import com.veltazo.app.fm.ui.activity.main.role.setting.BindingNewPhoneNumberActivity;

import java.security.SecureRandom;

/**
 * 验证码界面
 */
public class MessageVerificationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * previousNumber, middleNumber and finallyNumber show phoneNumber split as characters 0 to 2,
     * 3 to 5, and the rest.
     */
    @BindView(R.id.tv_previous_number)
    TextView previousNumber;
    @BindView(R.id.tv_middle_number)
    TextView middleNumber;
    @BindView(R.id.tv_finally_number)
    TextView finallyNumber;
    @BindView(R.id.tv_send_msg_verification)
    TextView sendVerification;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    /**
     * rl1 to rl4 and v1 to v4 are the background and underline of each of the four slots;
     * afterTextChanged highlights the slot for the current length.
     */
    @BindView(R.id.rl1)
    View rl1;
    @BindView(R.id.rl2)
    View rl2;
    @BindView(R.id.rl3)
    View rl3;
    @BindView(R.id.rl4)
    View rl4;
    /**
     * tv1 to tv4 each show one character of etPassword, in order.
     */
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.v4)
    View v4;
    /**
     * etPassword holds the typed code; its text is the single source for the four visible boxes.
     */
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.rlInputCode)
    View rlInputCode;
    private String phoneNumber;
    /**
     * The expected code: it comes first from the "msg_code" extra and is replaced by every resend.
     */
    private String msgCode;
    /**
     * Static, so every instance shares it; actionStar and initData both overwrite it.
     */
    private static Intent intent;
    private String wantToDo;
    private TextView textViews[];
    private TimeCount timeCount;
    /**
     * The last code generated here; only sendMsgVerification writes it.
     */
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_verification);
        // initData must run before initUI, because showPhoneNumber reads phoneNumber; initEvent
        // comes last so its listeners attach to views already bound.
        initData();
        initUI();
        initEvent();
    }

    /**
     * The extra keys here must match the ones initData reads.
     */
    public static void actionStar(Context context, String phoneNumber, String msgCode, String wantToDo) {
        intent = new Intent(context, MessageVerificationActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("msg_code", msgCode);
        intent.putExtra("want_to_do_what", wantToDo);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        // Fills the @BindView fields; no view field may be touched before this call.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("请填写验证码");
        showPhoneNumber();
        // The array index is the character position, so textViews[i] shows character i.
        textViews = new TextView[]{tv1, tv2, tv3, tv4};
        // Runs 60000 ms in total with a tick each 1000 ms; starting it here blocks resend for the
        // first minute on this screen.
        timeCount = new TimeCount(60000, 1000);//Call timing
        timeCount.start();
    }

    private void sendMsgVerification(String phone) {
        // nextInt(9000) gives 0 to 8999, and adding 1000 gives 1000 to 9999, so the code always
        // has four digits (0 becomes "1000", 8999 becomes "9999") and can pass the length-4 check.
        code = String.valueOf(new SecureRandom().nextInt(9000) + 1000);
        // msgCode is replaced before the request is sent, so the old code stops matching even if
        // sending fails.
        msgCode = code;
//      Construction request
        MsgCode mc = new MsgCode();
        mc.setPhone(phone);
        mc.setCode(code);
//      Turn into json
        Gson gson = new Gson();
        String json = gson.toJson(mc);
        ((PostRequest) OkGo.post("https://www.app-server.example/rice-main-business/nimserver/user/tafaul/sms/code").tag(this)).upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Toast.makeText(MessageVerificationActivity.this, "短信发送成功，请注意查收", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(MessageVerificationActivity.this, "短信发送失败，请稍后重试", Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    protected void initEvent() {
        sendVerification.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);
        rlInputCode.setOnClickListener(this);
        // Focus goes to the hidden field, so keystrokes fill the boxes.
        etPassword.requestFocus();
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // All slots are reset to neutral first, so only the one chosen below stays
                // highlighted.
                rl1.setBackgroundColor(Color.WHITE);
                rl2.setBackgroundColor(Color.WHITE);
                rl3.setBackgroundColor(Color.WHITE);
                rl4.setBackgroundColor(Color.WHITE);
                v1.setBackgroundColor(getResources().getColor(R.color.color999999));
                v2.setBackgroundColor(getResources().getColor(R.color.color999999));
                v3.setBackgroundColor(getResources().getColor(R.color.color999999));
                v4.setBackgroundColor(getResources().getColor(R.color.color999999));
                // Lengths 0 and 1 both highlight slot 1, and length n from 2 to 4 highlights slot
                // n; for example, "12" highlights slot 2. Any other length highlights nothing.
                switch (editable.toString().length()) {
                    case 0:
                        rl1.setBackgroundColor(getResources().getColor(R.color.color_eee7fb));
                        v1.setBackgroundColor(getResources().getColor(R.color.color8352d9));
                        break;
                    case 1:
                        rl1.setBackgroundColor(getResources().getColor(R.color.color_eee7fb));
                        v1.setBackgroundColor(getResources().getColor(R.color.color8352d9));
                        break;
                    case 2:
                        rl2.setBackgroundColor(getResources().getColor(R.color.color_eee7fb));
                        v2.setBackgroundColor(getResources().getColor(R.color.color8352d9));
                        break;
                    case 3:
                        rl3.setBackgroundColor(getResources().getColor(R.color.color_eee7fb));
                        v3.setBackgroundColor(getResources().getColor(R.color.color8352d9));
                        break;
                    case 4:
                        rl4.setBackgroundColor(getResources().getColor(R.color.color_eee7fb));
                        v4.setBackgroundColor(getResources().getColor(R.color.color8352d9));
                        break;
                }
                // For the text "57", tv1 shows "5", tv2 shows "7", and tv3 and tv4 are cleared.
                for (int i = 0; i < 4; i++) {
                    if (i < editable.toString().length()) {
                        textViews[i].setText(String.valueOf(editable.toString().charAt(i)));
                    } else {
                        textViews[i].setText("");
                    }
                }
                // The code is compared only at exactly four characters, against msgCode from the
                // extras or from the latest resend.
                if (editable.toString().length() == 4) {
                    if (editable.toString().equals(msgCode)) {
                        // wantToDo must not be null here, because a switch on a null String throws
                        // NullPointerException; an unlisted value opens nothing but still
                        // finishes.
                        switch (wantToDo) {
                            case "want_to_register":
                                PasswordSettingActivity.actionStar(MessageVerificationActivity.this, phoneNumber, "want_to_register");
                                break;
                            case "want_to_reset_password_from_login":
                                PasswordSettingActivity.actionStar(MessageVerificationActivity.this, phoneNumber, "want_to_reset_password_from_login");
                                break;
                            case "want_to_check_for_pay_password_setting":
                                // Both pay-password purposes open PaySecretSettingActivity with ""
                                // and 1; phoneNumber is not passed.
                                PaySecretSettingActivity.actionStar(MessageVerificationActivity.this, "", 1);
                                break;
                            case "want_to_reset_password_from_setting":
                                PasswordSettingActivity.actionStar(MessageVerificationActivity.this, phoneNumber, "want_to_reset_password_from_setting");
                                break;
                            case "want_to_check_for_reset_pay_password":
                                PaySecretSettingActivity.actionStar(MessageVerificationActivity.this, "", 1);
                                break;
                            case "want_to_check_to_change_binding_phone":
                                MessageVerificationActivity.this.startActivity(new Intent(MessageVerificationActivity.this, BindingNewPhoneNumberActivity.class));
                                break;
                        }
                        // Any match, including an unlisted purpose, finishes this screen, so going
                        // back skips it.
                        MessageVerificationActivity.this.finish();
                    } else {
                        // On a mismatch the four characters stay in the field; the user must
                        // delete them before the code is checked again.
                        Toast.makeText(MessageVerificationActivity.this, "验证码错误，请重新输入。", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the screen is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return true;
    }

    @Override
    protected void initData() {
        // Replaces the shared static intent with this instance's launch intent before reading it.
        intent = getIntent();
        phoneNumber = intent.getStringExtra("phone_number");
        wantToDo = intent.getStringExtra("want_to_do_what");
        msgCode = intent.getStringExtra("msg_code");
    }

    private void showPhoneNumber() {
        // phoneNumber must be non-null with at least 6 characters, or substring throws;
        // "12345678901" shows as "123", "456", "78901".
        previousNumber.setText(phoneNumber.substring(0, 3));
        middleNumber.setText(phoneNumber.substring(3, 6));
        finallyNumber.setText(phoneNumber.substring(6));
    }

    @Override
    public void onClick(View view) {
        if (view == rlTitleBack) {
            // The keyboard is closed before finishing, because focus was on etPassword.
            KeyboardUtil.closeKeyboard(etPassword, this);
            finish();
        } else if (view == rlInputCode) {
            KeyboardUtil.openKeyboard(etPassword, this);
        } else if (view == sendVerification) {
            // initUI normally creates timeCount already; calling start again restarts the full 60
            // seconds.
            if (timeCount == null)
                timeCount = new TimeCount(60000, 1000);//Call timing
            timeCount.start();
            sendMsgVerification(phoneNumber);
        }
    }

    /**
     * An inner class so its callbacks can reach sendVerification on the enclosing activity.
     */
    class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // The button is disabled on every tick; l / 1000 is integer division, so 59400 ms
            // shows 59.
            sendVerification.setClickable(false);
            sendVerification.setText("(" + l / 1000 + ") 秒后可重新发送");
        }

        @Override
        public void onFinish() {
            // Only the finish callback makes the button clickable again, which allows the next
            // resend.
            sendVerification.setText("重新获取验证码");
            sendVerification.setClickable(true);
        }
    }
}
