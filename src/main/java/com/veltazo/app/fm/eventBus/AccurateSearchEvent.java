/*
 * Carries precise-match result entries together with a matchResult flag that starts false.
 */
package com.veltazo.app.fm.eventBus;

import com.veltazo.app.fm.bean.AccurateSearchResponse;

import java.util.List;

/**
 * ie: 精准速配结果数据
 */

public class AccurateSearchEvent {
  public List<AccurateSearchResponse.MsgBean>
      PerfectMatchResponseMsgBeanList;//匹配信息集合
  public boolean matchResult = false;//是否是匹配信息
}
