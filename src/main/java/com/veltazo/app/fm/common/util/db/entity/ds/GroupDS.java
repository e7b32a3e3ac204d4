/*
 * Holds one group as a LitePal row, with most flags and counts, such as memberCount and isDeleted,
 * stored as strings.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class GroupDS extends DataSupport implements Serializable {
    public String groupName;
    public String groupId;
    public String userId;
    public String isChattingToTop;
    public String userRoleId;
    public String isShowInGroupNickName;
    public String isDeleted;
    /**
     * Because this is a String, compare it with equals against "0" or "1", not as a number.
     */
    public String isInvalidData;/*备注一下：0代表数据无用，1代表有用*/
    public Boolean isSelected;
    public String groupCreator;
    public String memberCount;
    public String groupDesc;
    public String groupAddress;
    public String groupCreatorRoleId;
    public String groupCreatedTime;
    public String groupKeyF;
    public String groupKeyS;
    public String groupKeyT;
    public String groupHead;
    public String defaultGroupHead;
    public String defaultGroupName;
    public String inviteMode;
    public String joinCategory;
    public String verifyMode;
    /**
     * An Integer with the values 2, 1 and 0 described in the note at the end of the class; it may
     * also be null.
     */
    public Integer locationMode;
    public String higherName;
    public String higherLogo;
    public String higherHead;
    public int higherId;
    //备注 locationMode 2动态可见，1固定位置可见，0隐藏
}
