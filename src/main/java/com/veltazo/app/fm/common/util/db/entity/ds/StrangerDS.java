/*
 * Stores another person's role profile as a LitePal record tied to the local user by userId and
 * userRoleId, with strangerId as the id of that link. It repeats most of RoleInfoDS's profile
 * fields, again mostly as Strings. It adds data that belongs to the viewing relationship: the
 * viewer's remark name, phone and description, the group name, distance and coordinates, report
 * time and dynamics flags. Like RoleInfoDS it holds lists of WorkExperienceDS and
 * EducationalExperienceDS, which LitePal can map as associations, and it is Serializable so the
 * record can travel as one object.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Unlike RoleInfoDS.roleId, strangerRoleId is a primitive int, so an unset value reads 0, and
 * matching it against a String role id needs a conversion. isStranger, sex, isDeleted and
 * roleCategory are wrappers that may be null. longitude, latitude and distance are Strings, so any
 * distance math must parse them first.
 */
public class StrangerDS extends DataSupport implements Serializable {

    /**
     * 关联id
     */
    public String strangerId;

    /**
     * 用户id
     */
    public String userId;

    /**
     * 用户角色id
     */
    public String userRoleId;

    /**
     * 角色id
     */
    public int strangerRoleId;

    /**
     * 角色号码
     */
    public String findMeNumber;

    /**
     * 角色名称
     */
    public String roleName;


    /**
     * 角色头像地址
     */
    public String roleHeadUrl;

    /**
     * 角色昵称
     */
    public String roleNickName;

    /**
     * 姓名
     */
    public String name;

    /**
     * 性别
     */
    public Integer sex;

    /**
     * 角色生日
     */
    public String birthDate;

    /**
     * 工作地点
     */
    public String workPlace;

    /**
     * 国籍
     */
    public String orgin;

    /**
     * 民族
     */
    public String nation;

    /**
     * 所属地区
     */
    public String city;

    /**
     * 身高
     */
    public String height;

    /**
     * 体重
     */
    public String weight;

    /**
     * 月收入
     */
    public String monthlyIncome;

    /**
     * 工作年限
     */
    public String workLength;

    /**
     * 兴趣爱好
     */
    public String hobbies;

    /**
     * 学历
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
     * 工作经历
     */
    public List<WorkExperienceDS> workExperienceDS;

    /**
     * 教育经历
     */
    public List<EducationalExperienceDS> educationalExperienceDS;

    /**
     * 相册
     */
    public String album;

    /**
     * 邮箱
     */
    public String mailbox;

    /**
     * 期望工作类型
     */
    public String expectedType;

    /**
     * 期望工作城市
     */
    public String expectedCity;

    /**
     * 期望工作薪资
     */
    public String expectedMoney;

    /**
     * 期望工作职位
     */
    public String expectedPosition;

    /**
     * 语言情况
     */
    public String languth;

    /**
     * 有无孩子
     */
    public String isChildren;

    /**
     * 角色状态
     */
    public String status;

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
     * 是否想要孩子
     */
    public String isWantChildren;

    /**
     * 补充说明
     */
    public String supplementaryInstruction;

    /**
     * 房产情况
     */
    public String housingSituation;

    /**
     * 买车情况
     */
    public String buyCar;

    /**
     * 手机号码
     */
    public String phone;

    /**
     * 账号手机号码
     */
    public String accountPhone;

    /**
     * 个性签名
     */
    public String myText;

    /**
     * 删除标识
     */
    public Integer isDeleted;

    /**
     * 角色类型
     */
    public Integer roleCategory;


    /**
     * 是否是陌生人
     */
    public Boolean isStranger;

    /**
     * 动态所在城市
     */
    public String dynamicLocation;

    /**
     * 举报时间
     */
    public String reportTime;

    /**
     * 距离
     */
    public String distance;

    /**
     * 分组名称
     */
    public String groupName;

    /**
     * 经度
     */
    public String longitude;

    /**
     * 纬度
     */
    public String latitude;

    /**
     * 是否需要陌生人动态
     */
    public String isNeedStrangerDynamics;

    /**
     * 是否展示动态
     */
    public String isShowDynamics;

    /**
     * 备注描述
     */
    public String remarkDesc;
    /**
     * 备注名字
     */
    public String remarkName;
    /**
     * 备注手机
     */
    public String remarkPhone;
}
