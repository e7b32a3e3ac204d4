/*
 * Wraps a code and one MsgBean of role details; roleNumber and sex are ints, while birthDate stays
 * a String that any date handling must parse.
 */
package com.veltazo.app.fm.bean;

public class RoleNumberResponse {

    public MsgBean msg;
    public int code;

    public static class MsgBean {

        public String birthDate;
        public int id;
        public int isDeleted;
        public String myText;
        public int roleCategory;
        public String roleHeadUrl;
        public String roleName;
        public String roleNickName;
        public int roleNumber;
        public int sex;
        public int userId;
    }
}
