/*
 * Returns the chosen notice-range items. eventType starts at 0, so only an explicit
 * CHOOSE_NOTICE_RANGE (1) marks the event.
 */
package com.veltazo.app.fm.eventBus;

import com.veltazo.app.fm.bean.NoticeRangeBean;

import java.util.List;

/**
 * ie: 组织相关界面事件
 */

public class OrganizationEvent {

  public static final int CHOOSE_NOTICE_RANGE = 1;//选择功能范围事件

  public int eventType = 0;

  public List<NoticeRangeBean> noticeBeans;//数据范围

}
