/*
 * Holds a code and a single record; unlike the list form, category here is a String and an int
 * isSelect is added.
 */
package com.veltazo.app.fm.bean;

public class SOSNotifyInfoResponse {

    public MsgBean msg;
    public int code;

    public static class MsgBean {

        public String category;
        public int id;
        public int isSelect;
        public String msgImage;
        public String msgText;
        public String msgVideo;
        public String msgVoice;
        public int userId;
    }
}
