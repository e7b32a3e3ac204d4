package com.veltazo.app.fm.bean.dynamic;

/**
 * Fields map by name to the keys in the sample below; commentLikeNum is an int, the rest are
 * strings.
 */
public class HotComment {
    /**
     *                 "commenterHeadUrl": "qqq1",
     "commenterName": "test21",
     "dynamicId": "1",
     "commentDate": "2017-07-22 16:45:55",
     "commentTxt": "****",
     "commentLikeNum": 11
     */
    //评论者头像
    public String commenterHeadUrl;
    //评论者昵称
    public String commenterName;
    //动态id
    public String dynamicId;
    //发表时间
    public String commentDate;
    //评论内容
    public String commentTxt;
    //评论视频
    public String commenterVideo;
    //评论点赞数量
    public int commentLikeNum;

}
