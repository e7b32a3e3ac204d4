/*
 * Reply listing comments: a status code and a list of MsgBean, each with ids, a type code, text,
 * voice and radio fields, a count and a date. MsgBean holds its replies in a list of its own type,
 * so a comment tree can nest to any depth. The nested UserCircleThumbInfosBeanX and
 * UserCircleThumbInfosBean repeat the same fields in a fixed two-level shape, the inner one ending
 * in an untyped list. Most fields are private behind plain accessors, while the length and praise
 * fields are public and read directly.
 */
package com.veltazo.app.fm.bean.dynamic;

import java.util.List;

/**
 * 朋友圈评论的详情
 */

public class CircleOfFriendsCommentInfo {


    /**
     * id : 1
     * circleId : 127
     * userId : 167
     * prevUserId : 0
     * thumbType : 1
     * thumbText : 你的动态真好看，要多多发呀
     * thumbVoice : aaaa
     * thumbRadio : bbbb
     * thumbCount : 1
     * thumbDate : 2017-09-09 15:39:50
     * userCircleThumbInfos : []
     */

    private int code;
    /**
     * One entry per comment; null until filled, so callers check it before iterating.
     */
    private List<MsgBean> msg;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it show in this object.
     */
    public List<MsgBean> getMsg() {
        return msg;
    }

    /**
     * Stores the given list by reference, so later changes by the caller show here too.
     */
    public void setMsg(List<MsgBean> msg) {
        this.msg = msg;
    }

    /**
     * One comment; its replies are further MsgBean objects in userCircleThumbInfos.
     */
    public static class MsgBean {
        private int id;
        private int circleId;
        private int userId;
        /**
         * Target user of the comment, 0 in the sample.
         */
        private int prevUserId;
        /**
         * Type code as an int; the sample comment has 1 with its words in thumbText.
         */
        private int thumbType;
        private String thumbText;
        /**
         * Voice content as text, paired with thumbVoiceLength.
         */
        private String thumbVoice;
        /**
         * Radio content as text; its length lives in thumbRadiosLength below.
         */
        private String thumbRadio;
        /**
         * Stored count, 1 in the sample; it is not derived from the size of userCircleThumbInfos.
         */
        private int thumbCount;
        /**
         * Kept as text in the server's date-time form; nothing here parses it.
         */
        private String thumbDate;
        //语音和广播时长
        public String thumbVoiceLength;
        /**
         * Both length fields are public text with no accessors, so they must be read and written
         * directly; code that copies a comment through the getters alone drops them.
         */
        public String thumbRadiosLength;

        /**
         * Typed as MsgBean, so replies decode with the same fields and may hold replies of their
         * own; an empty array, as in the sample, means no replies.
         */
        private List<MsgBean> userCircleThumbInfos;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCircleId() {
            return circleId;
        }

