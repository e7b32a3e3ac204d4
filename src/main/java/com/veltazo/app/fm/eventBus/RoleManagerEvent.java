package com.veltazo.app.fm.eventBus;

import java.util.List;

/**
 * ie: 角色管理页面事件
 */

public class RoleManagerEvent {

  public List<String> aboutIdList;//关注该角色的数据
  /**
   * False by default. aboutIdList is null until assigned.
   */
  public boolean toOpen;//是否要打开
}
