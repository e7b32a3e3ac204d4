/*
 * Runs a six-digit payment-password screen in one of four modes chosen by the launch extra
 * openType: check the current password, enter a new one, confirm the new one, or enter the
 * password to unbind WeChat. Digits go into etPassword, and a text watcher repaints six cells
 * after every change. When the sixth digit arrives, the screen either relaunches this same
 * activity in the next mode, passing the digits as the "password" extra and finishing itself, or
 * calls one of the server methods. A passed check leads to mode 1 or to unBindWeChat, and a
 * matching confirmation leads to postPaySecretPasswordToServer, which saves the value on the
 * server and in the local AccountDS rows. initData must run before initUI because the hint text
 * depends on openType, and initEvent wires views that initUI has just bound.
 */
package com.veltazo.app.fm.ui.activity.main.role.purse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.veltazo.app.fm.bean.register.MsgCode;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.eventBus.WeChatEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.register.MessageVerificationActivity;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.italker.common.widget.adapter.TextWatcherAdapter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class PaySecretSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read once in initData, defaulting to 0; it picks the hint text and what happens at six
     * digits, and any value other than 1 or 2 ends in checkPayPasswordByServer.
     */
    private int openType;//0:校验当前支付密码 1:输入新支付密码 2：再次确认支付密码 3:微信解绑
    @BindView(R.id.rlTitleBack)
    View rl_title_back;
    @BindView(R.id.tvTitleBackTxt)
    TextView tv_title_back;
    @BindView(R.id.tvTitleEndTxt)
    TextView tv_post_dynamic;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.etPassword)
    EditText etPassword;

    /**
     * One background per digit position; the text watcher highlights the one at the current entry
     * position.
     */
    @BindView(R.id.rl1)
    View rl1;
    @BindView(R.id.rl2)
    View rl2;
    @BindView(R.id.rl3)
    View rl3;
    @BindView(R.id.rl4)
    View rl4;
    @BindView(R.id.rl5)
    View rl5;
    @BindView(R.id.rl6)
    View rl6;

    @BindView(R.id.tv1)
    View tv1;
    @BindView(R.id.tv2)
    View tv2;
    @BindView(R.id.tv3)
    View tv3;
    @BindView(R.id.tv4)
    View tv4;
    @BindView(R.id.tv5)
    View tv5;
    @BindView(R.id.tv6)
    View tv6;
    /**
     * Underlines for the six cells, recoloured together with the matching rl background.
     */
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.v4)
    View v4;
    @BindView(R.id.v5)
    View v5;
    @BindView(R.id.v6)
    View v6;
    /**
     * Digit indicators tv1..tv6 in order, so index i is shown exactly when the input has more than
     * i characters; null until initUI fills it.
     */
    private View[] textViews;
    @BindView(R.id.llTextRoot)
    View llTextRoot;
    @BindView(R.id.tvMissPassword)
    View tvMissPassword;
    /**
     * Digits carried over from the previous step; read from the intent only in modes 0 and 2, and
     * compared against the input only in mode 2.
     */
    private String password;
    /**
     * Used only to serialize the SMS request body in sendMsgVerification.
     */
    private Gson gson;

    /**
     * @param context  启动界面的上下文
     * @param password 支付密码
     * @param openType 0:校验当前支付密码 1:输入新支付密码 2：再次确认支付密码 3:微信解绑
     */
    public static void actionStar(Context context, String password, int openType) {
        // Every step of the flow reopens this class through here, so the extra keys "password" and
        // "openType" must match those read in initData.
        Intent intent = new Intent(context, PaySecretSettingActivity.class);
        intent.putExtra("password", password);
        intent.putExtra("openType", openType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before initUI, because ButterKnife.bind looks the annotated
        // views up in it.
        setContentView(R.layout.activity_pay_serect_setting);

        // Order matters: initData sets openType, which initUI reads for the hint, and initEvent
        // attaches listeners to views bound in initUI.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void onResume() {
        // Refocuses the field and raises the keyboard each time the screen comes back to the
        // front, since digits only arrive through etPassword.
        etPassword.requestFocus();
        KeyboardUtil.openKeyboard(etPassword, PaySecretSettingActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        etPassword.requestFocus();
        // Hides the keyboard before the screen leaves the front so it does not stay over the next
        // screen.
        KeyboardUtil.closeKeyboard(etPassword, PaySecretSettingActivity.this);
        super.onPause();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        // Tells the base class this screen wants the keyboard shown on entry.
        return true;
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);

        // The title bar's right-hand action text is hidden on this screen.
        tv_post_dynamic.setVisibility(View.GONE);
        tv_title_back.setText("设置支付密码");

        // Modes 0 and 1 keep the layout's default hint; only the confirm and unbind modes replace
        // it.
        if (openType == 2) {
            tvHint.setText("请再次确认六位支付密码");
        } else if (openType == 3) {
            tvHint.setText("请输入六位支付密码完成解绑");

        }

        textViews = new View[]{tv1, tv2, tv3, tv4, tv5, tv6};
    }

    @Override
    protected void initEvent() {
        // Tapping the cell row reopens the keyboard for etPassword.
        llTextRoot.setOnClickListener(this);
        rl_title_back.setOnClickListener(this);
        tvMissPassword.setOnClickListener(this);

        etPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable text) {
                // Every change first resets all six cells to white backgrounds and grey
                // underlines; the switch below then highlights at most one cell.
                rl1.setBackgroundColor(Color.WHITE);
                rl2.setBackgroundColor(Color.WHITE);
                rl3.setBackgroundColor(Color.WHITE);
                rl4.setBackgroundColor(Color.WHITE);
                rl5.setBackgroundColor(Color.WHITE);
                rl6.setBackgroundColor(Color.WHITE);
                v1.setBackgroundColor(getResources().getColor(R.color.color999999));
                v2.setBackgroundColor(getResources().getColor(R.color.color999999));
                v3.setBackgroundColor(getResources().getColor(R.color.color999999));
                v4.setBackgroundColor(getResources().getColor(R.color.color999999));
                v5.setBackgroundColor(getResources().getColor(R.color.color999999));
                v6.setBackgroundColor(getResources().getColor(R.color.color999999));
                // Highlights the cell for the current length, except that lengths 0 and 1 both
                // mark the first cell; for example, after typing "12" (length 2) cell 2 gets the
                // light background and the coloured underline. A length above 6 matches no case,
                // so every cell stays reset.
                switch (text.toString().length()) {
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
                    case 5:
                        rl5.setBackgroundColor(getResources().getColor(R.color.color_eee7fb));
                        v5.setBackgroundColor(getResources().getColor(R.color.color8352d9));
                        break;
                    case 6:
                        rl6.setBackgroundColor(getResources().getColor(R.color.color_eee7fb));
                        v6.setBackgroundColor(getResources().getColor(R.color.color8352d9));
                        break;
                }
                // Shows indicator i only for positions already typed: with length 3, tv1..tv3 are
                // visible and tv4..tv6 are gone.
                for (int i = 0; i < 6; i++) {
                    if (i < text.toString().length()) {
                        textViews[i].setVisibility(View.VISIBLE);
                    } else {
                        textViews[i].setVisibility(View.GONE);
                    }
                }
                // Only an exact length of 6 triggers the mode action, and it fires again whenever
                // an edit brings the length back to 6, such as deleting one digit and retyping it.
                if (text.toString().length() == 6) {


                    // Mode 1 stores nothing itself; the new digits travel in the intent to a fresh
                    // instance in mode 2.
                    if (openType == 1) {
                        //进入再次确认密码页面，并传递新密码
                        PaySecretSettingActivity.actionStar(PaySecretSettingActivity.this, text.toString(), 2);
                        // With this instance finished, going back from the confirm step skips the
                        // entry step.
                        PaySecretSettingActivity.this.finish();
                    } else if (openType == 2) {
                        //与上一步输入的密码比较
                        if (text.toString().equals(password)) {
                            // A match sends the field's current text, which equals password here;
                            // a mismatch only shows a toast and leaves the digits in the field.
                            postPaySecretPasswordToServer();
                        } else {
                            Toast.makeText(PaySecretSettingActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //POST上传到服务器 检测是否为正确的支付密码
                        checkPayPasswordByServer(text.toString());
                    }
                }
            }
        });


    }

    //判断密码是否正确
    private void checkPayPasswordByServer(String pay_password) {
        // Posts the user id and the typed digits as a JSON body to the check endpoint, tagging the
        // request with this activity for OkGo's tag-based grouping.
        Map<String, String> map = new HashMap<>();
        map.put("userId", FanMiCache.getAccount());
        map.put("userPayWord", pay_password);
        JSONObject json = new JSONObject(map);
        OkGo.<String>post("https://api.example/rice-main-business/user/check/pass")
                .tag(this)
                .upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only codes 200 and -1 are acted on; any other code, or a body that fails to
                    // parse, leaves the screen unchanged apart from a printed stack trace.
                    if (jsonObject.getInt("code") == 200) {
                        //密码检测通过
                        switch (openType) {
                            case 0://输入当前支付密码
                                // The checked current password becomes the "password" extra of
                                // mode 1, but initData does not read it for that mode.
                                PaySecretSettingActivity.actionStar(PaySecretSettingActivity.this, pay_password, 1);
                                PaySecretSettingActivity.this.finish();
                                break;
                            // Mode 3 goes on to unBindWeChat; a 200 in any mode other than 0 or 3
                            // does nothing.
                            case 3://输入支付密码确定解绑微信
                                unBindWeChat();
                                break;
                        }
                    } else if (jsonObject.getInt("code") == -1) {
                        // A wrong password shows a toast without clearing the field, so the user
                        // must delete digits before the next check can fire.
                        loadingDialog.dismiss();
                        Toast.makeText(PaySecretSettingActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(PaySecretSettingActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }
        });
    }

    //解绑微信
    private void unBindWeChat() {
        // Shows the loading dialog, then asks the server by GET, with the user id as a query
        // parameter, to remove the WeChat binding.
        loadingDialog.show();
        OkGo.<String>get("http://api.example/rice-main-business/system/wechat/user/nobuild")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 200) {
                                //更新本地的用户信息
                                List<AccountDS> dss = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class);
                                // On success, the first local AccountDS row for the current user
                                // has its three WeChat fields cleared and written back to the rows
                                // with that user id; get(0) throws if no such row exists.
                                AccountDS ds = dss.get(0);
                                ds.weChatHead = null;
                                ds.weChatNickName = null;
                                ds.userWechatOpenId = null;
                                ds.updateAll("userId=?", FanMiCache.getAccount());

                                //主动隐藏软键盘
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                // The keyboard is hidden only when the input method is active and
                                // the focused view's window token is non-null.
                                if (imm.isActive()) {
                                    if (getCurrentFocus().getWindowToken() != null) {
                                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                }
                                //发送微信解绑事件
                                WeChatEvent event = new WeChatEvent();
                                // Posts eventType 2 with the updated AccountDS on the default
                                // EventBus before finishing, so subscribers receive the cleared
                                // account.
                                event.eventType = 2;
                                event.accountDS = ds;
                                EventBus.getDefault().post(event);
                                PaySecretSettingActivity.this.finish();
                            } else {
                                // A non-200 code, a parse failure and a network error all end the
                                // same way: the dialog is dismissed and a failure toast is shown.
                                loadingDialog.dismiss();
                                Toast.makeText(PaySecretSettingActivity.this, "微信解绑失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            Toast.makeText(PaySecretSettingActivity.this, "微信解绑失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(PaySecretSettingActivity.this, "微信解绑失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //再次确认支付密码后，上传到服务器保存
    private void postPaySecretPasswordToServer() {
        // Reads the new password from etPassword rather than the password field; both hold the
        // same six digits, because this runs only after they compared equal.
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("userId", FanMiCache.getAccount());
        map.put("userPayWord", etPassword.getText().toString());
        JSONObject json = new JSONObject(map);
        OkGo.<String>post("https://api.example/rice-main-business/user/update/pass")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                      @Override
                      public void onSuccess(Response<String> response) {
                          try {
                              JSONObject jsonObject = new JSONObject(response.body());
                              if (jsonObject.getInt("code") == 200) {
                                  //更改本地数据库
                                  AccountDS ds = new AccountDS();
                                  // A fresh object carrying only the new userPayPassWord is
                                  // applied through updateAll to the local rows matching the
                                  // current user id.
                                  ds.userPayPassWord = etPassword.getText().toString();
                                  ds.updateAll("userId=?", FanMiCache.getAccount());

                                  Toast.makeText(getApplicationContext(), "密码设置成功", Toast.LENGTH_SHORT).show();
                                  loadingDialog.dismiss();
                                  // Finishing here returns to whatever screen opened the flow,
                                  // since each earlier step already finished itself.
                                  finish();
                              } else {
                                  loadingDialog.dismiss();
                                  Toast.makeText(PaySecretSettingActivity.this, "密码设置失败", Toast.LENGTH_SHORT).show();
                              }
                          } catch (JSONException e) {
                              e.printStackTrace();
                              loadingDialog.dismiss();
                              Toast.makeText(PaySecretSettingActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                          }
                      }

                      @Override
                      public void onError(Response<String> response) {
                          loadingDialog.dismiss();
                          Toast.makeText(PaySecretSettingActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                      }
                  });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra defaults to mode 0, checking the current password.
        openType = intent.getIntExtra("openType", 0);
        if (openType == 2 || openType == 0) {
            // Modes 1 and 3 leave password null.
            password = intent.getStringExtra("password");
        }
        gson = new Gson();
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by comparing the view's identity with the bound fields.
        if (v == llTextRoot) {
            KeyboardUtil.openKeyboard(etPassword, PaySecretSettingActivity.this);
        } else if (v == rl_title_back) {
            KeyboardUtil.closeKeyboard(PaySecretSettingActivity.this);
            finish();
        } else if (v == tvMissPassword) {//忘记密码（发送验证码）
            KeyboardUtil.closeKeyboard(PaySecretSettingActivity.this);
            // Forgot-password takes the phone from the first local AccountDS row of the current
            // user; get(0) throws if there is none.
            List<AccountDS> accountDSs = DataSupport.where("userId =?", FanMiCache.getAccount()).find(AccountDS.class);
            AccountDS accountDS = accountDSs.get(0);
            sendMsgVerification(accountDS.phone);
        }
    }

    /**
     * 忘记支付密码，发送短信验证码
     *
     * @param phone 手机号
     */
    private void sendMsgVerification(final String phone) {
        loadingDialog.show();
        // nextInt(9000) returns 0..8999, so adding 1000 gives a four-digit code from 1000 to 9999;
        // for example, 4321 becomes "5321".
        final String code = "" + (new SecureRandom().nextInt(9000) + 1000);
        MsgCode msgCode = new MsgCode();
        msgCode.setCode(code);
        msgCode.setPhone(phone);
        // Gson turns the MsgCode holding the code and phone into the JSON body.
        String json = gson.toJson(msgCode);
        OkGo.<String>post("https://api.example/rice-main-business/nimserver/user/tafaul/sms/code")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                      @Override
                      public void onSuccess(Response<String> response) {
                          // Any successful HTTP response opens the verification screen with the
                          // phone, the code and a purpose string, then finishes this screen; the
                          // response body is never inspected.
                          loadingDialog.dismiss();
                          MessageVerificationActivity.actionStar(PaySecretSettingActivity.this, phone, code, "want_to_check_for_pay_password_setting");
                          PaySecretSettingActivity.this.finish();
                      }

                      @Override
                      public void onError(Response<String> response) {
                          // On error the screen stays open, so the user can tap the link again.
                          loadingDialog.dismiss();
                          Toast.makeText(getApplicationContext(), "请稍后重试", Toast.LENGTH_SHORT).show();
                      }
                  });
    }
}
