/*
 * Holds a code and a list of records, each an int category plus message text and media Strings.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class SOSNotifyInfoListResponse {

    public int code;
    public List<MsgBean> msg;

    public static class MsgBean {

        public int category;
        public int id;
        public String msgImage;
        public String msgText;
        public String msgVideo;
        public String msgVoice;
        public int userId;
    }
}
