package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 存放任务ID的数据对象
 */
public class TaskDS extends DataSupport implements Serializable {
    /**
     * 任务ID
     */
    public String taskId;

    /**
     * 用户ID
     */
    public String userId;
}
