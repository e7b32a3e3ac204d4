package com.veltazo.app.fm.bean.Money;

import java.io.Serializable;
import java.util.List;

/**
 * {
 * "code": 200,
 * "msg": {
 * "id": -1,
 * "userId": -1,
 * "redAmount": -1,
 * "redCount": -1,
 * "redLastCount": -1,
 * "redAmountUser": null,
 * "userRedInfos": [
 * {
 * "id": 45,
 * "userId": 78,
 * "userRedId": 94,
 * "redAmount": 12
 * },
 * {
 * "id": 47,
 * "userId": 80,
 * "userRedId": 94,
 * "redAmount": 16
 * }
 * ],
 * "redText": "在一起"
 * }
 * }
 */


public class QueryRedBag implements Serializable {

    public int code;
    /**
     * Sits beside msg at the top level: the sender's name and head.
     */
    public DataBean data;
    public MsgBean msg;

    public static class DataBean implements Serializable{
        public String roleNickName;
        public String roleHeadUrl;
    }

    public static class MsgBean implements Serializable{
        /**
         * id : 94
         * userId : 18
         * redAmount : 87
         * redCount : 4
         * redLastCount : 0
         * redAmountUser : 16
         * userRedInfos : [{"id":45,"userId":78,"userRedId":94,"redAmount":12},{"id":47,"userId":80,"userRedId":94,"redAmount":16}]
         * redText : 在一起
         * redRadio
         */

        public int id;
        public int userId;
        public int redAmount;
        public int redCategory;
        public String redText;
        public String redRadio;
        public String redVoice;
        public int redCount;
        public int redLastCount;
        /**
         * A String, so the null in the sample above stays null instead of becoming 0.
         */
        public String redAmountUser;
        public String redDate;
        public int redUserId;
        public String redCodeText;

        /**
         * One entry per claimed share; the sample lists shares of 12 and 16, each linked to packet
         * 94 through userRedId.
         */
        public List<UserRedInfosBean> userRedInfos;

        /**
         * Each nested type implements Serializable too; serializing a QueryRedBag throws
         * NotSerializableException if any of them does not.
         */
        public static class UserRedInfosBean implements Serializable{
            /**
             * id : 45
             * userId : 78
             * userRedId : 94
             * redAmount : 12
             */

            public int id;
            public int userId;
            public int userRedId;
            public int redAmount;
            public String redDate;

        }
    }


}
