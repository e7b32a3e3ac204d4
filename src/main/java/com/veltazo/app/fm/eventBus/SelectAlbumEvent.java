/*
 * Mutable message carrying an eventType tag, one of the three constants, and the media items
 * chosen with it.
 */
package com.veltazo.app.fm.eventBus;

import com.veltazo.app.fm.bean.dynamic.MediaBean;

import java.util.List;

public class SelectAlbumEvent {
    public static final String CHOOSE_PIC_TO_CHANGE_BG = "choose_pic_to_change_bg";
    public static final String SELECT_PICTURE_FROM_ALBUM = "select_picture_from_album";
    public static final String SELECT_VIDEO_FROM_ALBUM = "select_video_from_album";


    /**
     * No default here, so it stays null until a sender sets it.
     */
    public String eventType;

    public List<MediaBean> mediaBeanList;

}
