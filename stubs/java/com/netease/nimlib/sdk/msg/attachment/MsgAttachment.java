// Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.attachment.MsgAttachment): what a message carries besides text.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** The attachment as sent over the wire (send) or stored (not send). */
    String toJson(boolean send);
}
