/*
 * One work-history entry as a LitePal record, tied to its owner by String userId and roleId. Start
 * and end dates stay as text, and isDeleted is a nullable Integer delete marker.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Serializable so lists of entries can travel inside a Serializable RoleInfoDS or StrangerDS.
 */
public class WorkExperienceDS extends DataSupport implements Serializable {

    /**
     * 工作经历主键
     */
    public String workExperienceId;

    /**
     * 用户ID
     */
    public String userId;

    /**
     * 角色ID
     */
    public String roleId;

    /**
     * 开始时间
     */
    public String startTime;

    /**
     * 结束时间
     */
    public String endTime;

    /**
     * 公司名
     */
    public String companyName;

    /**
     * 职位
     */
    public String positionName;

    /**
     * 工作描述
     */
    public String workDesc;

    /**
     * 删除标识
     */
    public Integer isDeleted;
}
