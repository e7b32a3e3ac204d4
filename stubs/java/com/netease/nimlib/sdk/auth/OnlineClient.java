// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.auth.OnlineClient): another device of the same account.
package com.netease.nimlib.sdk.auth;

public interface OnlineClient {
    int getClientType();
}
