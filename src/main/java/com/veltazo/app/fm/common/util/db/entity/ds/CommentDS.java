/*
 * Holds one comment as a LitePal row and orders comments by their like count.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class CommentDS extends DataSupport implements Serializable, Comparable<CommentDS> {
    public Integer commentId;
    public Integer prevUserId;
    public Integer commentType;
    public String commentText;
    public String commentDate;
    public Integer dynamicId;
    public Boolean isBaseComment;
    public Integer thumbCount;
    public Integer userId;
    public String commentAudio;
    public String commentVideo;
    public String videoTotalTime;
    public String audioToalTime;

    public String likeNum;
    public String isLike;
    public String commentAudioLocalResource;

    /**
     * Sorts ascending by likeNum parsed as an int, with null read as 0. For example, likeNum "12"
     * against null compares 12 to 0 and returns a positive value, so that comment sorts after the
     * other. A non-numeric likeNum makes Integer.valueOf throw NumberFormatException.
     */
    @Override
    public int compareTo(CommentDS commentDS) {
        return (likeNum != null ? Integer.valueOf(likeNum) : Integer.valueOf(0))
                .compareTo(commentDS.likeNum != null ? Integer.valueOf(commentDS.likeNum) : 0);
    }
}
