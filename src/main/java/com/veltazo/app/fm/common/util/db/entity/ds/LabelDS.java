/*
 * Holds one label as a LitePal row. category is a string code, and every new instance starts with
 * isSelect false and isSystem true.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class LabelDS extends DataSupport implements Serializable {
    /**
     * 标识符号*
     */
    public String labelId;
    /**
     * 标签名称*
     */
    public String valName;
    /**
     * 创建时间*
     */
    public String createData;
    /**
     * 标签类型:2、工作关系 3、旅游偏好 4、人脉资源*
     */
    public String category;
    /**
     * userId*
     */
    public String userId;
    /**
     * 是否是用户创建的标记*
     */
    public String isUserCreate;
    /**
     * 是否可选择*
     */
    public boolean isSelect = false;

    public boolean isSystem = true;
}
