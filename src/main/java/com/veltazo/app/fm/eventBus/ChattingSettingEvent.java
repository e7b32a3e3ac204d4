/*
 * Carries a chat-settings action. eventType takes one of the String constants, and mediaBean,
 * cleanId, friendDS, attentionDS or fansDS carry the data for that action. The class only holds
 * data.
 */
package com.veltazo.app.fm.eventBus;

import com.veltazo.app.fm.bean.dynamic.MediaBean;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;

/**
 * ie: 聊天设置界面事件
 */
public class ChattingSettingEvent {

  /**
   * This field has no default and is null until a sender sets it.
   */
  public String eventType;//设置事件的类型
  public MediaBean mediaBean;//媒体数据

  public static final String CHANGE_CHATTING_BG = "change_chatting_bg";

  public static final String CHANGE_CHATTING_BG_SUCCEED = "change_chatting_bg_succeed";

  public static final String CHAT_TO_TOP_OR_MSG_DISTURING = "chat_to_top_or_msg_disturing";//消息

  public static final String VIEW_CHAT_LOG = "view_chat_log";

  public static final String CLEAN_LOCAL_MSG = "clean_local_msg";

  public static final String TAKE_TO_BLACK_LIST = "take_to_black_list";
  public static final String UN_TAKE_TO_BLACK_LIST = "un_take_to_black_list";
  public String cleanId;//聊天信息ID
  /**
   * These three constants are Strings, while RemarkSettingEvent has same-named int constants, so a
   * value from one class never equals the other.
   */
  public static final String FRIEND_INFO_SETTING_HAS_CHANGE = "friend_info_setting_has_change";

  public FriendDS friendDS;

  public static final String ATTENTION_INFO_SETTING_HAS_CHANGE = "attention_info_setting_has_change";

  public AttentionDS attentionDS;

  public static final String FANS_INFO_SETTING_HAS_CHANGE = "fans_info_setting_has_change";

  public FansDS fansDS;
}
