/*
 * Models one dynamic post with its location, media fields, a nested userRed record and the list of
 * praises it received. Every class implements Serializable, so the post travels as one serialized
 * object graph with its nested record and list.
 */
package com.veltazo.app.fm.bean;

import java.io.Serializable;
import java.util.List;

public class SingleDynamicInfo  implements Serializable {

    public MsgBean msg;
    public int code;

    public static class MsgBean implements Serializable{

        public int id;
        public double latitude;
        public double longitude;
        /**
         * readCount is a String while thumbCount and thumbsCount are ints, so the counts arrive in
         * two formats.
         */
        public String readCount;
        public int redId;
        public int redRule;
        public int roleId;
        public String sayAddress;
        public String sayDate;
        public String sayImages;
        public String sayRadios;
        public String sayRadiosIcon;
        public String sayRadiosLength;
        public String sayText;
        public String sayVoice;
        public String sayVoiceLength;
        public int showRules;
        public String showRulesUsers;
        public int thumbCount;
        /**
         * A field separate from thumbCount; setting one never changes the other.
         */
        public int thumbsCount;
        public int userId;
        public UserRedBean userRed;
        /**
         * Null when never filled, so check it before iterating; an empty list and a missing one
         * are different states.
         */
        public List<UserCirclePraisesBean> userCirclePraises;

        public static class UserRedBean implements Serializable {

            public int id;
            public int isUsed;
            public int redAmount;
            public String redAmountUser;
            public int redCategory;
            public String redCodeText;
            public int redCount;
            public String redDate;
            public int redLastCount;
            public int redPurp;
            public String redRadio;
            public String redText;
            public int redUserId;
            public String redVoice;
            public int userId;
        }

        public static class UserCirclePraisesBean implements Serializable {

            public String roleHeadUrl;
            public int roleId;
            public String roleNickName;
            public int roleNumber;
            public String sayDate;
            public int sayId;
            public int sayType;
            public int userId;
        }
    }
}
