/*
 * Holds a status code and a list of invitation tasks to be checked; each task names the request
 * and art it concerns and carries that art's details, the inviting role and the full order
 * request. The order request in turn embeds its own role info, server role info and a list of
 * invitations with the same seven scalar fields as a task, but without order info, so nesting
 * stops one level down. Every nested class implements Serializable.
 */
package com.veltazo.app.fm.bean.service;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：JSON数据封装的需要校验的邀约任务对象
 */

public class MyTaskInfo implements Serializable{

    public int code;

    public List<MsgBean> msg;

    public static class MsgBean implements Serializable {
        public int id;
        public int requestId;
        public int artId;
        public int artCategory;
        public String invatDate;
        public int userId;
        public int roleId;

        /**
         * Its own nested RoleBasicInfoMessageBean shadows MsgBean's, so the roleBasicInfoMessage
         * inside art info is a different type from the one on this task.
         */
        public RoleArtInfoBean roleArtInfo;

        public RoleBasicInfoMessageBean roleBasicInfoMessage;

        public OrderRequestInfoBean orderRequestInfo;

        public static class RoleArtInfoBean implements Serializable {
            public int id;
            public int roleId;
            public int userId;
            public int artCategory;
            public String artText;
            /**
             * Image, audio, video and rewardMoney are Object here but String in
             * OrderRequestInvatsBean.RoleArtInfo, so values can't be moved between the two without
             * conversion.
             */
            public Object artImage;
            public Object artAudio;
            public Object artVideo;
            public String artAudioMoney;
            public String artVideoMoney;
            public String artSortMoney;
            /**
             * rewardCount is a double here but a String in the invitation's RoleArtInfo.
             */
            public double rewardCount;
            public String issueDate;
            public double artGreat;
            public double artGreatArt;
            public double artGreatBear;
            public double artGreatMass;
            public int sayCount;
            public int thumbCount;
            public String serverTime;

            public RoleBasicInfoMessageBean roleBasicInfoMessage;
            public Object rewardMoney;
            /**
             * Element type is unknown; check each item before casting.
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
                /**
                 * myText is Object only in this role class; every other role info class here types
                 * it String.
                 */
                public Object myText;
            }
        }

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

        /**
         * Not used by MsgBean directly; OrderRequestInfoBean's serverRoleBasicInfoMessage field
         * refers to it.
         */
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

        /**
         * Also referenced only from OrderRequestInfoBean's orderRequestInvats list, not from
         * MsgBean itself.
         */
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

            public static class RoleArtInfo implements Serializable{
                public int id;
                public int roleId;
                public int userId;
                public int artCategory;
                public String artText;
                public String artImage;
                public String artAudio;
                public String artVideo;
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
                 * Resolves to RoleArtInfo's own nested class below, because the innermost
                 * declaration of a name wins.
                 */
                public RoleBasicInfoMessageBean roleBasicInfoMessage;
                public String rewardMoney;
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
             * Same eleven fields as the other role classes but a distinct type, so values must be
             * copied field by field to convert.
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

        /**
         * Here the order's money totals are int but rewards, real money and appointment dates are
         * Object, so those need a type check before use.
         */
        public static class OrderRequestInfoBean implements Serializable{
            public int id;
            public int requestType;
            public int requestCategory;
            public int userId;
            public int roleId;
            /**
             * Object, so the range's runtime type must be checked before use; MyNeedInfo holds the
             * same key as int.
             */
            public Object requestRange;
            public String requestText;
            public int requestSex;
            public int requestAgeMin;
            public int requestAgeMax;
            public int orderMoney;
            public int orderPayMoney;
            public String startDate;
            public String stopDate;
            public String updateDate;
            public int accid;

            /**
             * Resolves to MsgBean's RoleBasicInfoMessageBean, the nearest enclosing declaration of
             * that name, since this class nests none of its own.
             */
            public RoleBasicInfoMessageBean roleBasicInfoMessage;

            /**
             * Object fields like this default to null, so readers need a null check when the value
             * was never filled.
             */
            public ServerRoleBasicInfoMessageBean serverRoleBasicInfoMessage;
            public int accidRoleId;
            public int accidRoleArtId;
            public Object orderRewardMoney;
            public Object orderRewardCount;
            public int dutyId;
            public int orderStatus;
            public Object orderRealMoney;
            public Object applionMentDate;
            public Object makeApplionMentDate;

            /**
             * Each element matches a task's seven scalar fields plus art and role info but has no
             * order info, so nesting ends here.
             */
            public List<OrderRequestInvatsBean> orderRequestInvats;
        }
    }
}
