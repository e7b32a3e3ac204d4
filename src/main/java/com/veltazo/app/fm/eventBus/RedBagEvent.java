/*
 * Carries a red-packet record with an int code for the step: posting, server success, receiving,
 * WeChat payment or choosing payment again.
 */
package com.veltazo.app.fm.eventBus;

import com.veltazo.app.fm.common.util.db.entity.ds.RedBagDS;

/**
 * ie: 红包扩展事件
 */

public class RedBagEvent {

  public static final int WANT_TO_POST_A_RED_BAG = 0;
  public static final int POST_A_RED_BAG_BY_SERVER_SUCCEED = 1;
  public static final int GET_A_RED_BAG = 2;
  public static final int WE_CHAT_PAY_SUCCEED = 3;
  public static final int RE_CHOOSE_PAY = 4;

  public RedBagDS redBagDS;

  /**
   * Starts at -1 because 0 is a real code, WANT_TO_POST_A_RED_BAG.
   */
  public int eventType = -1;
}
