/*
 * Mirrors a response made of a status code and a list of records, each linking userId and roleId
 * to accid and accidRoleId and carrying a nested user profile with its role list. All members are
 * public fields with no logic, so absent numbers read as 0 and absent strings or objects as null.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class MyAttentionList {

    public int code;
    public List<MsgBean> msg;

    public static class MsgBean {
        /**
         * id : 1
         * userId : 1
         * accid : 246
         * createDate : 2017-07-26 16:01:54
         * category : *
         * accidRoleId : 1
         * roleId : 2
         */

        public int id;
        public int userId;
        public int accid;
        public String createDate;
        public String category;
        public int accidRoleId;
        public int roleId;
        public UserInfoBean userInfo;

        public static class UserInfoBean {

            public int id;
            public String phone;
            public String sex;
            public String ip;
            public String birthdate;
            public String nickName;
            public String passWord;
            public String headPortrait;
            public String token;
            public String equipmentMsg;
            /**
             * isDeleted is a String here while each role entry below keeps isDeleted as an int, so
             * code that reads both has to convert one of them.
             */
            public String isDeleted;
            public List<RoleInfoDtosBean> roleInfoDtos;

            public static class RoleInfoDtosBean {
                /**
                 * id : 1
                 * userId : 246
                 * roleName : 测试角色
                 * sex : 1
                 * isDeleted : 1
                 * roleNickName : 角色昵称
                 * birthDate : 1991
                 * roleCategory : 1
                 * myText : 文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍
                 * roleNumber : 1
                 */

                public int id;
                public int userId;
                public String roleName;
                public int sex;
                public int isDeleted;
                public String roleNickName;
                public String birthDate;
                /**
                 * roleHeadUrl is declared even though the sample above leaves it out; when absent
                 * it reads null.
                 */
                public String roleHeadUrl;
                public int roleCategory;
                public String myText;
                public int roleNumber;
            }
        }
    }
}
