/*
 * Holds one notification as a LitePal row. It stores the time as a nullable Long, type and detail
 * fields, the dealing party's name, head and id with isDeal and dealType, raw notification bytes,
 * and comment and say fields like those of the notify record.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class NotificationDS extends DataSupport implements Serializable {
    public Long notificationTime;
    public String notificationType;
    public String content;
    public String userId;
    public String dealName;
    public String dealHead;
    public String dealId;
    public Integer isDeal;
    public String sessionType;
    public String groupId;
    public String notificationUuid;
    public String notifyId;
    public Integer dealType;
    public byte[] notificationByte;
    public String adverAccid;
    public String commentType;/*录音 音频*/
    public String commentAudio;
    public String commentTxt;
    public String msgType;
    public String accid;
    public String sayId;
    public String sayType;
    public String circleId;
    public String notificationDetailType;
    public Integer notificationTypeId;
}
