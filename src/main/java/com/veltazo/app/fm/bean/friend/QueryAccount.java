/*
 * Response with a code and a MsgBean whose only field is the account id, kept as a String.
 */
package com.veltazo.app.fm.bean.friend;

/**
 * 根据手机号查询账号的返回：code 与账号信息（id 即用户id）
 */
public class QueryAccount {

    private int code;
    private MsgBean msg;

    public int getCode() {
        return code;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
