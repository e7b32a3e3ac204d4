/*
 * Wraps a code and one settings record of int fields plus the String sosCode; any int left unset
 * reads as 0, not as absent.
 */
package com.veltazo.app.fm.bean;

public class SOSSettingBean {

    public MsgBean msg;
    public int code;

    public static class MsgBean {

        public int isIrregularities;
        public int sosAmbitus;
        public String sosCode;
        public int sosCount;
        public int sosGeography;
        public int sosImage;
        public int sosPlatMsg;
        public int sosStatus;
        public int sosVideo;
        public int sosVoice;
        public int userAcount;
        public int userId;
    }
}
