/*
 * Holds one stored message as a LitePal row, keeping the message itself as raw bytes, and orders
 * messages by time.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import android.support.annotation.NonNull;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class MessageDS extends DataSupport implements Serializable, Comparable<MessageDS> {
    public Long time;
    public String uuid;
    public String localAudioResourse;
    public String localVideoResourse;
    public String localPicResourse;
    public String userId;
    public String roleId;
    public String adverseAccid;
    public String adverseRoleId;
    public byte[] iMMessageByte;

    /**
     * Orders ascending by time, oldest first; time is a Long, so a null on either side throws
     * NullPointerException when unboxed.
     */
    @Override
    public int compareTo(@NonNull MessageDS other) {
        return Long.compare(time, other.time);
    }
}
