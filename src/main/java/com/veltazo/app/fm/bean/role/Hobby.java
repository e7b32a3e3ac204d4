/*
 * Groups one hobby type, kept as both string and int, with the HobbyDS entries under that type.
 */
package com.veltazo.app.fm.bean.role;

import com.veltazo.app.fm.common.util.db.entity.ds.HobbyDS;

import java.io.Serializable;
import java.util.List;

/**
 * Description:兴趣爱好对象封装
 */

public class Hobby implements Serializable{
    public String typeString;//字符串类型
    public int typeInteger;//整型类型
    public List<HobbyDS> hobbyDSList;//此类型下所有的元素
}
