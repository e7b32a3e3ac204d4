/*
 * Holds a code and a list of entries, each with an int accid, an int userId and a String update
 * date.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class BlackList {
    public int code;
    public List<MsgBean> msg;

    public static class MsgBean {
        public int accid;
        public int userId;
        public String updateDate;
    }
}
