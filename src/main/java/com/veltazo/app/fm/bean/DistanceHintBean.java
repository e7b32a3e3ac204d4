/*
 * Carries a userId plus a list of DataBean entries, each pairing a userId and an accid with three
 * int settings.
 */
package com.veltazo.app.fm.bean;

import java.util.List;

/**
 * 距离提醒设定对象
 */

public class DistanceHintBean {

    public String userId;
    public List<DataBean> data;

    public static class DataBean {
        public String userId;
        public String accid;
        public int unitCategory;
        public int unitGeo;
        public int unitCount;
    }
}
