/*
 * Mutable message pairing a string eventType tag from its constants with payload fields. Which
 * fields a receiver reads depends on the tag: the selected list, a single fans or friend entry, or
 * coordinates with an address and id.
 */
package com.veltazo.app.fm.eventBus;

import com.veltazo.app.fm.bean.db.Fans;
import com.veltazo.app.fm.bean.db.Friend;

import java.io.Serializable;
import java.util.List;

public class SelectContactEvent {

    //选择完毕
    public static final String SELECT_FINISH = "select_finish";
    //选择某人
    public static final String SELECT_SOMEBODY = "select_somebody";
    //选择某人TO_SHARE_LOCATION
    public static final String TO_SHARE_LOCATION = "to_share_location";
    //分享位置完成
    public static final String SHARE_LOCATION_FINISH = "share_location_finish";
    //分享群名片给朋友
    public static final String TO_SHARE_GROUP_CARD = "to_share_group_card";
    //分享一张名片给朋友
    public static final String TO_SHARE_ONE_CARD = "to_share_one_card";
    public static final String TO_INIT_SHARE_ONE_CARD = "to_init_share_one_card";
    //分享多张名片给朋友
    public static final String TO_SHARE_SOME_CARD = "to_share_some_card";
    public static final String TO_INIT_SHARE_SOME_CARD = "to_init_share_some_card";
    //选择Sos通知联系人名单
    public static final String TO_INIT_SOS_CONTAC = "to_init_sos_contac";

    //事件类型
    public String eventType = "";

    /**
     * 选择已选定的联系人列表
     */
    public List<Serializable> selectedList;
    /**
     * Fans and friend are separate fields, so either or both can be null.
     */
    public Fans fans;
    public Friend friend;

    /**
     * Coordinates are doubles here, unlike the string coordinates in the other events, so they
     * read 0.0 when unset.
     */
    public double latitude;
    public double longitude;
    public String address;
    public String id;

}
