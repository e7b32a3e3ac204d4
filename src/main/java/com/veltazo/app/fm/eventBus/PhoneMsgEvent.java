package com.veltazo.app.fm.eventBus;

/**
 * ie: 手机短信事件通知
 */

public class PhoneMsgEvent {
  /**
   * Null until assigned. Check it before showing or parsing it.
   */
  public String info;//短信信息（取出来的验证码）
}
