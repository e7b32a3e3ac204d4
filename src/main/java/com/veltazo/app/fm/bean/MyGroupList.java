/*
 * Mirrors a response listing group memberships: each entry carries membership settings such as
 * selfCrowdName, isBlur, joinCategory and isShowCrowdName, the group itself as UserCrowdBean, and
 * a list of role records. Every nested type is a data holder with public fields and no logic, so
 * absent numbers read as 0 and absent strings or objects as null.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class MyGroupList {

    public int code;
    public List<MsgBean> msg;

    public static class MsgBean {
        /**
         * selfCrowdName : 沙面美友9
         * userId : 9
         * crowdId : 19
         * createDate : 2017-08-03 16:53:18
         * isBlur : 1
         * joinCategory : *
         * isDeleted : 0
         * isShowCrowdName : 1
         */

        public String selfCrowdName;
        public int userId;
        public int crowdId;
        public String createDate;
        /**
         * isBlur and isShowCrowdName are ints, so an absent flag reads 0, the same as an explicit
         * 0.
         */
        public int isBlur;
        public String joinCategory;
        public int isDeleted;
        public int isShowCrowdName;
        public UserCrowdBean userCrowd;
        public List<RoleBasicInfoMessageDtosBean> roleBasicInfoMessageDtos;

        /**
         * Every field except crowdAuth is a String, id and userId included, so matching id against
         * MsgBean.crowdId, which is an int, needs a conversion first; in the sample both are 19.
         */
        public static class UserCrowdBean {
            /**
             * id : 19
             * crowdName : 沙面9417
             * crowdUsers :
             * crowdNickName :
             * crowdKeyF : 9
             * crowdKeyS :
             * crowdImagesPath :
             * crowdText :
             * crowdAddress : *
             * userId :
             * createDate : 2017-07-31 18:17:13
             * crowdKeyT : 5
             * crowdAuth : 1
             */

            public String id;
            public String crowdName;
            public String crowdHeadImage;
            public String crowdUsers;
            public String crowdNickName;
            public String crowdKeyF;
            public String crowdKeyS;
            public String crowdImagesPath;
            public String crowdText;
            public String crowdAddress;
            public String userId;
            public String createDate;
            public String crowdKeyT;
            public int crowdAuth;
        }

        public static class RoleBasicInfoMessageDtosBean {
            /**
             * id : 1
             * userId : 1
             * roleName : 测试角色
             * sex : 1
             * isDeleted : 1
             * roleNickName : 角色昵称
             * birthDate : 1991
             * roleCategory : 1
             * fDate : 30
             * myText : 文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍文字介绍
             * roleNumber : 1
             */

            public int id;
            public int userId;
            public String roleName;
            public int sex;
            public int isDeleted;
            public String roleNickName;
            public String birthDate;
            public String roleHeadUrl;
            public int roleCategory;
            /**
             * fDate is an int here; NearlyPeople.MsgBean keeps a field of the same name as a
             * String.
             */
            public int fDate;
            public String myText;
            public int roleNumber;
        }
    }
}
