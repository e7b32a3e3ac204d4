// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.StatusBarNotificationConfig): how new messages are announced.
package com.netease.nimlib.sdk;

import android.app.Activity;

import java.io.Serializable;

public class StatusBarNotificationConfig implements Serializable {
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    public int notificationColor;
    public String notificationSound;
    public boolean notificationFolded = true;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public boolean hideContent;
    public boolean ring = true;
    public boolean vibrate = true;
    public boolean showBadge = true;
    public boolean downTimeToggle;
    public String downTimeBegin = "22:00";
    public String downTimeEnd = "08:00";
}
