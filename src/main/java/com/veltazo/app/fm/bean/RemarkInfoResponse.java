/*
 * Holds a code and a list of remark records whose fields, even id and userId, are all Strings and
 * must be parsed for numeric use.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class RemarkInfoResponse {

    public int code;
    public List<MsgBean> msg;

    public static class MsgBean {

        public String accid;
        public String id;
        public String noShowItsDynamic;
        public String noShowMyDynamic;
        public String remarkImage;
        public String remarkName;
        public String remarkPhone;
        public String remarkText;
        public String userId;
    }
}
