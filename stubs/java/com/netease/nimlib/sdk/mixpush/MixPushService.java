// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.mixpush.MixPushService): the push do-not-disturb setting.
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.InvocationFuture;

public interface MixPushService {
    boolean isPushNoDisturbConfigExist();

    InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String stopTime);
}
