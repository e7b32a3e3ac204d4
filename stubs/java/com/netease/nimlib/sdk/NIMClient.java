// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.NIMClient): init and the services, all kept in this process.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    static SDKOptions options;
    static boolean notificationOn = true;

    static {
        reset();
    }

    /** Starts the SDK with empty state; a non-empty LoginInfo logs in at once, as auto-login does. */
    public static void init(Context context, LoginInfo info, SDKOptions sdkOptions) {
        NimStandIn.context = context.getApplicationContext();
        options = sdkOptions;
        reset();
        // A non-empty account is marked LOGINED at once, with no token check and no event to
        // online-status observers, whereas the real SDK's auto-login connects to the server and
        // reports its progress to those observers.
        if (info != null && info.getAccount() != null && !info.getAccount().isEmpty()) {
            NimStandIn.account = info.getAccount();
            NimStandIn.status = StatusCode.LOGINED;
        }
    }

    private static void reset() {
        NimStandIn.account = null;
        NimStandIn.status = StatusCode.UNLOGIN;
        NimStandIn.kickedClientType = 0;
        NimStandIn.Auth auth = new NimStandIn.Auth();
        MsgServiceImpl msg = new MsgServiceImpl();
        services.clear();
        services.put(AuthService.class, auth);
        services.put(AuthServiceObserver.class, auth);
        services.put(MsgService.class, msg);
        services.put(MsgServiceObserve.class, msg);
        services.put(TeamService.class, new TeamServiceImpl());
        services.put(FriendService.class, new NimStandIn.Friend());
        services.put(MixPushService.class, new NimStandIn.MixPush());
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        return (T) services.get(clazz);
    }

    public static StatusCode getStatus() {
        return NimStandIn.status;
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        if (options != null) {
            options.statusBarNotificationConfig = config;
        }
    }
}
