/*
 * Holds a code and one MsgBean contact record. The record has ids, an accidName String, and int
 * settings for phone, platform, voice, image, video and geography messages, plus choice and
 * status.
 */
package com.veltazo.app.fm.bean;

public class EmergencyContact {
    public int code;
    public MsgBean msg;

    public static class MsgBean {
        public int id;
        public int sosPhoneMsg;
        public int sosPlatMsg;
        public int isChoice;
        public int status;
        public int userId;
        public int accid;
        public int sosVoice;
        public int sosImage;
        public int sosVideo;
        public int sosGeography;
        public String accidName;
    }
}
