/*
 * Wraps a code and one order record: accid values are Strings, amounts, limits and status codes
 * are ints, and startDate and stopDate stay unparsed Strings.
 */
package com.veltazo.app.fm.bean;

public class TaskResponse {

    public MsgBean msg;
    public int code;

    public static class MsgBean {

        public String accid;
        public String accidRoleArtId;
        public String accidRoleId;
        public int id;
        public int orderMoney;
        public int orderPayMoney;
        public int orderRealMoney;
        public Object orderRequestInvats;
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
         * orderRequestInvats and roleBasicInfoMessage are untyped Object fields, so readers must
         * cast or inspect whatever value they hold.
         */
        public Object roleBasicInfoMessage;
        public int roleId;
        public String startDate;
        public String stopDate;
        public int userId;
    }
}
