/*
 * Holds a code and one MsgBean label record: an id, lableName, an owner userId and roleId, and
 * userIds as a single String.
 */
package com.veltazo.app.fm.bean;

public class CreateFriendLabel {
    public int code;
    public MsgBean msg;

    public static class MsgBean {
        public int id;
        public String lableName;
        public int userId;
        public int roleId;
        public String userIds;
    }
}
