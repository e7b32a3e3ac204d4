/*
 * Holds a page of task records in the same shape as AllSkill: a code, then MsgBean with paging
 * fields and a results list. Here each ResultsBean describes a request, with a date range, age
 * bounds, sex, type, range, text, status and several money ints. Each result nests the requester's
 * role record and a list of OrderRequestInvatsBean entries, each with its own role record. All
 * nested classes implement Serializable so the whole tree can be written by Java serialization.
 */
package com.veltazo.app.fm.bean;

import java.io.Serializable;
import java.util.List;

public class AllTask implements Serializable{

    public int code;
    public MsgBean msg;

    public static class MsgBean implements Serializable{
        public int pageNo;
        public int pageSize;
        public int totalPage;
        public int totalRecord;
        public List<ResultsBean> results;

        public static class ResultsBean implements Serializable{
            public int id;
            public String startDate;
            public String stopDate;
            /**
             * These are two plain ints with no check between them, so nothing here stops
             * requestAgeMin from exceeding requestAgeMax.
             */
            public int requestAgeMin;
            public int requestAgeMax;
            public int requestSex;
            public int requestType;
            public int requestRange;
            public String requestText;
            public int orderStatus;
            /**
             * Money amounts are ints here, whereas AllSkill keeps its money fields as Strings.
             */
            public int orderMoney;
            public int userId;
            public int roleId;
            /**
             * accid, accidRoleId and accidRoleArtId are Strings, although the other ids in this
             * class are ints.
             */
            public String accid;
            public String accidRoleId;
            public String accidRoleArtId;
            public int orderRewardCount;
            public int orderRewardMoney;
            public int requestCategory;
            public RoleBasicInfoMessageBean roleBasicInfoMessage;
            public int orderPayMoney;
            public int orderRealMoney;
            public List<OrderRequestInvatsBean> orderRequestInvats;

            public static class RoleBasicInfoMessageBean implements Serializable{
                public int id;
                public String roleName;
                public String roleNickName;
                public int roleCategory;
                public int userId;
                public String birthDate;
                public int sex;
                public String myText;
                public int roleNumber;
                public int isDeleted;
                public String roleHeadUrl;
            }

            public static class OrderRequestInvatsBean implements Serializable{
                public int id;
                public int userId;
                public int roleId;
                public int requestId;
                public String invatDate;
                public RoleBasicInfoMessageBeanX roleBasicInfoMessage;
                public int artCategory;
                public int artId;

                /**
                 * It has the same fields as RoleBasicInfoMessageBean but is a distinct class, so
                 * an instance of one cannot be assigned to a field of the other.
                 */
                public static class RoleBasicInfoMessageBeanX implements Serializable{
                    public int id;
                    public String roleName;
                    public String roleNickName;
                    public int roleCategory;
                    public int userId;
                    public String birthDate;
                    public int sex;
                    public String myText;
                    public int roleNumber;
                    public int isDeleted;
                    public String roleHeadUrl;
                }
            }
        }
    }
}
