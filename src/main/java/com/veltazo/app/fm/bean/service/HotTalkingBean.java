/*
 * Carries one topic item's display data: type, title, content, a time string and comment count.
 */
package com.veltazo.app.fm.bean.service;

import java.io.Serializable;

/**
 * Description:热门话题Item展示数据的JavaBean
 */

public class HotTalkingBean implements Serializable {
    public int talkingType;//话题类型

    public String title;//标题

    public String content;//话题内容

    public String time;//话题发布时间

    public int commentCount;//评论数
}
