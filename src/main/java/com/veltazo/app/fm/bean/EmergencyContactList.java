/*
 * Has the same MsgBean fields as EmergencyContact, but msg is a list of records. The two MsgBean
 * classes are separate types and cannot be assigned to one another.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class EmergencyContactList {

    public int code;
    public List<MsgBean> msg;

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
