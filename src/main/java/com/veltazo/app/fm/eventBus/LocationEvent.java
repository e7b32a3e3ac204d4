/*
 * Carries a location choice. eventType holds a mode code (1 to 3) or a result code (100 or 200),
 * with a POI, a LatLng and a follow-up Intent as payload.
 */
package com.veltazo.app.fm.eventBus;

import android.content.Intent;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;

/**
 * ie: 位置信息事件
 */

public class LocationEvent {

  public static final int SELECTED_PRECISE_LOCATION_MODE = 1;
  public static final int SELECTED_DIM_LOCATION_MODE = 2;
  public static final int SELECTED_CLOSE_LOCATION_MODE = 3;

  public static final int SELECTED_DYNAMIC_LOCATION_SUCCEED_TO_POST = 100;

  public static final int SELECTED_DYNAMIC_LOCATION_SUCCEED_TO_GET = 200;

  /**
   * 0 matches none of the codes, so an unset event stays distinct.
   */
  public int eventType = 0;//模式类型

  public PoiItem poiItem;//位置信息

  //需要跳转到的下一个界面
  public Intent intent;

  public LatLng latLng;
}
