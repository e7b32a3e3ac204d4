// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.Observer): what SDK events are handed to.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
