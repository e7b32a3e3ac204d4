/*
 * Holds one friend label as a LitePal row. Members appear both as userIdList and as the string
 * userIds, alongside userRoleIds, and nothing in the class keeps these forms in step.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class FriendLabelDS extends DataSupport implements Serializable {
    public String friendLabelId;
    public String name;
    public List<String> userIdList;
    public String userIds;
    public String userId;
    public String roleId;
    public int maxNumber;
    public boolean isSelected;
    public String userRoleIds;
}
