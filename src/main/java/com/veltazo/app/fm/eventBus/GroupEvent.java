/*
 * Carries a group result. eventType holds one of the String constants, groupId names the group,
 * and recommendGroup carries a server-recommended group. The constants cover quitting or
 * dismissing, joining, applying, notification sends, owner changes, invalid-group cleanup and
 * seven recommendation categories.
 */
package com.veltazo.app.fm.eventBus;

import com.veltazo.app.fm.bean.RecommendGroup;

/**
 * ie: 组事件信息
 */

public class GroupEvent {

  public static final String DIS_MISS_OR_QUITE_TEAM_SUCCEED = "dis_miss_or_quite_team_succeed";

  /**
   * Each recommendation category has its own tag, so a receiver waiting for the sport list can
   * ignore the other six results.
   */
  public static final String REQUEST_RECOMMEND_INTERESTING_GROUP_SUCCEED =
      "request_recommend_interesting_group_succeed";

  public static final String REQUEST_RECOMMEND_SPORT_GROUP_SUCCEED =
      "request_recommend_sport_group_succeed";

  public static final String REQUEST_RECOMMEND_EMOTIONAL_GROUP_SUCCEED =
      "request_recommend_emotional_group_succeed";

  public static final String REQUEST_RECOMMEND_LIFE_GROUP_SUCCEED =
      "request_recommend_life_group_succeed";

  public static final String REQUEST_RECOMMEND_PLAY_GROUP_SUCCEED =
      "request_recommend_ploy_group_succeed";

  public static final String REQUEST_RECOMMEND_BUSINESS_GROUP_SUCCEED =
      "request_recommend_business_group_succeed";

  public static final String REQUEST_RECOMMEND_OUTDOORS_GROUP_SUCCEED =
      "request_recommend_outdoors_group_succeed";

  public static final String JOIN_A_GROUP_SUCCEED = "join_a_group_succeed";

  /**
   * This field has no default and stays null until a sender sets it, so compare with
   * CONSTANT.equals(eventType).
   */
  public String eventType;

  public String groupId;//群ID

  public RecommendGroup recommendGroup;//服务器推荐的群详细

  public static final String SEND_REFRESH_GROUP_NOTIFY_FINISH = "send_refresh_group_notify_finish";//刷新群事件通知发送完毕

  public static final String SEND_INVITE_FRIEND_JOIN_GROUP_TO_ADMIN_FINISH = "send_invite_friend_join_group_to_admin_finish";//发送邀请集合完毕事件

  public static final String DELETE_THE_INVALID_GROUP_DATA = "delete_the_invalid_group_data";//删除已经失效的群数据

  public static final String GROUP_BOSS_HAD_CHANGE = "group_boss_had_change";//修改群主信息

  public static final String APPLY_SUCCEED = "apply_succeed"; //发送群验证信息成功


}
