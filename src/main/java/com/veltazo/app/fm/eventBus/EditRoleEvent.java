/*
 * Carries a role-editing action. editType holds one of the int codes. roleInfoDS, hobby,
 * hobbyDSList or the group-join fields (adminList, groupId, joinType, auth) carry what that action
 * needs. The class has no behavior.
 */
package com.veltazo.app.fm.eventBus;

import com.veltazo.app.fm.bean.role.Hobby;
import com.veltazo.app.fm.common.util.db.entity.ds.HobbyDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;

import java.util.List;

/**
 * ie: 修改当前角色事件
 */

public class EditRoleEvent {
  /**
   * Codes run 1 to 14, then 16, 17 and 50, and no constant uses 15. All of them are final, so they
   * work as switch case labels.
   */
  public static final int EDIT_BASE_INFO = 1;
  public static final int EDIT_PERSONAL_INFO = 2;
  public static final int EDIT_WORK_INFO = 3;
  public static final int EDIT_EDUCATION_INFO = 4;
  public static final int EDIT_All_HOBBY_INFO = 5;
  public static final int EDIT_ALBUM_INFO = 6;
  public static final int DELETE_THE_ROLE = 7;
  public static final int HIDE_THE_ROLE = 8;
  public static final int INIT_ROLE_COLD_TO_HIDE_THE_ROLE = 9;
  public static final int INIT_ROLE_CODE = 10;
  public static final int CHANGE_DEFAULT_ROLE = 11;
  public static final int OPEN_A_ROLE = 12;
  public static final int SHOW_THE_ROLE_QRCCODE = 13;//展示当前角色二维码
  public static final int CHANGE_ROLE_STATE = 14;//改变当前角色状态
  public static final int SELECT_ONE_GROUP = 16;//重新请求组织数据列表

  public static final int SELECT_ONE_ORGANIZATION = 17;//发送请求至组队UI


  public static final int EDIT_SINGLE_HOBBY_INFO = 50;

  /**
   * -1 matches none of the codes, so an unset event is not read as any edit.
   */
  public int editType = -1;//编辑角色详情信息类型
  public int fromWhere;//该角色是从哪个页面传过来的
  public RoleInfoDS roleInfoDS;//角色信息
  public Hobby hobby;
  /**
   * This field also starts at -1, and none of this class's constants has that value.
   */
  public int editHobbyType = -1;//编辑兴趣爱好类型

  public List<String> adminList;//要邀请的群成员集合
  public String groupId;//要加入的群ID
  public String joinType;//加入方式
  public String auth;//验证信息
  public List<HobbyDS> hobbyDSList;//兴趣爱好数据
  public int toDoWhat;//从在线交友页面跳转到组队UI
}
