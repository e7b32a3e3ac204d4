package com.veltazo.app.fm.bean.dynamic;

public class NewDynamicComment {
    /* userId: 18,//发表动态用户id
        prevUserId: ”0”?,//发给谁id，如果是评论主贴的值为0
        circleId: 11,//动态id
        thumbType: 1,//1文本，11语音，12广播
        thumbText:”” ,//文字内容
        thumbVoice:” ”,//语音地址
        thumbVoiceLength:” ”,//语音时长
        thumbRadio:“ ”,//广播地址
        thumbRadiosLength:” ”//广播时长*/
    public String userId;
    public String prevUserId;
    public String circleId;
    public String thumbType;
    public String thumbText;
    public String thumbVoice;
    public String thumbVoiceLength;
    public String thumbRadio;
    public String thumbRadiosLength;
    /**
     * thumbCount and thumbDate are not in the request listing above.
     */
    public String thumbCount;
    public String thumbDate;
}
