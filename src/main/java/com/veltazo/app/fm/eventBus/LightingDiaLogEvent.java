/*
 * Tells a loading dialog to minimize, or reports that loading finished, through eventType set to
 * one of two constants.
 */
package com.veltazo.app.fm.eventBus;

/**
 * ie: 加载dialog事件通知
 */
public class LightingDiaLogEvent {

  public static final String LIGHTING_MINIMIZED = "lighting_minimized";//最小化弹窗

  public static final String LIGHTING_FINISH = "lighting_finish";//初始化层及请求服务器数据完成

  public String eventType;//事件类型

}
