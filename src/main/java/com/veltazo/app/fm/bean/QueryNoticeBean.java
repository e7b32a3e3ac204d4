/*
 * Models a paged notice response: msg carries the page number, page size, totals, the request
 * params echoed back as ParamsBean and a results list, while code and an untyped data field sit
 * beside it. Every class here implements Serializable, down to the nested framework-info record,
 * so the whole tree can go through Java serialization as one object graph.
 */
package com.veltazo.app.fm.bean;

import java.io.Serializable;
import java.util.List;

public class QueryNoticeBean implements Serializable {

    public MsgBean msg;
    public int code;
    /**
     * Typed as Object, so serializing this bean only succeeds if the value stored here is itself
     * serializable; the same holds for the Object fields of InstituFrameWorkInfoBean.
     */
    public Object data;


    public static class MsgBean implements Serializable {

        public int pageNo;
        public int pageSize;
        public ParamsBean params;
        public int totalPage;
        public int totalRecord;
        /**
         * Stays null if never filled, so check it before looping; the int paging fields read 0 in
         * the same case.
         */
        public List<ResultsBean> results;


        public static class ParamsBean implements Serializable {

            public int id;

        }

        public static class ResultsBean implements Serializable {

            public int id;
            public int infoId;
            /**
             * Each result embeds a nested framework-info record in addition to the plain infoId
             * number.
             */
            public InstituFrameWorkInfoBean instituFrameWorkInfo;
            public String msgAudio;
            public int msgCategory;
            public String msgDate;
            public String msgDesc;
            public String msgImage;
            public String msgText;
            public int msgType;
            public String msgVedio;
            public int userId;


            public static class InstituFrameWorkInfoBean implements Serializable{

                public int category;
                public Object childrenInfo;
                public String createDate;
                public Object fatherInfo;
                public int groupNumber;
                public String headImage;
                public int highestId;
                public int id;
                public String infoCode;
                public String infoLogo;
                public String infoName;
                public int infoNumber;
                public String infoShowAudio;
                public String infoShowImages;
                public String infoShowText;
                public String infoShowVideo;
                public Object instituFrameWorkInfos;
                public Object instituFrameWorkViews;
                public int upperId;
                public Object userCrowds;
                public int userId;

            }
        }
    }
}
