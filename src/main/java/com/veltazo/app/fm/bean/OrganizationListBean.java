/*
 * Mirrors a list response of organization entries as plain public fields. MsgBean carries the same
 * scalar values as InstituFrameWorkInfo, but its numbers are ints, so absent ids and counts read 0
 * rather than null. Strings keep whatever spacing they arrive with, because there are no trimming
 * setters.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class OrganizationListBean {

    /**
     * msg : [{"id":58,"userId":51,"infoCode":"Z0T0A7","category":2,"headImage":"","infoLogo":"","infoShowImages":"","infoShowVideo":"","infoShowAudio":"","infoShowText":"","createDate":"2017-08-16 15:10:59","upperId":0,"highestId":1,"groupNumber":1,"infoNumber":0}]
     * data : null
     * code : 200
     */

    public int code;
    /**
     * data is typed Object and is null in the sample, so any other value has to be type-checked or
     * cast before use.
     */
    public Object data;
    public List<MsgBean> msg;

    public static class MsgBean {
        /**
         * id : 58
         * userId : 51
         * infoCode : Z0T0A7
         * category : 2
         * headImage :
         * infoLogo :
         * infoShowImages :
         * infoShowVideo :
         * infoShowAudio :
         * infoShowText :
         * createDate : 2017-08-16 15:10:59
         * upperId : 0
         * highestId : 1
         * groupNumber : 1
         * infoNumber : 0
         */

        public int id;
        public int userId;
        public String infoCode;
        public int category;
        public String headImage;
        public String infoLogo;
        public String infoName;
        public String infoShowImages;
        public String infoShowVideo;
        public String infoShowAudio;
        public String infoShowText;
        public String createDate;
        /**
         * upperId is 0 in the sample; as an int, an absent upperId also reads 0, so the two cases
         * look the same.
         */
        public int upperId;
        public int highestId;
        public int groupNumber;
        public int infoNumber;
    }
}
