/*
 * Mutable message for a captured item. beanType holds one of the three int codes, and its default
 * 0 matches none of them.
 */
package com.veltazo.app.fm.eventBus;

public class ShootEvent {
    public static int PICTURE_BEAN = 1;
    public static int VIDEO_BEAN = 2;
    public static int ADD_BEAN = 3;


    public String imageUrl;
    public String videoUrl;
    public String videoThumbnailUrl;
    public String fileName;


    public int beanType;
}
