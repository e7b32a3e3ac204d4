// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.auth.AuthService).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();

    /** Client type of the device that pushed this one off (4 PC, 16 web, 32 server, 64 mac, else mobile). */
    int getKickedClientType();
}
