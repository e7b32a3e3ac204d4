package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 红包数据
 **/
public class RedBagDS extends DataSupport implements Serializable {
    /**
     * 红包主键
     */
    public Integer redBagId;

    /**
     * 账号id
     */
    public String accountId;

    /**
     * 红包剩余个数
     */
    public String redBagRemain;

    /**
     * 领取者id
     */
    public String redAmountUser;

    /**
     * 本组红包的发红包者
     */
    public String redBagSenderId;

    /**
     * 获得者信息
     */
    public String redBagReceiver;

    /**
     * 个数
     */
    public String redBagCount;

    /**
     * 总金额
     */
    public String redBagMoney;

    /**
     * 创建时间
     */
    public String redBagDate;

    /**
     * 红包语音路径
     */
    public String redBagAudioUrl;

    /**
     * 红包视频路径
     */
    public String redBagVideoUrl;

    /**
     * 红包分类
     */
    public String redBagCategory;

    /**
     * 红包状态
     */
    public int redBagStatus;

    /**
     * 红包规则
     */
    public int redRule;

    /**
     * 红包文字信息
     */
    public String redText;

    /**
     * 红包文字口令
     */
    public String redCodeText;
}
