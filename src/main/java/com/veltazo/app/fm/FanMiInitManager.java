/*
 * Registers or unregisters, through one shared instance, a broadcast receiver for system locale
 * changes that reapplies the saved status bar notification config to the NIM client. init reads
 * its context from FanMiCache, so FanMiCache.setContext must have run first.
 */
package com.veltazo.app.fm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.veltazo.app.fm.config.preference.UserPreferences;

/**
 * 主进程的全局初始化：系统语言变化时重新应用通知栏配置
 */
public class FanMiInitManager {
    private static final FanMiInitManager instance = new FanMiInitManager();
    private boolean registered;

    private final BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
            // A null saved config is skipped, leaving the SDK's current config as it is.
            if (config != null) {
                NIMClient.updateStatusBarNotificationConfig(config);
            }
        }
    };

    public static FanMiInitManager getInstance() {
        return instance;
    }

    // register 为 true 时注册，false 时注销
    public void init(boolean register) {
        // Repeated calls with the same value do nothing, which also avoids unregistering a
        // receiver that was never registered, a call that throws IllegalArgumentException.
        if (register == registered) {
            return;
        }
        Context context = FanMiCache.getContext();
        if (register) {
            context.registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        } else {
            context.unregisterReceiver(localeReceiver);
        }
        // Updated only after the register or unregister call returns, so a throw leaves the flag
        // unchanged.
        registered = register;
    }
}
