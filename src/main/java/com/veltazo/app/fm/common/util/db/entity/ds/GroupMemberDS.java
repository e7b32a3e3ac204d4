/*
 * Holds one group member as a LitePal row and sorts members by groupLevel, highest first.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import android.support.annotation.NonNull;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class GroupMemberDS extends DataSupport implements Serializable, Comparable<GroupMemberDS> {
    public String groupMemberRoleId;
    public String roleHeadUrl;
    public String groupId;
    public String sex;
    public String roleName;
    public String roleNickName;
    public String accountPhone;
    public String findMeNumber;
    public String userId;
    public String birthDate;
    public String isDeleted;
    /**
     * A string flag, so compare it with "1" or "0" using equals.
     */
    public String isInvalidData;/*1代表有用数据，0代表无用数据*/
    public String isShowGroupNickName;
    public String accountId;
    public String latitude;
    public String longitude;
    public String myText;
    public String isSelected;
    public String joinCategory;/*加入分类，1为潜在加入*/
    public String roleCategory;
    public String groupLevel;/*  :群等级   2 :群主         3为群管理员       0 :普通成员*/
    public String distance;/*距离*/
    public String fDate;/*歪果仁节-日期字段（仅记录月日）*/
    public String inGroupNickName;/*群昵称*/

    /**
     * Parses each groupLevel with Integer.valueOf, treats null as 0 and maps 1 to 3, then compares
     * the other value to this one so that higher levels come first. For example, levels "2", "1"
     * and "0" become 2, 3 and 0 and sort as "1", "2", "0". A non-numeric level throws
     * NumberFormatException.
     */
    @Override
    public int compareTo(@NonNull GroupMemberDS groupMemberDS) {
        Integer thisLevel=0, otherLevel=0;
        if (groupLevel != null) {
            thisLevel = Integer.valueOf(groupLevel);
            if (thisLevel == 1) {
                thisLevel = 3;
            }
        }
        if (groupMemberDS.groupLevel != null) {
            otherLevel = Integer.valueOf(groupMemberDS.groupLevel);
            if (otherLevel == 1) {
                otherLevel = 3;
            }
        }
        return otherLevel.compareTo(thisLevel);
    }
}
