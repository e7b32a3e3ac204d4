/*
 * Keeps media lists in one process-wide map keyed by id; a list stored under an id can be read
 * back only once, because reading removes it.
 */
package com.veltazo.app.fm.common.album;

import com.veltazo.app.fm.bean.dynamic.MediaBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在页面间传递大数据（Intent 放不下的图片列表），取出后即移除
 */
public class DataHolder {
    private static final DataHolder INSTANCE = new DataHolder();
    private final Map<String, List<MediaBean>> data = new HashMap<>();

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public void setData(String id, List<MediaBean> mediaBeans) {
        data.put(id, mediaBeans);
    }

    /**
     * Returns null if nothing is stored under id or it was already taken. Calling setData again
     * with the same id replaces the earlier list.
     */
    public List<MediaBean> getData(String id) {
        return data.remove(id);
    }
}
