/*
 * Reply to an account query: a status code and MsgBean holding the user id, an int amount, two
 * open id strings, userPayWord and a nested profile object.
 */
package com.veltazo.app.fm.bean.Money;

public class QueryAccount {

    public int code;
    public MsgBean msg;

    public static class MsgBean {

        public int userId;
        public String userAlibaOpneId;
        public String userWechatOpenId;
        public int userAmount;
        /**
         * Nested profile object whose fields are all text except userId.
         */
        public UserWechatBuildBean userWechatBuild;
        public String userPayWord;

        public static class UserWechatBuildBean {

            public int userId;
            public String sex;
            public String country;
            public String province;
            public String city;
            public String language;
            public String headimgurl;
            public String nickName;
            public String openId;
            public String unionid;
        }
    }
}
