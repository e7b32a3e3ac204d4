/*
 * Supplies custom push text and payload for outgoing IM messages: the text is left null, and the
 * payload carries the message's session type name and session ID.
 */
package com.veltazo.app.fm.mixpush;

import com.netease.nim.uikit.api.model.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送文案：沿用 SDK 默认文案，负载里带上会话，点开推送时可进入对应会话
 */
public class DemoPushContentProvider implements CustomPushContentProvider {

    @Override
    public String getPushContent(IMMessage message) {
        return null;
    }

    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("sessionType", message.getSessionType().name());
        payload.put("sessionID", message.getSessionId());
        return payload;
    }
}
