/*
 * Pairs two serializable string lists: viewers allowed and viewers excluded.
 */
package com.veltazo.app.fm.bean;

import java.io.Serializable;
import java.util.List;

public class LocalCircleOfFriendsDynamicLimitBean implements Serializable{
    public List<String> onlyNeed;//谁能看
    public List<String> onlyUnNeed;//谁不能看
}
