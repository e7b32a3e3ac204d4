/*
 * Bootstraps the app process. A static block installs default pull-to-refresh header and footer
 * builders. onCreate then initializes the NetEase IM SDK with any saved login and, in the main
 * process only, the IM UI kit and a floating match window, followed by crash reporting, WeChat,
 * Umeng, OkGo networking, Bugly and JShare. A lifecycle callback keeps a static count of started
 * activities, which other code reads through getActivityCount. FlowWindowEvent posts on EventBus
 * switch the floating window between a matching look and a pulsing success look and toggle its
 * visibility.
 */
package com.veltazo.app.fm;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import cn.jiguang.share.android.api.JShareInterface;

import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.veltazo.app.fm.common.crash.AppCrashHandler;
import com.veltazo.app.fm.common.util.DensityUtils;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.glide.GlideCircleTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.util.version.VersionUpdataHelper;
import com.veltazo.app.fm.config.preference.Preferences;
import com.veltazo.app.fm.config.preference.UserPreferences;
import com.veltazo.app.fm.event.DemoOnlineStateContentProvider;
import com.veltazo.app.fm.eventBus.FlowWindowEvent;
import com.veltazo.app.fm.helper.NimDemoLocationProvider;
import com.veltazo.app.fm.iinterface.CustomAttachParser;
import com.veltazo.app.fm.mixpush.DemoPushContentProvider;
import com.veltazo.app.fm.ui.activity.guide.GuideActivity;
import com.veltazo.app.fm.ui.activity.login.AccountVerificationActivity;
import com.veltazo.app.fm.ui.activity.login.PasswordVerificationActivity;
import com.veltazo.app.fm.ui.activity.main.find.lightning.LightningTalkingActivity;
import com.veltazo.app.fm.ui.activity.main.find.lightning.MatchHistoryActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.CheckPayPasswordActivity;
import com.veltazo.app.fm.ui.activity.register.MessageVerificationActivity;
import com.veltazo.app.fm.ui.activity.register.RegisterAccountActivity;
import com.veltazo.app.fm.ui.activity.splash.LoginOrRegisterActivity;
import com.veltazo.app.fm.ui.activity.splash.WelcomeActivity;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.PermissionListener;
import com.yhao.floatwindow.ViewStateListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePalApplication;

public class FanMiApplication extends LitePalApplication implements ComponentCallbacks2 {

    /**
     * Number of activities between onStart and onStop across the process, kept static so it can be
     * read without the Application instance. For example, starting A gives 1, opening B over A
     * gives 2, and A stopping brings it back to 1.
     */
    private static int mActivityCount = 0;

    /**
     * Public handle to the WeChat API; it stays null until registerToWX runs in onCreate.
     */
    public IWXAPI mWxApi;

    /**
     * Holds the success-state pulse so a later initMatchView call can cancel it before switching
     * looks or starting a new one.
     */
    private AnimatorSet animatorSet;

    /**
     * Views of the floating window, inflated once by initFloatWindow; initMatchView dereferences
     * them, so it must not run before that inflation.
     */
    private View inflateMatchView;
    private ImageView matchHead;
    private CircleImageView matchLighting;
    /**
     * Created by initFloatListener; they must exist before FloatWindow's build, which receives
     * them.
     */
    private PermissionListener mPermissionListener;
    private ViewStateListener mViewStateListener;

