/*
 * Models a paged group-recommendation response: msg holds the page number, page size and totals,
 * the requested category echoed in ParamsBean, and a results list of group records made only of
 * plain values.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class RecommendGroup {

    public MsgBean msg;
    public int code;

    public static class MsgBean {

        public int pageNo;
        public int pageSize;
        public ParamsBean params;
        public int totalPage;
        public int totalRecord;
        /**
         * Stays null if never filled, so check it before looping; an unset list and an empty page
         * are different states.
         */
        public List<ResultsBean> results;

        public static class ParamsBean {

            public int category;
        }

        public static class ResultsBean {

            public String createDate;
            public String crowdAddress;
            public int crowdAuth;
            public String crowdHeadImage;
            public String crowdImagesPath;
            public String crowdKeyF;
            public String crowdKeyS;
            public String crowdKeyT;
            public String crowdName;
            public String crowdNickName;
            public String crowdText;
            public String crowdUsers;
            public int id;
            public int userId;
        }
    }
}
