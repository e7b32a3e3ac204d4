/*
 * Carries a home-service or task action. eventType holds one of the String constants, and the
 * payload fields carry the service type, task, match condition, skill, skill details, need record,
 * chosen acceptor and payment amounts. The constants group into service and skill selection, match
 * conditions, task posting and acceptance, and three payment results. No field is checked against
 * the tag.
 */
package com.veltazo.app.fm.eventBus;

import com.veltazo.app.fm.bean.ServiceSkill;
import com.veltazo.app.fm.bean.ServiceTypeBean;
import com.veltazo.app.fm.bean.TaskBean;
import com.veltazo.app.fm.bean.perfect.AccurateSearchCondition;
import com.veltazo.app.fm.bean.service.SingleSkillInfo;
import com.veltazo.app.fm.common.util.db.entity.ds.NeedDS;

/**
 * ie: 首页服务事件
 */
public class HomeServiceEvent {
  public static final String SELECT_SERVICE_TYPE = "select_service_type";

  public String eventType;
  public ServiceTypeBean serviceTypeBean;//服务类型

  public TaskBean taskBean;//任务
  public static final String EDIT_SKILL_PIC_FINISH = "edit_skill_pic_finish";

  public AccurateSearchCondition accurateSearchCondition;

  public static final String POST_SKILL_SUCCEED = "post_skill_succeed";

  public static final String SKILL_GIVE_UP_START_SERVICE_SUCCEED =
      "skill_give_up_start_service_succeed";

  public ServiceSkill serviceSkill;

  public static final String CHOOSE_MATCH_CONDITION_COMPLETE =
      "choose_match_condition_complete";

  public static final String GET_SINGLE_SKILL_INFO_SUCCEED =
      "get_single_skill_info_succeed";

  public SingleSkillInfo singleSkillInfo;

  /**
   * The stored value is accept_task_succeed, which does not follow the constant's name, so
   * matching should use this constant.
   */
  public static final String INVITE_ONE_SKILL_SUCCEED =
      "accept_task_succeed";

  /**
   * This is an int, unlike the String account ids in other events, and it defaults to 0.
   */
  public int acceptAccid;//接任务的云信ID

  public String needId;

  public static final String CONFIRM_TO_ACCEPT_THE_TASK_SUCCEED =
      "confirm_to_accept_the_task_succeed";

  public static final String SELECT_ONE_ACCEPT_TO_DO =
      "select_one_accept_to_do";

  public NeedDS needDS;

  public static final String POST_TASK_SUCCEED =
      "post_task_succeed";//通知主界面下拉刷新
  /**
   * Base, tip and full payment each have their own tag, so a receiver can react to one without the
   * others.
   */
  public static final String PAY_TASK_BASE_MONEY_SUCCEED = "pay_task_succeed";
  public static final String PAY_TASK_TIP_MONEY_SUCCEED = "pay_task_tip_money_succeed";
  public static final String PAY_TASK_ALL_MONEY_SUCCEED = "pay_task_all_money_succeed";

  public String makeApplionMentDate; //预约时间
  public int orderPayMoney; //余额支付钱数
  public int orderMoney; //微信支付剩余钱数
  public static final String REQUEST_TO_ACCEPT_ONE_TASK_SUCCEED = "request_to_accept_one_task_succeed";

}
