/*
 * Carries one friend label along with whether it was added, updated or deleted, as eventType
 * names.
 */
package com.veltazo.app.fm.eventBus;

import com.veltazo.app.fm.common.util.db.entity.ds.FriendLabelDS;

/**
 * ie: 修改朋友标签事件
 */
public class FriendLabelEvent {

  public FriendLabelDS friendLabelDS;//单个标签


// 1. 添加一个新的标签
// 2.更新一个标签
// 3.删除一个标签

  public static String NEW_LABEL = "new_label";

  public static String UPDATE_LABEL = "update_label";

  public static String DELETE_LABEL = "delete_label";

  /**
   * Starts as the empty string, which matches none of the three constants.
   */
  public String eventType = "";
}
