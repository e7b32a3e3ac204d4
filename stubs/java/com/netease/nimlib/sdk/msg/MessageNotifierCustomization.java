// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.MessageNotifierCustomization): texts of SDK notices (null keeps the default).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageNotifierCustomization {
    String makeNotifyContent(String nick, IMMessage message);

    String makeTicker(String nick, IMMessage message);
}
