/*
 * Holds one fan's role profile as a LitePal row. It has the same kind of flat, mostly string
 * profile attributes as the followed-role record, plus education and work lists, and it adds
 * nothing but fields.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class FansDS extends DataSupport implements Serializable {
    public String fansId;
    public String userRoleId;
    public String userId;
    public String groupName;
    /**
     * fansRoleId is a primitive int and reads as 0 when unset, while roleCategory, isDeleted and
     * sex are Integer and may be null, so unbox them only after a null check.
     */
    public int fansRoleId;
    /**
     * A nullable Boolean; use Boolean.TRUE.equals(isSelect) rather than unboxing it.
     */
    public Boolean isSelect;
    public String remarkDesc;
    public String remarkName;
    public String roleHeadUrl;
    public String roleNickName;
    public String roleName;
    public String weight;
    public String nation;
    public String remarkPhone;
    public String reportTime;
    public String birthDate;
    public String status;
    public String expectedCity;
    public String emotionalState;
    public String contactName;
    public String dateMarry;
    public String supplementaryInstruction;
    public String monthlyIncome;
    public String isShowDynamics;
    public String isBlackToSomeOne;
    public String findMeNumber;
    public String chattingToTop;
    public Integer roleCategory;
    public String buyCar;
    public String mailbox;
    public String workPlace;
    public String isBlack;
    public String latitude;
    public Integer isDeleted;
    public String isNeedFriendDynamics;
    public String accountPhone;
    public String myText;
    public String longitude;
    public String education;
    public String city;
    public String album;
    public String isSmoking;
    public String isDrink;
    public String housingSituation;
    public String expectedMoney;
    public String occupation;
    public String expectedPosition;
    public String isUseless;
    public String workLength;
    /**
     * List of EducationalExperienceDS records, which LitePal maps as an association to that table
     * rather than as a column here; like workExperienceDS, it stays null unless set.
     */
    public List<EducationalExperienceDS> educationalExperienceDS;
    public String phone;
    public String distance;
    public String languth;
    public String isChildren;
    public String dynamicLocation;
    public String isWantChildren;
    public String orgin;
    public String height;
    public String highDegree;
    public String isDisturbing;
    public Integer sex;
    public String hobbies;
    public String expectedType;
    public List<WorkExperienceDS> workExperienceDS;
    public String name;
}
