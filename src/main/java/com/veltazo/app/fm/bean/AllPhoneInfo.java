/*
 * Holds an int code, an untyped data field and a list of MsgBean role records. MsgBean repeats the
 * AccurateSearchResponse record fields and adds an isPrivate flag, but the two classes are
 * separate types.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class AllPhoneInfo {
    public int code;
    public Object data;
    public List<MsgBean> msg;

    public static class MsgBean {
        public int id;
        public String roleName;
        public String roleNickName;
        public int roleCategory;
        public int userId;
        public String birthDate;
        public int sex;
        public String myText;
        public int roleNumber;
        public int isDeleted;
        public String roleHeadUrl;
        public boolean isPrivate;
    }
}
