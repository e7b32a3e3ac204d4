/*
 * Holds one user's id plus seven default role ids, each behind a getter and setter that store and
 * return the value unchanged. No check is made, so any int, negative or zero, is kept as given,
 * and a field never set reads as 0.
 */
package com.veltazo.app.fm.bean.role;

/**
 * Description:默认的角色id封装对象
 */

public class DefaultRole {
    /**
     * Like every field here this is a primitive int, so it can't be null and starts at 0.
     */
    private int userId;//用户ID

    private int defalutRoleId;//默认个人角色

    private int defalutShipRoleId;//默认情缘角色

    private int defalutBossRoleId;//默认老板角色

    private int defalutHobbiesRoleId;//默认爱好角色

    private int defalutLifeRoleId;//默认生活角色

    private int defalutShopRoleId;//默认店铺角色

    private int defalutWorkRoleId;//默认工作角色


    public int getUserId() {
        return userId;
    }

    /**
     * Setters return nothing, so calls can't be chained; set each field in its own statement.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDefalutRoleId() {
        return defalutRoleId;
    }

    public void setDefalutRoleId(int defalutRoleId) {
        this.defalutRoleId = defalutRoleId;
    }

    public int getDefalutShipRoleId() {
        return defalutShipRoleId;
    }

    public void setDefalutShipRoleId(int defalutShipRoleId) {
        this.defalutShipRoleId = defalutShipRoleId;
    }

    public int getDefalutBossRoleId() {
        return defalutBossRoleId;
    }

    public void setDefalutBossRoleId(int defalutBossRoleId) {
        this.defalutBossRoleId = defalutBossRoleId;
    }

    public int getDefalutHobbiesRoleId() {
        return defalutHobbiesRoleId;
    }

    public void setDefalutHobbiesRoleId(int defalutHobbiesRoleId) {
        this.defalutHobbiesRoleId = defalutHobbiesRoleId;
    }

    public int getDefalutLifeRoleId() {
        return defalutLifeRoleId;
    }

    public void setDefalutLifeRoleId(int defalutLifeRoleId) {
        this.defalutLifeRoleId = defalutLifeRoleId;
    }

    public int getDefalutShopRoleId() {
        return defalutShopRoleId;
    }

    public void setDefalutShopRoleId(int defalutShopRoleId) {
        this.defalutShopRoleId = defalutShopRoleId;
    }

    public int getDefalutWorkRoleId() {
        return defalutWorkRoleId;
    }

    public void setDefalutWorkRoleId(int defalutWorkRoleId) {
        this.defalutWorkRoleId = defalutWorkRoleId;
    }

}
