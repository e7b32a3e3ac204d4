/*
 * Carries a friends-circle dynamic action. eventType holds one of the int codes 0 to 12. The other
 * fields carry the dynamic, the comment, the ids, the like count, the visibility rule, the
 * selected users, a friend or fans record, and views. Nothing in the class ties a code to the
 * fields it needs.
 */
package com.veltazo.app.fm.eventBus;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltazo.app.fm.bean.db.Fans;
import com.veltazo.app.fm.bean.db.Friend;
import com.veltazo.app.fm.common.util.db.entity.ds.CommentDS;
import com.veltazo.app.fm.common.util.db.entity.ds.DynamicDS;

import java.util.List;

/**
 * ie: 朋友圈动态事件
 */
public class CircleOfFriendsDynamicEvent {
  /**
   * Only WANT_COMMENT_A_DYNAMIC and SINGLE_SELECT_TO_CHANGE_FRIEND_LABEL_DATA are final, so only
   * those two can serve as switch case labels. The rest are mutable statics and are compared by
   * their current value.
   */
  public static int POST_A_NEW_DYNAMIC = 1;//进入发帖动态页面
  public static final int WANT_COMMENT_A_DYNAMIC = 2;//进入评论一级根评论页面
  public static int COMMENT_A_DYNAMIC_SUCCEED = 3;//发送评论成功
  public static int LIKE_A_DYNAMIC_SUCCEED_IN_DETAIL_UI = 4;//信息详情页面点赞动态成功
  public static int LIKE_A_BASE_COMMENT_SUCCEED_IN_DETAIL_UI = 5;//信息详情页面点赞根评论信息成功
  public static int LIKE_A_DETAIL_COMMENT_SUCCEED_IN_DETAIL_UI = 6;//信息详情页面点赞一楼评论信息成功
  public static int COMMENT_A_COMMENT_SUCCEED = 7;//评论评论成功
  public static int DELETE_A_DYNAMIC_IN_DETAIL_UI = 8;//删除一条动态
  public static int DELETE_A_COMMENT_IN_DETAIL_UI = 9;//删除一条评论
  public static int MOST_SELECT_TO_CHANGE_FRIEND_LABEL_DATA = 10;//多选修改朋友标签信息
  public static final int  SINGLE_SELECT_TO_CHANGE_FRIEND_LABEL_DATA = 11;//单选修改朋友标签
  public static int REFRESH_DYNAMIC = 12;//刷新朋友圈
  public static int SHOW_RULE_SETTING_FINISH = 0;//权限发生变更信息事件

  /**
   * -1 matches no code, not even SHOW_RULE_SETTING_FINISH (0), so an unset event is never taken
   * for a known one.
   */
  public int eventType = -1;
  public DynamicDS dynamicDS;
  public CommentDS commentDS;
  public String dynamicId;
  public String commentId;

  public String likeNum;//点赞数量

  public int showRule;//权限类型

  public List<String> usersList;//修改权限选出的数据集

  public Friend friend;
  public Fans fans;
  public int k;//调整朋友圈权限ID标识
  public int l;
  public RecyclerView recyclerView;//调整朋友圈权限显示控件
  public View view;
}
