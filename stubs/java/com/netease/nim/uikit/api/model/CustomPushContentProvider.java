// Stands in for the NetEase NIM UIKit (com.netease.nim.uikit.api.model.CustomPushContentProvider): the push text and payload of a message.
package com.netease.nim.uikit.api.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public interface CustomPushContentProvider {
    String getPushContent(IMMessage message);

    Map<String, Object> getPushPayload(IMMessage message);
}
