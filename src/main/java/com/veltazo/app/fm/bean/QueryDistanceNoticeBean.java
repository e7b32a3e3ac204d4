/*
 * Holds a response of an int code and a list of MsgBean records, each made of six int fields and
 * no logic.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class QueryDistanceNoticeBean {

    public int code;
    public List<MsgBean> msg;


    public static class MsgBean {

        public int accid;
        public int id;
        public int unitCategory;
        public int unitCount;
        public int unitGeo;
        public int userId;

    }
}
