/*
 * Request body for a follow action, filled through setters and then serialized. All ids, the
 * category and the date are Strings.
 */
package com.veltazo.app.fm.bean.friend;

/**
 * 关注请求体：accid 关注 userId
 */
public class Attention {
    private String userId;
    private String accid;
    private String roleId;
    private String accidRoleId;
    /**
     * Category is a String code whose values are chosen by the caller.
     */
    private String category;
    private String createDate;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setAccidRoleId(String accidRoleId) {
        this.accidRoleId = accidRoleId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
