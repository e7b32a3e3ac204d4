// Stands in for the NetEase NIM SDK: the state the in-process services share, and the hooks a test uses to play the other side.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class NimStandIn {
    public static Context context;
    /** The logged-in account, null when logged out. */
    public static String account;
    static StatusCode status = StatusCode.UNLOGIN;
    static int kickedClientType;

    private NimStandIn() {
    }

    // ---- hooks for tests: what another account or device would cause ----

    /** A message from another account arrives (P2P messages take the sender as their session). */
    public static void receive(String fromAccount, IMMessage message) {
        msg().receive(fromAccount, message);
    }

    /** A custom notification from another account arrives. */
    public static void receiveNotification(String fromAccount, CustomNotification notification) {
        notification.setFromAccount(fromAccount);
        msg().deliver(notification);
    }

    /** The sender of a message received earlier takes it back. */
    public static void revoke(IMMessage message) {
        msg().revoked(message);
    }

    /** Another device of the same account logs in (client type 4 PC, 16 web, 32 server, 64 mac). */
    public static void kick(int clientType) {
        kickedClientType = clientType;
        ((Auth) NIMClient.getService(AuthService.class)).setStatus(StatusCode.KICKOUT);
        account = null;
    }

    // ---- shared plumbing ----

    private static MsgServiceImpl msg() {
        return (MsgServiceImpl) NIMClient.getService(MsgService.class);
    }

    /** Runs on the main looper, where the SDK hands over callbacks and events. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    public static <T> void notify(final List<Observer<T>> observers, final T event) {
        post(() -> {
            for (Observer<T> o : new ArrayList<>(observers)) {
                o.onEvent(event);
            }
        });
    }

    public static <T> Future<T> done(T value) {
        return new Future<T>().answer(value, 0);
    }

    public static <T> Future<T> failed(int code) {
        return new Future<T>().answer(null, code);
    }

    /** A call answered on the main looper: code 0 means success. */
    public static final class Future<T> implements AbortableFuture<T> {
        private RequestCallback<T> callback;
        private boolean aborted;

        Future<T> answer(final T value, final int code) {
            post(() -> {
                if (aborted || callback == null) {
                    return;
                }
                if (code == 0) {
                    callback.onSuccess(value);
                } else {
                    callback.onFailed(code);
                }
            });
            return this;
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public boolean abort() {
            aborted = true;
            return true;
        }
    }

    /** Sign-in is a service that cannot be had here: any account is accepted. */
    public static final class Auth implements AuthService, AuthServiceObserver {
        private final List<Observer<StatusCode>> statusObservers = new ArrayList<>();

        void setStatus(StatusCode code) {
            status = code;
            NimStandIn.notify(statusObservers, code);
        }

        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            if (info == null || info.getAccount() == null || info.getAccount().isEmpty()) {
                return failed(302);
            }
            account = info.getAccount();
            kickedClientType = 0;
            setStatus(StatusCode.LOGINING);
            setStatus(StatusCode.LOGINED);
            return done(info);
        }

        @Override
        public void logout() {
            account = null;
            status = StatusCode.UNLOGIN;
        }

        @Override
        public int getKickedClientType() {
            return kickedClientType;
        }

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            observe(statusObservers, observer, register);
        }
    }

    public static final class Friend implements FriendService {
        private final Set<String> muted = new HashSet<>();

        @Override
        public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
            if (notify) {
                muted.remove(account);
            } else {
                muted.add(account);
            }
            return done(null);
        }

        @Override
        public boolean isNeedMessageNotify(String account) {
            return !muted.contains(account);
        }
    }

    public static final class MixPush implements MixPushService {
        private String[] noDisturb;

        @Override
        public boolean isPushNoDisturbConfigExist() {
            return noDisturb != null;
        }

        @Override
        public InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String stopTime) {
            noDisturb = new String[]{String.valueOf(open), startTime, stopTime};
            return done(null);
        }
    }
}
