/*
 * Holds process-wide static state: the application context, the current account, the status bar
 * notification config and a flag for the main screen launch. Every value is a plain static field,
 * so readers get null or false until the matching setter has run.
 */
package com.veltazo.app.fm;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 全局缓存：应用上下文、当前账号、通知栏配置
 */
public class FanMiCache {
    private static Context context;
    private static String account;
    private static StatusBarNotificationConfig notificationConfig;
    private static boolean mainTaskLaunching;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Keeps the application context instead of the passed one so no activity is held after it
        // ends; a null argument throws NullPointerException here.
        FanMiCache.context = context.getApplicationContext();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        FanMiCache.account = account;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        FanMiCache.notificationConfig = notificationConfig;
    }

    // 启动页正在启动主界面
    public static boolean isMainTaskLaunching() {
        return mainTaskLaunching;
    }

    public static void setMainTaskLaunching(boolean mainTaskLaunching) {
        FanMiCache.mainTaskLaunching = mainTaskLaunching;
    }

    // 退出登录时清除账号
    public static void clear() {
        // Only the account is reset; context, notification config and the launching flag keep
        // their values.
        account = null;
    }
}
