/*
 * Floating-window message: eventType takes one of two constants, toSHow starts false and
 * adverseAccid starts null.
 */
package com.veltazo.app.fm.eventBus;

/**
 * ie: 悬浮窗事件
 */
public class FlowWindowEvent {

  public static final String MATCH_SUCCEED = "match_succeed";

  public static final String CHANGE_STATE = "change_state";

  public String eventType;

  public String adverseAccid;
  public boolean toSHow = false;
}
