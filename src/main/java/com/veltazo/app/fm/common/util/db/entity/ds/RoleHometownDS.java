package com.veltazo.app.fm.common.util.db.entity.ds;

import org.litepal.crud.DataSupport;

/**
 * 角色对应的多个籍贯
 */
public class RoleHometownDS extends DataSupport {
    /**
     * 角色籍贯 id
     */
    public int roleHometownId;

    /**
     * 角色ID
     */
    public int roleId;

    /**
     * 籍贯的值
     */
    public String hometownValue;
}
