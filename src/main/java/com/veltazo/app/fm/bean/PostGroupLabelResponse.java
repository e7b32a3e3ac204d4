/*
 * Mirrors a reply carrying a status code and one label record with its id, userId, category,
 * valName, createDate and isUserCreate.
 */
package com.veltazo.app.fm.bean;

public class PostGroupLabelResponse {
    /**
     * code : 200
     * msg : {"crowdId":57,"userId":47,"category":17,"valName":"测试","id":12,"createDate":"2017-07-14 16:19:23","isUserCreate":1}
     */

    public int code;
    public MsgBean msg;

    /**
     * crowdId appears in the sample, but no field here holds it.
     */
    public static class MsgBean {
        /**
         * crowdId : 57
         * userId : 47
         * category : 17
         * valName : 测试
         * id : 12
         * createDate : 2017-07-14 16:19:23
         * isUserCreate : 1
         */

        public int userId;
        public int category;
        public String valName;
        public int id;
        public String createDate;
        public int isUserCreate;
    }
}
