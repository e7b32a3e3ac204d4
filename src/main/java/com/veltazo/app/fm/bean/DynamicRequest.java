/*
 * Carries the fields of a new post. Media paths and lengths are Strings, as are the place and
 * coordinates. It also has a visibility rule and user list, text, a date, ids, a thumbs count and
 * the redRule and redId ints.
 */
package com.veltazo.app.fm.bean;

public class DynamicRequest {

    public String sayRadios;
    public String sayRadiosLength;
    public String sayRadiosIcon;
    public int showRules;
    public String showRulesUsers;
    public String sayAddress;
    public String latitude;
    public String longitude;
    public String sayText;
    public String sayVoice;
    public String sayVoiceLength;
    public String sayImages;
    public String sayDate;
    public int roleId;
    public int userId;
    public int thumbsCount;
    public int redRule;
    public int redId;
}
