/*
 * Holds a status code and a list of claim entries; each entry links a claim's status and amount to
 * the order it belongs to and to one role's basic info. Neither the outer class nor its nested
 * ones implement Serializable.
 */
package com.veltazo.app.fm.bean.service;

import java.util.List;

/**
 * Description:我的认领信息JSON对象封装
 */

public class MyClaim {

    public int code;

    public List<MsgBean> msg;

    public static class MsgBean {
        public int id;
        public int userId;
        public int orderRequestId;
        public int duptyId;
        public int claimStatus;
        public int claimAmount;
        public String updateTime;

        /**
         * Typed view of the claimed order; its own role fields are left untyped as Object, so only
         * this outer entry's role info can be read without casting.
         */
        public OrderRequestInfoBean orderRequestInfo;

        public RoleBasicInfoMessageBean roleBasicInfoMessage;

        public static class OrderRequestInfoBean {
            public int id;
            public int requestType;
            public int requestCategory;
            public int userId;
            public int roleId;
            /**
             * Typed as Object, so readers must check the runtime type before casting.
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
            public Object roleBasicInfoMessage;
            public Object serverRoleBasicInfoMessage;
            public int accidRoleId;
            public int accidRoleArtId;
            public int orderRewardMoney;
            public int orderRewardCount;
            public int dutyId;
            public int orderStatus;
            /**
             * Money is a String here while the other money fields in this class are int, so
             * arithmetic needs parsing first.
             */
            public String orderRealMoney;
            public Object orderRequestInvats;
            public String applionMentDate;
            public String makeApplionMentDate;
        }

        public static class RoleBasicInfoMessageBean {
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
