/*
 * Main screen after login. It hosts five fragments in a ViewPager behind a custom bottom tab bar
 * and subscribes to the IM SDK (NIMClient) for incoming messages, custom notifications, revokes
 * and online status. Messages and notifications that arrive early, or that were cached in
 * SplashIMDS before this screen existed, are held in lists until two delayed flags flip; after
 * that they are routed into local database updates, list refreshes, alerts and EventBus events. It
 * also starts the location service and uploads position with throttling, and polls the server
 * hourly for nearby friends, writing local tip messages. A static reference to the latest instance
 * lets fragments reach it, and onDestroy undoes every registration made during onCreate.
 */
package com.veltazo.app.fm.ui.activity.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.FanMiApplication;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.DistanceNoticeResponseBean;
import com.veltazo.app.fm.bean.MessageRevokeObserver;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.dynamic.FriendCircleNotifyBean;
import com.veltazo.app.fm.common.util.DistanceUtil;
import com.veltazo.app.fm.common.util.HandleBackUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.NotifyUtil;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.CircleOfFriendSNotifyDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NearMessageListDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NotificationDS;
import com.veltazo.app.fm.common.util.db.entity.ds.SplashIMDS;
import com.veltazo.app.fm.config.preference.Preferences;
import com.veltazo.app.fm.eventBus.FriendCircleNotifyEvent;
import com.veltazo.app.fm.eventBus.FriendsFragmentEvent;
import com.veltazo.app.fm.eventBus.RelationEvent;
import com.veltazo.app.fm.eventBus.SOSEvent;
import com.veltazo.app.fm.helper.LogoutHelper;
import com.veltazo.app.fm.locaotion.MyLocationService;
import com.veltazo.app.fm.locationService.LocationStatusManager;
import com.veltazo.app.fm.locationService.Utils;
import com.veltazo.app.fm.processToKeepAlive.DaemonService;
import com.veltazo.app.fm.processToKeepAlive.GrayService;
import com.veltazo.app.fm.processToKeepAlive.ScreenBroadcastListener;
import com.veltazo.app.fm.processToKeepAlive.ScreenManager;
import com.veltazo.app.fm.receiver.CustomNotificationReceiver;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;
import com.veltazo.app.fm.ui.activity.main.info.TeamChattingActivity;
import com.veltazo.app.fm.ui.activity.main.sos.ReceiveSOSActivity;
import com.veltazo.app.fm.ui.activity.main.sos.StartSOSActivity;
import com.veltazo.app.fm.ui.activity.splash.LoginOrRegisterActivity;
import com.veltazo.app.fm.ui.fragment.main.DynamicFragment;
import com.veltazo.app.fm.ui.fragment.main.FindFragment;
import com.veltazo.app.fm.ui.fragment.main.FriendFragment;
import com.veltazo.app.fm.ui.fragment.main.RoleFragment;
import com.veltazo.app.fm.ui.fragment.main.infomation.NewInformationFragment;
import com.veltazo.app.fm.ui.fragment.main.infomation.NotifyInformationFragment;
import com.veltazo.app.fm.ui.fragment.main.infomation.P2PInformationFragment;
import com.veltazo.app.fm.ui.fragment.main.infomation.TeamInformationFragment;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.bugly.beta.Beta;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import rx.functions.Action1;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Intent extra key; when it is present in the launching or new intent, onParseIntent logs the
     * user out.
     */
    private final static String EXTRA_APP_QUIT = "APP_QUIT";
    /**
     * Index of the page last selected, written by MyOnPageChangeListener; getItemPosition reads it
     * through getCurrentPagerIdx.
     */
    private int position;
    private ImmersionBar mImmersionBar;
    @BindView(R.id.tv_my_role_page)
    TextView tvMyRolePage;
    @BindView(R.id.iv_my_role_page)
    ImageView ivMyRolePage;
    @BindView(R.id.tv_friends_page)
    TextView tvFriendsPage;
    @BindView(R.id.iv_friends_page)
    ImageView ivFriendsPage;
    @BindView(R.id.tv_information_page)
    TextView tvInformationPage;
    @BindView(R.id.iv_information_page)
    ImageView ivInformationPage;
    @BindView(R.id.tv_dynamic_page)
    TextView tvDynamicPage;
    @BindView(R.id.iv_dynamic_page)
    ImageView ivDynamicPage;
    @BindView(R.id.ll_information_page)
    View llInformationPage;
    @BindView(R.id.ll_dynamic_page)
    View llDynamicPage;
    @BindView(R.id.ll_friends_page)
    View llFriendsPage;
    @BindView(R.id.ll_my_role_page)
    View llMyRolePage;
    @BindView(R.id.rlHome)
    View rlHome;
    @BindView(R.id.ivHomeIcon)
    ImageView ivHomeIcon;
    @BindView(R.id.tv_home_page)
    TextView tv_home_page;
    @BindView(R.id.tvTotalNoReadMsg)
    TextView tvTotalNoRead;
    @BindView(R.id.tvTotalNoReadNotify)
    TextView tvTotalNoReadNotify;
    @BindView(R.id.tvStatuesDesc)
    TextView tvStatuesDesc;
    @BindView(R.id.tvSOSDesc)
    TextView tvSOSDesc;
    /**
     * Registered with the SDK in registerMsgAndNotifyListener and removed again in onDestroy.
     */
    private MessageRevokeObserver messageRevokeObserver;

    /**
     * Runs before onCreate, so getMainActivity returns this instance as soon as it is constructed;
     * a later construction overwrites the reference.
     */
    public MainActivity() {
        mMainActivity = this;
    }

    public static MainActivity getMainActivity() {
        return mMainActivity;
    }

    /**
     * Shared by the adapter and other screens; holds whichever MainActivity was constructed last.
     */
    public static MainActivity mMainActivity;

    @BindView(R.id.vp_main)
    ViewPager viewPager;
    /**
     * Its order fixes the tab indices: 0 information, 1 friends, 2 dynamic, 3 find (home tab), 4
     * role. onClick and tabBackGroundSetting use the same numbers.
     */
    private MyFragStatePagerAdapter myFragStatePagerAdapter;
    private ArrayList<Fragment> fragmentArrayList;
    /**
     * Buffers messages and notifications until isDealMsg or isDealNotify turns true. onParseIntent
     * creates both lists fresh, and the delayed threads replay them.
     */
    private List<IMMessage> imMessageList;
    private List<CustomNotification> customNotificationList;
    private Gson gson;
    /**
     * Set to true by background threads 3 s (notifications) and 6 s (messages) after registration;
     * until then dealNotify and dealReceiveMsg only append to the buffers.
     */
    private boolean isDealNotify;
    private boolean isDealMsg;
    /**
     * UUIDs of messages already handled in this activity's lifetime, so a message delivered twice
     * (replayed buffer plus live observer) is processed once.
     */
    private List<String> uuidList;
    /**
     * Drives the distance-notice polling on the main thread; onDestroy clears its queue, which
     * stops the polling.
     */
    private Handler mHandler;

    /**
     * Pages come straight from fragmentArrayList, so the list must be filled before the adapter is
     * set in initUI.
     */
    public class MyFragStatePagerAdapter extends FragmentPagerAdapter {
        public Fragment currentFragment;

        public MyFragStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            return fragmentArrayList.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            // Keeps the fragment currently shown as primary, updated each time the ViewPager
            // settles on a page.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getCount() {
            return fragmentArrayList.size();
        }

        /**
         * Called for each page after notifyDataSetChanged. The pager adapter's tag ends with ":"
         * plus the page index, so when position is 2 only the fragment whose tag ends in ":2"
         * returns POSITION_NONE and is rebuilt, and the other pages stay as they are.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            Fragment fragment = (Fragment) object;
            int currentPagerIdx = MainActivity.getMainActivity().getCurrentPagerIdx();
            if (fragment.getTag().endsWith(":"+currentPagerIdx)) {
                return POSITION_NONE;
            }
            return POSITION_UNCHANGED;
        }
    }

    /**
     * Codes for which the SDK will not log in again by itself go to kickOut. Net broken, unlogin,
     * connecting and logining each show a status banner, and every other code hides it.
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                kickOut(code);
            } else {
                if (code == StatusCode.NET_BROKEN) {
                    tvStatuesDesc.setVisibility(View.VISIBLE);
                    tvStatuesDesc.setText(R.string.net_broken);
                } else if (code == StatusCode.UNLOGIN) {
                    tvStatuesDesc.setVisibility(View.VISIBLE);
                    tvStatuesDesc.setText("登录失败，继续尝试中...\n若长时间登录失败，可选择重启APP");
                } else if (code == StatusCode.CONNECTING) {
                    tvStatuesDesc.setVisibility(View.VISIBLE);
                    tvStatuesDesc.setText(R.string.nim_status_connecting);
                } else if (code == StatusCode.LOGINING) {
                    tvStatuesDesc.setVisibility(View.VISIBLE);
                    tvStatuesDesc.setText(R.string.nim_status_logining);
                } else {
                    tvStatuesDesc.setVisibility(View.GONE);
                }
            }
        }
    };
    private Observer<CustomNotification> incomingCustomNotifyObserver;
    Observer<List<OnlineClient>> clientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {

        }
    };
    private List<OnlineClient> onlineClients;
    private Observer<List<IMMessage>> incomingMessageObserver;
    private CustomNotificationReceiver customNotificationReceiver;

    /**
     * Order matters: initData binds the views (through initUI) before initSOS writes to tvSOSDesc,
     * and initDistanceNotice creates mHandler before any polling callback uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initImmersionBar();
        initData();
        initDistanceNotice();
        initDeviceInfoToServer();
        initSOS();
        // Asks the Beta upgrade component to check for a new app version.
        Beta.checkUpgrade(false,false);
        initProcessToKeepAlive();

    }

    /**
     * Starts the two keep-alive services and hooks screen state: when the screen turns off
     * ScreenManager starts its activity, and when it turns on that activity is finished.
     */
    private void initProcessToKeepAlive() {
        startService(new Intent(this, GrayService.class));
        //启动daemon service
        startService(new Intent(this, DaemonService.class));
        final ScreenManager mScreenManager = ScreenManager.getInstance(this);
        final ScreenBroadcastListener mListener = new ScreenBroadcastListener(this);
        mListener.registerListener(new ScreenBroadcastListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                mScreenManager.finishActivity();
            }

            @Override
            public void onScreenOff() {
                mScreenManager.startActivity();
            }
        });
    }

    /**
     * Shows or hides the SOS banner from the stored account flag. It expects an AccountDS row for
     * the current account, because get(0) throws on an empty result.
     */
    private void initSOS() {
        List<AccountDS> list = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class);
        AccountDS myInformation = list.get(0);
        if (myInformation.isOpenSOS){
            tvSOSDesc.setText("您已开启SOS紧急求助，若为误操作，请点击此处跳转关闭，避免对其他用户造成干扰。");
            tvSOSDesc.setVisibility(View.VISIBLE);
        }else {
            tvSOSDesc.setVisibility(View.GONE);
        }

    }

    /**
     * Reports the login to the server with the user id. The body is only logged and errors are
     * ignored; tagging with this lets onDestroy cancel the request.
     */
    private void initDeviceInfoToServer() {
        OkGo.<String>get("http://www.api-host.example/rice-main-business/system/user/info/login/check")
                .tag(this)
                .params("userId",FanMiCache.getAccount())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("设备信息",response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity on top of the task, which then
     * receives the extras through onNewIntent instead of a second instance starting.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }


    /**
     * ButterKnife.bind must run before eventManage and the adapter setup, which use the bound
     * views.
     */
    protected void initUI() {
        ButterKnife.bind(this);
        eventManage();
        myFragStatePagerAdapter = new MyFragStatePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myFragStatePagerAdapter);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        // A limit of 4 keeps up to four pages on each side of the current one, so all five
        // fragments stay alive while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        tabBackGroundSetting(0);
        viewPager.setCurrentItem(0);
    }

    /**
     * Rebuilds both buffers, then handles the extras. Only one extra branch runs, checked in a
     * fixed order: SDK notification content, custom notification, app quit, then P2P jump.
     */
    private void onParseIntent() {
        Intent intent = getIntent();
        imMessageList = new ArrayList<>();
        customNotificationList = new ArrayList<>();
        // Rows with receiveType 1 hold a serialized IMMessage, and every other row holds a
        // CustomNotification. A row that fails to deserialize is logged and skipped.
        List<SplashIMDS> splashIMDSList = DataSupport.findAll(SplashIMDS.class);
        if (splashIMDSList.size() > 0) {
            for (int i = 0; i < splashIMDSList.size(); i++) {
                SplashIMDS splashIMDS = splashIMDSList.get(i);
                if (splashIMDS.receiveType == 1) {
                    try {
                        IMMessage imMessage = (IMMessage) User.bytesToObject(splashIMDS.msgByte);
                        imMessageList.add(imMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        CustomNotification customNotification = (CustomNotification) User.bytesToObject(splashIMDS.notificationByte);
                        customNotificationList.add(customNotification);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // All cached rows are deleted after reading, so a later onParseIntent does not replay
            // the same messages.
            DataSupport.deleteAll(SplashIMDS.class);
        }

        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            IMMessage message = (IMMessage) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            // A P2P session opens the one-to-one chat and a Team session opens the group chat;
            // other session types open nothing.
            switch (message.getSessionType()) {
                case P2P:
                    ChattingActivity.actionStar(this, message.getSessionId());
                    break;
                case Team:
                    TeamChattingActivity.actionStar(this, message.getSessionId());
                    break;
            }

        } else if (intent.hasExtra(".ACTION.RECEIVE_CUSTOM_NOTIFICATION")) {

            IMMessage message = (IMMessage) getIntent().getSerializableExtra(".ACTION.RECEIVE_CUSTOM_NOTIFICATION");
        } else if (intent.hasExtra(EXTRA_APP_QUIT)) {
            onLogout();
        } else if (intent.hasExtra("EXTRA_JUMP_P2P")) {
            // The P2P jump carries a nested Intent under "data" whose "accountId" names the chat
            // partner; an empty or missing id opens no chat.
            Intent data = intent.getParcelableExtra("data");

            String account = data.getStringExtra("accountId");


            if (!TextUtils.isEmpty(account)) {
                ChattingActivity.actionStar(this, account);
            }
        }

    }


    /**
     * Copies the status-bar quiet-hours window into the push service only when no push quiet-hours
     * setting exists yet and the window is switched on.
     */
    private void syncPushNoDisturb(StatusBarNotificationConfig config) {
        if (!NIMClient.getService(MixPushService.class).isPushNoDisturbConfigExist()) {
            if (config.downTimeToggle) {
                NIMClient.getService(MixPushService.class).setPushNoDisturbConfig(config.downTimeToggle, config.downTimeBegin, config.downTimeEnd);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first because onParseIntent reads the intent through getIntent.
        setIntent(intent);
        onParseIntent();
    }


    /**
     * A fragment gets the back press first through HandleBackUtil; otherwise the home screen is
     * opened so this activity stays alive in the background instead of finishing.
     */
    public void onBackPressed() {
        if (HandleBackUtil.handleBackPress(this)) {
            return;
        }
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empties the bundle after super has filled it, so a recreated activity gets no saved
        // fragment or view state and rebuilds its pages through initData.
        outState.clear();
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
            }
        });
        mImmersionBar.init();
    }

    /**
     * The five tab containers switch pages, and the SOS banner opens the SOS settings screen.
     */
    private void eventManage() {
        llFriendsPage.setOnClickListener(this);
        llInformationPage.setOnClickListener(this);
        llDynamicPage.setOnClickListener(this);
        llMyRolePage.setOnClickListener(this);
        rlHome.setOnClickListener(this);
        tvSOSDesc.setOnClickListener(this);
    }

    /**
     * Order matters: onParseIntent creates the buffers that the delayed threads read, initUI binds
     * the views that initTotalNoReadCount and the observers update, and uuidList exists before any
     * observer can deliver a message.
     */
    private void initData() {
        fragmentArrayList = new ArrayList<>();
        RoleFragment roleFragment = new RoleFragment();

        NewInformationFragment newInformationFragment = new NewInformationFragment();
        DynamicFragment dynamicFragment = new DynamicFragment();
        FriendFragment friendFragment = new FriendFragment();
        FindFragment findFragment = new FindFragment();

        fragmentArrayList.add(newInformationFragment);
        fragmentArrayList.add(friendFragment);
        fragmentArrayList.add(dynamicFragment);
        fragmentArrayList.add(findFragment);
        fragmentArrayList.add(roleFragment);

        gson = new Gson();
        onParseIntent();
        initUI();
        uuidList = new ArrayList<>();
        registerMsgAndNotifyListener();
        registerCustomNotificationReceiver(true);
        registerOtherListener(true);
        initLocationTask();
        initTotalNoReadCount();
        EventBus.getDefault().register(this);
    }


    /**
     * Passing true subscribes userStatusObserver to online-status changes and false removes it,
     * which onDestroy does.
     */
    private void registerOtherListener(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    /**
     * Clears the saved token before logging out, so the next launch does not reuse it. A password
     * error and any other forced logout show different toasts.
     */
    private void kickOut(StatusCode code) {
        Preferences.saveUserToken("");

        if (code == StatusCode.PWD_ERROR) {
            com.netease.nim.uikit.common.util.log.LogUtil.e("Auth", "user password error");
            Toast.makeText(this, R.string.login_failed, Toast.LENGTH_SHORT).show();

        } else {
            com.netease.nim.uikit.common.util.log.LogUtil.i("Auth", "Kicked!");
            Toast.makeText(this, "已经在其它手机端登陆", Toast.LENGTH_SHORT).show();
        }
        onLogout();
    }


    /**
     * The receiver is registered before permissions are requested. The location service starts
     * only when the permission request reports granted, which RxPermissions does only when every
     * requested permission is allowed.
     */
    private void initLocationTask() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("location_has_change_receive");

        registerReceiver(locationChangeBroadcastReceiver, intentFilter);
        RxPermissions.getInstance(MainActivity.this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    toStartLocation();
                }
            }
        });
    }

    /**
     * Uploads a position only when location sharing is not switched off for the account (this
     * expects an AccountDS row), at least 30 s have passed since the last stored upload, and the
     * user has moved more than 100 m from the last stored point.
     */
    private void postLocation(double longitude, double latitude) {
        if ("false".equals(DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class).get(0).locationSwitch)){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Upload time and coordinates are stored per account under keys prefixed with the account
        // id, so another account on the same device has its own throttle state.
        float upLocationtime = SharePreferenceUtil.getFloat(getApplicationContext(), FanMiCache.getAccount()+"上传个人位置时间", 0f);
        String oldLongitude = SharePreferenceUtil.getString(getApplicationContext(), FanMiCache.getAccount()+"上传个人位置longitude", null);
        String oldLatitude = SharePreferenceUtil.getString(getApplicationContext(), FanMiCache.getAccount()+"上传个人位置latitude", null);
        LogUtil.d("time", upLocationtime + "");
        Long now=System.currentTimeMillis();
        LogUtil.d("time", now+ "");
        // A stored time of 0 means no upload yet. For example, a last upload 40 000 ms ago passes
        // the 30 000 ms gate, and one 10 000 ms ago does not.
        if (upLocationtime == 0f||(upLocationtime>0f&&now-upLocationtime>1000*30)){
            boolean isUpLoadFinallyPointo=true;
            if (oldLatitude!=null&&oldLongitude!=null){
                Double distance = DistanceUtil.getDistance("" + latitude, "" + longitude, oldLatitude, oldLongitude);
                // Distance is treated as kilometres: 0.15 becomes 150 m and uploads, 0.05 becomes
                // 50 m and is skipped. A null distance also blocks the upload.
                isUpLoadFinallyPointo=distance!=null&&distance*1000>100.0;
            }
            if (isUpLoadFinallyPointo){



        params.put("latitude", latitude);
        params.put("longitude", longitude);
        // The report time is the device's local time formatted as year-month-day
        // hours:minutes:seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String reportTime = simpleDateFormat.format(curDate);
        params.put("reportTime", reportTime);
        params.put("trajectory", "");
        params.put("userId", FanMiCache.getAccount());
        // Latitude, longitude, reportTime, an empty trajectory and userId are sent as one JSON
        // body.
        String jsonString = gson.toJson(params);
        OkGo.<String>post("https://www.api-host.example/rice-main-business/user/location/report")
                .tag(this)
                .upJson(jsonString)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("Fake", "个人位置上传成功");
                        Log.i("LocationService", "个人位置上传成功");
                        // The time and coordinates are stored only on success, so after a failure
                        // the next location fix tries again without waiting 30 s.
                        SharePreferenceUtil.saveFloat(MainActivity.this.getApplicationContext(), FanMiCache.getAccount() + "上传个人位置时间", System.currentTimeMillis());
                        SharePreferenceUtil.saveString(MainActivity.this.getApplicationContext(), FanMiCache.getAccount() + "上传个人位置longitude", longitude+"");
                        SharePreferenceUtil.saveString(MainActivity.this.getApplicationContext(), FanMiCache.getAccount() + "上传个人位置latitude", latitude+"");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("Fake", "个人位置上传失败");
                        Log.i("LocationService", "个人位置上传失败");
                    }
                });
            }}
    }

    /**
     * Handles fixes broadcast by the location service. Only the expected action with a non-blank
     * "result" is used. The coordinates are stored on the account as strings, then parsed for the
     * upload; a missing or malformed coordinate makes parseDouble throw.
     */
    private BroadcastReceiver locationChangeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("five23", "收到广播");
            if ("location_has_change_receive".equals(action)) {
                String result = intent.getStringExtra("result");
                LogUtil.d("five23", "收到广播" + result);
                if (result != null && !result.trim().equals("")) {
                    String longitude = intent.getStringExtra("longitude");
                    String latitude = intent.getStringExtra("latitude");

                    AccountDS accountDS = new AccountDS();
                    accountDS.latitude = latitude;
                    accountDS.longitude = longitude;
                    // The fresh object carries only the two coordinates, which are written to
                    // every AccountDS row for the current user.
                    accountDS.updateAll("userId=?", FanMiCache.getAccount());

                    postLocation(Double.parseDouble(longitude), Double.parseDouble(latitude));
                }
            }
        }
    };

    private void toStartLocation() {
        startService();
    }

    /**
     * Overloads the Context method by signature; this one starts the location service and then
     * resets the location status manager.
     */
    public void startService() {
        startLocationService();
        LocationStatusManager.getInstance().resetToInit(getApplicationContext());
    }

    private void startLocationService() {
        Intent intent = new Intent(this, MyLocationService.class);
        this.startService(intent);
    }

    /**
     * Sets the unread friend-circle badge to the size of the list; a null list hides the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendCircleNotifyEvent event) {
        if (event.circleOfFriendSNotifyDSList != null)
            refreshNoReadNotifyCount(event.circleOfFriendSNotifyDSList.size());
        else
            refreshNoReadNotifyCount(0);
    }
    /**
     * Only "show_hint" events are handled: the banner is shown when SOS is open and hidden
     * otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SOSEvent event) {
        if ("show_hint".equals(event.eventType)){
            if (event.isOpen){
                tvSOSDesc.setText("您已开启SOS紧急求助，若为误操作，请点击此处跳转关闭。");
                tvSOSDesc.setVisibility(View.VISIBLE);

            }else {
                tvSOSDesc.setVisibility(View.GONE);
            }
        }

    }

    private void stopLocationService() {
        sendBroadcast(Utils.getCloseBrodecastIntent());
    }

    /**
     * Everything registered during onCreate is released before super: receivers, the immersion
     * bar, pending handler callbacks, OkGo requests tagged with this, EventBus and the three SDK
     * message observers, so none of them calls back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (locationChangeBroadcastReceiver != null) {
            unregisterReceiver(locationChangeBroadcastReceiver);
        }


        if (mImmersionBar != null)
            mImmersionBar.destroy();
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        if (incomingMessageObserver != null)
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        if (incomingCustomNotifyObserver != null)
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(incomingCustomNotifyObserver, false);
        if (messageRevokeObserver!=null)
            NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(messageRevokeObserver, false);
        registerOtherListener(false);
        registerCustomNotificationReceiver(false);
        super.onDestroy();
    }

    /**
     * Clears the session through LogoutHelper, opens the login screen and closes this one.
     */
    private void onLogout() {
        LogoutHelper.logout();
        LoginOrRegisterActivity.start(this, true);
        finish();
    }

    /**
     * Jumps without animation and updates the tab highlight immediately instead of waiting for
     * onPageSelected.
     */
    public void selectFragment(int idx) {
        viewPager.setCurrentItem(idx, false);
        tabBackGroundSetting(idx);
    }

    @Override
    public void onClick(View v) {
        // Each tab container maps to the page index matching fragmentArrayList; the SOS banner
        // opens StartSOSActivity instead of changing page.
        switch (v.getId()) {
            case R.id.ll_information_page:
                currentTab = 0;
                viewPager.setCurrentItem(currentTab, false);
                tabBackGroundSetting(currentTab);
                break;
            case R.id.ll_friends_page:
                currentTab = 1;
                viewPager.setCurrentItem(currentTab, false);
                tabBackGroundSetting(currentTab);
                break;
            case R.id.ll_dynamic_page:
                currentTab = 2;
                viewPager.setCurrentItem(currentTab, false);
                tabBackGroundSetting(currentTab);
                break;
            case R.id.rlHome:
                currentTab = 3;
                viewPager.setCurrentItem(currentTab, false);
                tabBackGroundSetting(currentTab);
                break;
            case R.id.ll_my_role_page:
                currentTab = 4;
                viewPager.setCurrentItem(currentTab, false);
                tabBackGroundSetting(currentTab);
                break;
            case R.id.tvSOSDesc:
                startActivity(new Intent(this,StartSOSActivity.class));
                break;
        }
    }

    /**
     * Resets all five tabs to their unselected icon and text colour, then highlights one. An index
     * outside 0–4, such as -1, leaves every tab unselected.
     */
    private void tabBackGroundSetting(int position) {
        ivFriendsPage.setBackgroundResource(R.drawable.bottom_un_select_friend);
        tvFriendsPage.setTextColor(getResources().getColor(R.color.color_black_333333));
        ivInformationPage.setBackgroundResource(R.drawable.bottom_un_select_info);
        tvInformationPage.setTextColor(getResources().getColor(R.color.color_black_333333));
        ivDynamicPage.setBackgroundResource(R.drawable.bottom_un_select_dynamic);
        tvDynamicPage.setTextColor(getResources().getColor(R.color.color_black_333333));
        ivMyRolePage.setBackgroundResource(R.drawable.bottom_un_select_myself);
        tvMyRolePage.setTextColor(getResources().getColor(R.color.color_black_333333));
        ivHomeIcon.setBackgroundResource(R.drawable.home_icon_unselected);
        tv_home_page.setTextColor(getResources().getColor(R.color.color_black_333333));
        switch (position) {
            case 0:
                ivInformationPage.setBackgroundResource(R.drawable.bottom_select_info);
                tvInformationPage.setTextColor(getResources().getColor(R.color.color8352d9));
                break;
            case 1:
                ivFriendsPage.setBackgroundResource(R.drawable.bottom_select_friend);
                tvFriendsPage.setTextColor(getResources().getColor(R.color.color8352d9));
                break;
            case 2:
                ivDynamicPage.setBackgroundResource(R.drawable.bottom_select_dynamic);
                tvDynamicPage.setTextColor(getResources().getColor(R.color.color8352d9));
                break;
            case 3:
                ivHomeIcon.setBackgroundResource(R.drawable.home_icon_selected);
                tv_home_page.setTextColor(getResources().getColor(R.color.color8352d9));
                break;
            case 4:
                ivMyRolePage.setBackgroundResource(R.drawable.bottom_select_myself);
                tvMyRolePage.setTextColor(getResources().getColor(R.color.color8352d9));
                break;
        }
    }


    /**
     * Swiping pages reaches onPageSelected, which records the index for getItemPosition and keeps
     * the tab bar in step.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int i) {
            MainActivity.this.position = i;
            tabBackGroundSetting(i);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * Last tab chosen by a click; -1 until the first click.
     */
    int currentTab = -1;

    public int getCurrentPagerIdx() {
        return position;
    }


    /**
     * Registers the observers, then starts two timers: after 3 s isDealNotify turns true and the
     * buffered notifications are replayed, and after 6 s the same happens for messages.
     */
    private void registerMsgAndNotifyListener() {
        incomingCustomNotifyObserver = new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification customNotification) {
                dealNotify(customNotification);
            }
        };

        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(incomingCustomNotifyObserver, true);

        incomingMessageObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> messages) {
                for (int i = 0; i < messages.size(); i++) {
                    dealReceiveMsg(messages.get(i));
                }
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);

        // 延迟处理启动时缓存的通知与消息
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    // The flag flips before the replay is posted, so anything that arrives in
                    // between is handled directly rather than appended to a list that is being
                    // replayed.
                    isDealNotify = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < customNotificationList.size(); i++) {
                                dealNotify(customNotificationList.get(i));
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();


        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(6000);
                    isDealMsg = true;
                    // The replay runs on the UI thread because dealReceiveMsg refreshes fragments
                    // and may vibrate or post notifications.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < imMessageList.size(); i++) {
                                dealReceiveMsg(imMessageList.get(i));
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        messageRevokeObserver = new MessageRevokeObserver();
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(messageRevokeObserver,true);
    }


    /**
     * Checks a per-sender mute key: account id, then "msgNoDisturbing", then sender id. A muted
     * sender gets no alert at all.
     */
    private void showMessageDialog(IMMessage imMessage) {
        boolean isDisturb = SharePreferenceUtil.getBoolean(MainActivity.this,FanMiCache.getAccount()+ "msgNoDisturbing" + imMessage.getFromAccount(), false);
        if (isDisturb) {
            return;
        }

        // An activity count of zero means no screen is visible, so a system notification is
        // posted.
        if (FanMiApplication.getActivityCount() == 0) {
            initMsgDialog(imMessage);
        } else {
            // While any of these screens is in front, the phone only vibrates; otherwise a
            // notification is posted.
            if (DynamicFragment.isForeground || FriendFragment.isForeground || FindFragment.isForeground || NewInformationFragment.isForeground || RoleFragment.isForeground
                    || ChattingActivity.isForeground || TeamChattingActivity.isForeground
                    ) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // Pattern: no delay, 300 ms on, 300 ms off, 300 ms on; a repeat index of -1 means
                // it plays once.
                vibrator.vibrate(new long[]{0, 300, 300, 300}, -1);
            } else {
                initMsgDialog(imMessage);
            }
        }
    }

    private void initMsgDialog(IMMessage imMessage) {
        // Uses the chat notification id for both constructor ids and then posts a notification
        // built from the message.
        NotifyUtil notifyUtil = new NotifyUtil(getApplicationContext(), Constant.KeyOfTransferData.CHAT_NOTIFY_ID, Constant.KeyOfTransferData.CHAT_NOTIFY_ID);
        notifyUtil.messageNotify(getApplicationContext(), imMessage);
        synchronized (Thread.currentThread()) {
            try {
                notifyUtil.notify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Before isDealNotify is true, the notification is only buffered (skipped if an equal one is
     * already there). Afterwards the JSON content is parsed, and the "custom_notification_type"
     * field decides the handling.
     */
    public void dealNotify(CustomNotification customNotification) {
        if (!isDealNotify) {
            if (!customNotificationList.contains(customNotification))
                customNotificationList.add(customNotification);
            return;
        }
        String content = customNotification.getContent();
        try {
            JSONObject jsonObject = new JSONObject(content);
            // Friend-circle and fast-matching types return early. notification_center returns
            // early for its listed subtypes, and all other recognised or unknown types fall
            // through to the information list refresh.
            switch (jsonObject.getString("custom_notification_type")) {
                case "friend_circle_notification":
                    analysisFriendCircleNotify(customNotification);
                    return;
                case "notification_center":
                    // A notification sent from the current account is ignored.
                    if (customNotification.getFromAccount().equals(FanMiCache.getAccount())) {
                        //来自自己的通知消息不需要处理
                        return;
                    }
                    String groupRefreshType = jsonObject.getString("notification_center");
                    // Only notification_center subtypes listed in User.noAnalysisNotify go to
                    // analysisOtherNotify; any other subtype is added to the notification list
                    // below.
                    List<String> noAnalysisNotifyList = Arrays.asList(User.noAnalysisNotify);
                    if (noAnalysisNotifyList.contains(groupRefreshType)) {
                        analysisOtherNotify(customNotification, groupRefreshType, jsonObject);
                        return;
                    }

                    break;
                case "fast_matching_notify":
                    return;

                case "organization_notify":
                    if (customNotification.getFromAccount().equals(FanMiCache.getAccount())) {
                        //来自自己的通知消息不需要处理
                        return;
                    }
                    break;

                case "sos_notify":
                    String sosNotify=jsonObject.getString("sos_notify");
                    // The value "8" triggers a server check of the sender's SOS status; the
                    // notification still reaches the list refresh afterwards.
                    if (sosNotify.equals("8")){
                        getSOSStatue(customNotification);
                    }

                    break;
            }


            // Any failure in this method, such as malformed JSON, a missing key or a missing
            // fragment instance, is caught and logged, and that notification is dropped.
            NotifyInformationFragment notifyInformationFragment = NotifyInformationFragment.getInformationFragment();
            notifyInformationFragment.refreshList(customNotification);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each register call creates and registers a new receiver; unregister removes the last one
     * created.
     */
    private void registerCustomNotificationReceiver(boolean register) {
        if (register) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.veltazo.app.fm.ACTION.RECEIVE_CUSTOM_NOTIFICATION");
            customNotificationReceiver = new CustomNotificationReceiver();
            registerReceiver(customNotificationReceiver, intentFilter);
        } else {
            unregisterReceiver(customNotificationReceiver);
        }
    }

    /**
     * Queries the sender's SOS status. Only a JSON body whose "code" is 200 opens
     * ReceiveSOSActivity with the notification; an unparsable body is logged and a network error
     * is ignored.
     */
    private void getSOSStatue(final CustomNotification notification) {
        OkGo.<String>get("https://www.api-host.example/rice-main-business/sos/user/check")
                .tag(this)
                .params("userId",notification.getFromAccount())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject=new JSONObject(response.body());
                            int code=jsonObject.getInt("code");
                            if (code==200){
                                ReceiveSOSActivity.actionStar(MainActivity.this,notification);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {

                    }
                });
    }

    /**
     * Stores one friend-circle notification from another user as unread, then posts the new unread
     * list so onEvent can update the badge.
     */
    private void analysisFriendCircleNotify(CustomNotification customNotification) {
        if (customNotification.getFromAccount().equals(FanMiCache.getAccount())) {
            //来自自己的通知消息不需要处理
            return;
        }
        FriendCircleNotifyBean friendCircleNotifyBean = gson.fromJson(customNotification.getContent(), FriendCircleNotifyBean.class);
        CircleOfFriendSNotifyDS circleOfFriendSNotifyDS = new CircleOfFriendSNotifyDS();
        circleOfFriendSNotifyDS.adverseHead = friendCircleNotifyBean.value.userCirclePraiseMsg.image;
        circleOfFriendSNotifyDS.adverseNickName = friendCircleNotifyBean.value.userCirclePraiseMsg.nickName;
        circleOfFriendSNotifyDS.time = customNotification.getTime();
        circleOfFriendSNotifyDS.notifyId = customNotification.getFromAccount();
        // "-1" marks the row unread; initTotalNoReadCount and the query below use the same value.
        circleOfFriendSNotifyDS.isRead = "-1";
        circleOfFriendSNotifyDS.userId = FanMiCache.getAccount();
        // Concatenation with "" turns each value into a string, and a null object becomes the text
        // "null".
        circleOfFriendSNotifyDS.accid =  "" + friendCircleNotifyBean.value.userCirclePraiseMsg.accid;
        circleOfFriendSNotifyDS.circleId = "" + friendCircleNotifyBean.value.userCirclePraiseMsg.circleId;
        circleOfFriendSNotifyDS.sayType = "" + friendCircleNotifyBean.value.userCirclePraiseMsg.sayType;
        circleOfFriendSNotifyDS.msgType = "" + friendCircleNotifyBean.value.userCirclePraiseMsg.msgType;
        // Comment type, text and voice are filled only when msgType is "2"; for other types those
        // columns keep their defaults.
        if (circleOfFriendSNotifyDS.msgType.equals("2")) {
            circleOfFriendSNotifyDS.commentType =  "" + friendCircleNotifyBean.value.userCirclePraiseMsg.msg.thumbType;
            circleOfFriendSNotifyDS.commentTxt = friendCircleNotifyBean.value.userCirclePraiseMsg.msg.thumbText;
            circleOfFriendSNotifyDS.commentAudio = friendCircleNotifyBean.value.userCirclePraiseMsg.msg.thumbVoice;
        }
        circleOfFriendSNotifyDS.sayId =  "" + friendCircleNotifyBean.value.userCirclePraiseMsg.sayId;
        circleOfFriendSNotifyDS.save();
        // The count comes back from the database after the save, so the posted list includes the
        // new row.
        List<CircleOfFriendSNotifyDS> list = DataSupport.where("userId=? and isRead=?", FanMiCache.getAccount(), "-1").find(CircleOfFriendSNotifyDS.class);
        FriendCircleNotifyEvent friendCircleNotifyEvent = new FriendCircleNotifyEvent();
        friendCircleNotifyEvent.circleOfFriendSNotifyDSList = list;
        EventBus.getDefault().post(friendCircleNotifyEvent);
    }

    /**
     * Before isDealMsg is true, the message is only buffered. Afterwards only P2P and Team
     * messages that are not notification type are handled, each UUID once.
     */
    public void dealReceiveMsg(IMMessage imMessage) {
        //消息处理
        if (!isDealMsg) {
            if (!imMessageList.contains(imMessage))
                imMessageList.add(imMessage);
            return;
        }

        if ((imMessage.getSessionType() == SessionTypeEnum.P2P || imMessage.getSessionType() == SessionTypeEnum.Team) && imMessage.getMsgType() != MsgTypeEnum.notification) {
            LogUtil.d("消息", imMessage.getMsgType() + "");
            LogUtil.d("消息内容", gson.toJson(imMessage));
            LogUtil.d("消息id", "" + imMessage.getUuid());
            LogUtil.d("消息发送id", "" + imMessage.getFromAccount());
            LogUtil.d("消息接收id", "" + imMessage.getSessionId());
            LogUtil.d("消息UUid", "" + imMessage.getUuid());
            // uuidList grows for the whole activity lifetime, so a UUID seen once is never handled
            // again while this instance lives.
            if (!uuidList.contains(imMessage.getUuid())) {
                LogUtil.d("消息UUid", "999999999999");

                uuidList.add(imMessage.getUuid());

                //消息存入本地数据库
                User.writeAllMsgToDB(imMessage);


                // A sender in the hidden-role list has the message written to a file, with no list
                // refresh and no alert.
                if (User.getHideRoleAboutIds().contains(imMessage.getFromAccount())) {
                    //记录到本地文件
                    User.writeAboutHideRoleMsgToFile(this, imMessage);
                } else {

                    // The P2P or team information list refreshes through its static instance, and
                    // then the alert logic runs.
                    if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                        P2PInformationFragment p2PInformationFragment = P2PInformationFragment.getInformationFragment();
                        p2PInformationFragment.refreshList(imMessage);
                    } else {
                        TeamInformationFragment teamInformationFragment = TeamInformationFragment.getInformationFragment();
                        teamInformationFragment.refreshList(imMessage);
                    }

                    showMessageDialog(imMessage);
                }
            }
        }
    }


    /**
     * getItemPosition marks only the current page as changed, so this rebuilds just the visible
     * fragment.
     */
    public void refreshFragment() {
        myFragStatePagerAdapter.notifyDataSetChanged();
    }

    /**
     * Counts above 99 show "..." instead of a number; for example, 150 shows "..." and 7 shows
     * "7". Zero or less hides the badge.
     */
    public void refreshNoReadMsgCount(int count) {
        if (count > 0) {
            tvTotalNoRead.setVisibility(View.VISIBLE);
            if (count > 99) {
                tvTotalNoRead.setText("...");
            } else {
                tvTotalNoRead.setText(count + "");
            }

        } else {
            tvTotalNoRead.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the message badge there is no cap; any positive count is shown as is, and zero or
     * less hides it.
     */
    public void refreshNoReadNotifyCount(int count) {
        if (count > 0) {
            tvTotalNoReadNotify.setVisibility(View.VISIBLE);
            tvTotalNoReadNotify.setText(count + "");
        } else {
            tvTotalNoReadNotify.setVisibility(View.GONE);
        }
    }

    /**
     * Adds up noReadCount over the account's recent conversations, skipping muted ones. For
     * example, rows of 3, 5 (muted) and 2 give 5.
     */
    private void initTotalNoReadCount() {
        List<NearMessageListDS> messageList = DataSupport.where("accountId=?", FanMiCache.getAccount()).find(NearMessageListDS.class);
        int num = 0;
        for (int i = 0; i < messageList.size(); i++) {
            if (!"true".equals(messageList.get(i).isDisturbing)) {
                num = num + messageList.get(i).noReadCount;
            }

        }
        refreshNoReadMsgCount(num);
        // The notification badge starts at the number of friend-circle rows still marked "-1" for
        // this account.
        List<CircleOfFriendSNotifyDS> notifyList = DataSupport.where("userId=? and isRead=?", FanMiCache.getAccount(), "-1").find(CircleOfFriendSNotifyDS.class);
        refreshNoReadNotifyCount(notifyList.size());
    }

    /**
     * Applies a notification_center subtype. It looks up the sender in the friend, attention and
     * fans tables, then either updates relation flags, marks a join request as dealt with, or
     * posts a FriendsFragmentEvent; an unmatched subtype does nothing.
     */
    public void analysisOtherNotify(CustomNotification customNotification, String groupRefreshType, JSONObject jsonObject) {
        FriendsFragmentEvent friendsFragmentEvent=new FriendsFragmentEvent();
        friendsFragmentEvent.customNotification=customNotification;
        // These lookups run for every subtype, though only the two block cases use them.
        List<FriendDS>friendList=DataSupport.where("friendId=?",customNotification.getFromAccount()).find(FriendDS.class);
        List<AttentionDS>attentionList=DataSupport.where("attentionId=? ",customNotification.getFromAccount()).find(AttentionDS.class);
        List<FansDS>fansList=DataSupport.where("fansId=?",customNotification.getFromAccount()).find(FansDS.class);
        switch (groupRefreshType) {

            case "take_some_body_to_black":
                if (friendList.size()>0){
                    FriendDS friendDS=friendList.get(0);
                    friendDS.isBlackBySomeOne="true";
                    // updateAll writes the flag to every row with this friend id, not just the
                    // first row that was read.
                    friendDS.updateAll("friendId=?",customNotification.getFromAccount());
                }
                if (attentionList.size()>0){
                    AttentionDS attentionDS=attentionList.get(0);
                    attentionDS.isBlackToSomeOne="true";
                    attentionDS.updateAll("attentionId=?",customNotification.getFromAccount());
                }
                if (fansList.size()>0){
                    FansDS fansDS=fansList.get(0);
                    fansDS.isBlackToSomeOne="true";
                    fansDS.updateAll("fansId=? ",customNotification.getFromAccount());
                }
                RelationEvent relationEvent=new RelationEvent();
                relationEvent.eventType="be_black_or_un_black_by_some_one";
                // The block and unblock cases both post the same event type; listeners reload the
                // relation state from the database.
                EventBus.getDefault().post(relationEvent);
                break;
            case "un_take_some_body_from_black":
                if (friendList.size()>0){
                    FriendDS friendDS=friendList.get(0);
                    friendDS.isBlackBySomeOne="false";
                    friendDS.updateAll("friendId=?",customNotification.getFromAccount());
                }
                if (attentionList.size()>0){
                    AttentionDS attentionDS=attentionList.get(0);
                    attentionDS.isBlackToSomeOne="false";
                    attentionDS.updateAll("attentionId=?",customNotification.getFromAccount());
                }
                if (fansList.size()>0){
                    FansDS fansDS=fansList.get(0);
                    fansDS.isBlackToSomeOne="false";
                    fansDS.updateAll("fansId=?",customNotification.getFromAccount());
                }
                RelationEvent unBlackRelationEvent=new RelationEvent();
                unBlackRelationEvent.eventType="be_black_or_un_black_by_some_one";
                EventBus.getDefault().post(unBlackRelationEvent);
                break;
            case "deal_result_about_request_join_group_for_admin":
                String uuid;
                try {
                    // Only a stored request with this uuid that is still at isDeal -1 is changed,
                    // so a repeated notification does not overwrite a request that is already
                    // marked as dealt with.
                    uuid = jsonObject.getString("notification_uuid");
                    List<NotificationDS> notificationDSList = DataSupport.where("notificationUuid=?", uuid).find(NotificationDS.class);
                    if (notificationDSList.size() > 0) {
                        if (notificationDSList.get(0).isDeal == -1) {
                            // A fresh object carries only the assigned deal fields, which
                            // updateAll writes to every row with this uuid.
                            NotificationDS notificationDS = new NotificationDS();
                            notificationDS.isDeal=1;
                            notificationDS.dealType = 1;
                            notificationDS.dealName = jsonObject.getString("deal_name");
                            notificationDS.dealHead = jsonObject.getString("deal_head");
                            notificationDS.dealId = customNotification.getFromAccount();
                            notificationDS.updateAll("notificationUuid=?", uuid);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "new_group_member_coming":
                friendsFragmentEvent.type="refresh_group";
                friendsFragmentEvent.groupId=customNotification.getSessionId();
                friendsFragmentEvent.groupRefreshType=groupRefreshType;
                EventBus.getDefault().post(friendsFragmentEvent);
                break;
            case "invite_friend_to_join_a_group_by_free":

                friendsFragmentEvent.type="refresh_group";
                friendsFragmentEvent.groupId=customNotification.getSessionId();
                friendsFragmentEvent.groupRefreshType=groupRefreshType;
                EventBus.getDefault().post(friendsFragmentEvent);
                break;
            case "be_passed_apply_to_join_a_group":
                friendsFragmentEvent.type="refresh_group";
                friendsFragmentEvent.groupId=customNotification.getSessionId();
                friendsFragmentEvent.groupRefreshType=groupRefreshType;
                EventBus.getDefault().post(friendsFragmentEvent);
                break;
            case "old_group_member_quit":
                friendsFragmentEvent.type="refresh_group";
                try {
                    // This subtype takes the group id from the JSON field rather than the session
                    // id. If the field is missing, the error is logged and the event is still
                    // posted without a group id.
                    friendsFragmentEvent.groupId=jsonObject.getString("group_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                friendsFragmentEvent.groupRefreshType="old_group_member_quit";
                EventBus.getDefault().post(friendsFragmentEvent);
                break;
            case "group_owner_has_change":
                friendsFragmentEvent.type="refresh_group";
                friendsFragmentEvent.groupId=customNotification.getSessionId();
                friendsFragmentEvent.groupRefreshType=groupRefreshType;
                EventBus.getDefault().post(friendsFragmentEvent);
                break;
            case "add_group_admin":
                friendsFragmentEvent.type="refresh_group";
                friendsFragmentEvent.groupRefreshType=groupRefreshType;
                friendsFragmentEvent.groupId=customNotification.getSessionId();
                EventBus.getDefault().post(friendsFragmentEvent);
                break;
            case "delete_group_admin":
                friendsFragmentEvent.type="refresh_group";
                friendsFragmentEvent.groupRefreshType=groupRefreshType;
                friendsFragmentEvent.groupId=customNotification.getSessionId();
                EventBus.getDefault().post(friendsFragmentEvent);
                break;
            case "delete_group_member_by_admin":
                friendsFragmentEvent.type="refresh_group";
                friendsFragmentEvent.groupRefreshType=groupRefreshType;
                friendsFragmentEvent.groupId=customNotification.getSessionId();
                EventBus.getDefault().post(friendsFragmentEvent);
                break;
            case "un_follow_from_friend":
                friendsFragmentEvent.type="refresh_friend";
                EventBus.getDefault().post(friendsFragmentEvent);
                break;
            case "un_follow_from_fans":
                friendsFragmentEvent.type="fans_is_useless";
                EventBus.getDefault().post(friendsFragmentEvent);
                break;
            case "invite_friend_to_create_a_group":
                friendsFragmentEvent.type="refresh_group";
                try {
                    friendsFragmentEvent.groupId=jsonObject.getString("group_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                friendsFragmentEvent.groupRefreshType="invite_friend_to_create_a_group";
                EventBus.getDefault().post(friendsFragmentEvent);
                break;
            case "to_refresh_group":
                // This case leaves groupRefreshType unset, unlike the other group refresh cases.
                friendsFragmentEvent.type="refresh_group";
                friendsFragmentEvent.groupId=customNotification.getSessionId();
                EventBus.getDefault().post(friendsFragmentEvent);
                break;
        }

    }

    /**
     * A hook that sees every touch on this activity; the returned value is ignored and cannot
     * consume the event.
     */
    public interface MyOnDispatchTouchListener {
        boolean onTouch(MotionEvent ev);
    }

    /**
     * Starts with capacity 10 and grows as needed; duplicates are allowed.
     */
    private ArrayList<MyOnDispatchTouchListener> onTouchListeners = new ArrayList<>(10);

    /**
     * Each registered listener sees the event first, skipping null entries, and normal dispatch
     * always follows.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        for (MyOnDispatchTouchListener listener : onTouchListeners) {
            if (listener != null) {
                listener.onTouch(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void registerMyOnTouchListener(MyOnDispatchTouchListener myTouchListener) {
        onTouchListeners.add(myTouchListener);
    }

    /**
     * Removes only the first matching registration.
     */
    public void unregisterMyOnTouchListener(MyOnDispatchTouchListener myTouchListener) {
        onTouchListeners.remove(myTouchListener);
    }

    /**
     * The first distance poll runs 10 000 ms after onCreate. Each response schedules the next one,
     * so only one chain of polls runs.
     */
    private void initDistanceNotice() {
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendDistanceNotice();
            }
        },10000);
    }

    /**
     * Polls the server for friends' positions and compares each with the stored account position.
     * The distance tiers thresholds are 1, 2, 6 and 60; at 60 or more no hint is produced.
     */
    private void sendDistanceNotice() {
        if (FanMiCache.getAccount()==null){
            return;
        }
        OkGo.<String>get("http://www.api-host.example/rice-main-business/user/inter/query/notice/infos")
                .tag(this)
                .params("userId", FanMiCache.getAccount())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // With no account the chain is not rescheduled, so polling stops until a
                        // new MainActivity starts it again.
                        if (FanMiCache.getAccount()==null){
                            return;
                        }
                        // The next poll is scheduled 3 600 000 ms (one hour) ahead before parsing,
                        // so a problem later in this callback does not stop the hourly cycle.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendDistanceNotice();
                            }
                        },1000*60*60);
                        DistanceNoticeResponseBean distanceNoticeResponseBean = gson.fromJson(response.body(), DistanceNoticeResponseBean.class);
                        if (FanMiCache.getAccount()==null){
                            return;
                        }
                        AccountDS currentAccount = null;
                        List<AccountDS> currentAccountList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class);
                        if (currentAccountList.size()>0){
                            currentAccount =currentAccountList.get(0);
                        }
                        if (currentAccount==null){
                            return;
                        }
                        // Without a stored longitude for the account, or with no list in the
                        // response, no distance can be compared, so nothing is done.
                        if (currentAccount.longitude==null||distanceNoticeResponseBean.msg==null){
                            return;
                        }
                        List<DistanceNoticeResponseBean.MsgBean> msgBeans = distanceNoticeResponseBean.msg;
                        for (int i = 0; i < msgBeans.size(); i++) {
                            DistanceNoticeResponseBean.MsgBean msgBean = msgBeans.get(i);
                            List<FriendDS> friendDSList = DataSupport.where("friendId=?", "" + msgBean.userId).find(FriendDS.class);
                            // Only users stored as friends are considered; others in the response
                            // are skipped.
                            if (friendDSList.isEmpty()) continue;
                            FriendDS friendDS = friendDSList.get(0);
                            // Treating a missing time as 0 makes every elapsed-time check pass for
                            // a friend who has never been hinted.
                            if (friendDS.lastDistanceHintTime == null) friendDS.lastDistanceHintTime = 0L;//从未提示过
                            Double distance = DistanceUtil.getDistance(currentAccount.latitude, currentAccount.longitude,
                                    "" + msgBean.latitude, "" + msgBean.longitude);
                            if (distance == null) continue;
                            // Tiers: under 1 gets the first text, under 2 the second, under 6 the
                            // third, under 60 the fourth. For example, 1.5 gets the second text
                            // and 80 stays null.
                            String distanceHint=null;
                            if (distance<1){
                                distanceHint="对方出现在了您的500m范围内";
                            }else if (distance<2){
                                distanceHint="对方出现在了您的1km范围内";
                            }else if (distance<6){
                                distanceHint="对方出现在了您的5km范围内";
                            }else if (distance<60){
                                distanceHint="对方出现在了您的50km范围内";
                            }
                            // Any frequency value other than 4 goes through the frequency check.
                            // When the frequency value is 4, the distance rule with an 8-hour gap
                            // applies unless the distance value is 5. With both 4 and 5, no hint
                            // is made.
                            if (friendDS.distanceHintDistanceValue!=5&&friendDS.distanceHintFrequencyValue!=4&&distance<60) {
                                distanceHintByFrequencyValue(friendDS,distanceHint,distance);
                            } else if (friendDS.distanceHintFrequencyValue!=4&&distance<60) {
                                distanceHintByFrequencyValue(friendDS,distanceHint,distance);
                            } else if (friendDS.distanceHintDistanceValue!=5&&distance<60) {
                                distanceHintByDistanceValue(friendDS,distanceHint,distance,false);
                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("近距离提示","失败");
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendDistanceNotice();
                            }
                        },1000*60*60);
                    }
                });
    }

    /**
     * Each distance setting has its own cut-off: 0 and 4 use 60, 1 uses 1, 2 uses 2, 3 uses 6, and
     * any other value, such as 5, gives no hint. When isPastTimeRight is false, an 8-hour gap (28
     * 800 000 ms) since the last hint is also required.
     */
    private void distanceHintByDistanceValue(FriendDS friendDS, String distanceHint, Double distance,boolean isPastTimeRight) {
        switch (friendDS.distanceHintDistanceValue) {

            case 0:
                if (distance<60){
                    if (isPastTimeRight){
                        addDistanceNoticeTip(distanceHint,friendDS);
                    }else {
                        if (System.currentTimeMillis()-friendDS.lastDistanceHintTime>8*60*60*1000){
                            addDistanceNoticeTip(distanceHint,friendDS);
                        }
                    }

                }
                break;
            case 1:
                if (distance<1){
                    if (isPastTimeRight){
                        addDistanceNoticeTip(distanceHint,friendDS);
                    }else {
                        if (System.currentTimeMillis()-friendDS.lastDistanceHintTime>8*60*60*1000){
                            addDistanceNoticeTip(distanceHint,friendDS);
                        }
                    }

                }
                break;
            case 2:
                if (distance<2){
                    if (isPastTimeRight){
                        addDistanceNoticeTip(distanceHint,friendDS);
                    }else {
                        if (System.currentTimeMillis()-friendDS.lastDistanceHintTime>8*60*60*1000){
                            addDistanceNoticeTip(distanceHint,friendDS);
                        }
                    }

                }
                break;
            case 3:
                if (distance<6){
                    if (isPastTimeRight){
                        addDistanceNoticeTip(distanceHint,friendDS);
                    }else {
                        if (System.currentTimeMillis()-friendDS.lastDistanceHintTime>8*60*60*1000){
                            addDistanceNoticeTip(distanceHint,friendDS);
                        }
                    }

                }
                break;
            case 4:
                if (distance<60){
                    if (isPastTimeRight){
                        addDistanceNoticeTip(distanceHint,friendDS);
                    }else {
                        if (System.currentTimeMillis()-friendDS.lastDistanceHintTime>8*60*60*1000){
                            addDistanceNoticeTip(distanceHint,friendDS);
                        }
                    }

                }
                break;
        }
    }

    /**
     * Frequency settings map to minimum gaps since the last hint: 0 and 3 need 8 h, 2 needs 12 h,
     * 1 needs 24 h, and any other value gives no hint. For example, setting 1 with distance
     * setting 2, distance 1.5 and a last hint 30 h ago gives a tip.
     */
    private void distanceHintByFrequencyValue(FriendDS friendDS, String distanceHint, Double distance) {
        switch (friendDS.distanceHintFrequencyValue) {
            case 0:
                if (System.currentTimeMillis()-friendDS.lastDistanceHintTime>8*60*60*1000){
                    distanceHintByDistanceValue(friendDS,distanceHint,distance,true);
                }
                break;
            case 1:
                if (System.currentTimeMillis()-friendDS.lastDistanceHintTime>24*60*60*1000){
                    distanceHintByDistanceValue(friendDS,distanceHint,distance,true);
                }
                break;
            case 2:
                if (System.currentTimeMillis()-friendDS.lastDistanceHintTime>12*60*60*1000){
                    distanceHintByDistanceValue(friendDS,distanceHint,distance,true);
                }
                break;
            case 3:
                if (System.currentTimeMillis()-friendDS.lastDistanceHintTime>8*60*60*1000){
                    distanceHintByDistanceValue(friendDS,distanceHint,distance,true);
                }
                break;
        }
    }

    /**
     * Writes the hint as a local tip message in the one-to-one session with the friend, then
     * stamps the friend's last hint time, which the next poll's gap checks read.
     */
    private void addDistanceNoticeTip(String distanceHint,FriendDS friendDS) {
        // The sender is set to the friend, so the tip sits in the friend's chat as if it came from
        // that side.
        IMMessage message = MessageBuilder.createTipMessage(friendDS.friendId, SessionTypeEnum.P2P);
        message.setFromAccount(friendDS.friendId);
        message.setContent(distanceHint);
        LogUtil.d("近距离Tip",gson.toJson(message));
        // 提示消息不计入未读数
        CustomMessageConfig config = new CustomMessageConfig();
        // The unread-count setting is switched off, so the tip does not change the conversation's
        // unread count.
        config.enableUnreadCount = false;
        message.setConfig(config);
        message.setStatus(MsgStatusEnum.success);
        // The message is only stored locally on the device; it is not sent to the server.
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
        FriendDS hintTimeUpdate=new FriendDS();
        hintTimeUpdate.lastDistanceHintTime=System.currentTimeMillis();
        // A fresh object carries only the new timestamp, which updateAll writes to every FriendDS
        // row for this friend.
        hintTimeUpdate.updateAll("friendId=?",friendDS.friendId);
    }
}
