/*
 * One response shape serves both the follow list and the fan list: each MsgBean is a follow
 * relation with both user ids, both role ids and the role info of each side. Fields are public and
 * read directly.
 */
package com.veltazo.app.fm.bean.friend;

import java.util.List;

/**
 * 关注列表或粉丝列表：accid 关注了 userId；rtc 是被关注方角色，etc 是关注方角色
 */
public class AttentionFansList {
    public int code;
    public List<MsgBean> msg;

    public static class MsgBean {
        /**
         * accid and userId are ints here, while RoleBasicInfoMessage.userId is a String, so
         * matching them needs a conversion.
         */
        public int accid;
        public int accidRoleId;
        public String category;
        public String createDate;
        public String id;
        public int roleId;
        public int userId;
        public RoleBasicInfoMessage rtcRoleBasicInfoMessage;
        public RoleBasicInfoMessage etcRoleBasicInfoMessage;
    }

    public static class RoleBasicInfoMessage {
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
