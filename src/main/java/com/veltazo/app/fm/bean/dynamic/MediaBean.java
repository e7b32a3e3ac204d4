/*
 * Serializable media item typed by beanType, with a file name, selection flag and image or video
 * urls.
 */
package com.veltazo.app.fm.bean.dynamic;

import java.io.Serializable;

public class MediaBean implements Serializable {
    static final public int PICTURE_BEAN=1;
    static final public int VIDEO_BEAN=2;
    static final public int ADD_MEDIA_BEAN=3;
    /**
     * Defaults to 0, matching none of the three constants.
     */
    public int beanType;


    //radio voice vedio
    public String fileName;
    public boolean isSelected;

    //图片数据
    public String imageUrl;
    //视频数据
    public String videoUrl;
    public String videoThumbnailUrl;


}
