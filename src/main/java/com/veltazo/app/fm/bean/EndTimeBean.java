/*
 * Represents one selectable option: an id, a String value and a selected flag that starts false.
 */
package com.veltazo.app.fm.bean;

public class EndTimeBean {
    public int id;
    public String value;
    public boolean isSelected = false;
}
