package com.veltazo.app.fm.bean.Money;

import java.io.Serializable;

/**
 *此bean用来封装传输给服务器的红包
 */
public class PostRedBag implements Serializable{
    public int redCategory;   //红包种类
    /**
     * Defaults to 1 unless another purpose is set before posting.
     */
    public int redPurp = 1;      //红包用途 为数字类型
    public String  redVoice;         //发送时的声音
    public String redRadio ;        //发送时的广播
    /**
     * Whole-number total; an int carries no fractional part.
     */
    public int redAmount ;          //总金额
    public String redText ;           //红包祝福语
    public int redCount;        //红包个数
    public String redCodeText;      //红包码

    public String userId;
    public String redUserId;   //发给谁的红包id


}
