package com.veltazo.app.fm.eventBus;

/**
 * ie: 完美匹配事件
 */

public class PerfectMatchEvent {

  public String adverseAccid;//要匹配的用户信息

  /**
   * A boxed Boolean can be set to null, and unboxing a null throws.
   */
  public Boolean matchResult = false;//匹配结果
}
