/*
 * Holds a status code and top hobby entries, each optionally listing child entries with the same
 * five scalar fields.
 */
package com.veltazo.app.fm.bean.role;

import java.util.List;

/**
 * Description:系统爱好
 */
public class SystemHobbyInfo {

    public int code;

    public List<MsgBean> msg;

    public static class MsgBean {
        public int hotCount;
        public String valueName;
        public int parentId;
        public int id;
        public int category;

        /**
         * Children have no list of their own, so nesting stops at two levels.
         */
        public List<SystemHobbiesBean> systemHobbies;

        public static class SystemHobbiesBean {
            public int hotCount;
            public String valueName;
            public int parentId;
            public int id;
            public int category;
        }
    }
}
