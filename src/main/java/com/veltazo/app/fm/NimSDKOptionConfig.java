/*
 * Builds an SDKOptions object for the messaging SDK, setting the storage root, attachment and
 * thumbnail behaviour, read receipts, async start-up and the status bar notification config. The
 * notification step merges a freshly built default config into any config the user saved in
 * UserPreferences and writes the result back, so building options also updates stored state.
 * getAppCacheDir picks the storage root and prefers the external cache directory. The shared
 * messageNotifierCustomization returns null for both notification texts.
 */
package com.veltazo.app.fm;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.config.preference.UserPreferences;
import com.veltazo.app.fm.ui.activity.splash.WelcomeActivity;

import java.io.IOException;

public class NimSDKOptionConfig {

    public Context context;

    /**
     * Each call returns a new SDKOptions, but the notification step also rewrites the saved status
     * bar config and replaces the config held by FanMiCache.
     */
    static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();

        initStatusBarNotificationConfig(options, context);// 配置通知栏消息提醒

        // 配置保存图片，文件，log等数据的目录
        options.sdkStorageRootPath = getAppCacheDir(context) + "/nim";

        // 配置数据库加密秘钥
        options.databaseEncryptKey = "NETEASE";

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小。
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // 用户信息提供者
        options.userInfoProvider = new NimUserInfoProvider(FanMiCache.getContext());

        // 定制通知栏提醒文案
        options.messageNotifierCustomization = messageNotifierCustomization;

        //打开消息已读未读开关
        options.sessionReadAck = true;

        // 动图的缩略图
        options.animatedImageThumbnailEnabled = true;

        // 使用异步初始化
        options.asyncInitSDK = true;

        options.reducedIM = false;

        // 不检查初始化 manifest 配置项
        options.checkManifestConfig = false;

        configServerAddress(options);

        return options;
    }

    /**
     * 配置APP保存图片/语音/文件/log等数据的目录
     * 优先使用外部缓存目录，不可用时使用SD卡下以包名命名的目录
     */
    public static String getAppCacheDir(Context context) {
        // Starts null so that a missing external cache dir and a failed getCanonicalPath both end
        // in the fallback below.
        String storageRootPath = null;

        try{
            if (context.getExternalCacheDir() != null) {
                // getCanonicalPath can throw IOException, which is only printed, leaving
                // storageRootPath null so the fallback is used.
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
                LogUtil.d("appCacheDir", storageRootPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // isEmpty treats both null and an empty string as missing.
        if (TextUtils.isEmpty(storageRootPath)) {
            // The fallback takes the package name from FanMiCache's context, not the passed one,
            // e.g. <external storage>/com.veltazo.app.fm.
            storageRootPath = Environment.getExternalStorageDirectory() + "/" + FanMiCache.getContext().getPackageName();
            LogUtil.d("appCacheDir", storageRootPath);
        }
        return storageRootPath;
    }

    private static MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            return null; // 返回null，以使用默认的消息文案提示
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            // The ticker is given null as well, so neither text is customised here.
            return null;
        }
    };

    /**
     * The default config is rebuilt on every call, so a saved user config keeps its own ring, LED
     * and other values while its entrance, folding and colour always come from the current
     * defaults.
     */
    private static void initStatusBarNotificationConfig(SDKOptions options, Context context){
        // 读取当前保存的配置
        StatusBarNotificationConfig config = loadStatusBarNotificationConfig(context);
        StatusBarNotificationConfig userConfig = UserPreferences.getStatusConfig();
        // With nothing saved yet, the default object itself goes into options and preferences, so
        // FanMiCache and the SDK options share that one instance.
        if (userConfig == null) {
            userConfig = config;
        } else {
            // 用户已保存的配置沿用新的入口、折叠与颜色设置
            userConfig.notificationEntrance = config.notificationEntrance;
            userConfig.notificationFolded = config.notificationFolded;
            userConfig.notificationColor = config.notificationColor;
        }
        // 更新配置项
        UserPreferences.setStatusConfig(userConfig);
        // On a first run this persists the defaults; on later runs it persists the merged config.
        options.statusBarNotificationConfig = userConfig;
    }

    // 个性化定制SDK通知栏提醒。
    private static StatusBarNotificationConfig loadStatusBarNotificationConfig(Context context){
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // 点击通知需要跳转到的界面
        config.notificationEntrance = WelcomeActivity.class;
        config.notificationSmallIconId = R.mipmap.launch_icon;
        // The colour is read through FanMiCache's context.
        config.notificationColor = FanMiCache.getContext().getResources().getColor(R.color.color_blue_3a9efb); // 通知栏小图标背景颜色
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://com.veltazo.app.fm/raw/msg";
        config.notificationFolded = true;
        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        config.hideContent = true;
        config.ring = true;
        // The LED is on for 1000 ms and off for 1500 ms, a 2.5 second blink cycle.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.showBadge = false;
        // FanMiCache always receives this default config, even when the options end up with the
        // user's separate saved config.
        FanMiCache.setNotificationConfig(config);
        return config;
    }

    // 不额外配置服务器地址
    private static void configServerAddress(final SDKOptions options) {
    }
}
