/*
 * Holds the signed-in account's profile as a LitePal record. Each public field becomes a column,
 * inherited DataSupport methods save, update and query rows, and Serializable lets a whole
 * instance be written out with Java serialization.
 */
package com.veltazo.app.fm.common.util.db.entity.ds;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class AccountDS extends DataSupport implements Serializable {
    public String phone;/*注册手机号*/
    public String userId;
    public String passWord;/*账户密码*/
    public String userPayPassWord;/*支付密码*/
    public String token;
    public String nickName;
    public String name;
    public String sex;
    public String birthdate;
    public String headPortrait;
    public String weChatHead;
    public String weChatNickName;
    /**
     * Integer, so it can be null when no amount has been set, unlike the primitive isDeleted
     * below, which defaults to 0.
     */
    public Integer acountMoney;
    public int isDeleted;
    public String defalutRoleId;
    public String userWechatOpenId;
    public String userAlibaOpneId;
    public String defalutBossRoleId;
    public String defalutLifeRoleId;
    public String defalutWorkRoleId;
    public String defalutHobbiesRoleId;
    public String latitude;
    public String longitude;
    public String ip;
    public String defalutShopRoleId;
    public String defalutShipRoleId;
    public String openSoSCode;/*是否打开过主动求助*/
    public boolean isOpenSOS;
    public String locationSwitch;
    public String equipmentMsg;

}
