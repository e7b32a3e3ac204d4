/*
 * One row of the indexed contact list; getIndexField hands the display name to the index list
 * library as the field to index by.
 */
package com.veltazo.app.fm.bean.friend;

import cn.ittiger.indexlist.entity.BaseEntity;

/**
 * 通讯录列表的一项：好友、关注、粉丝（contactsType 1）、群聊（2）或组织（3），按名称首字母索引
 */
public class Contacts implements BaseEntity {
    public String name;
    public String roleHeadUrl;
    public int contactsType;
    public String distance;
    /**
     * sex is an Integer, so it can be null when unknown, unlike the int fields.
     */
    public Integer sex;
    public String birthDate;
    public String myText;
    public String contactId;
    public int contactRoleId;
    public String userId;
    public String userRoleId;
    public String groupHead;
    public String defaultGroupHead;

    @Override
    public String getIndexField() {
        return name;
    }
}
