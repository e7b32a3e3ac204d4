/*
 * Mirrors a response whose msg holds a list of role records and a list of manager entries, each
 * entry giving a managerLevel for a userId in a crowdId.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class QueryAdmin {

    public int code;
    public MsgBean msg;

    public static class MsgBean {

        public List<RoleInfoMessagesBean> roleInfoMessages;
        public List<UserCrowdManagerBean> userCrowdManager;

        /**
         * updateDate is kept as text; nothing here parses it.
         */
        public static class UserCrowdManagerBean {
            public String updateDate;
            public int managerLevel;
            public int userId;
            public int crowdId;
        }

        public static class RoleInfoMessagesBean {
            /**
             * id : 22
             * userId : 30
             * roleName : 男神来了
             * sex : 1
             * isDeleted : 0
             * roleNickName : 测试全兼职
             * birthDate : 1990
             * roleCategory : 1
             * fDate : 12
             * myText : 男神来了
             */

            public int id;
            public int userId;
            public String roleName;
            public int sex;
            public int isDeleted;
            public String roleNickName;
            public String birthDate;
            public String roleHeadUrl;
            public int roleCategory;
            /**
             * fDate is an int here, as in MyGroupList, and reads 0 when absent.
             */
            public int fDate;
            public String myText;
        }
    }
}
