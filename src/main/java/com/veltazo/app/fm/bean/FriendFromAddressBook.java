/*
 * Represents a contact row for an index list. getIndexField hands the list contactName as is, so
 * the index key is null until a name is set.
 */
package com.veltazo.app.fm.bean;

import cn.ittiger.indexlist.entity.BaseEntity;

/**
 * 通讯录好友
 */

public class FriendFromAddressBook implements BaseEntity {
    //联系人的Name
    public String contactName;
    //联系人头像
    public String contactHead;
    //联系人电话
    public String phone;
    public String nickName;
    //是否已经注册
    public boolean hasRegister;
    //联系人导入时是否被选中
    public  boolean isSelected;
    public String distance;
    public String accid;
    public int adverseDefaultRoleId;

    @Override
    public String getIndexField() {
        return contactName;
    }
}
