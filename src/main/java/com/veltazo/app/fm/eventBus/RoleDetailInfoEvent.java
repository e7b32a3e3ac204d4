package com.veltazo.app.fm.eventBus;

/**
 * ie: 角色详情信息页面事件
 */
public class RoleDetailInfoEvent {
}
