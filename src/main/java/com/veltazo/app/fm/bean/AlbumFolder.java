/*
 * Describes one media folder by name, path, first image, child count, selection flag and an int
 * type, beside static ints 0, 1 and 2.
 */
package com.veltazo.app.fm.bean;

public class AlbumFolder {
    public static int PICTURE_TYPE = 1;
    public static int ALL_TYPE = 2;
    public static int VIDEO_TYPE = 0;
    public String dirName;
    public String firstImagePath;
    public int childCount;
    public boolean isSelected;
    public int dirType;
    public String dirPath;
}
