/*
 * Paged response for feed posts: a code and a MsgBean holding total page and record counts plus
 * the current page's posts. Each post carries its author, visibility rule, text, location, media
 * fields, like data, red packet fields and the users who liked it. Every class here implements
 * Serializable so a post can travel in an Intent or Bundle; any new nested type must implement it
 * too.
 */
package com.veltazo.app.fm.bean.dynamic;

import java.io.Serializable;
import java.util.List;

/**
 * 分页查询动态（朋友圈、周边、热点、个人动态）的返回结果
 */
public class FriendDynamicInfoResponse implements Serializable {

    private int code;
    private MsgBean msg;

    public int getCode() {
        return code;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean implements Serializable {

        /**
         * Totals cover all pages, while results holds only the current page's posts.
         */
        private int totalPage;
        private int totalRecord;
        private List<ResultsBean> results;

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean implements Serializable {

            private int id;
            private int userId;
            /**
             * Visibility rule as an int code; the users it refers to arrive as a single String in
             * showRulesUsers, not a list.
             */
            private int showRules;
            private String showRulesUsers;
            private String sayAddress;
            private String sayDate;
            /**
             * Images, videos and voice are each one String rather than a list, so any split into
             * items happens where they are read.
             */
            private String sayImages;
            private String sayRadios;
            private String sayText;
            private String sayVoice;
            /**
             * thumbsCount is an int with a getter, while thumbCount below is a separate public
             * String.
             */
            private int thumbsCount;
            /**
             * Primitive coordinates read 0.0 when not set, which cannot be told apart from a real
             * 0,0 position.
             */
            private double latitude;
            private double longitude;
            /**
             * 评论数
             */
            public String thumbCount;
            /**
             * 当前用户是否点过赞，0为没有
             */
            public int isThumb;
            /**
             * redRule, redId and userRed are public fields without getters and are read directly.
             */
            public int redRule;
            public int redId;
            /**
             * Media lengths are Strings, so numeric use requires parsing.
             */
            public String sayVoiceLength;
            public String sayRadiosLength;
            public UserRedBean userRed;
            /**
             * Users who liked the post, each with role head image, nickname and userId; an unset
             * list stays null.
             */
            public List<UserCirclePraisesBean> userCirclePraises;

            public int getId() {
                return id;
            }

            public int getUserId() {
                return userId;
            }

            public int getShowRules() {
                return showRules;
            }

            public String getShowRulesUsers() {
                return showRulesUsers;
            }

            public String getSayAddress() {
                return sayAddress;
            }

            public String getSayDate() {
                return sayDate;
            }

            public String getSayImages() {
                return sayImages;
            }

            public String getSayRadios() {
                return sayRadios;
            }

            public String getSayText() {
                return sayText;
            }

            public String getSayVoice() {
                return sayVoice;
            }

            public int getThumbsCount() {
                return thumbsCount;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public static class UserRedBean implements Serializable {
                public int redLastCount;
                public String redDate;
            }

            public static class UserCirclePraisesBean implements Serializable {
                public String roleHeadUrl;
                public String roleNickName;
                public int userId;
            }
        }
    }
}
