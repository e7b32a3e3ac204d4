/*
 * Holds one education entry of a role as a LitePal row, with school, major, background, start time
 * and end time as strings, and a nullable Integer isDeleted.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class EducationalExperienceDS extends DataSupport implements Serializable {
    public String educationExperienceId;
    public String userId;
    public String roleId;
    public String major;
    public String schoolName;
    public String endTime;
    public String startTime;
    public String educationBG;
    public Integer isDeleted;
}
