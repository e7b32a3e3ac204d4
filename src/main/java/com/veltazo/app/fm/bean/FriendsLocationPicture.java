/*
 * Holds a code and a list of records. Each record has a userId, latitude and longitude as doubles,
 * and a nested user carrying only a phone String.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class FriendsLocationPicture {

    public int code;
    public List<MsgBean> msg;

    public static class MsgBean {
        public int userId;
        public double latitude;
        public double longitude;
        public UserBean user;

        public static class UserBean {
            public String phone;
        }
    }
}
