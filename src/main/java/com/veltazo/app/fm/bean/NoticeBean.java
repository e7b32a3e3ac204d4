/*
 * Holds a notice's content body, a list of integer ids in entyBody, plus entyCategory and infoId,
 * as plain public fields.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

public class NoticeBean {

    /**
     * msgBody : {"msgDesc":"","msgText":"","msgImage":"","msgDesc2":"","msgAudio":"","msgVedio":""}
     * entyBody : [1,2,3,4,5]
     * entyCategory : 2
     * infoId : 0
     */

    public MsgBodyBean msgBody;
    public int entyCategory;
    public int infoId;
    public List<Integer> entyBody;

    /**
     * The sample lists msgDesc2, but no field here holds it.
     */
    public static class MsgBodyBean {
        /**
         * msgDesc :
         * msgText :
         * msgImage :
         * msgDesc2 :
         * msgAudio :
         * msgVedio :
         */

        public String msgDesc;
        public String msgText;
        public String msgImage;
        public String msgAudio;
        public String msgVedio;
    }
}
