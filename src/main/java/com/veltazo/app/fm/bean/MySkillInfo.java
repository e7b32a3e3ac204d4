/*
 * Mirrors a list response of entries, each with the author role's basic info, price, reward,
 * rating and media fields, and a list of replies in orderInfoAccesses. Each class implements
 * Serializable, and the nested role and reply classes do too, so a whole entry with its role and
 * replies can be written out with Java serialization. Everything is a public field with no logic;
 * numeric fields absent from the data read as 0 and object fields as null.
 */
package com.veltazo.app.fm.bean;

import java.io.Serializable;
import java.util.List;

public class MySkillInfo implements Serializable{

    public int code;
    public List<MsgBean> msg;

    public static class MsgBean implements Serializable {
        /**
         * orderInfoAccesses : [{"id":32,"requestId":91,"sayText":"鸟鸟鸟","sayImage":"","sayVideo":"","sayAudio":"","sayDate":"2017-07-17 11:47:17","serverArt":7,"serverBear":6,"artId":41,"serverMass":5}]
         * roleBasicInfoMessage : {"id":41,"userId":47,"roleName":"测试角色1","sex":2,"isDeleted":1,"roleNickName":"角色昵称1","birthDate":"1991.2.9","roleHeadUrl":"","roleCategory":1,"myText":"文字介绍1文字介绍1文字介绍1文字介绍1文字介绍1"}
         * roleId : 41
         * artGreat : 1.5
         * id : 41
         * artSortMoney : 100
         * artText : 哈哈哈哈哈哈哈
         * artImage : aliyun@
         * artVideo :
         * artAudio :
         * artCategory : 4
         * rewardCount : 5
         * rewardMoney : 1000
         * artVideoMoney :
         * artAudioMoney :
         * sayCount : 2
         * artGreatArt : 2
         * artGreatMass : 1
         * issueDate : 2017-07-17 11:45:18
         * artGreatBear : 1
         * userId : 47
         */

        public RoleBasicInfoMessageBean roleBasicInfoMessage;
        public int roleId;
        /**
         * artGreat and the three artGreat* fields are doubles, so a fractional value such as the
         * sample's 1.5 is kept, and whole numbers like 2 fit as well.
         */
        public double artGreat;
        public int id;
        /**
         * artSortMoney, rewardCount, rewardMoney, artVideoMoney and artAudioMoney are Strings, so
         * amounts such as 100 or 1000 must be parsed before any arithmetic, and an empty value
         * stays "".
         */
        public String artSortMoney;
        public String artText;
        public String artImage;
        public String artVideo;
        public String artAudio;
        public int artCategory;
        public String rewardCount;
        public String rewardMoney;
        public String artVideoMoney;
        public String artAudioMoney;
        public int sayCount;
        public double artGreatArt;
        public double artGreatMass;
        public String issueDate;
        public double artGreatBear;
        public int userId;
        /**
         * thumbCount and serverTime are not in the sample; when absent, thumbCount reads 0 and
         * serverTime reads null.
         */
        public int thumbCount;
        public List<OrderInfoAccessesBean> orderInfoAccesses;
        public String serverTime;
        public static class RoleBasicInfoMessageBean implements Serializable{
            /**
             * id : 41
             * userId : 47
             * roleName : 测试角色1
             * sex : 2
             * isDeleted : 1
             * roleNickName : 角色昵称1
             * birthDate : 1991.2.9
             * roleHeadUrl :
             * roleCategory : 1
             * myText : 文字介绍1文字介绍1文字介绍1文字介绍1文字介绍1
             */

            public int id;
            public int userId;
            public String roleName;
            public int sex;
            public int isDeleted;
            public String roleNickName;
            public String birthDate;
            public String roleHeadUrl;
            public int roleCategory;
            public String myText;
            /**
             * roleNumber is an int here, while
             * InfoAboutRoleEmotionalFriendShip.RoleBasicInfoMessage holds a field of the same name
             * as a String.
             */
            public int roleNumber;
        }

        /**
         * The per-reply scores serverArt, serverBear and serverMass are ints, while the artGreat*
         * fields on MsgBean are doubles.
         */
        public static class OrderInfoAccessesBean implements Serializable{
            /**
             * id : 32
             * requestId : 91
             * sayText : 鸟鸟鸟
             * sayImage :
             * sayVideo :
             * sayAudio :
             * sayDate : 2017-07-17 11:47:17
             * serverArt : 7
             * serverBear : 6
             * artId : 41
             * serverMass : 5
             */

            public int id;
            public int requestId;
            public String sayText;
            public String sayImage;
            public String sayVideo;
            public String sayAudio;
            public String sayDate;
            public int serverArt;
            public int serverBear;
            /**
             * In the sample, artId (41) equals the enclosing entry's id.
             */
            public int artId;
            public int serverMass;
        }
    }
}
