/*
 * Holds one pick from the precise-match condition picker. eventType names which condition was
 * chosen, and sex or accurateSearchCondition carries the chosen value. The class has no behavior,
 * and every field is public and set by whoever builds the event.
 */
package com.veltazo.app.fm.eventBus;

import com.veltazo.app.fm.bean.perfect.AccurateSearchCondition;

//精准速配解析配置项控件
public class AccurateSearchConditionEvent {

  public static final String SELECT_SEX_CONDITION = "select_sex_condition";
  public static final String SELECT_WEIGHT_RANGE_CONDITION =
      "select_weight_condition";
  public static final String SELECT_AGE_RANGE_CONDITION =
      "select_age_range_condition";
  public static final String SELECT_HEIGHT_CONDITION =
      "select_height_condition";
  public static final String SELECT_EMOTIONAL_CONDITION =
      "select_emotional_condition";
  public static final String SELECT_NATION_CONDITION =
      "select_nation_condition";
  public static final String SELECT_ORGIN_CONDITION =
      "select_orgin_condition";

  public String eventType;//事件类型
  /**
   * Starts at -1 until a sender assigns a sex value.
   */
  public int sex = -1;//性别
  public AccurateSearchCondition accurateSearchCondition;
}
