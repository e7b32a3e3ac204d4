/*
 * Wraps a code and one friend record that embeds the friend's role basic info. Ids such as accid,
 * roleId and userId are Strings here, while accidRoleId and the flags isBlur and isDeleted are
 * ints that read 0 when unset.
 */
package com.veltazo.app.fm.bean;

public class SingleFriendInfo {

    public int code;
    public MsgBean msg;


    public static class MsgBean {

        public String accid;
        public int accidRoleId;
        public String createDate;
        public String frendCategory;
        public String id;
        public int isBlur;
        public int isDeleted;
        /**
         * Holds a nested record rather than an id, so the role's details come inside this
         * response; it stays null if absent.
         */
        public RoleBasicInfoMessageBean roleBasicInfoMessage;
        public String roleId;
        public String userId;


        public static class RoleBasicInfoMessageBean {

            public String birthDate;
            public String id;
            public int isDeleted;
            public String myText;
            public int roleCategory;
            public String roleHeadUrl;
            public String roleName;
            public String roleNickName;
            public String roleNumber;
            public int sex;
            public String userId;

        }
    }
}
