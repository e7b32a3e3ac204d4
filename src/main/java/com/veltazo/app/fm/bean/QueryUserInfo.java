/*
 * Lookup-by-phone response: a code plus one MsgBean with the account's id, phone, token, device
 * info, sex and deletion flag, all read through getters only.
 */
package com.veltazo.app.fm.bean;

/**
 * 按手机号查询用户的返回：code 200 已注册，-1 未注册
 */
public class QueryUserInfo {
    private int code;
    private MsgBean msg;

    public int getCode() {
        return code;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        private int id;
        private String phone;
        private String passWord;
        private String ip;
        private String equipmentMsg;
        private String token;
        /**
         * isDeleted is an int flag, while sex here is a String rather than the int used in the
         * role types.
         */
        private int isDeleted;
        private String sex;

        public int getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getPassWord() {
            return passWord;
        }

        public String getIp() {
            return ip;
        }

        public String getEquipmentMsg() {
            return equipmentMsg;
        }

        public String getToken() {
            return token;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public String getSex() {
            return sex;
        }
    }
}
