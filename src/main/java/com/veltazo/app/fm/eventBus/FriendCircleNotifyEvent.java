/*
 * Wraps a list of friends-circle notification records so they travel as one object.
 */
package com.veltazo.app.fm.eventBus;

import com.veltazo.app.fm.common.util.db.entity.ds.CircleOfFriendSNotifyDS;

import java.util.List;

/**
 * ie: 朋友圈动态通知事件
 */
public class FriendCircleNotifyEvent {

  public List<CircleOfFriendSNotifyDS> circleOfFriendSNotifyDSList;
}
