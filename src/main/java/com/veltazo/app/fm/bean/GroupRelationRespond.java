/*
 * Response with a code and a list of Msg entries, one per group member, each carrying the role
 * that member shows in the group. The private fields have getters only, so values come from
 * deserialization.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

/**
 * 群成员关系：每个成员在群里使用的角色
 */
public class GroupRelationRespond {
    private int code;
    private List<Msg> msg;

    public int getCode() {
        return code;
    }

    public List<Msg> getMsg() {
        return msg;
    }

    public static class Msg {
        private int id;
        private int userId;
        private String birthDate;
        private String myText;
        /**
         * roleCategory and sex are ints and read as 0 when not set.
         */
        private int roleCategory;
        private String roleHeadUrl;
        private String roleName;
        private String roleNickName;
        private int sex;
        /**
         * roleNumber and fDate are public fields with no getters, so they are read directly.
         */
        public String roleNumber;
        public String fDate;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public String getMyText() {
            return myText;
        }

        public int getRoleCategory() {
            return roleCategory;
        }

        public String getRoleHeadUrl() {
            return roleHeadUrl;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getRoleNickName() {
            return roleNickName;
        }

        public int getSex() {
            return sex;
        }
    }
}
