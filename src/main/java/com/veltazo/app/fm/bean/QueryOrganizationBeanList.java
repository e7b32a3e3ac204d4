/*
 * Models an organization response whose msg is a list of nodes rather than one. MsgBean refers to
 * itself through instituFrameWorkInfos, so each top-level entry roots a tree of the same class
 * that can nest to any depth.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class QueryOrganizationBeanList {

    public int code;
    public Object data;
    public List<MsgBean> msg;



    public static class MsgBean {

        public int category;
        public Object childrenInfo;
        public String createDate;
        public Object fatherInfo;
        public int groupNumber;
        public String headImage;
        public int highestId;
        public int id;
        public String infoCode;
        public String infoLogo;
        public String infoName;
        public int infoNumber;
        public String infoShowAudio;
        public String infoShowImages;
        public String infoShowText;
        public String infoShowVideo;
        public Object instituFrameWorkViews;
        public int upperId;
        public List<UserCrowdsBean> userCrowds;
        public int userId;
        /**
         * Child nodes of the same class; recursive code should stop where this list is null or
         * empty, since nothing here bounds the depth.
         */
        public List<MsgBean> instituFrameWorkInfos;





        public static class UserCrowdsBean {

            public String createDate;
            public String crowdAddress;
            public int crowdAuth;
            public String crowdHeadImage;
            public String crowdImagesPath;
            public String crowdKeyF;
            public String crowdKeyS;
            public String crowdKeyT;
            public String crowdName;
            public String crowdNickName;
            public String crowdText;
            public String crowdUsers;
            public int id;
            public int userId;

        }
    }
}
