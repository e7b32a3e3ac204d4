/*
 * Login message whose eventType can carry the first-info-request success tag.
 */
package com.veltazo.app.fm.eventBus;

/**
 * ie: 登录事件
 */

public class LoginEvent {
  public static final String REQUEST_INFO_SUCCEED_WHEN_FIRST =
      "request_info_succeed_when_first";

  public String eventType;
}
