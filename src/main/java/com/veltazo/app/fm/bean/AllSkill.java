/*
 * Holds one page of results: a code, then a MsgBean with page number, page size, total pages,
 * total records and the results list. Each ResultsBean nests a role record and a list of
 * OrderInfoAccessesBean entries. Every class in the tree implements Serializable, since Java
 * serialization throws NotSerializableException when it reaches a non-null field whose object's
 * class does not.
 */
package com.veltazo.app.fm.bean;

import java.io.Serializable;
import java.util.List;

public class AllSkill implements Serializable{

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
            public int userId;
            public int roleId;
            public String artImage;
            public String artVideo;
            public String artAudio;
            /**
             * rewardCount, rewardMoney and the three media money fields are Strings, while
             * sayCount and thumbCount are ints, so sums or comparisons across them need parsing
             * first.
             */
            public String rewardCount;
            public int sayCount;
            public int thumbCount;
            public String issueDate;
            public String artText;
            public RoleBasicInfoMessageBean roleBasicInfoMessage;
            /**
             * The four art rating fields are doubles, unlike the int serverBear, serverArt and
             * serverMass in OrderInfoAccessesBean.
             */
            public double artGreat;
            public String rewardMoney;
            public String artVideoMoney;
            public String artAudioMoney;
            public String artSortMoney;
            public int artCategory;
            public double artGreatBear;
            public double artGreatArt;
            public double artGreatMass;
            public String serverTime;
            public List<OrderInfoAccessesBean> orderInfoAccesses;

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

            public static class OrderInfoAccessesBean implements Serializable{
                public int id;
                public int artId;
                public int requestId;
                public String sayImage;
                public String sayVideo;
                public String sayAudio;
                public int serverBear;
                public int serverArt;
                public int serverMass;
                public String sayText;
                public String sayDate;
            }
        }
    }
}
