/*
 * Groups the activity, account, session type and MyModuleProxy for one chat session into one
 * object whose fields are final and set only in the constructor. Nothing is checked, so null
 * arguments are stored as given.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class MyContainer {
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final MyModuleProxy proxy;

    public MyContainer(Activity activity, String account, SessionTypeEnum sessionType, MyModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
