/*
 * WelcomeActivity is the launch screen that decides where the app goes next. On the first entry in
 * a process it waits until NimUIKit finishes initialising. It then sends the user to MainActivity
 * if a saved account and token exist, otherwise to GuideActivity or LoginOrRegisterActivity. Later
 * entries, and new intents once the splash delay is over, go straight through onIntent, which
 * reads the intent's extras to choose MainActivity's extras. While the activity is alive, two NIM
 * observers store incoming chat messages and custom notifications as SplashIMDS rows. The
 * FanMiCache launching flag is set in onCreate and cleared in onDestroy.
 */
package com.veltazo.app.fm.ui.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.SysInfoUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.SplashIMDS;
import com.veltazo.app.fm.config.preference.Preferences;
import com.veltazo.app.fm.ui.activity.guide.GuideActivity;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页
 */
public class WelcomeActivity extends UI {

    private static final String TAG = "WelcomeActivity";

    // 是否是第一次进入
    private static boolean firstEnter = true;

    /**
     * Set true on a first entry through showSplashView. While true, onResume delays routing by
     * 1000 ms and onNewIntent does not route; the delayed runnable sets it back to false.
     */
    private boolean customSplash = false;

    private UpgradeInfo upgradeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        FanMiCache.setMainTaskLaunching(true);
        // When the activity is rebuilt from saved state, the launch intent is replaced by an empty
        // one so its notification or jump extras are not handled a second time.
        if (savedInstanceState != null) {
            setIntent(new Intent());
        }
        // firstEnter is static, so it outlives this instance; once an earlier instance has passed
        // onResume, every new instance routes at once.
        if (!firstEnter) {
            LogUtil.i(TAG, "不是第一次进入!");
            onIntent();
        } else {
            // A cold start resets the "isMatching" preference to false before the splash shows.
            SharePreferenceUtil.saveBoolean(this, "isMatching", false);
            showSplashView();

        }
        // Observers are registered on every create and removed in onDestroy, so messages are only
        // captured while this screen exists.
        registerIMObserver(true);
    }

    // 获取版本信息
    private void getVersionInfo() {
        Beta.checkUpgrade(false, true);
        upgradeInfo = Beta.getUpgradeInfo();
        LogUtil.d("UpgradeInfo", new Gson().toJson(upgradeInfo));
    }


    private void showSplashView() {
        customSplash = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent runs first, so a delayed runnable that is still pending reads this newest
        // intent when it calls onIntent instead of routing twice.
        if (!customSplash) {
            LogUtil.i(TAG, "App还活着!");
            onIntent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is cleared before routing is scheduled, so a second onResume on this or
        // a later instance never posts another runnable.
        if (firstEnter) {
            firstEnter = false;

            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    // The runnable re-posts itself every 100 ms until UIKit init completes;
                    // routing happens only after that.
                    if (!NimUIKit.isInitComplete()) {
                        LogUtil.i(TAG, "wait for uikit cache!");
                        new Handler().postDelayed(this, 100);
                        return;
                    }

                    customSplash = false;
                    if (canAutoLogin()) {
                        LogUtil.i(TAG, "可以自动登录");
                        onIntent();
                    } else {

                        // "needGuide" defaults to true, so with no stored value GuideActivity
                        // opens; otherwise login opens. Both paths finish this screen so Back does
                        // not return to it.
                        if (SharePreferenceUtil.getBoolean(WelcomeActivity.this, "needGuide", true)) startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                        else LoginOrRegisterActivity.start(WelcomeActivity.this);
                        finish();
                        Beta.checkUpgrade(false, false);

                    }

                }

            };
            // customSplash is true only if this instance took the first-entry branch in onCreate,
            // giving the splash a minimum of about one second on screen.
            if (customSplash) {
                // 如果需要启动时自定义欢迎页,在这里启动定时器,以保证自定义页面显示指定时间
                new Handler().postDelayed(runnable, 1000);
            } else {
                runnable.run();
            }

        }
    }

    @Override
    public void finish() {
        super.finish();
        // A zero transition removes the exit animation each time the splash closes.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Unregistration uses the observer instances kept in the fields by the earlier register
        // call.
        registerIMObserver(false);
        super.onDestroy();
        FanMiCache.setMainTaskLaunching(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle keeps nothing from this activity's state. A restore then still sees
        // a non-null bundle and resets the intent.
        outState.clear();
    }

    /**
     * With no cached account it opens login and finishes. Otherwise the first matching extra wins:
     * notify content and "EXTRA_JUMP_P2P" route with extras and return. The other keys only log
     * and fall through to open MainActivity without extras.
     */
    private void onIntent() {
        LogUtil.i(TAG, "onIntent...");
        if (TextUtils.isEmpty(FanMiCache.getAccount())) {
            // When SysInfoUtil.stackResumed returns true, the screen only finishes and login is
            // not started.
            if (!SysInfoUtil.stackResumed(this)) {

                LoginOrRegisterActivity.start(this);
            }
            finish();
        } else {
            Intent intent = getIntent();
            LogUtil.i(TAG, "已经登录过了，处理过来的请求");
            if (intent != null) {
                if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                    parseNotifyIntent(intent);
                    LogUtil.i(TAG, "EXTRA_NOTIFY_CONTENT");
                    return;
                } else if (intent.hasExtra("EXTRA_JUMP_P2P")) {
                    LogUtil.i(TAG, "EXTRA_JUMP_P2P");
                    parseNormalIntent(intent);
                    return;
                } else if (intent.hasExtra("com.netease.nim.EXTRA.BROADCAST_MSG")) {
                    LogUtil.i(TAG, "EXTRA_BROADCAST_MSG");
                } else if (intent.hasExtra(".ACTION.RECEIVE_RTS_NOTIFICATION")) {
                    LogUtil.i(TAG, "ACTION_RECEIVE_RTS_NOTIFICATION");

                } else if (intent.hasExtra(".ACTION.RECEIVE_AVCHAT_CALL_NOTIFICATION")) {
                    LogUtil.i(TAG, "ACTION_RECEIVE_AVCHAT_CALL_NOTIFICATION");

                } else if (intent.hasExtra(".permission.RECEIVE_MSG")) {
                    LogUtil.i(TAG, "PERMISSION_RECEIVE_MSG");

                } else if (intent.hasExtra(".ACTION.RECEIVE_MSG")) {
                    LogUtil.i(TAG, "ACTION_RECEIVE_MSG");

                } else if (intent.hasExtra("accountId")) {
                    LogUtil.i(TAG, "跳转对话窗口");

                } else if (intent.hasExtra("data")) {
                    LogUtil.i(TAG, "跳转对话窗口");

                } else if (intent.hasExtra("from")) {
                    LogUtil.i(TAG, "跳转对话窗口");
                } else if (intent.hasExtra("from_notification")) {
                    LogUtil.i(TAG, "跳转对话窗口");
                }
            } else {
                LogUtil.i(TAG, "Intent为空");
            }
            // The screen finishes without opening MainActivity only when it is not the first entry
            // and getIntent() returned null. Every other case opens MainActivity with no extras.
            if (!firstEnter && intent == null) {
                LogUtil.i(TAG, "此时不是第一次登陆，并且没有额外跳转信息");
                finish();
            } else {

                LogUtil.i(TAG, "Intent为空");

                showMainActivity();
            }
        }
    }

    /**
     * Both values must be non-empty; TextUtils.isEmpty also treats null as empty, so a stored
     * account with a null token gives false.
     */
    private boolean canAutoLogin() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();

        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token);

    }

    private void parseNotifyIntent(Intent intent) {
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // Extras are dropped when the list is null or holds two or more messages; for example, 3
        // messages open MainActivity plain. A one-message list forwards that message under the
        // same key.
        if (messages == null || messages.size() > 1) {
            showMainActivity(null);
        } else {
            showMainActivity(new Intent()
                    .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", (Serializable) messages.get(0)));
        }
    }

    private void parseNormalIntent(Intent intent) {
        // The whole incoming intent, with every extra it carries, becomes MainActivity's extras.
        showMainActivity(intent);
    }

    private void showMainActivity() {
        showMainActivity(null);
    }

    private void showMainActivity(Intent extras) {
        // Finishing right after the start removes the splash from the back stack.
        MainActivity.start(WelcomeActivity.this, extras);
        finish();
    }

    /**
     * 注册或注销消息与自定义通知的观察者，收到的消息和通知存入本地
     */
    private void registerIMObserver(boolean register) {
        if (register) {
            // Each register call builds new observer objects and overwrites the fields, which are
            // what the later unregister call passes to the SDK.
            incomingMessageObserver = new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    LogUtil.d("首页消息", "首页消息" + messages.size());
                    for (int i = 0; i < messages.size(); i++) {
                        IMMessage msg = messages.get(i);
                        // Only P2P and Team sessions are kept, and messages of type notification
                        // are skipped even in those sessions.
                        if ((msg.getSessionType() != SessionTypeEnum.P2P && msg.getSessionType() != SessionTypeEnum.Team)
                                || msg.getMsgType() == MsgTypeEnum.notification) {
                            continue;
                        }
                        LogUtil.d("首页消息", "首页消息");

                        // Each message is serialised and saved separately; an exception is printed
                        // and the loop moves to the next message.
                        try {
                            SplashIMDS storedMessage = new SplashIMDS();
                            storedMessage.msgByte = User.objectToBytes(msg);
                            // receiveType 1 marks a row holding msgByte; custom notifications use
                            // 2 with notificationByte.
                            storedMessage.receiveType = 1;
                            storedMessage.save();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            };
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);

            customNotificationObserver = new Observer<CustomNotification>() {
                @Override
                public void onEvent(CustomNotification customNotification) {
                    LogUtil.d("首页消息", "首页通知");

                    try {
                        SplashIMDS storedNotification = new SplashIMDS();
                        storedNotification.notificationByte = User.objectToBytes(customNotification);
                        storedNotification.receiveType = 2;
                        storedNotification.save();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
        } else {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);

        }
    }

    private Observer<CustomNotification> customNotificationObserver;

    private Observer<List<IMMessage>> incomingMessageObserver;


}
