/*
 * Groups the criteria for a profile match into one object: bounds and sex for the role,
 * dating-profile fields, a hobby, work and study history, a surname, a home location, and a list
 * of tag maps. Every nested class is a plain holder of public fields matching the sample in the
 * class comment, and nothing here checks or converts values. Heights, dates and bounds are all
 * kept as strings; UserHobbiesBean.category is the only int.
 */
package com.veltazo.app.fm.bean;

import java.util.List;
import java.util.Map;

public class MatchPerfectQuery {

    /**
     * roleBasicInfoMessage : {"startDate":"100","stopDate":"150","sex":"2"}
     * roleEmotionalFriendShip : {"emotionalState":"1","height":"100","weigth":"","nation":"","orgin":""}
     * userHobbies : {"valueName":"麦克风","category":1}
     * userWorkHistory : {"unitName":"测试","postName":"测试","startDate":"2005","stopDate":"2008"}
     * userTeachHistory : {"schoolName":"41","professional":"46","education":"本科","startDate":"2014","stopDate":"2015"}
     * userSurname : {"surname":"韩"}
     * userHome : {"country":"中国","provinces":"河南省","city":"洛阳市","addressDesc":"某某路某某栋XX房间"}
     */

    public RoleBasicInfoMessageBean roleBasicInfoMessage;
    public RoleEmotionalFriendShipBean roleEmotionalFriendShip;
    public UserHobbiesBean userHobbies;
    public UserWorkHistoryBean userWorkHistory;
    public UserTeachHistoryBean userTeachHistory;
    public UserSurname userSurname;
    public UserHome userHome;
    /**
     * Each map holds one tag's string keys and values; the list stays null unless a caller assigns
     * it.
     */
    public List<Map<String,String>> userTags;//标签集合

    /**
     * startDate and stopDate are plain strings, not dates, and nothing here checks that the first
     * is below the second.
     */
    public static class RoleBasicInfoMessageBean {
        /**
         * startDate : 100
         * stopDate : 150
         * sex : 2
         */

        public String startDate;
        public String stopDate;
        public String sex;
    }

    public static class RoleEmotionalFriendShipBean {
        /**
         * emotionalState : 1//恋爱状态
         * height : 100
         * weigth :
         * nation :
         * orgin :
         */

        public String emotionalState;
        public String height;
        public String weigth;
        public String nation;
        public String orgin;
    }

    public static class UserHobbiesBean {
        /**
         * valueName : 麦克风
         * category : 1
         */

        public String valueName;
        /**
         * As an int, category reads 0 when never assigned, while every string field in this class
         * reads null.
         */
        public int category;
    }

    public static class UserWorkHistoryBean {
        /**
         * unitName : 测试
         * postName : 测试
         * startDate : 2005
         * stopDate : 2008
         */

        public String unitName;
        public String postName;
        public String startDate;
        public String stopDate;
    }

    public static class UserTeachHistoryBean {
        /**
         * schoolName : 41
         * professional : 46
         * education : 本科
         * startDate : 2014
         * stopDate : 2015
         */

        public String schoolName;
        public String professional;
        public String education;
        public String startDate;
        public String stopDate;
    }

    public static class UserSurname {
        /**
         * surname : 韩
         */

        public String surname;
    }

    public static class UserHome {
        /**
         * country : 中国
         * provinces : 河南省
         * city : 洛阳市
         * addressDesc : 某某路某某栋XX房间
         */

        public String country;
        public String provinces;
        public String city;
        public String addressDesc;
    }
}
