/*
 * Serves as the entry screen that routes to registration, login or the protocol page. On creation
 * it binds views and click handlers, requests the basic permissions through MPermission, and then
 * checks the launch intent. If the intent carries the kick-out flag, it shows a dialog naming the
 * kind of client that caused it. Permission results are forwarded to MPermission, which dispatches
 * them by request code to the annotated methods.
 */
package com.veltazo.app.fm.ui.activity.splash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.login.AccountVerificationActivity;
import com.veltazo.app.fm.ui.activity.main.role.ProtocolActivity;
import com.veltazo.app.fm.ui.activity.register.RegisterAccountActivity;

/**
 * 启动 登录 注册选择界面
 */

public class LoginOrRegisterActivity extends BaseActivity implements View.OnClickListener{
    /**
     * This request code links the permission request to the annotated handlers, whose annotation
     * values must match it.
     */
    private final int BASIC_PERMISSION_REQUEST_CODE = 110;
    /**
     * All of these permissions are requested together in a single request.
     */
    private final String[] BASIC_PERMISSIONS = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * 被踢出标志的KEY
     */
    private static final String KICK_OUT = "KICK_OUT";

    @BindView(R.id.iv_qq)
    ImageView qqLogin;
    @BindView(R.id.iv_micro_blog)
    ImageView microBlogLogin;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;
    @BindView(R.id.iv_we_chat)
    ImageView weChatLogin;
    @BindView(R.id.btn_register)
    View btnRegister;
    @BindView(R.id.btn_login)
    Button btnLogin;

    public static void start(Context context) {
        // Launches without the kick-out flag, so no dialog is shown.
        start(context, false);
    }

    public static void start(Context context, boolean kickOut) {
        Intent intent = new Intent(context, LoginOrRegisterActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance in the task has the activities above
        // it cleared and receives the intent through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KICK_OUT, kickOut);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_or_login);
        initUI();
        // The permission request comes after binding, and the intent is checked last.
        requestBasicPermission();
        onParseIntent();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        clickEvent();
    }

    @Override
    protected void initEvent() {
    }

    /**
     * 基本权限管理
     */
    private void requestBasicPermission() {
        MPermission.with(LoginOrRegisterActivity.this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result lets MPermission call the method annotated for this request code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess(){
        // Any exception from showing the toast is printed, and result logging still runs
        // afterwards.
        try {
            Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }

    /**
     * Denial and never-ask-again are handled the same way, by logging the result only.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed(){
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }


    /**
     * 被踢出状态的判断
     */
    private void onParseIntent() {
        // The default of false makes launches without the extra skip the dialog.
        if (getIntent().getBooleanExtra(KICK_OUT, false)) {
            int type = NIMClient.getService(AuthService.class).getKickedClientType();
            String client;
            // Maps the kicked client type to a label following the case comments. For example, 64
            // falls through with 4 to the desktop label, and any unlisted value gets the mobile
            // label.
            switch (type) {
                case 16: // Web
                    client = "网页端";
                    break;
                case 4:  // Windows
                case 64: // Mac
                    client = "电脑端";
                    break;
                case 32: // REST
                    client = "服务端";
                    break;
                default:
                    client = "移动端";
                    break;
            }

            EasyAlertDialogHelper.showOneButtonDiolag(LoginOrRegisterActivity.this,
                    getString(R.string.kickout_notify),
                    String.format(getString(R.string.kickout_content), client),
                    getString(R.string.ok),
                    true,
                    null);
        }
    }

    /**
     * 控件，成员变量，功能函数等定义好后，设置点击事件
     */
    private void clickEvent(){
        // All six views share onClick, which dispatches on the view id.
        btnRegister.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        weChatLogin.setOnClickListener(this);
        qqLogin.setOnClickListener(this);
        microBlogLogin.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Register opens RegisterAccountActivity, login opens AccountVerificationActivity, and the
        // protocol text opens ProtocolActivity with 1. Other ids fall to default and do nothing.
        switch (v.getId()){
            case R.id.btn_register:
                startActivity(new Intent(this,RegisterAccountActivity.class));
                break;
            case R.id.btn_login:
                startActivity(new Intent(this, AccountVerificationActivity.class));
                break;
            case R.id.tvProtocol:
                ProtocolActivity.actionStar(this,1);
                break;
            default:
                break;
        }
    }
}