        public void setCircleId(int circleId) {
            this.circleId = circleId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getPrevUserId() {
            return prevUserId;
        }

        public void setPrevUserId(int prevUserId) {
            this.prevUserId = prevUserId;
        }

        public int getThumbType() {
            return thumbType;
        }

        public void setThumbType(int thumbType) {
            this.thumbType = thumbType;
        }

        public String getThumbText() {
            return thumbText;
        }

        public void setThumbText(String thumbText) {
            this.thumbText = thumbText;
        }

        public String getThumbVoice() {
            return thumbVoice;
        }

        public void setThumbVoice(String thumbVoice) {
            this.thumbVoice = thumbVoice;
        }

        public String getThumbRadio() {
            return thumbRadio;
        }

        public void setThumbRadio(String thumbRadio) {
            this.thumbRadio = thumbRadio;
        }

        public int getThumbCount() {
            return thumbCount;
        }

        public void setThumbCount(int thumbCount) {
            this.thumbCount = thumbCount;
        }

        public String getThumbDate() {
            return thumbDate;
        }

        public void setThumbDate(String thumbDate) {
            this.thumbDate = thumbDate;
        }

        /**
         * Returns the stored reply list directly; it may be null when no replies were set.
         */
        public List<MsgBean> getUserCircleThumbInfos() {
            return userCircleThumbInfos;
        }

        /**
         * Stores the reply list by reference; passing null clears the replies.
         */
        public void setUserCircleThumbInfos(List<MsgBean> userCircleThumbInfos) {
            this.userCircleThumbInfos = userCircleThumbInfos;
        }

        /**
         * Same fields as MsgBean plus the praises in userCirclePraises, but its replies use
         * UserCircleThumbInfosBean, fixing the depth at two typed levels.
         */
        public static class UserCircleThumbInfosBeanX {
            private int id;
            private int circleId;
            private int userId;
            private int prevUserId;
            private int thumbType;
            private String thumbText;
            private String thumbVoice;
            private String thumbRadio;
            private int thumbCount;
            private String thumbDate;
            //点赞的人
            public List<UserCirclePraisesBean> userCirclePraises;

            /**
             * Second level of replies; their own lists are untyped.
             */
            private List<UserCircleThumbInfosBean> userCircleThumbInfos;


            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCircleId() {
                return circleId;
            }

            public void setCircleId(int circleId) {
                this.circleId = circleId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getPrevUserId() {
                return prevUserId;
            }

            public void setPrevUserId(int prevUserId) {
                this.prevUserId = prevUserId;
            }

            public int getThumbType() {
                return thumbType;
            }

            public void setThumbType(int thumbType) {
                this.thumbType = thumbType;
            }

            public String getThumbText() {
                return thumbText;
            }

            public void setThumbText(String thumbText) {
                this.thumbText = thumbText;
            }

            public String getThumbVoice() {
                return thumbVoice;
            }

            public void setThumbVoice(String thumbVoice) {
                this.thumbVoice = thumbVoice;
            }

            public String getThumbRadio() {
                return thumbRadio;
            }

            public void setThumbRadio(String thumbRadio) {
                this.thumbRadio = thumbRadio;
            }

            public int getThumbCount() {
                return thumbCount;
            }

            public void setThumbCount(int thumbCount) {
                this.thumbCount = thumbCount;
            }

            public String getThumbDate() {
                return thumbDate;
            }

            public void setThumbDate(String thumbDate) {
                this.thumbDate = thumbDate;
            }

            /**
             * Returns the stored list directly, so edits through it change this object.
             */
            public List<UserCircleThumbInfosBean> getUserCircleThumbInfos() {
                return userCircleThumbInfos;
            }

            /**
             * Stores the list by reference without any checks.
             */
            public void setUserCircleThumbInfos(List<UserCircleThumbInfosBean> userCircleThumbInfos) {
                this.userCircleThumbInfos = userCircleThumbInfos;
            }

            /**
             * One praise entry, all public fields: nickname, head url, date text, say id and type,
             * role number and id, and user id.
             */
            public static class UserCirclePraisesBean {
                public String roleNickName;
                public String roleHeadUrl;
                public String sayDate;
                public int sayId;
                public int roleNumber;
                public int sayType;
                public int roleId;
                public int userId;

            }

            /**
             * Innermost reply level, with the same fields as MsgBean minus the length fields.
             */
            public static class UserCircleThumbInfosBean {
                private int id;
                private int circleId;
                private int userId;
                private int prevUserId;
                private int thumbType;
                private String thumbText;
                private String thumbVoice;
                private String thumbRadio;
                private int thumbCount;
                private String thumbDate;
                /**
                 * Elements have no declared type, so code reading them must cast or check each
                 * one.
                 */
                private List<?> userCircleThumbInfos;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getCircleId() {
                    return circleId;
                }

                public void setCircleId(int circleId) {
                    this.circleId = circleId;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public int getPrevUserId() {
                    return prevUserId;
                }

                public void setPrevUserId(int prevUserId) {
                    this.prevUserId = prevUserId;
                }

                public int getThumbType() {
                    return thumbType;
                }

                public void setThumbType(int thumbType) {
                    this.thumbType = thumbType;
                }

                public String getThumbText() {
                    return thumbText;
                }

                public void setThumbText(String thumbText) {
                    this.thumbText = thumbText;
                }

                public String getThumbVoice() {
                    return thumbVoice;
                }

                public void setThumbVoice(String thumbVoice) {
                    this.thumbVoice = thumbVoice;
                }

                public String getThumbRadio() {
                    return thumbRadio;
                }

                public void setThumbRadio(String thumbRadio) {
                    this.thumbRadio = thumbRadio;
                }

                public int getThumbCount() {
                    return thumbCount;
                }

                public void setThumbCount(int thumbCount) {
                    this.thumbCount = thumbCount;
                }

                public String getThumbDate() {
                    return thumbDate;
                }

                public void setThumbDate(String thumbDate) {
                    this.thumbDate = thumbDate;
                }

                /**
                 * Returns the untyped list directly; callers cannot rely on any element type.
                 */
                public List<?> getUserCircleThumbInfos() {
                    return userCircleThumbInfos;
                }

                /**
                 * Accepts a list of any element type and stores it by reference.
                 */
                public void setUserCircleThumbInfos(List<?> userCircleThumbInfos) {
                    this.userCircleThumbInfos = userCircleThumbInfos;
                }
            }
        }
    }
}
