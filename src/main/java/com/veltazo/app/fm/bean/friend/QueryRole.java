/*
 * Response for looking up a user by accid: the phone number and a list of RoleInfoDtos, one per
 * role. Each role carries basic info, an emotional profile, and lists of hobbies, education and
 * work history whose entries each repeat the owning userId and roleId. RoleInfoDtos and its nested
 * types implement Serializable so a role can be passed between screens, while QueryRole itself
 * does not. QueryDetailFriend reuses RoleEmotionalFriendShip, so its fields serve both responses.
 */
package com.veltazo.app.fm.bean.friend;

import java.io.Serializable;
import java.util.List;

/**
 * 按 accid 查询用户：手机号和全部角色（基本信息、情感资料、工作、教育、爱好）
 */
public class QueryRole {
    private String phone;
    /**
     * Unset object fields stay null, so check this list before iterating.
     */
    private List<RoleInfoDtos> roleInfoDtos;

    public String getPhone() {
        return phone;
    }

    public List<RoleInfoDtos> getRoleInfoDtos() {
        return roleInfoDtos;
    }

    public static class RoleInfoDtos implements Serializable {
        private RoleBasicInfoMessageBean roleBasicInfoMessage;
        private RoleEmotionalFriendShip roleEmotionalFriendShip;
        /**
         * Hobbies, education and work lists are public and can each be empty or null independently
         * of the basic info.
         */
        public List<UserHobbiesBean> userHobbies;
        public List<UserTeachHistoriesBean> userTeachHistories;
        public List<UserWorkHistoriesBean> userWorkHistories;

        public RoleBasicInfoMessageBean getRoleBasicInfoMessage() {
            return roleBasicInfoMessage;
        }

        public RoleEmotionalFriendShip getRoleEmotionalFriendShip() {
            return roleEmotionalFriendShip;
        }

        public static class RoleBasicInfoMessageBean implements Serializable {
            /**
             * id and userId are ints here, while the friend list responses carry ids as Strings,
             * so comparing across them needs a conversion.
             */
            private int id;
            private int userId;
            private String roleName;
            private String roleNickName;
            private String roleHeadUrl;
            private String birthDate;
            private int sex;
            private int roleCategory;
            /**
             * Int deletion flag, read as 0 when not set.
             */
            private int isDeleted;
            private String myText;
            public String roleNumber;
            /**
             * isPrivate is a Boolean, so null means no value was given, distinct from false.
             */
            public Boolean isPrivate;

            public int getId() {
                return id;
            }

            public int getUserId() {
                return userId;
            }

            public String getRoleName() {
                return roleName;
            }

            public String getRoleNickName() {
                return roleNickName;
            }

            public String getRoleHeadUrl() {
                return roleHeadUrl;
            }

            public String getBirthDate() {
                return birthDate;
            }

            public int getSex() {
                return sex;
            }

            public int getRoleCategory() {
                return roleCategory;
            }

            public int getIsDeleted() {
                return isDeleted;
            }

            public String getMyText() {
                return myText;
            }
        }

        /**
         * Every profile value, including height, weigth and monthlyIncome, is a String, so numeric
         * use requires parsing and must handle null or empty values.
         */
        public static class RoleEmotionalFriendShip implements Serializable {
            private int id;
            private String emotionalState;
            private String height;
            private String education;
            private String occupation;
            private String weigth;
            private String nation;
            private String orgin;
            private String workPalce;
            /**
             * Separate from the myText on the basic info; the two can differ.
             */
            private String myText;
            private String monthlyIncome;
            private String housingSituation;
            private String buyCar;
            private String isSmoking;
            private String isDrink;
            private String dateMarry;
            private String isChirden;
            private String isWantChirden;
            /**
             * album is one String, not a list, so any split into photos happens where it is read.
             */
            private String album;

            public int getId() {
                return id;
            }

            public String getEmotionalState() {
                return emotionalState;
            }

            public String getHeight() {
                return height;
            }

            public String getEducation() {
                return education;
            }

            public String getOccupation() {
                return occupation;
            }

            public String getWeigth() {
                return weigth;
            }

            public String getNation() {
                return nation;
            }

            public String getOrgin() {
                return orgin;
            }

            public String getWorkPalce() {
                return workPalce;
            }

            public String getMyText() {
                return myText;
            }

            public String getMonthlyIncome() {
                return monthlyIncome;
            }

            public String getHousingSituation() {
                return housingSituation;
            }

            public String getBuyCar() {
                return buyCar;
            }

            public String getIsSmoking() {
                return isSmoking;
            }

            public String getIsDrink() {
                return isDrink;
            }

            public String getDateMarry() {
                return dateMarry;
            }

            public String getIsChirden() {
                return isChirden;
            }

            public String getIsWantChirden() {
                return isWantChirden;
            }

            public String getAlbum() {
                return album;
            }
        }

        /**
         * Each history entry repeats userId and roleId, so entries can be matched to a role
         * without the enclosing object.
         */
        public static class UserHobbiesBean implements Serializable {
            public int id;
            public int userId;
            public int roleId;
            /**
             * category groups hobby values by an int code, and valueName holds the value itself.
             */
            public int category;
            public String valueName;
        }

        public static class UserTeachHistoriesBean implements Serializable {
            public int id;
            public int userId;
            public int roleId;
            public String schoolName;
            public String professional;
            public String education;
            /**
             * Start and stop dates are Strings in whatever format the response uses.
             */
            public String startDate;
            public String stopDate;
        }

        public static class UserWorkHistoriesBean implements Serializable {
            public int id;
            public int userId;
            public int roleId;
            public String unitName;
            public String postName;
            public String startDate;
            public String stopDate;
        }
    }
}
