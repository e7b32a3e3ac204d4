/*
 * Request body for creating a friend relation, filled through setters and then serialized. Every
 * field, including ids and the date, is a String.
 */
package com.veltazo.app.fm.bean.friend;

/**
 * 创建好友关系的请求体
 */
public class CreateFriend {
    /**
     * accid and accidRoleId form one side of the relation, userId and roleId the other.
     */
    private String accid;
    private String accidRoleId;
    private String createDate;
    private String frendCategory;
    private String roleId;
    private String userId;

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setAccidRoleId(String accidRoleId) {
        this.accidRoleId = accidRoleId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setFrendCategory(String frendCategory) {
        this.frendCategory = frendCategory;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
