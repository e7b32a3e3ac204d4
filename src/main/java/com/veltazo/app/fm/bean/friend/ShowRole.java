/*
 * Request body listing the roles opened to another user when adding a friend, built with setters.
 * One Msg is needed per opened role, so opening two roles to the same accid means two entries with
 * the same accid and userId.
 */
package com.veltazo.app.fm.bean.friend;

import java.util.List;

/**
 * 添加好友时开放给对方的角色：msg : [{"accid":"对方","userId":"自己","roleId":"开放的角色"}]
 */
public class ShowRole {

    private List<Msg> msg;

    public void setMsg(List<Msg> msg) {
        this.msg = msg;
    }

    public static class Msg {
        private String accid;
        private String userId;
        private String roleId;

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }
    }
}
