/*
 * Holds one role's profile as a LitePal record: because the class extends DataSupport, its public
 * fields map to table columns and the object is saved and queried through LitePal's inherited
 * methods. Nearly every value is kept as a String, including counts such as friendCount and
 * fansCount and yes/no flags such as isSmoking or isHide, so callers parse or compare text. The
 * two List fields hold other DataSupport models, which LitePal treats as one-to-many associations.
 * The class is Serializable so a whole role can be handed on as one object.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 角色信息
 **/
public class RoleInfoDS extends DataSupport implements Serializable {

    /**
     * 角色ID
     */
    public String roleId;

    /**
     * 用户ID
     */
    public String userId;

    /**
     * 角色编号
     */
    public String roleCode;

    /**
     * 角色名称
     */
    public String roleName;

    /**
     * 角色昵称
     */
    public String roleNickName;

    /**
     * 角色头像地址
     */
    public String roleHeadUrl;


    /**
     * 角色个性签名
     */
    public String myText;


    /**
     * 角色相册
     */
    public String album;

    /**
     * 角色状态
     */
    public String status;

    /**
     * 朋友数
     */
    public String friendCount;

    /**
     * 群数
     */
    public String groupCount;

    /**
     * 关注我的人【被关注数】
     */
    public String fansCount;

    /**
     * 我关注的【关注数】
     */
    public String attentionCount;

    /**
     * 角色类型
     */
    public Integer roleCategory;

    /**
     * 性别
     */
    public Integer sex;

    /**
     * 角色生日
     */
    public String birthDate;

    /**
     * 国籍
     */
    public String orgin;

    /**
     * 民族
     */
    public String nation;

    /**
     * Kept as a String column, like the profile fields around it.
     */
    public String xs;

    /**
     * 身高
     */
    public String height;

    /**
     * 体重
     */
    public String weight;

    /**
     * 语言情况
     */
    public String languth;

    /**
     * 工作年限
     */
    public String workLength;

    /**
     * 所属地区
     */
    public String city;

    /**
     * 月收入
     */
    public String monthlyIncome;

    /**
     * 有无孩子
     */
    public String isChildren;

    /**
     * 最高学历
     */
    public String highDegree;

    /**
     * 教育情况
     */
    public String education;

    /**
     * 职业
     */
    public String occupation;

    /**
     * 房屋情况
     */
    public String housingSituation;

    /**
     * 买车情况
     */
    public String buyCar;

    /**
     * 电话
     */
    public String phone;

    /**
     * 邮箱地址
     */
    public String mailbox;

    /**
     * 兴趣爱好
     */
    public String hobbies;

    /**
     * 期望工作类型
     */
    public String expectedType;

    /**
     * 期望工作城市
     */
    public String expectedCity;

    /**
     * 期望薪酬
     */
    public String expectedMoney;

    /**
     * 期望工作职位
     */
    public String expectedPosition;

    /**
     * 是否吸烟
     */
    public String isSmoking;

    /**
     * 是否喝酒
     */
    public String isDrink;

    /**
     * 婚姻状况
     */
    public String dateMarry;

    /**
     * 现任情感状态
     */
    public String emotionalState;

    /**
     * 是否隐藏
     */
    public String isHide;

    /**
     * 角色号码
     */
    public String findMeNumber;

    /**
     * 是否想要孩子
     */
    public String isWantChildren;

    /**
     * 补充说明
     */
    public String supplementaryInstruction;

    /**
     * 工作经历数组
     */
    public List<WorkExperienceDS> workExperienceDS;

    /**
     * 教育经历数组
     */
    public List<EducationalExperienceDS> educationalExperienceDS;

    /**
     * 工作地点
     */
    public String workPlace;

    /**
     * 个人信息ID
     */
    public String infoId;

    /**
     * 真实姓名
     */
    public String name;

    /**
     * A primitive boolean, so it is never null and is false on a new object. The Boolean wrappers
     * isPrivate and isSelect below start out null instead and must be null-checked before
     * unboxing.
     */
    public boolean isClickToGroup;


    /**
     * 角色是否私密
     */
    public Boolean isPrivate;

    /**
     * 角色是否选中
     */
    public Boolean isSelect;


    /**
     * 删除标识
     */
    public Integer isDeleted;



}
