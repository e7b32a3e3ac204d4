package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 平台通知
 */
public class PlatformNotifyInfoDS extends DataSupport implements Serializable {
    /**
     * 平台通知id
     */
    public String platformNotifyInfoId;

    /**
     * 平台通知内容
     */
    public String content;

    /**
     * 用户ID
     */
    public String userId;
}
