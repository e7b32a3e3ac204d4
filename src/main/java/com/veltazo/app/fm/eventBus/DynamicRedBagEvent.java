package com.veltazo.app.fm.eventBus;

import com.veltazo.app.fm.common.util.db.entity.ds.DynamicDS;

/**
 * ie: 动态直接发送红包事件
 */
public class DynamicRedBagEvent {
  public DynamicDS dynamicDS;//原动态信息
  /**
   * Unassigned, it reads 0 like any int field. No named codes for it are defined here.
   */
  public int fromWhere;//评论还是点赞
  public int redBagId;//红包ID

}
