/*
 * Registration response: a result code plus the NIM account id and token, a user record with a
 * deletion flag, the default role, and that role's emotional profile. It has getters only and is
 * filled by deserialization.
 */
package com.veltazo.app.fm.bean.db;

import com.veltazo.app.fm.bean.InfoAboutRoleEmotionalFriendShip;
import com.veltazo.app.fm.bean.role.DefaultRole;

/**
 * 注册返回：code 200 成功，-1 已注册，10001 头像非法
 */
public class Account {
    private int code;
    private Info info;
    private UserBean user;
    private DefaultRole userRoleDefalutInfo;
    private InfoAboutRoleEmotionalFriendShip roleInfo;

    public int getCode() {
        return code;
    }

    public Info getInfo() {
        return info;
    }

    public UserBean getUser() {
        return user;
    }

    public DefaultRole getUserRoleDefalutInfo() {
        return userRoleDefalutInfo;
    }

    public InfoAboutRoleEmotionalFriendShip getRoleInfo() {
        return roleInfo;
    }

    // 云信账号和 token
    public static class Info {
        private String accid;
        private String token;

        public String getAccid() {
            return accid;
        }

        public String getToken() {
            return token;
        }
    }

    public static class UserBean {
        /**
         * Int deletion flag; reads 0 when not set.
         */
        private int isDeleted;

        public int getIsDeleted() {
            return isDeleted;
        }
    }
}
