/*
 * Server reply to sending a red bag: a status code plus MsgBean, the stored red bag record with
 * its id, amounts, counts and creation date.
 */
package com.veltazo.app.fm.bean.Money;

/**
 * 此bean用于封装服务器返回的参数：发送group红包
 */


public class PostRedBagResponse {


    /**
     * code : 200
     * msg : {"id":31,"redCategory":4,"redText":"test","redAmount":20,"userId":167,"redCount":2,"redDate":"2017-09-04 14:58:47","redLastCount":2,"redAmountUser":0,"redUserId":0}
     */

    public int code;
    public MsgBean msg;

    public static class MsgBean {
        /**
         * id : 31
         * redCategory : 4
         * redText : test
         * redAmount : 20
         * userId : 167
         * redCount : 2
         * redDate : 2017-09-04 14:58:47
         * redLastCount : 2
         * redAmountUser : 0
         * redUserId : 0
         */

        public int id;
        public int redCategory;
        public String redText;
        public int redAmount;
        public int userId;
        public int redCount;
        public String redDate;
        /**
         * In the sample reply this equals redCount (both 2) right after the bag is created.
         */
        public int redLastCount;
        /**
         * Text, unlike the int amounts beside it, though the sample sends 0.
         */
        public String redAmountUser;
        public int redUserId;
    }
}
