package com.veltazo.app.fm.eventBus;

/**
 * ie: 家乡事件
 */

public class HometownEvent {

  public String country;//国家
  public String provinces;//省份
  public String city;//城市

  /**
   * All four fields are null until assigned. There is no default text.
   */
  public String addressDesc;//城市描述
}
