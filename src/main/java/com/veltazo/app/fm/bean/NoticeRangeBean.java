/*
 * One selectable entry in a notice range, with image, name, id, type and selection flags.
 */
package com.veltazo.app.fm.bean;

import java.io.Serializable;

public class NoticeRangeBean implements Serializable{
    public String headUrl;
    public String name;
    public String id;
    public int type;// type:1:角色；2：公会
    public boolean isselecte;
    public boolean isMoreHead;
}
