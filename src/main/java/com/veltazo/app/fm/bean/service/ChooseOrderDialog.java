package com.veltazo.app.fm.bean.service;

/**
 * Description:选择订单时候的校验提示对话框
 */

public class ChooseOrderDialog {
    /**
     * Typed Number, so callers must choose intValue or doubleValue themselves.
     */
    public Number money;//钱数
    public Number baseMoney;//基础钱数
    public String postTime;//发布时间
    public int orderType;//订单类型
    public int orderId;//订单ID
}
