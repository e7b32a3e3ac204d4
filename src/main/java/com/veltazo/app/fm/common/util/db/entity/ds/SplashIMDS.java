package com.veltazo.app.fm.common.util.db.entity.ds;

import org.litepal.crud.DataSupport;

/**
 * 暂存的即时消息通知
 **/
public class SplashIMDS extends DataSupport {

    /**
     * 用户ID
     */
    public String userId;

    /**
     * 通知类型
     */
    public int receiveType;

    /**
     * 消息体序列化字节
     */
    public byte[] msgByte;

    /**
     * 通知体序列化字节
     */
    public byte[] notificationByte;
}
