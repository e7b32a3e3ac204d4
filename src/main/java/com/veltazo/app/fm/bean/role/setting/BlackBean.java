package com.veltazo.app.fm.bean.role.setting;

/**
 * Description:黑名单JSON对象封装
 */

public class BlackBean {
    public boolean isSelected;//是否被选中
    public int type;//类型
    /**
     * Unlike most ids in these beans, this one is a String.
     */
    public String id;
    public String name;//名字
    public String headUrl;//头像
}
