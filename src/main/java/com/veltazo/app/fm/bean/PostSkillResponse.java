/*
 * Mirrors a reply carrying a status code and one stored entry record, close to MySkillInfo.MsgBean
 * but with looser types. Fields the sample shows as null are typed Object, so their values need a
 * type check or cast before use.
 */
package com.veltazo.app.fm.bean;

public class PostSkillResponse {
    /**
     * code : 200
     * msg : {"roleBasicInfoMessage":null,"id":"51","roleId":7,"artText":"文章内容1","artImage":"aliyun@"","artVideo":"表情视频url","artAudio":"语音url","artSortMoney":"","artCategory":1,"artGreat":"","issueDate":"2017-07-21 13:42:38","userId":49,"rewardMoney":null,"rewardCount":"说说我心中的期望值","sayCount":null,"thumbCount":null,"artGreatArt":0,"artGreatBear":0,"artGreatMass":0,"artVideoMoney":"","artAudioMoney":"","orderInfoAccesses":null}
     */

    public int code;
    public MsgBean msg;

    public static class MsgBean {
        /**
         * roleBasicInfoMessage : null
         * id : 51
         * roleId : 7
         * artText : 文章内容1
         * artImage : aliyun@"
         * artVideo : 表情视频url
         * artAudio : 语音url
         * artSortMoney :
         * artCategory : 1
         * artGreat :
         * issueDate : 2017-07-21 13:42:38
         * userId : 49
         * rewardMoney : null
         * rewardCount : 说说我心中的期望值
         * sayCount : null
         * thumbCount : null
         * artGreatArt : 0
         * artGreatBear : 0
         * artGreatMass : 0
         * artVideoMoney :
         * artAudioMoney :
         * orderInfoAccesses : null
         */

        public Object roleBasicInfoMessage;
        /**
         * id is a String here but an int in MySkillInfo.MsgBean, so comparing the two needs a
         * conversion.
         */
        public String id;
        public int roleId;
        public String artText;
        public String artImage;
        public String artVideo;
        public String artAudio;
        public String artSortMoney;
        public int artCategory;
        /**
         * artGreat is a String, empty in the sample, while MySkillInfo.MsgBean stores it as a
         * double.
         */
        public String artGreat;
        public String issueDate;
        public int userId;
        public Object rewardMoney;
        public String rewardCount;
        public Object sayCount;
        public Object thumbCount;
        public double artGreatArt;
        public double artGreatBear;
        public double artGreatMass;
        public String artVideoMoney;
        public String artAudioMoney;
        /**
         * serverTime is not in the sample and reads null when absent.
         */
        public String serverTime;
        public Object orderInfoAccesses;
    }
}
