/*
 * Wraps a code and one record with a double appSize, a boolean isForce, and String url, code,
 * detail and date fields.
 */
package com.veltazo.app.fm.bean;

public class VersionInfo {

    public MsgBean msg;
    public int code;

    public static class MsgBean {

        public double appSize;
        public String appUrl;
        public int id;
        public boolean isForce;
        public String levelCode;
        public String levelDetail;
        public String updateDate;
    }
}
