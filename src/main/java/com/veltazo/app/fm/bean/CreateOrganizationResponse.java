/*
 * Holds a code, an untyped data field and one MsgBean record. In MsgBean only id, highestId,
 * category and userId are ints. Every other field is a plain String, including upperId, fatherInfo
 * and the framework info and view fields.
 */
package com.veltazo.app.fm.bean;

public class CreateOrganizationResponse {

    public int code;
    public MsgBean msg;
    public Object data;

    public static class MsgBean {
        public String createDate;
        public String instituFrameWorkInfos;
        public int id;
        public String infoName;
        public String infoLogo;
        public String infoNumber;
        public int highestId;
        public int category;
        public int userId;
        public String infoShowText;
        public String infoShowImages;
        public String infoShowVideo;
        public String infoShowAudio;
        public String infoCode;
        public String userCrowds;
        public String groupNumber;
        public String instituFrameWorkViews;
        public String headImage;
        public String upperId;
        public String fatherInfo;
    }
}
