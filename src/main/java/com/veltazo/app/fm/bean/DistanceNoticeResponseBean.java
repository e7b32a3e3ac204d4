/*
 * Holds a code and a list of MsgBean location records. Each record has a userId, latitude and
 * longitude as doubles, three untyped fields, an isBlur int and a nested UserBean. UserBean holds
 * account fields and a list of RoleInfoDtosBean entries. Each entry pairs a basic role record with
 * a profile record and three wildcard lists.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class DistanceNoticeResponseBean {

    public int code;
    public List<MsgBean> msg;

    public static class MsgBean {
        public int userId;
        public double latitude;
        public double longitude;
        /**
         * radius, trajectory and reportTime are typed Object, so they accept any value and need a
         * cast or an instanceof check before use.
         */
        public Object radius;
        public Object trajectory;
        public Object reportTime;
        public int isBlur;
        public UserBean user;

        public static class UserBean {
            private int id;
            private String phone;
            /**
             * sex and birthdate are Strings here, while RoleBasicInfoMessageBean below keeps sex
             * as an int and names its date birthDate.
             */
            private String sex;
            private String birthdate;
            private String nickName;
            private String headPortrait;
            private String equipmentMsg;
            private Object isDeleted;
            private String token;
            private String passWord;
            private String ip;
            private List<RoleInfoDtosBean> roleInfoDtos;

            public static class RoleInfoDtosBean {
                public Object id;
                public RoleBasicInfoMessageBean roleBasicInfoMessage;
                public RoleEmotionalFriendShipBean roleEmotionalFriendShip;
                /**
                 * These are wildcard lists: elements come back as Object, and nothing but null can
                 * be added to them.
                 */
                public List<?> userHobbies;
                public List<?> userTeachHistories;
                public List<?> userWorkHistories;

                public static class RoleBasicInfoMessageBean {
                    public int id;
                    public String roleName;
                    public String roleNickName;
                    public int roleCategory;
                    public int userId;
                    public String birthDate;
                    public int sex;
                    /**
                     * myText is Object here, unlike the String myText in the same-named role
                     * records of the other beans.
                     */
                    public Object myText;
                    public int roleNumber;
                    public int isDeleted;
                    public String roleHeadUrl;
                }

                public static class RoleEmotionalFriendShipBean {
                    public int id;
                    public int roleId;
                    public int userId;
                    public int isDeleted;
                    /**
                     * Every profile field after isDeleted is typed Object, so reading one as a
                     * number or a String needs a cast.
                     */
                    public Object height;
                    public Object education;
                    public Object occupation;
                    public Object workPalce;
                    public Object housingSituation;
                    public Object buyCar;
                    public Object monthlyIncome;
                    public Object dateMarry;
                    public Object isSmoking;
                    public Object isDrink;
                    public Object emotionalState;
                    public Object isChirden;
                    public Object isWantChirden;
                    public Object weigth;
                    public Object nation;
                    public Object orgin;
                    public Object myText;
                    public Object album;
                }
            }
        }
    }
}
