/*
 * Holds a code and one MsgBean record that repeats most DynamicRequest fields and adds an id and
 * readCount. It has no redRule or redId, so those values do not come back through this class.
 */
package com.veltazo.app.fm.bean;

public class DynamicResponse {

    public int code;
    public MsgBean msg;

    public static class MsgBean {
        public int id;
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
        public int readCount;
    }
}
