/*
 * Mirrors a list of nearby roles and makes each entry comparable by range, so sorting the msg list
 * with Collections.sort puts the smallest range first.
 */
package com.veltazo.app.fm.bean;

import android.support.annotation.NonNull;

import java.util.List;

public class NearlyPeople {

    public int code;
    public List<MsgBean> msg;

    public static class MsgBean implements Comparable<MsgBean>{
        /**
         * isDeleted : 0
         * roleCategory : 1
         * roleName : hhj执行官
         * fDate : 12
         * userId : 29
         * roleHeadUrl :
         * id : 35
         * range : 131
         * birthDate : 1990
         * sex : 1
         * myText : 11231
         * roleNickName : 皇后3
         */

        public int isDeleted;
        public String roleCategory;
        public String roleName;
        public String fDate;
        public String userId;
        public String roleHeadUrl;
        public String id;
        public Double range;
        public String birthDate;
        public int sex;
        public String myText;
        public String roleNickName;
        public String roleNumber;

        @Override
        public int compareTo(@NonNull MsgBean bean) {
            // Delegates to Double.compareTo, which places NaN after every other value; a null
            // range on either side throws NullPointerException, so every entry needs a range
            // before sorting.
            return this.range.compareTo(bean.range);
        }
    }
}
