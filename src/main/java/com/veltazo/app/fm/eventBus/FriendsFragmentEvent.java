/*
 * Asks the friends screen to refresh. type and groupRefreshType hold String tags, groupId names
 * the group concerned, and customNotification carries an IM notification.
 */
package com.veltazo.app.fm.eventBus;

import com.netease.nimlib.sdk.msg.model.CustomNotification;

/**
 * ie: 朋友fragmentEvent实现
 */

public class FriendsFragmentEvent {
  public String groupId;//更新群聊、群成员信息 , 具体更新群信息
  public static final String REFRESH_FRIEND = "refresh_friend";//更新朋友列表信息
  public static final String REFRESH_FANS = "refresh_fans";
  public static final String REFRESH_ATTENTION = "refresh_attention";
  public static final String REFRESH_GROUP = "refresh_group";
  public static final String JUST_REFRESH_LOCAL = "just_refresh_local";
  public static final String FANS_IS_USELESS = "fans_is_useless";


  /**
   * The stored string differs from the constant's name, so matching should go through this
   * constant.
   */
  public static final String ROLE_COUNT_HAD_CHANGED = "hide_or_open_role";

  /**
   * Both tags start as empty strings, so equals() on them never throws and matches no constant.
   */
  public String type = "";

  public String groupRefreshType = "";
  public CustomNotification customNotification;
}
