// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.friend.FriendService).
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

public interface FriendService {
    InvocationFuture<Void> setMessageNotify(String account, boolean notify);

    boolean isNeedMessageNotify(String account);
}
