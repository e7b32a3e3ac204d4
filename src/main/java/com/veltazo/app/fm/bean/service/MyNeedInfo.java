/*
 * Holds a status code and a list of need entries, each describing one posted request: its type,
 * category, sex and age limits, money, dates and status, the poster's and server side's role info,
 * and the invitations it received. Every nested class implements Serializable, so a whole entry
 * serializes as long as list contents are serializable too.
 */
package com.veltazo.app.fm.bean.service;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：我的需求信息JSON对象封装
 */

public class MyNeedInfo implements Serializable{

    public int code;

    public List<MsgBean> msg;

    public static class MsgBean implements Serializable{
        public int id;
        public int requestType;//订单类型
        public int requestCategory;//需求类别
        public int userId;//用户ID
        public int roleId;
        /**
         * Unlike the Object-typed requestRange in MyClaim and MyTaskInfo, this is a primitive int,
         * defaulting to 0.
         */
        public int requestRange;
        public String requestText;//需求文本
        public int requestSex;//性别要求
        public int requestAgeMin;//最小年龄
        public int requestAgeMax;//最大年龄
        public int orderMoney;//订单金额
        public int orderPayMoney;//订单支出
        public String startDate;//开始时间
        public String stopDate;//结束时间
        /**
         * accid and the two accidRole fields are Strings here, while the order info in MyClaim and
         * MyTaskInfo holds them as int.
         */
        public String accid;

        public RoleBasicInfoMessageBean roleBasicInfoMessage;

        /**
         * Same field set as RoleBasicInfoMessageBean but a separate class, so values can't be
         * assigned between the two without copying field by field.
         */
        public ServerRoleBasicInfoMessageBean serverRoleBasicInfoMessage;
        public String accidRoleId;
        public String accidRoleArtId;
        public int orderRewardMoney;
        public int orderRewardCount;
        public int orderStatus;
        public int orderRealMoney;

        /**
         * Each invitation carries the art it offers and the inviting role; the list stays null
         * until set, so check for null as well as empty before iterating.
         */
        public List<OrderRequestInvatsBean> orderRequestInvats;

        public static class RoleBasicInfoMessageBean implements Serializable{
            public int id;
            public int userId;
            public int roleNumber;
            public int roleCategory;//角色类型
            public int sex;//性别
            public String roleName;
            public String roleNickName;
            public String birthDate;
            public int isDeleted;
            public String roleHeadUrl;
            public String myText;
        }

        public static class ServerRoleBasicInfoMessageBean implements Serializable{
            public int id;
            public int userId;
            public int roleNumber;
            public int roleCategory;
            public int sex;
            public String roleName;
            public String roleNickName;
            public String birthDate;
            public int isDeleted;
            public String roleHeadUrl;
            public String myText;
        }

        public static class OrderRequestInvatsBean implements Serializable{
            public int id;
            public int roleId;
            public int userId;
            public int requestId;
            public int artId;
            public int artCategory;
            public String invatDate;

            public RoleArtInfo roleArtInfo;

            public RoleBasicInfoMessageBeanX roleBasicInfoMessage;

            /**
             * Money and count fields here are Strings while the artGreat scores are doubles, so
             * sums or comparisons need parsing first.
             */
            public static class RoleArtInfo implements Serializable{
                public int id;
                public int roleId;
                public int userId;
                public int artCategory;
                public String artText;
                public String artImage;
                public String artAudio;
                public String artVideo;
                public String rewardMoney;
                public String artAudioMoney;
                public String artVideoMoney;
                public String artSortMoney;
                public String rewardCount;
                public String issueDate;
                public double artGreat;
                public double artGreatArt;
                public double artGreatBear;
                public double artGreatMass;
                public int sayCount;
                public int thumbCount;
                public String serverTime;

                /**
                 * Resolves to the RoleBasicInfoMessageBean nested just below, not MsgBean's class
                 * of the same name, because the innermost declaration shadows it.
                 */
                public RoleBasicInfoMessageBean roleBasicInfoMessage;
                /**
                 * Element type is unknown, so each item must be type-checked before use.
                 */
                public List<?> orderInfoAccesses;

                public static class RoleBasicInfoMessageBean implements Serializable{
                    public int id;
                    public int userId;
                    public int roleNumber;
                    public int roleCategory;
                    public int sex;
                    public String roleName;
                    public String roleNickName;
                    public String birthDate;
                    public int isDeleted;
                    public String roleHeadUrl;
                    public String myText;
                }
            }

            /**
             * Holds the same eleven fields as the other role info classes but is a distinct type,
             * so values are not interchangeable without copying.
             */
            public static class RoleBasicInfoMessageBeanX implements Serializable{
                public int id;
                public int userId;
                public int roleNumber;
                public int roleCategory;
                public int sex;
                public String roleName;
                public String roleNickName;
                public String birthDate;
                public int isDeleted;
                public String roleHeadUrl;
                public String myText;
            }
        }
    }
}
