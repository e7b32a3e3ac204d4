/*
 * Detailed friend list response: each MsgBean pairs the relation ids and a deletion flag with a
 * RoleInfoDto holding the friend role's basic info and emotional profile. The profile type is
 * QueryRole's nested class, so a change there changes this response as well. Fields are private
 * with getters only, so values come from deserialization.
 */
package com.veltazo.app.fm.bean.friend;

import java.util.List;

/**
 * 好友详细信息列表：好友关系和对方角色的基本信息、情感资料
 */
public class QueryDetailFriend {
    private int code;
    private List<MsgBean> msg;

    public int getCode() {
        return code;
    }

    public List<MsgBean> getMsg() {
        return msg;
    }

    public static class MsgBean {
        private String accid;
        private String userId;
        private String roleId;
        private int isDeleted;
        private RoleInfoDto roleInfoDto;

        public String getAccid() {
            return accid;
        }

        public String getUserId() {
            return userId;
        }

        public String getRoleId() {
            return roleId;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public RoleInfoDto getRoleInfoDto() {
            return roleInfoDto;
        }
    }

    public static class RoleInfoDto {
        private RoleBasicInfoMessage roleBasicInfoMessage;
        /**
         * Reuses QueryRole's emotional profile type so one class serves both responses.
         */
        private QueryRole.RoleInfoDtos.RoleEmotionalFriendShip roleEmotionalFriendShip;

        public RoleBasicInfoMessage getRoleBasicInfoMessage() {
            return roleBasicInfoMessage;
        }

        public QueryRole.RoleInfoDtos.RoleEmotionalFriendShip getRoleEmotionalFriendShip() {
            return roleEmotionalFriendShip;
        }
    }

    /**
     * A smaller type than QueryRole's RoleBasicInfoMessageBean: it has no id, userId, isDeleted or
     * isPrivate.
     */
    public static class RoleBasicInfoMessage {
        private String roleNumber;
        private String roleName;
        private String roleNickName;
        private String birthDate;
        /**
         * sex and roleCategory are primitives and read as 0 when not set.
         */
        private int sex;
        private int roleCategory;
        private String roleHeadUrl;
        private String myText;

        public String getRoleNumber() {
            return roleNumber;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getRoleNickName() {
            return roleNickName;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public int getSex() {
            return sex;
        }

        public int getRoleCategory() {
            return roleCategory;
        }

        public String getRoleHeadUrl() {
            return roleHeadUrl;
        }

        public String getMyText() {
            return myText;
        }
    }
}
