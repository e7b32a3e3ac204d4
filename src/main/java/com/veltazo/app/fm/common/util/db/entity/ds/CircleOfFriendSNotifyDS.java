/*
 * Holds one notify entry as a LitePal row: ids for the notify, circle and say, a comment as text
 * or audio, the other party's nick name and head, a nullable Long time and a string isRead flag.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class CircleOfFriendSNotifyDS extends DataSupport implements Serializable {
    public String notifyId;
    public String circleId;
    public String msgType;
    public String accid;
    public Long time;
    public String commentType;
    public String commentTxt;
    public String commentAudio;
    public String adverseNickName;
    public String adverseHead;
    public String sayType;
    public String sayId;
    public String userId;
    public String isRead;
}
