/*
 * Carries a group-settings change. eventType holds one of the eight String constants, which cover
 * avatar, name, description, nickname, label, quitting and dismissing. groupDS or groupId
 * identifies the group. Like the other events it holds only data, and any field the sender leaves
 * unset stays null.
 */
package com.veltazo.app.fm.eventBus;

import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;

/**
 * ie: 群设置事件
 */
public class GroupSettingEvent {
  //更新群信息 、退群信息、解散群信息
  public String eventType;

  public static final String CHANGE_GROUP_HEAD = "change_group_head";//修改群头像

  public static final String CHANGE_GROUP_NAME = "change_group_name";//修改群名称

  public static final String CHANGE_GROUP_DESC = "change_group_desc";//修改群描述

  public GroupDS groupDS;//群信息

  public String groupId;//群ID
  public static final String CHANGE_NICK_NAME_IN_GROUP = "change_nick_name_in_group";//修改群成员在群里的姓名

  public static final String CHANGE_GROUP_LABEL_SUCCEED = "change_group_label_succeed";

  public static final String CHANGE_GROUP_MEMBER_NICK_NAME_SETTING = "change_group_member_nick_name_setting";//群主修改群成员别名



  public static final String QUITE_TEAM = "quite_team";//退出群组

  public static final String DISMISS_TEAM = "dismiss_team";//解散群组

}
