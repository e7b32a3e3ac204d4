/*
 * Carries a remark or grouping change for a friend, attention or fans record. dataType takes one
 * of the int constants 1 to 3, eventType one of the two String constants, and remarkDesc holds the
 * new text.
 */
package com.veltazo.app.fm.eventBus;

import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;

/**
 * ie: 备注设置事件
 */
public class RemarkSettingEvent {
  public static final int FRIEND_INFO_SETTING_HAS_CHANGE = 1;

  public static final int ATTENTION_INFO_SETTING_HAS_CHANGE = 2;

  public static final int FANS_INFO_SETTING_HAS_CHANGE = 3;

  public static final String CHANGE_REMARK_INFO = "change_remark_info";

  public static final String CHANGE_WHERE_GROUP_IN = "change_where_group_in";


  /**
   * Defaults to 0, which none of the three codes uses.
   */
  public int dataType;//设置的类型

  public String remarkDesc;

  public AttentionDS attentionDS;//对应的关注信息

  public FansDS fansDS;//对应的粉丝信息

  public FriendDS friendDS;//对应的朋友信息

  public RoleInfoDS roleInfoDS; //现在要设置备注的角色信息

  public String eventType;
}