    /**
     * Creates the WeChat API object and registers the app id with it; both calls take the same id
     * string, so the two must change together.
     */
    private void registerToWX() {
        //初始化
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        //注册
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    static {//全局设置默认的下拉刷新的Header
     // Runs once when the class loads, before onCreate, so SmartRefreshLayout instances created
     // later get these creators as their defaults.
     SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The first id is the primary color and the second the accent color of the refresh
                // layout.
                layout.setPrimaryColorsId(R.color.colorf2f2f2, android.R.color.black);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }


    /**
     * FanMiCache setup and NIMClient.init run in every process. The UI kit, attachment parser and
     * float window inside the isMainProcess check run only in the main process.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化FanMiCache
        FanMiCache.setContext(this);
        // SDK初始化
        NIMClient.init(this, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(this));
        if (NIMUtil.isMainProcess(this)) {
            initUIKit();
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            // This call runs after the preference-based one, so notifications end up switched off
            // whatever the saved toggle says.
            NIMClient.toggleNotification(false);
            FanMiInitManager.getInstance().init(true);
            initFloatWindow();
            // The view is hidden right after the window is built; a change_state event with toSHow
            // true makes it VISIBLE again.
            FloatWindow.get().getView().setVisibility(View.GONE);
        }
        AppCrashHandler.getInstance(this);
        registerToWX();
        //友盟统计
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        // One OkHttp client with 3000 ms read, write and connect timeouts is handed to OkGo. A
        // retry count of 0 means a failed request is reported at once instead of being sent again.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //全局的读取超时时间
        builder.readTimeout(3000, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(3000, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
        OkGo.getInstance().init(this)
                .setRetryCount(0)
                .setOkHttpClient(builder.build());
        initBugly();
        JShareInterface.setDebugMode(true);
        JShareInterface.init(this);
        // 统计处于前台(已启动未停止)的Activity数量
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The count changes only on start and stop, so it tracks started activities rather
                // than created or resumed ones.
                mActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Subscribes this Application so onEvent receives FlowWindowEvent posts.
        EventBus.getDefault().register(this);//注册EventBus

    }

    /**
     * Returns the count kept by the lifecycle callbacks; 0 means no activity is currently started.
     */
    public static int getActivityCount() {
        return mActivityCount;
    }

    // 有已保存的账号和token时返回登录信息，否则返回null
    private LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();

        // Account and token must both be non-empty; otherwise null is passed to NIMClient.init and
        // no saved login is supplied.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            // Only the cached copy is lower-cased, while LoginInfo keeps the stored case. A saved
            // "Alice" is therefore cached as "alice" but logs in as "Alice".
            FanMiCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    /**
     * 初始化 Bugly
     */
    private void initBugly() {
        // Crash reports carry the version name from VersionUpdataHelper and a fixed package name,
        // and reporting is delayed 5000 ms after start.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        strategy.setAppVersion(VersionUpdataHelper.getVerName(getApplicationContext()));
        strategy.setAppPackageName("com.veltazo.app.fm");
        strategy.setAppReportDelay(5000);
        // The upgrade module initializes itself 1 s after start but does not check for upgrades on
        // its own, and its dialog hides APK details.
        Beta.autoInit = true;
        Beta.autoCheckUpgrade = false;
        Beta.initDelay = 1 * 1000;
        Beta.canShowApkInfo = false;
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    /**
     * Order matters here. The view is inflated first, initMatchView then fills it, and
     * initFloatListener creates the listeners before the builder captures them. setFilter with
     * false lists the activities in which the window is kept hidden.
     */
    public void initFloatWindow() {
        inflateMatchView = LayoutInflater.from(this).inflate(R.layout.layout_float_window, null);
        matchHead = (ImageView) inflateMatchView.findViewById(R.id.ivHead);
        matchLighting = (CircleImageView) inflateMatchView.findViewById(R.id.ivLighting);
        initMatchView(true, null);
        initFloatListener();
        FloatWindow.with(getApplicationContext())
                .setView(inflateMatchView)
                .setWidth(DensityUtils.dp2px(this, 56))  //设置控件宽高
                .setHeight(0, 0.2f)
                .setX(100)                                   //设置控件初始位置
                .setY(1, 0.3f)
                .setDesktopShow(false)                        //桌面显示
                .setViewStateListener(mViewStateListener)    //监听悬浮控件状态改变
                .setPermissionListener(mPermissionListener)  //监听权限申请结果
                //悬浮窗过滤显示界面
                .setFilter(false, WelcomeActivity.class,
                        LightningTalkingActivity.class, LoginOrRegisterActivity.class,
                        GuideActivity.class, AccountVerificationActivity.class,
                        PasswordVerificationActivity.class, MatchHistoryActivity.class,
                        MessageVerificationActivity.class, PasswordVerificationActivity.class,
                        RegisterAccountActivity.class, CheckPayPasswordActivity.class)
                .build();
    }

    /**
     * With isMatching true, the window shows the matching image, any pulse is stopped, and a tap
     * opens LightningTalkingActivity in mode 2. With false, it shows the success image, starts a
     * new pulse on matchLighting, and a tap opens mode 3 and hides the window. adverseAccid is
     * captured by the tap listener, so a call passing null opens the activity with a null id.
     */
    private void initMatchView(boolean isMatching, String adverseAccid) {
        if (isMatching) {
            GlideUtil.load(this,
                    R.drawable.flow_window_matching, matchHead, new RequestOptions().transforms(new GlideCircleTransform()));
            // Stops a pulse left over from an earlier success state; before any pulse has started,
            // the field is null and nothing happens.
            if (animatorSet != null) animatorSet.cancel();

            inflateMatchView.setOnClickListener((v) -> {
                LightningTalkingActivity.actionStar(getApplicationContext(), adverseAccid, 2);
            });
        } else {
            GlideUtil.load(getApplicationContext()
                    , R.drawable.match_succeed, matchHead, new RequestOptions().transforms(new GlideCircleTransform()));
            // The earlier set is cancelled before a new one replaces the field, so repeated
            // match_succeed events never leave two pulses running on the same view.
            if (animatorSet != null) animatorSet.cancel();
            animatorSet = new AnimatorSet();
            // Each loop lasts 1000 ms and then restarts. Scale goes from 1.0 to 0.9 and back,
            // while alpha goes 0.5, 1.0, 0.5, 1.0, reaching full opacity twice per loop and
            // jumping back to 0.5 on restart.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(matchLighting, "scaleX", new float[]{1.0f, 0.9f, 1.0f});
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(matchLighting, "scaleY", new float[]{1.0f, 0.9f, 1.0f});
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(matchLighting, "alpha", new float[]{0.5f, 1.0f, 0.5f, 1f});
            scaleXAnimator.setInterpolator(new LinearInterpolator());
            scaleXAnimator.setDuration(1000).setRepeatCount(ValueAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ValueAnimator.RESTART);

            scaleYAnimator.setInterpolator(new LinearInterpolator());
            scaleYAnimator.setDuration(1000).setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ValueAnimator.RESTART);

            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.setDuration(1000).setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ValueAnimator.RESTART);

            animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
            animatorSet.start();
            // The success tap passes mode 3 and then hides the view. It stays hidden until
            // something sets it VISIBLE again, such as a change_state event with toSHow true.
            inflateMatchView.setOnClickListener((v) -> {
                LightningTalkingActivity.actionStar(getApplicationContext(), adverseAccid, 3);
                FloatWindow.get().getView().setVisibility(View.GONE);
            });
        }
    }

