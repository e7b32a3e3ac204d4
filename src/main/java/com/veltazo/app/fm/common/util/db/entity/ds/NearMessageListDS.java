/*
 * Holds one message-list entry as a LitePal row. It stores the parties' accids, an unread count,
 * message and session types, a display nick name and head, times and role ids, plus int constants
 * for receive or send, content type, status and receiver type.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class NearMessageListDS extends DataSupport implements Serializable {
    public String uuid;
    public String userAccid;
    public String adverseAccid;
    public String accid;
    public static final int MESSAGE_IN = 1;/*收信息*/
    public static final int MESSAGE_OUT = -1;/*发信息*/
    public int noReadCount;
    public String isDisturbing;
    public int msgType;
    /**
     * A primitive int, so an unset row reads as 0, which is not one of the documented session
     * types.
     */
    public int sessionType; //会话类型,-1:全部，1：单聊，2：群聊，3：聊天室，4：关注列表，5：粉丝列表
    public String nickName;/*接收方昵称，发送方昵称*/
    public String head;/*接收方头像，发送方头像*/
    public long time;
    public int direct;
    public static final int TYPE_STR = 1;
    public static final int TYPE_PIC = 2;
    public static final int TYPE_FILE = 3;
    public static final int TYPE_AUDIO = 4;
    public static final int STATUS_CREATED = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_DONE = 0;

    public static final int RECEIVER_TYPE_NONE = 1;/*个人*/
    public static final int RECEIVER_TYPE_GROUP = 2;/*群*/
    public String accountId;
    public byte[] notificationByte;
    public String content;
    public long createTime;
    public String toRoleId;
    public String fromRoleId;
}
