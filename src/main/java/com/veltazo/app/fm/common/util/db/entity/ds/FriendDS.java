/*
 * Holds one friend's role profile as a LitePal row and, through BaseEntity, exposes roleNickName
 * as its index field. Besides the profile attributes, it keeps leave-area hint settings (last
 * trigger time, a frequency value and a distance value) and a location mode, most of them as
 * nullable wrappers.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import cn.ittiger.indexlist.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class FriendDS extends DataSupport implements Serializable, BaseEntity {
    public String friendId;/*好友关键ID*/
    public Integer isDeleted;
    public String isSelectToGroupChatting;
    public String accountPhone;
    public String groupName;
    public String userId;
    public String userRoleId;
    public String isBlackBySomeOne;/*被谁拉黑*/
    public String isDisturbing;
    public String chattingToTop;
    public String reportTime;

    public String city;
    /**
     * A nullable Long; nothing in this class reads it or the two Integer hint values below, so any
     * timing logic lives with the caller.
     */
    public Long lastDistanceHintTime;/*离开区域触发者上次触发时间*/
    public Integer distanceHintFrequencyValue;/*离开区域触发者频繁值*/
    public Integer distanceHintDistanceValue;/*离开区域距离值*/
    /**
     * Integer, so null is possible besides the documented 2 and 1; compare with
     * Integer.valueOf(2).equals(locationMode), or check for null before unboxing.
     */
    public Integer locationMode;/*2代表动态可见，1代表固定位置可见*/

    public Integer roleCategory;
    public String latitude;
    public String longitude;
    public String dynamicLocation;

    public Boolean isSelect;/*是否选中*/
    public List<WorkExperienceDS> workExperienceDS;
    public List<EducationalExperienceDS> educationalExperienceDS;

    /**
     * A primitive int, so a friend without a role id reads as 0.
     */
    public int friendRoleId;//对方角色ID

    /**
     * Returns roleNickName, which Java allows even though the field is declared further down; when
     * that field is null, the index value is null too.
     */
    @Override
    public String getIndexField() {
        return roleNickName;
    }

    public String album;
    public String buyCar;
    public String dateMarry;
    public String distance;
    public String education;
    public String emotionalState;
    public String expectedCity;
    public String expectedMoney;
    public String expectedPosition;
    public String expectedType;
    public String findMeNumber;
    public String height;
    public String highDegree;
    public String hobbies;
    public String housingSituation;
    public String isBlack;
    public String isChildren;
    public String isDrink;
    public String isNeedFriendDynamics;
    public String isShowDynamics;
    public String isSmoking;
    public String isWantChildren;
    public String language;
    public String mailbox;
    public String monthlyIncome;
    public String myText;
    public String name;
    public String nation;
    public String occupation;
    public String orgin;
    public String birthDate;
    public String phone;/*好友手机号*/
    public String remarkDesc;
    public String remarkDescPicture;/*备注人图*/
    public String remarkName;/*备注名*/
    public String remarkPhone;
    public String roleHeadUrl;
    public String roleNickName;/*好友角色昵称*/
    public Integer sex;/*1代表男2 代表女*/
    public String status;
    public String supplementaryInstruction;
    public String weight;
    public String workLength;
    public String workPlace;
}
