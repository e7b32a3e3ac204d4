/*
 * Holds one order response: an integer code next to a msg payload. The payload describes the order
 * and its amounts, the requesting role, the serving role, and a list of invitation entries, each
 * holding a full skill record. Everything is public fields with no behavior. The same eleven-field
 * role-profile shape is repeated under several nested class names.
 */
package com.veltazo.app.fm.bean.service;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class is not Serializable, unlike MsgBean, so only the msg payload can go through Java
 * serialization.
 */
public class SingleOrderInfo {

    public int code;
    public MsgBean msg;

    /**
     * Because MsgBean is Serializable, every type reachable through its fields must be too. A new
     * nested field type that is not will fail with NotSerializableException when an instance is
     * serialized.
     */
    public static class MsgBean implements Serializable {

        public String accid;
        public String accidRoleArtId;
        public String accidRoleId;
        public int id;
        public int orderMoney;
        public int orderPayMoney;
        public int orderRealMoney;
        public int orderRewardCount;
        public int orderRewardMoney;
        public int orderStatus;
        public int requestAgeMax;
        public int requestAgeMin;
        public int requestCategory;
        public int requestRange;
        public int requestSex;
        public String requestText;
        public int requestType;
        /**
         * This name resolves to MsgBean.RoleBasicInfoMessageBean declared below. That class and
         * ServerRoleBasicInfoMessageBean share an identical layout but are distinct classes, and
         * neither can be assigned to the other.
         */
        public RoleBasicInfoMessageBean roleBasicInfoMessage;
        public int roleId;
        public ServerRoleBasicInfoMessageBean serverRoleBasicInfoMessage;
        public String startDate;
        public String stopDate;
        public int userId;
        /**
         * Each entry carries its own artId, requestId and role and user ids, plus the full skill
         * record in roleArtInfo.
         */
        public List<OrderRequestInvatsBean> orderRequestInvats;

        public static class RoleBasicInfoMessageBean implements Serializable {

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

        public static class ServerRoleBasicInfoMessageBean implements Serializable {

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

        public static class OrderRequestInvatsBean implements Serializable {

            public int artCategory;
            public int artId;
            public int id;
            public String invatDate;
            public int requestId;
            public RoleArtInfo roleArtInfo;
            public int roleId;
            public int userId;
            /**
             * The X suffix keeps this type apart from the two other classes with the simple name
             * RoleBasicInfoMessageBean; all three hold the same fields.
             */
            public RoleBasicInfoMessageBeanX roleBasicInfoMessage;

            public static class RoleArtInfo implements Serializable {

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
                /**
                 * Resolves to the RoleBasicInfoMessageBean nested in RoleArtInfo, because a member
                 * class shadows the same-named class in MsgBean.
                 */
                public RoleBasicInfoMessageBean roleBasicInfoMessage;
                public int roleId;
                public int sayCount;
                public String serverTime;
                public int thumbCount;
                public int userId;
                /**
                 * The wildcard element type means elements can only be read as Object and need a
                 * cast.
                 */
                public List<?> orderInfoAccesses;

                public static class RoleBasicInfoMessageBean implements Serializable {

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

            public static class RoleBasicInfoMessageBeanX implements Serializable {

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
