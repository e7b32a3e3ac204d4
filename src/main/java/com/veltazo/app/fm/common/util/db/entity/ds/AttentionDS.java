/*
 * Describes one followed role as a LitePal record: a flat set of profile attributes, mostly
 * strings, plus lists of education and work entries, with no behavior beyond what DataSupport and
 * Serializable add.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AttentionDS extends DataSupport implements Serializable {
    public String attentionId;
    public Integer isDeleted;
    /**
     * attentionRoleId is a primitive int, so an unset value reads as 0 rather than null, while
     * isDeleted, roleCategory and sex are Integer and can be null; unbox those only after a null
     * check.
     */
    public int attentionRoleId;
    public Integer roleCategory;
    public String roleNickName;
    public String groupName;
    public String userId;
    public String userRoleId;
    public String isBlackToSomeOne;
    public String isDisturbing;
    public String chattingToTop;
    public String weight;
    public String expectedType;
    public String isUseless;
    public String highDegree;
    public String mailbox;
    /**
     * Boolean rather than boolean, so a record can carry no selection state at all; test with
     * Boolean.TRUE.equals(isSelect) to avoid unboxing null.
     */
    public Boolean isSelect;
    public String remarkDesc;
    public String roleHeadUrl;
    public String education;
    public String dateMarry;
    public String nation;
    /**
     * A List of another DataSupport class, which LitePal treats as an association to that table
     * rather than as a column of this one; being a List, it can be null when nothing was assigned.
     */
    public List<EducationalExperienceDS> educationalExperienceDS;
    public String monthlyIncome;
    public String housingSituation;
    public String isBlack;
    public String orgin;
    public String findMeNumber;
    public String phone;
    public String name;
    public String city;
    public String latitude;
    public String roleName;
    public Integer sex;
    public String longitude;
    public String workLength;
    public String album;
    public String buyCar;
    public String accountPhone;
    public String isShowDynamics;
    public String expectedPosition;
    public String height;
    public String occupation;
    public String expectedCity;
    public String birthDate;
    public String distance;
    public String remarkPhone;
    public String reportTime;
    public String hobbies;
    public String emotionalState;
    public String isDrink;
    public String isWantChildren;
    public String languth;
    public String isSmoking;
    public String expectedMoney;
    public String isChildren;
    public String isNeedFriendDynamics;
    public String myText;
    public String supplementaryInstruction;
    public String remarkName;
    public List<WorkExperienceDS> workExperienceDS;
    public String workPlace;
    public String status;
    public String dynamicLocation;

}
