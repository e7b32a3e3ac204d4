/*
 * Collects a new user's avatar, nickname, sex and birth date, registers the account, then logs
 * into the NetEase IM SDK and opens MainActivity. actionStar puts the phone number and password
 * into the launch intent, and onCreate reads them, binds the views, wires the click listeners and
 * registers on EventBus. Picking an avatar uploads it to Qiniu storage and stores the returned key
 * in headPortraitUrl, and checkDataIsComplete requires that key before User.register is called.
 * The registration result comes back as a RegisterEvent on the main thread. Success triggers an IM
 * login that saves the credentials, sets up notifications, opens MainActivity and finishes this
 * screen; failure re-enables the finish button that was disabled when registration started.
 */
package com.veltazo.app.fm.ui.activity.register;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;
import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.album.MyPickImageHelper;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SingletonUtil;
import com.veltazo.app.fm.config.preference.Preferences;
import com.veltazo.app.fm.config.preference.UserPreferences;
import com.veltazo.app.fm.eventBus.RegisterEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.role.ProtocolActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own View.OnClickListener, so one onClick switch handles the views wired in
 * initEvent. Views with no case there, such as the nickname field, fall to default and do nothing.
 */
public class EditRegisterDataActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "EditRegisterData";

    @BindView(R.id.btn_edit_finish_login)
    Button btnOpenFanMi;

    @BindView(R.id.tv_privacy_policy)
    TextView privacyPolicy;
    @BindView(R.id.iv_girl)
    ImageView selectGirl;
    @BindView(R.id.iv_boy)
    ImageView selectBoy;
    @BindView(R.id.tvSelectBoy)
    TextView tvSelectBoy;
    @BindView(R.id.tvSelectGirl)
    TextView tvSelectGirl;

    @BindView(R.id.tv_random_nick_name)
    TextView randomNickName;
    @BindView(R.id.rlEditHead)
    View rlEditHead;
    @BindView(R.id.iv_head_portrait)
    CircleImageView ivHeadPortrait;
    @BindView(R.id.tv_choose_date_time)
    TextView chooseDataTime;
    @BindView(R.id.tvNickName)
    EditText nickName;
    @BindView(R.id.rl_select_birth_date)
    View rlCalendar;
    @BindView(R.id.ll_boy)
    View llBoy;
    @BindView(R.id.ll_girl)
    View llGirl;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;

    //注册用
    private String phoneNumber;
    /**
     * Set only in initData, from the "phoneNumber" and "passWord" extras, and passed unchanged to
     * User.register. Both are null if the activity is started without those extras.
     */
    private String passWord;

    /**
     * isBoy drives the highlight and sex is the value sent to the server. The two sex handlers
     * always set them together, and the defaults describe the same choice.
     */
    private boolean isBoy = true;
    /**
     * Only "男" or "女" is ever assigned here, so the empty check in checkDataIsComplete never fails
     * for sex.
     */
    private String sex = "男";
    /**
     * Holds the storage key of the uploaded avatar, not a full URL. It stays empty until an upload
     * completes, and registration is blocked while it is empty.
     */
    private String headPortraitUrl = "";
    /**
     * Upload token from the uptoken endpoint, used for the Qiniu put call.
     */
    private String qiNiuYunToken;
    /**
     * Absolute path of the most recently picked avatar; the token callback reads it later to find
     * the file to upload.
     */
    private String bitmapPath;
    /**
     * Built lazily on the first birth-date tap and reused afterwards, so the wheel keeps the last
     * chosen date.
     */
    private TimePickerView pvTime;
    /**
     * Request code that onActivityResult matches to recognise the avatar picker's result.
     */
    private static final int PICK_AVATAR_REQUEST = 14;
    /**
     * Static, so it is shared by all instances: actionStar stores the launch intent here and
     * initData overwrites it with getIntent().
     */
    private static Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_register_data);
        // initData runs first so the credentials are set before any click can reach User.register.
        // initUI must come before initEvent, because the listeners are set on fields that
        // ButterKnife.bind fills.
        initData();
        initUI();
        initEvent();
    }

    /**
     * Launches this screen, putting the credentials under the same extra keys that initData reads
     * back.
     */
    public static void actionStar(Context context, String phoneNumber, String passWord) {
        intent = new Intent(context, EditRegisterDataActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("passWord", passWord);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
        passWord = intent.getStringExtra("passWord");
        gson = new Gson();
    }

    @Override
    protected void initUI() {
        // Fills every @BindView field through the generated EditRegisterDataActivity_ViewBinding,
        // using the window's decor view as the root.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("编辑资料");
    }

    @Override
    protected void initEvent() {
        btnOpenFanMi.setOnClickListener(this);
        rlEditHead.setOnClickListener(this);
        randomNickName.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
        rlCalendar.setOnClickListener(this);
        llBoy.setOnClickListener(this);
        llGirl.setOnClickListener(this);
        nickName.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);
        // Subscribes to RegisterEvent; this must be paired with the unregister in onDestroy, or
        // EventBus keeps a reference to the destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN thread mode lets the handler show toasts and touch views directly, whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RegisterEvent registerEvent) {
        // 注册成功后登录云信
        if (registerEvent.isSucceed) {
            // The account and token carried by the event are the IM credentials, not the phone
            // number and password used to register.
            login(registerEvent.account, registerEvent.token);
        } else {
            Toast.makeText(this, "注册失败", Toast.LENGTH_SHORT).show();
            // Undoes the setClickable(false) from onClick so the user can submit again.
            btnOpenFanMi.setClickable(true);
        }
    }

    /**
     * Handle to the login in flight. It is null when none is pending, which the cancel listener
     * checks before aborting.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    /**
     * Shared cleanup for the login callbacks and for cancellation: it drops the handle and hides
     * the dialog shown by login.
     */
    private void onLoginDone() {
        loginRequest = null;
        loadingDialog.dismiss();
    }

    private void login(final String accid, final String token) {
        loadingDialog.show();
        // NimUIKit.login returns at once; the result arrives later through one of the callback
        // methods below.
        loginRequest = NimUIKit.login(new LoginInfo(accid, token), new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                onLoginDone();
                // The account is cached in memory and also persisted, so it is available in this
                // session and on the next launch.
                FanMiCache.setAccount(accid);
                saveLoginInfo(accid, token);
                // 初始化消息提醒
                initNotificationConfig();
                // Finishing after starting MainActivity removes this screen from the back stack,
                // so Back does not return to registration.
                startActivity(new Intent(EditRegisterDataActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d("华为",code +"");
                onLoginDone();
                // Codes 302 and 404 get the short login_failed message; any other code gets the
                // long login_exception message.
                if (code == 302 || code == 404) {
                    Toast.makeText(EditRegisterDataActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(EditRegisterDataActivity.this, R.string.login_exception, Toast.LENGTH_LONG).show();
                    onLoginDone();
                }
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(EditRegisterDataActivity.this, R.string.login_exception, Toast.LENGTH_LONG).show();
                onLoginDone();
            }
        });
        // The cancel listener is attached after the request has started. Dismissing the dialog
        // aborts the login only while loginRequest is still non-null.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loginRequest != null) {
                    loginRequest.abort();
                    onLoginDone();
                }
            }
        });
    }

    /**
     * Persists the IM account and token through Preferences.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    private void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        NIMClient.toggleNotification(false);

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // When no status-bar config has been stored yet, the cached default from FanMiCache is
        // used and also saved, so later calls find it in UserPreferences.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = FanMiCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit_finish_login:
                // 判断资料是否已填写完整
                if (checkDataIsComplete()) {
                    // Disabling the button blocks double submission while the register call is
                    // running. Only a failed RegisterEvent turns it back on; success leaves this
                    // screen.
                    btnOpenFanMi.setClickable(false);
                    // 注册
                    User.register(this, loadingDialog, phoneNumber, passWord, nickName.getText().toString(),
                            headPortraitUrl, sex, chooseDataTime.getText().toString());
                }
                break;
            case R.id.tv_random_nick_name:
                // 获取随机昵称
                requestNickNameFromServer();
                break;
            case R.id.rl_select_birth_date:

                //时间选择器
                if (pvTime == null) {
                    //选中默认时间
                    Calendar selectedDate = Calendar.getInstance();
                    // Calendar months are zero-based, so (1990, 0, 1) is 1 January 1990, the date
                    // preselected on the wheel. The range runs from 1 January 1900 to the current
                    // moment.
                    selectedDate.set(1990, 0, 1);
                    //起始时间
                    Calendar startDate = Calendar.getInstance();
                    startDate.set(1900, 0, 1);
                    //结束时间
                    Calendar endDate = Calendar.getInstance();
                    endDate.setTime(new Date());
                    // Of the six column flags, only year, month and day are true, and all unit
                    // labels are empty. The chosen date is formatted into chooseDataTime, whose
                    // text checkDataIsComplete later compares against the placeholder.
                    pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            chooseDataTime.setText(
                                    GeneralUtil.dataToStringForLineType(date));
                        }
                    }).setType(new boolean[]{true, true, true, false, false, false})
                            .setLabel("", "", "", "", "", "")
                            .setSubmitColor(0xFF8352D9)
                            .setCancelColor(0xFF999999)
                            .setBgColor(0xffffffff)
                            .setTitleBgColor(0xffffffff)
                            .setDividerColor(0xFF333333)
                            .setTextColorOut(0xFF666666)
                            .setLineSpacingMultiplier(Constant.KeyOfTransferData.PICKER_VIEW_LINE_SPACE)
                            .setDate(selectedDate)
                            .setRangDate(startDate, endDate)
                            .isCyclic(true)
                            .setRangDate(startDate, endDate)
                            .setOutSideCancelable(false)
                            .setTextColorCenter(0xFF333333)
                            .build();
                }
                // Runs on every tap, whether the picker was just built or reused from an earlier
                // tap.
                pvTime.show();
                break;
            case R.id.tv_privacy_policy:
                //打开隐私条款
                ProtocolActivity.actionStar(this, 1);
                break;
            case R.id.ll_boy:
                // The boy and girl cases update isBoy and sex together, then redraw both options
                // from isBoy.
                isBoy = true;
                sex = "男";
                settingSexBackground();
                break;
            case R.id.ll_girl:
                isBoy = false;
                sex = "女";
                settingSexBackground();
                break;
            case R.id.rlEditHead:
                // 修改头像
                MyPickImageHelper.PickImageOption option = new MyPickImageHelper.PickImageOption();
                option.titleResId = R.string.set_head_image;
                option.crop = true;
                option.multiSelect = false;
                option.cropOutputImageWidth = 720;
                option.cropOutputImageHeight = 720;
                MyPickImageHelper.pickImage(this, PICK_AVATAR_REQUEST, option);
                break;
            case R.id.rlTitleBack:
                // finish() only schedules destruction, so the nickname view is still attached when
                // the keyboard is closed on the next line.
                finish();
                KeyboardUtil.closeKeyboard(nickName, this);
                break;
            default:
                break;
        }
    }

    /**
     * 从服务器获取随机昵称
     */
    private void requestNickNameFromServer() {
        // The request is tagged with this activity, the key OkGo uses to cancel requests by tag.
        // The callback runs after the network reply arrives.
        OkGo.<String>get("http://www.app.example/rice-main-business/nimserver/user/random/nickname")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d(TAG, "requestNickNameFromServer: =" + "昵称" + response.body());
                        try {
                            // Expects JSON with an int "code" and, when code is 200, a "nickName"
                            // string; for example, a reply with code 200 fills the field. Any
                            // other code, or a parse error such as a missing key, shows the
                            // server-busy toast.
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                String nickNameStr = jsonObject.getString("nickName");
                                nickName.setText(nickNameStr);
                            } else {
                                Toast.makeText(EditRegisterDataActivity.this, "服务器正忙", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(EditRegisterDataActivity.this, "服务器正忙", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.d(TAG, "onFailure: 获取随机名字失败");
                        Toast.makeText(EditRegisterDataActivity.this, "服务器正忙", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 判断数据是否填写完整
     */
    private boolean checkDataIsComplete() {
        // Checks run in a fixed order: avatar, nickname, sex, birth date. The first missing item
        // shows its own toast and returns false. A birth-date text equal to the placeholder
        // "请选择出生日期" counts as not chosen.
        if (!headPortraitUrl.equals("") && headPortraitUrl != null) {
            if (!nickName.getText().toString().equals("")) {
                if (!sex.equals("") && sex != null) {
                    if (!chooseDataTime.getText().toString().equals("") &&
                            !chooseDataTime.getText().toString().equals("请选择出生日期")) {
                        return true;
                    } else {
                        Toast.makeText(this, "请选择出生日期", Toast.LENGTH_LONG).show();
                        return false;
                    }
                } else {
                    Toast.makeText(this, "请选择性别", Toast.LENGTH_LONG).show();
                    return false;
                }
            } else {
                Toast.makeText(this, "请输入昵称", Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            Toast.makeText(this, "请选择头像上传", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Redraws both options from isBoy alone, so callers set isBoy before calling this.
     */
    private void settingSexBackground() {
        if (isBoy) {
            selectBoy();
        } else {
            selectGirl();
        }
    }

    /**
     * The chosen side gets its select_ drawable and colour color8352d9. The other side gets its
     * un_select_ drawable and color999999.
     */
    private void selectGirl() {
        selectGirl.setBackground(getResources().getDrawable(R.drawable.select_girl));
        selectBoy.setBackground(getResources().getDrawable(R.drawable.un_select_boy));
        tvSelectGirl.setTextColor(getResources().getColor(R.color.color8352d9));
        tvSelectBoy.setTextColor(getResources().getColor(R.color.color999999));
    }

    private void selectBoy() {
        selectBoy.setBackground(getResources().getDrawable(R.drawable.select_boy));
        selectGirl.setBackground(getResources().getDrawable(R.drawable.un_select_girl));
        tvSelectGirl.setTextColor(getResources().getColor(R.color.color999999));
        tvSelectBoy.setTextColor(getResources().getColor(R.color.color8352d9));
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择头像照片
        if (resultCode == RESULT_OK && requestCode == PICK_AVATAR_REQUEST) {
            headPortraitSetting(data.getStringExtra("file_path"));
        }
    }

    /**
     * 头像设置
     */
    private void headPortraitSetting(String filePath) {
        // TextUtils.isEmpty is also true for null, so a result without a "file_path" extra is
        // ignored.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        file.getName();

        // The path is kept in a field because the upload starts later, in the token callback.
        bitmapPath = file.getAbsolutePath();
        Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath);
        // The preview changes at once, but headPortraitUrl keeps any earlier key until the new
        // upload reports success.
        ivHeadPortrait.setImageBitmap(bitmap);

        // 从服务器获取 上传头像的token
        requestQiNiuYunTokenFromServer();
    }

    /**
     * 从服务器获取上传头像token
     */
    private void requestQiNiuYunTokenFromServer() {
        // Fetches a fresh upload token each time an avatar is picked; the JSON reply must contain
        // "uptoken".
        OkGo.<String>get("http://www.app.example/rice-main-business/qiniu/uptoken")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            qiNiuYunToken = object.getString("uptoken");
                            // 上传头像到七牛云
                            File file = new File(bitmapPath);
                            // Builds the key as "fanmi/head/" + nanoTime + "/" + file name, for
                            // example "fanmi/head/123456789/avatar.jpg". The nanoTime segment
                            // gives repeated uploads of the same file name different keys.
                            String fileName = "fanmi/head/" + System.nanoTime() + "/" + file.getName();
                            // The upload is asynchronous. complete stores the key only when
                            // info.isOK(); on failure it logs and headPortraitUrl keeps its
                            // previous value.
                            SingletonUtil.getInstance().uploadManager.put(
                                    file,
                                    fileName,
                                    qiNiuYunToken,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            Log.d(TAG, "complete: " + "上传" + info.isOK());
                                            if (info.isOK()) {
                                                headPortraitUrl = key;
                                            }
                                        }
                                    }, new UploadOptions(null, null, true,
                                            null, null));
                        } catch (JSONException e) {
                            // Reached when the body is not JSON or has no "uptoken". In that case
                            // no upload starts and the user is asked to retry.
                            e.printStackTrace();
                            Toast.makeText(EditRegisterDataActivity.this, "头像上传失败,请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The body may be null on a network failure, so it is logged only when
                        // present.
                        if (response.body() != null) {
                            Log.d(TAG, "onFailure: =======>responseBody:" + new String(response.body()));
                        }
                        Toast.makeText(EditRegisterDataActivity.this, "头像上传失败,请重试", Toast.LENGTH_SHORT).show();
                        LogUtil.d(TAG, "onFailure: " + "获取上传头像token失败");
                        headPortraitUrl = SingletonUtil.getInstance().upLoadDataForQiNiuYun(bitmapPath, qiNiuYunToken);
                    }
                });
    }
}
