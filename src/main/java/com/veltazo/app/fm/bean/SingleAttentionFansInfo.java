/*
 * Wraps a code and one MsgBean that links two roles, each described by a nested basic-info record.
 * RtcRoleBasicInfoMessage and EtcRoleBasicInfoMessageBean declare the same eleven fields but are
 * distinct classes, so values cannot be assigned from one to the other without copying field by
 * field.
 */
package com.veltazo.app.fm.bean;

public class SingleAttentionFansInfo {

    public MsgBean msg;
    public int code;

    public static class MsgBean {

        public int accid;
        public int accidRoleId;
        public String category;
        public String createDate;
        public EtcRoleBasicInfoMessageBean etcRoleBasicInfoMessage;
        public String id;
        public String roleId;
        public RtcRoleBasicInfoMessage rtcRoleBasicInfoMessage;
        /**
         * userId and accid are ints here while id and roleId are Strings, so comparing them needs
         * a conversion.
         */
        public int userId;

        public static class RtcRoleBasicInfoMessage {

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

        public static class EtcRoleBasicInfoMessageBean {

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
