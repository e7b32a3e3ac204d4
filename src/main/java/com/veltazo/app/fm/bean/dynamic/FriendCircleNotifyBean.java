/*
 * Custom notification payload: a type string plus ValueBean, whose userCirclePraiseMsg carries
 * user, circle and say ids plus, in MsgBean, a comment-like record. ValueBean and
 * UserCirclePraiseMsgBean each have their own msgType field.
 */
package com.veltazo.app.fm.bean.dynamic;

import java.util.List;

public class FriendCircleNotifyBean {

    public ValueBean value;
    public String custom_notification_type;

    public static class ValueBean {

        public int msgType;
        public String msgText;
        public UserCirclePraiseMsgBean userCirclePraiseMsg;


        public static class UserCirclePraiseMsgBean {

            public int msgType;
            public int userId;
            public int circleId;
            public String nickName;
            public int sayId;
            public int sayType;
            public String image;
            public int accid;
            public MsgBean msg;


            public static class MsgBean {

                public int id;
                public int circleId;
                public int userId;
                public int prevUserId;
                public int thumbType;
                public String thumbText;
                public String thumbVoice;
                /**
                 * Lengths here are ints named thumbVoiceLength and thumbRadioLength, while
                 * CircleOfFriendsCommentInfo uses strings and thumbRadiosLength, so copying
                 * between them needs conversion.
                 */
                public int thumbVoiceLength;
                public String thumbRadio;
                public int thumbRadioLength;
                public int thumbCount;
                public String thumbDate;
                public int isDeleted;
                public List<?> userCircleThumbInfos;
                public List<?> userCirclePraises;


            }
        }
    }
}
