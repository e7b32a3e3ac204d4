/*
 * Pairs an int code with one MsgBean of five int fields, each reading 0 when unset.
 */
package com.veltazo.app.fm.bean;

public class RelationShipResponse {

    public MsgBean msg;
    public int code;

    public static class MsgBean {

        public int accid;
        public int accidRoleId;
        public int category;
        public int roleId;
        public int userId;
    }
}
