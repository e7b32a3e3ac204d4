/*
 * Holds the response to a skill query: an integer code plus a msg payload describing one skill,
 * its owner's role profile and a list of orderInfoAccesses entries. Service parses response bodies
 * into this class with Gson and checks code for 200. The detail query also passes the whole object
 * on in an event.
 */
package com.veltazo.app.fm.bean.service;

import java.io.Serializable;
import java.util.List;

public class SingleSkillInfo {

    public int code;
    public MsgBean msg;

    /**
     * Has the same field names as SingleOrderInfo's RoleArtInfo, with three differences. sayCount
     * and thumbCount are Strings here, and orderInfoAccesses has a fixed element type.
     */
    public static class MsgBean {

        public String artAudio;
        public String artAudioMoney;
        public int artCategory;
        public double artGreat;
        public double artGreatArt;
        public double artGreatBear;
        public double artGreatMass;
        public String artImage;
        public String artSortMoney;
        public String artText;
        public String artVideo;
        public String artVideoMoney;
        public int id;
        public String issueDate;
        public String rewardCount;
        public String rewardMoney;
        public RoleBasicInfoMessageBean roleBasicInfoMessage;
        public int roleId;
        public String sayCount;
        public String serverTime;
        public String thumbCount;
        public int userId;
        public List<OrderInfoAccessesBean> orderInfoAccesses;

        public static class RoleBasicInfoMessageBean {

            public String birthDate;
            public int id;
            public int isDeleted;
            public String myText;
            public int roleCategory;
            public String roleHeadUrl;
            public String roleName;
            public String roleNickName;
            public int roleNumber;
            public int sex;
            public int userId;
        }

        public static class OrderInfoAccessesBean {

            public int artId;
            public int id;
            public int requestId;
            /**
             * Resolves to the RoleBasicInfoMessageBean nested in OrderInfoAccessesBean, not the
             * one in MsgBean, because the member class shadows the outer name.
             */
            public RoleBasicInfoMessageBean roleBasicInfoMessage;
            public String sayAudio;
            public String sayDate;
            public String sayImage;
            public String sayText;
            public String sayVideo;
            public int serverArt;
            public int serverBear;
            public int serverMass;

            /**
             * This innermost class is the only one in the file that implements Serializable. Its
             * enclosing classes do not, so only instances of this class can go through Java
             * serialization.
             */
            public static class RoleBasicInfoMessageBean implements Serializable{

                public String birthDate;
                public int id;
                public int isDeleted;
                public String myText;
                public int roleCategory;
                public String roleHeadUrl;
                public String roleName;
                public String roleNickName;
                public int roleNumber;
                public int sex;
                public int userId;
            }
        }
    }
}
