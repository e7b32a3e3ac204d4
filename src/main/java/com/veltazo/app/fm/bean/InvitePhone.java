/*
 * Carries a user id and a list of name-and-phone pairs as public fields shaped like the sample in
 * the class comment, with no logic.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class InvitePhone {
    /**
     * userId : 系统自带
     * PhoneMsgDtos : [{"name":"哈哈","phone":"12345678945"},{"name":"嘻嘻","phone":"12345678945"}]
     */

    public String userId;
    public List<PhoneMsgDtosBean> PhoneMsgDtos;

    public static class PhoneMsgDtosBean {
        /**
         * name : 哈哈
         * phone : 12345678945
         */

        public String name;
        public String phone;
    }
}
