/*
 * Per-account notification settings, kept in a SharedPreferences file whose name includes the
 * current account. The status bar notification config is stored as one JSON string.
 * setStatusConfig writes each field of the config, and getStatusConfig reads them back into a new
 * config object. The read returns null when nothing was saved or when any required key is missing
 * or has the wrong type. The entrance activity is stored by class name and loaded back through
 * reflection.
 */
package com.veltazo.app.fm.config.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.veltazo.app.fm.FanMiCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前账号的消息提醒设置
 */
public class UserPreferences {
    private static final String KEY_SB_NOTIFY_TOGGLE = "sb_notify_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";

    public static boolean getNotificationToggle() {
        // Defaults to on when the toggle was never saved.
        return getSharedPreferences().getBoolean(KEY_SB_NOTIFY_TOGGLE, true);
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        if (json == null) {
            // Null means no config was saved, and callers get no default object.
            return null;
        }
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        try {
            JSONObject o = new JSONObject(json);
            // getBoolean and getInt throw JSONException when a key is missing, so JSON lacking any
            // of these ten keys yields null instead of a partial config.
            config.ring = o.getBoolean("ring");
            config.vibrate = o.getBoolean("vibrate");
            config.hideContent = o.getBoolean("hideContent");
            config.showBadge = o.getBoolean("showBadge");
            config.notificationFolded = o.getBoolean("notificationFolded");
            config.ledARGB = o.getInt("ledARGB");
            config.ledOnMs = o.getInt("ledOnMs");
            config.ledOffMs = o.getInt("ledOffMs");
            config.notificationColor = o.getInt("notificationColor");
            config.notificationSmallIconId = o.getInt("notificationSmallIconId");
            // A null sound was never stored, because put with a null value removes the key, so
            // optString falls back to null here.
            config.notificationSound = o.optString("notificationSound", null);
            if (o.has("notificationEntrance")) {
                // The key exists only when an entrance was set on save. A class name that no
                // longer resolves sends the read to the catch below, which returns null.
                config.notificationEntrance = Class.forName(o.getString("notificationEntrance")).asSubclass(Activity.class);
            }
        } catch (JSONException | ClassNotFoundException e) {
            return null;
        }
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        JSONObject o = new JSONObject();
        try {
            o.put("ring", config.ring);
            o.put("vibrate", config.vibrate);
            o.put("hideContent", config.hideContent);
            o.put("showBadge", config.showBadge);
            o.put("notificationFolded", config.notificationFolded);
            o.put("ledARGB", config.ledARGB);
            o.put("ledOnMs", config.ledOnMs);
            o.put("ledOffMs", config.ledOffMs);
            o.put("notificationColor", config.notificationColor);
            o.put("notificationSmallIconId", config.notificationSmallIconId);
            o.put("notificationSound", config.notificationSound);
            if (config.notificationEntrance != null) {
                o.put("notificationEntrance", config.notificationEntrance.getName());
            }
        } catch (JSONException e) {
            // On a JSON error nothing is written, so the previously saved config stays.
            return;
        }
        getSharedPreferences().edit().putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, o.toString()).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        // The account is read on every call, so after an account switch the next read or write
        // uses that account's file.
        return FanMiCache.getContext().getSharedPreferences("FanMi." + FanMiCache.getAccount(), Context.MODE_PRIVATE);
    }
}
