/*
 * Models one group response: msg combines the group record, the basic info of its roles and the
 * member rows. The group record also embeds an InstituFrameWorkInfo from this package. Several
 * fields change type compared with other beans, so values copied between them need conversion.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class SingleGroupInfoRespond {

    public MsgBean msg;
    public int code;

    public static class MsgBean {

        public UserCrowdBean userCrowd;
        public List<RoleBasicInfoMessageBean> roleBasicInfoMessage;
        public List<UsersBean> users;

        public static class RoleBasicInfoMessageBean {

            public String birthDate;
            public int fDate;
            public String id;
            public int isDeleted;
            public String myText;
            public int roleCategory;
            public String roleHeadUrl;
            public String roleName;
            public String roleNickName;
            public String roleNumber;
            /**
             * sex is a String here, whereas the role records in other beans type it as int.
             */
            public String sex;
            public String userId;
        }

        public static class UserCrowdBean {
            public String createDate;
            public String crowdAddress;
            /**
             * crowdAuth is a String here, unlike the int in RecommendGroup's results.
             */
            public String crowdAuth;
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
            public InstituFrameWorkInfo instituFrameWorkInfo;
            public String userId;

        }

        public static class UsersBean {

            public String createDate;
            public int crowdId;
            public String isDeleted;
            public int isShowCrowdName;
            public String joinCategory;
            public String roleId;
            public String selfCrowdName;
            public String userCrowd;
            /**
             * userId is an int in member rows, while roleId and the group record's userId are
             * Strings.
             */
            public int userId;
        }
    }
}
