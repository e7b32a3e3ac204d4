/*
 * Reply to a paged bill query: a status code and MsgBean, which echoes the query parameters, gives
 * paging counts and lists the current page's records, each amount, category and date arriving as
 * text that may be null.
 */
package com.veltazo.app.fm.bean.Money;

import java.util.List;

public class ResponseBill {


    /**
     * code : 200
     * msg : {"params":{"userId":163},"totalRecord":9,"totalPage":1,"pageNo":1,"pageSize":20,"results":[{"id":41,"userId":163,"waterCurtentAmount":"10","waterNorstring":"998","waterCategory":"1","waterDate":"2017-08-12 12:07:17"},{"id":40,"userId":163,"waterCurtentAmount":"10","waterNorstring":"849","waterCategory":"2","waterDate":"2017-08-12 12:07:17"},{"id":30,"userId":163,"waterCurtentAmount":"100","waterNorstring":"1044","waterCategory":"1","waterDate":"2017-08-11 14:26:16"},{"id":29,"userId":163,"waterCurtentAmount":"100","waterNorstring":"944","waterCategory":"1","waterDate":"2017-08-11 14:22:35"},{"id":2,"userId":163,"waterCurtentAmount":"100","waterNorstring":"844","waterCategory":"1","waterDate":"2017-08-07 16:20:51"},{"id":1,"userId":163,"waterCurtentAmount":"100","waterNorstring":"744","waterCategory":"1","waterDate":"2017-08-07 16:11:33"},{"id":34,"userId":163,"waterCurtentAmount":"100","waterNorstring":null,"waterCategory":"2","waterDate":null},{"id":33,"userId":163,"waterCurtentAmount":"150","waterNorstring":"644","waterCategory":"1","waterDate":null},{"id":31,"userId":163,"waterCurtentAmount":"200","waterNorstring":"444","waterCategory":"1","waterDate":"2017-08-12 11:38:34"}]}
     */

    public int code;
    public MsgBean msg;

    public static class MsgBean {
        /**
         * params : {"userId":163}
         * totalRecord : 9
         * totalPage : 1
         * pageNo : 1
         * pageSize : 20
         * results : [{"id":41,"userId":163,"waterCurtentAmount":"10","waterNorstring":"998","waterCategory":"1","waterDate":"2017-08-12 12:07:17"},{"id":40,"userId":163,"waterCurtentAmount":"10","waterNorstring":"849","waterCategory":"2","waterDate":"2017-08-12 12:07:17"},{"id":30,"userId":163,"waterCurtentAmount":"100","waterNorstring":"1044","waterCategory":"1","waterDate":"2017-08-11 14:26:16"},{"id":29,"userId":163,"waterCurtentAmount":"100","waterNorstring":"944","waterCategory":"1","waterDate":"2017-08-11 14:22:35"},{"id":2,"userId":163,"waterCurtentAmount":"100","waterNorstring":"844","waterCategory":"1","waterDate":"2017-08-07 16:20:51"},{"id":1,"userId":163,"waterCurtentAmount":"100","waterNorstring":"744","waterCategory":"1","waterDate":"2017-08-07 16:11:33"},{"id":34,"userId":163,"waterCurtentAmount":"100","waterNorstring":null,"waterCategory":"2","waterDate":null},{"id":33,"userId":163,"waterCurtentAmount":"150","waterNorstring":"644","waterCategory":"1","waterDate":null},{"id":31,"userId":163,"waterCurtentAmount":"200","waterNorstring":"444","waterCategory":"1","waterDate":"2017-08-12 11:38:34"}]
         */

        public ParamsBean params;
        /**
         * Count of records across all pages; the sample has 9 with pageSize 20, giving totalPage 1
         * since 9 fits in one page of 20.
         */
        public int totalRecord;
        public int totalPage;
        /**
         * Page number of this reply; in the sample it starts at 1, not 0.
         */
        public int pageNo;
        public int pageSize;
        /**
         * Only this page's records, in the order the server sends them; the sample ids run 41, 40,
         * 30, 29, 2, 1, 34, 33, 31, so they are not sorted by id.
         */
        public List<ResultsBean> results;

        /**
         * Echo of the query parameters; in the sample userId 163 matches the userId of every
         * result.
         */
        public static class ParamsBean {
            /**
             * userId : 163
             */

            public int userId;
        }

        public static class ResultsBean {
            /**
             * id : 41
             * userId : 163
             * waterCurtentAmount : 10
             * waterNorstring : 998
             * waterCategory : 1
             * waterDate : 2017-08-12 12:07:17
             */

            public int isUsed;
            public int id;
            public int userId;
            /**
             * Held as an int, unlike the text amount in waterCurtentAmount.
             */
            public int waterAccountMoney;
            /**
             * Amount as text, such as 10 or 150 in the sample, so it needs parsing before any
             * arithmetic.
             */
            public String waterCurtentAmount;
            public String waterNorstring;
            /**
             * Category code as text; the sample uses only 1 and 2.
             */
            public String waterCategory;
            public String waterPayCategory;
            /**
             * Date-time text, null in two sample records, so check it before parsing.
             */
            public String waterDate;
        }
    }
}
