/*
 * Models an organization response whose msg is one organization node: its descriptive fields, a
 * list of UserCrowdsBean entries and a list of child nodes. The child type
 * InstituFrameWorkInfosBean repeats the node fields but points back to MsgBean for its own
 * children. Nodes therefore alternate between the two classes from level to level, and the tree
 * can nest to any depth.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class QueryOrganizationBean {

    public MsgBean msg;
    public int code;
    public Object data;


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
         * Children of this node; a walker must recurse into each entry's instituFrameWorkInfos
         * list, which holds MsgBean again, and stop where that list is null or empty.
         */
        public List<InstituFrameWorkInfosBean> instituFrameWorkInfos;


        public static class InstituFrameWorkInfosBean {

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
            /**
             * Unlike MsgBean, which keeps a list, this level holds a single UserCrowdsBean, so
             * code that reads crowds must handle the two levels differently.
             */
            public UserCrowdsBean userCrowds;
            public int userId;
            public List<MsgBean> instituFrameWorkInfos;

        }

        /**
         * Used by both node levels; its fields are plain values with no references back into the
         * tree.
         */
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
