/*
 * Reply with a status code and a list of stranger entries whose fields, including sex, isDeleted
 * and roleCategory, all arrive as strings, unlike the ints in Friend.
 */
package com.veltazo.app.fm.bean.db;

import java.util.List;

public class Stranger {

    public int code;

    public List<MsgBean> msg;

    public static class MsgBean {
        public String id;

        public String myText;

        public String roleHeadUrl;

        public String birthDate;

        public String userId;

        public String isDeleted;

        public String sex;

        public String fDate;

        public String roleCategory;

        public String roleName;

        public String roleNickName;
    }
}
