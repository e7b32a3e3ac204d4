/*
 * Reports a registration result: account, token and a success flag that starts false.
 */
package com.veltazo.app.fm.eventBus;

/**
 * ie: 注册事件
 */

public class RegisterEvent {
  public String token;
  public String account;
  public boolean isSucceed;
}
