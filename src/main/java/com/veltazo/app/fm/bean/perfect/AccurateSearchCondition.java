package com.veltazo.app.fm.bean.perfect;

import java.io.Serializable;

/**
 * Description:精确搜索需要搜索的参数的封装类
 */

public class AccurateSearchCondition implements Serializable{
    public String key;//搜索关键字
    /**
     * Defaults to -100 rather than 0, so an unset sex stays apart from a zero value; every other
     * int starts at 0.
     */
    public int sex = -100;//性别
    public int maxAge;//最大年龄
    public int minAge;//最小年龄
    public String surname;//姓氏
    public int maxDistance;//最大距离
    public int minDistance;//最小距离
    public int maxValue;//最大价值
    public int minValue;//最小价值
    public int serviceType;//服务类型
    public int hobbyType;//爱好类型
    public int sexDirect;//性取向
    public String value;//其他价值
}
