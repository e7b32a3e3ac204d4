/*
 * Holds an int code and a list of MsgBean role records. Each record carries numeric ids, a role
 * name and nickname, a birth date as a String, sex and category as ints, text and a head image
 * URL.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class AccurateSearchResponse {
    public int code;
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
    }
}
