/*
 * Friend list response: each MsgBean is one friend relation with both user ids, role ids, a
 * deletion flag and the other side's role info. Everything is a public field read directly, with
 * no getters.
 */
package com.veltazo.app.fm.bean.friend;

import java.util.List;

/**
 * 好友列表：我的每个好友关系和对方角色的基本信息
 */
public class QueryAllFriends2 {
    public int code;
    public List<MsgBean> msg;

    public static class MsgBean {
        public String accid;
        /**
         * accidRoleId is an int while roleId is a String, so comparing them needs a conversion.
         */
        public int accidRoleId;
        public String createDate;
        public String frendCategory;
        public String id;
        public int isDeleted;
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