    /**
     * 权限申请监听 + 悬浮控件状态监听
     */
    private void initFloatListener() {
        // Both permission callbacks are empty, so the result of the overlay permission request is
        // not acted on here.
        mPermissionListener = new PermissionListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
            }
        };

        //监听悬浮控件状态改变
        mViewStateListener = new ViewStateListener() {
            @Override
            public void onPositionUpdate(int x, int y) {
            }

            @Override
            public void onShow() {
                LogUtil.d("ViewStateListener", "onShow");
                // Whenever the library reports a show, the window is hidden again unless the
                // "isMatching" preference is true; the preference defaults to false when unset.
                if (!SharePreferenceUtil.getBoolean(FanMiApplication.this, "isMatching", false)) {
                    FloatWindow.get().hide();
                }
            }

            @Override
            public void onHide() {
                LogUtil.d("ViewStateListener", "onHide");
            }

            @Override
            public void onDismiss() {
                LogUtil.d("ViewStateListener", "onDismiss");
            }

            @Override
            public void onMoveAnimStart() {
            }

            @Override
            public void onMoveAnimEnd() {
            }

            @Override
            public void onBackToDesktop() {
            }
        };
    }

    // 配置 APP 保存图片/语音/文件/log等数据的目录
    private UIKitOptions buildUIKitOptions() {
        // The UI kit cache directory is the SDK's app cache directory with "/app" appended.
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/" + "app";
        return options;
    }

    private void initUIKit() {
        // 初始化UIKit
        NimUIKit.init(this, buildUIKitOptions());
        // 设置地理位置提供者
        NimUIKit.setLocationProvider(new NimDemoLocationProvider());
        // 添加自定义推送文案
        NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());
        // 添加在线状态加载方式
        NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());
    }


    /**
     * Builds SDKOptions with a green notification LED that blinks 1000 ms on and 1500 ms off, a
     * raw-resource notification sound, and attachment thumbnail preloading.
     */
    private SDKOptions options() {
        SDKOptions options = new SDKOptions();

        // 状态栏通知配置
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";
        options.statusBarNotificationConfig = config;

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        return options;
    }

    /**
     * Delivered on the main thread because the handler changes views and starts animations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlowWindowEvent messageEvent) {
        // A switch on a String throws NullPointerException for a null eventType; event types other
        // than the two below are ignored.
        switch (messageEvent.eventType) {
            case "match_succeed":
                initMatchView(false, messageEvent.adverseAccid);
                break;
            case "change_state":
                initMatchView(true, null);
                // The view is reset to the matching look in any case. When FloatWindow.get()
                // returns a window, toSHow then picks VISIBLE or GONE.
                if (FloatWindow.get() != null) {
                    if (messageEvent.toSHow) {
                        FloatWindow.get().getView().setVisibility(View.VISIBLE);
                    } else {
                        FloatWindow.get().getView().setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

}
