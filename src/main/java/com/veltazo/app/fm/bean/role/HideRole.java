/*
 * Holds a status code and entries pairing user id, role id, role code and an isHige int.
 */
package com.veltazo.app.fm.bean.role;

import java.util.List;

/**
 * Description:JSON封装的隐藏角色的对象
 */

public class HideRole {

    public int code;

    public List<MsgBean> msg;

    public static class MsgBean {
        public int userId;
        public int roleId;
        public String roleCode;
        public int isHige;
    }
}
