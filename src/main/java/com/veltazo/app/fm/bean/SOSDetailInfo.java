/*
 * Holds a code and a list of records; sosIat and sosLog are doubles, while sosDate and the media
 * fields stay Strings.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class SOSDetailInfo {

    public int code;
    public List<MsgBean> msg;

    public static class MsgBean {

        public int id;
        public String sosCode;
        public String sosDate;
        public double sosIat;
        public String sosImage;
        public double sosLog;
        public String sosVideo;
        public String sosVoice;
        public int userId;
    }
}
