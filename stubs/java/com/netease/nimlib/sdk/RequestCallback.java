// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.RequestCallback): the answer to a service call.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
