/*
 * Static helpers that store the login account and token as strings in the app-wide "FanMi"
 * SharedPreferences file. Reads return null when a key was never saved. Writes use apply, so they
 * reach disk asynchronously while reads in the same process see the new value at once.
 */
package com.veltazo.app.fm.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltazo.app.fm.FanMiCache;

/**
 * 保存登录账号和 token，用于下次自动登录
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    private static void saveString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    private static SharedPreferences getSharedPreferences() {
        // The file is looked up by name on every call, through the context held by FanMiCache.
        return FanMiCache.getContext().getSharedPreferences("FanMi", Context.MODE_PRIVATE);
    }
}
