/*
 * Runs the account settings screen. It opens screens for password reset, the blacklist, feedback
 * and about; sends a verification code before a change of bound phone; toggles ring and vibration
 * for status bar notifications; and logs out after confirmation. initData must load the account
 * row and the stored notification config before initUI reads that config to draw the two toggle
 * icons. initEvent runs last because it needs the views bound in initUI. Each toggle flips one
 * flag on the shared config object, pushes the object to the NIM SDK, stores it through
 * UserPreferences, and then redraws its icon.
 */
package com.veltazo.app.fm.ui.activity.main.role.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.config.preference.UserPreferences;
import com.veltazo.app.fm.helper.LogoutHelper;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.role.AboutFindMeActivity;
import com.veltazo.app.fm.ui.activity.splash.LoginOrRegisterActivity;

import org.litepal.crud.DataSupport;

import java.security.SecureRandom;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    @BindView(R.id.rlChangeBindingPhone)
    View rlChangeBindingPhone;
    @BindView(R.id.rlResetPassword)
    View rlResetPassword;
    @BindView(R.id.ivVoiceHintSettingIcon)
    ImageView ivVoiceHintSettingIcon;
    @BindView(R.id.rlVoiceHintSetting)
    View rlVoiceHintSetting;
    @BindView(R.id.ivShakeHintSettingIcon)
    ImageView ivShakeHintSettingIcon;
    @BindView(R.id.rlShakeHintSetting)
    View rlShakeHintSetting;
    @BindView(R.id.rlBlack)
    View rlBlack;
    @BindView(R.id.rlFeedBack)
    View rlFeedBack;
    @BindView(R.id.rlAboutFINDMERoot)
    View rlAboutFINDMERoot;
    @BindView(R.id.rlCleanCash)
    View rlCleanCash;
    @BindView(R.id.tvCashSize)
    TextView tvCashSize;
    @BindView(R.id.btnLoginOut)
    Button btnLoginOut;
    private AccountDS accountDS;
    /**
     * Holds the last code sent for the phone change as a four-digit string. It stays empty until
     * that row is tapped.
     */
    private String code = "";
    /**
     * Read once in initData and changed in place by both toggles, so each push and save also
     * carries the other toggle's current value.
     */
    private StatusBarNotificationConfig statusBarNotificationConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("设置");
        // The open or close drawable mirrors each flag of the config loaded in initData.
        if (statusBarNotificationConfig.ring) {
            ivVoiceHintSettingIcon.setBackgroundResource(R.drawable.open);
        } else {
            ivVoiceHintSettingIcon.setBackgroundResource(R.drawable.close);
        }

        if (statusBarNotificationConfig.vibrate) {
            ivShakeHintSettingIcon.setBackgroundResource(R.drawable.open);
        } else {
            ivShakeHintSettingIcon.setBackgroundResource(R.drawable.close);
        }
    }


    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        rlChangeBindingPhone.setOnClickListener(this);
        rlResetPassword.setOnClickListener(this);
        rlVoiceHintSetting.setOnClickListener(this);
        rlShakeHintSetting.setOnClickListener(this);
        rlBlack.setOnClickListener(this);
        rlFeedBack.setOnClickListener(this);
        rlCleanCash.setOnClickListener(this);
        btnLoginOut.setOnClickListener(this);
        rlAboutFINDMERoot.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        List<AccountDS> accountDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class);
        // Expects a stored account row for the current user, since get(0) throws on an empty
        // result.
        accountDS = accountDSList.get(0);
        statusBarNotificationConfig = UserPreferences.getStatusConfig();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.rlResetPassword:
                startActivity(new Intent(this, ResetPassWordActivity.class));
                break;
            case R.id.rlBlack:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
            case R.id.rlChangeBindingPhone:
                // four-digit verification code, 1000..9999
                int codeNumber = new SecureRandom().nextInt(9000) + 1000;
                // For example, 5703 is kept as "5703" and sent to the account's phone under the
                // change-binding tag.
                code = codeNumber + "";
                User.sendMsgVerification(this, accountDS.phone, code, "want_to_check_to_change_binding_phone");
                break;
            case R.id.rlAboutFINDMERoot:
                startActivity(new Intent(this, AboutFindMeActivity.class));
                break;
            case R.id.btnLoginOut:

                // Cancel only closes the dialog. The confirm action carries the negative action
                // property and closes the dialog before loginOut runs.
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("退出登录")
                        .setMessage("确定要退出登录吗？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0,"确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                loginOut();
                            }
                        })
                        .show();
                break;
            case R.id.rlVoiceHintSetting:
                statusBarNotificationConfig.ring = !statusBarNotificationConfig.ring;
                // Applies the change to the running NIM client first, then stores it through
                // UserPreferences, where initData reads it on the next visit.
                NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
                UserPreferences.setStatusConfig(statusBarNotificationConfig);
                if (statusBarNotificationConfig.ring){
                    ivVoiceHintSettingIcon.setBackgroundResource(R.drawable.open);
                }else {
                    ivVoiceHintSettingIcon.setBackgroundResource(R.drawable.close);
                }
                break;
            case R.id.rlShakeHintSetting:
                statusBarNotificationConfig.vibrate = !statusBarNotificationConfig.vibrate;
                NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
                UserPreferences.setStatusConfig(statusBarNotificationConfig);
                if (statusBarNotificationConfig.vibrate){
                    ivShakeHintSettingIcon.setBackgroundResource(R.drawable.open);
                }else {
                    ivShakeHintSettingIcon.setBackgroundResource(R.drawable.close);
                }

                break;
            case R.id.rlFeedBack:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;


        }
    }

    /**
     * Logs out, opens the login-or-register screen, then finishes the main activity if
     * getMainActivity returns one, and finally finishes this screen.
     */
    private void loginOut() {
        LogoutHelper.logout();
        startActivity(new Intent(this, LoginOrRegisterActivity.class));
        MainActivity main = MainActivity.getMainActivity();
        if (main != null) {
            main.finish();
        }
        finish();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }
}
