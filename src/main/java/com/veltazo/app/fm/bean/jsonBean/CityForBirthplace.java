/*
 * Holds provinces, each a name plus city names; the nested class is Serializable too, so the tree
 * serializes.
 */
package com.veltazo.app.fm.bean.jsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：城市JavaBean 出生地选择用的 JSON解析成对象后得到的实体类
 */

public class CityForBirthplace implements Serializable{

    public List<ProvincesBean> provinces;

    public static class ProvincesBean implements Serializable {
        public String name;
        public List<String> citys;
    }
}
