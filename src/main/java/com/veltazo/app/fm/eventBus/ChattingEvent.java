/*
 * Carries one chat-screen message. eventType tags it with one of the String constants, and only
 * the fields that case needs are filled, such as a contact id, an IM message, a group member, the
 * clean flag or a location. No field is checked against the tag.
 */
package com.veltazo.app.fm.eventBus;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;

/**
 * ie: 聊天界面事件
 */
public class ChattingEvent {
  public static final String CURRENT_CONTACTS = "current_contacts";

  public String currentContactsId;//当前聊天对象ID

  public IMMessage message;

  public static final String WANT_TO_AT_ONE_GROUP_MEMBER = "want_to_at_one_group_member";

  public static final String AT_ONE_GROUP_MEMBER_RESULT = "at_one_group_member_result";

  /**
   * This field has no default and stays null until it is set, so comparing as
   * CONSTANT.equals(eventType) cannot throw.
   */
  public String eventType;//事件类型

  public GroupMemberDS groupMemberDS;

  public boolean clean;//清空所有消息

  public static final String WANT_TO_POST_A_AUDIO_MSG = "want_to_post_a_audio_msg";

  public static final String WANT_TO_POST_A_BUSINESS_CARD = "want_to_post_a_business_card";

  public static final String WANT_TO_POST_A_LOCATION_ADDRESS = "want_to_post_a_location_address";

  /**
   * Latitude, longitude and address travel together for the location case; until set they are 0.0,
   * 0.0 and null.
   */
  public double latitude;//纬度
  public double longitude;//经度
  public String address;//地址信息
  public static final String FORWARD_MSG_SUCCEED = "forward_msg_succeed";
  public static final String ON_REVOKE_ONE_MESSAGE = "on_revoke_one_message";


}
