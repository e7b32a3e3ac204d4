package com.veltazo.app.fm.bean;

import android.content.Context;
import android.widget.Toast;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.Money.QueryAccount;
import com.veltazo.app.fm.bean.friend.AttentionFansList;
import com.veltazo.app.fm.bean.friend.QueryAllFriends2;
import com.veltazo.app.fm.bean.friend.QueryDetailFriend;
import com.veltazo.app.fm.bean.friend.QueryRole;
import com.veltazo.app.fm.bean.role.HideRole;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.EducationalExperienceDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.HobbyDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.db.entity.ds.WorkExperienceDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;
import java.util.List;
import org.litepal.crud.DataSupport;

public class User {
    private Context mContext;
    private static final Gson gson = new Gson();
    private FriendDS friendDS;
    private LoadingDialog mLoadingDialog;
    public String nickName;

        //获取用户所有的角色信息
    private void getAllMyRoleInfo(final String accid) {
        final String requestUrl = "http://www.server.example/rice-main-business/nimserver/user/select/accid?accid=" + accid;
        OkGo.<String>get(requestUrl)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("我的角色",response.body());
                        QueryRole queryRole = gson.fromJson(response.body(), QueryRole.class);
                        LogUtil.d("json",response.body());
                        List<QueryRole.RoleInfoDtos> roleInfoDtosList = queryRole.getRoleInfoDtos();
                        LogUtil.d("查询到的角色个数为",""+roleInfoDtosList.size());
                        LogUtil.d("roleNickName0",roleInfoDtosList.get(0).getRoleBasicInfoMessage().getRoleNickName());
                        for (int i = 0 ; i < roleInfoDtosList.size() ; i++) {
                            RoleInfoDS roleInfoDS = new RoleInfoDS();
                            saveRoleBasicInfoFromServer(roleInfoDtosList, roleInfoDS, i);
                            saveRoleDetailInfoFromServer(roleInfoDtosList,roleInfoDS,i);
                            saveRoleWorkHistoryFromServer(roleInfoDtosList,roleInfoDS,i);
                            saveRoleEducationHistoryFromServer(roleInfoDtosList,roleInfoDS,i);
                            saveRoleHobbyFromServer(roleInfoDtosList,roleInfoDS,i);
                        }
                        getHideRoleInfo(accid);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext,R.string.load_failed,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void saveRoleHobbyFromServer(List<QueryRole.RoleInfoDtos> roleInfoDtosList, RoleInfoDS roleInfoDS, int i) {
        List<QueryRole.RoleInfoDtos.UserHobbiesBean> roleHobbyList = roleInfoDtosList.get(i).userHobbies;
        for (int j = 0 ; j < roleHobbyList.size() ; j++) {
            QueryRole.RoleInfoDtos.UserHobbiesBean userHobbiesBean = roleHobbyList.get(j);
            HobbyDS hobbyDS = new HobbyDS();
            hobbyDS.value = userHobbiesBean.valueName;
            hobbyDS.type = ""+userHobbiesBean.category;
            hobbyDS.hobbyId = ""+userHobbiesBean.id;
            hobbyDS.roleId = ""+userHobbiesBean.roleId;
            hobbyDS.userId = ""+userHobbiesBean.userId;
            hobbyDS.save();
        }
    }

    private void saveRoleEducationHistoryFromServer(List<QueryRole.RoleInfoDtos> roleInfoDtosList, RoleInfoDS roleInfoDS, int i) {
        List<QueryRole.RoleInfoDtos.UserTeachHistoriesBean> roleEducationHistoryList = roleInfoDtosList.get(i).userTeachHistories;
        for (int j = 0 ; j < roleEducationHistoryList.size() ; j++) {
            QueryRole.RoleInfoDtos.UserTeachHistoriesBean userTeachHistoriesBean = roleEducationHistoryList.get(j);
            EducationalExperienceDS educationalExperienceDS = new EducationalExperienceDS();
            educationalExperienceDS.endTime = userTeachHistoriesBean.stopDate;
            educationalExperienceDS.startTime = userTeachHistoriesBean.startDate;
            educationalExperienceDS.educationExperienceId = ""+userTeachHistoriesBean.id;
            educationalExperienceDS.userId = ""+userTeachHistoriesBean.userId;
            educationalExperienceDS.roleId = ""+userTeachHistoriesBean.roleId;
            educationalExperienceDS.schoolName = userTeachHistoriesBean.schoolName;
            educationalExperienceDS.major = userTeachHistoriesBean.professional;
            educationalExperienceDS.educationBG = userTeachHistoriesBean.education;
            educationalExperienceDS.save();
        }
    }

    private void saveRoleWorkHistoryFromServer(List<QueryRole.RoleInfoDtos> roleInfoDtosList, RoleInfoDS roleInfoDS, int i) {
        List<QueryRole.RoleInfoDtos.UserWorkHistoriesBean> roleWorkHistoryList = roleInfoDtosList.get(i).userWorkHistories;
        for (int j = 0 ; j < roleWorkHistoryList.size() ; j++) {
            QueryRole.RoleInfoDtos.UserWorkHistoriesBean userWorkHistoriesBean = roleWorkHistoryList.get(j);
            WorkExperienceDS workExperienceDS = new WorkExperienceDS();
            workExperienceDS.endTime = userWorkHistoriesBean.stopDate;
            workExperienceDS.startTime = userWorkHistoriesBean.startDate;
            workExperienceDS.workExperienceId = ""+userWorkHistoriesBean.id;
            workExperienceDS.userId = ""+userWorkHistoriesBean.userId;
            workExperienceDS.roleId = ""+userWorkHistoriesBean.roleId;
            workExperienceDS.companyName = userWorkHistoriesBean.unitName;
            workExperienceDS.positionName = userWorkHistoriesBean.postName;
            workExperienceDS.save();
        }
    }

    private void saveRoleBasicInfoFromServer(List<QueryRole.RoleInfoDtos> roleInfoDtosList, RoleInfoDS roleInfoDS, int i) {
        QueryRole.RoleInfoDtos.RoleBasicInfoMessageBean roleBasicInfoMessageBean = roleInfoDtosList.get(i).getRoleBasicInfoMessage();
        roleInfoDS.userId = ""+roleBasicInfoMessageBean.getUserId();
        roleInfoDS.isPrivate = roleBasicInfoMessageBean.isPrivate;
        roleInfoDS.roleId = ""+roleBasicInfoMessageBean.getId();
        roleInfoDS.roleName = roleBasicInfoMessageBean.getRoleName();
        roleInfoDS.roleNickName = roleBasicInfoMessageBean.getRoleNickName();
        roleInfoDS.birthDate = roleBasicInfoMessageBean.getBirthDate();
        roleInfoDS.sex = roleBasicInfoMessageBean.getSex();
        roleInfoDS.roleCategory = roleBasicInfoMessageBean.getRoleCategory();
        roleInfoDS.roleHeadUrl = roleBasicInfoMessageBean.getRoleHeadUrl();
        roleInfoDS.findMeNumber = roleBasicInfoMessageBean.roleNumber;
        roleInfoDS.isDeleted = roleBasicInfoMessageBean.getIsDeleted();
    }

    private void saveRoleDetailInfoFromServer(List<QueryRole.RoleInfoDtos> roleInfoDtosList,RoleInfoDS roleInfoDS,int i) {
        QueryRole.RoleInfoDtos.RoleEmotionalFriendShip roleEmotionalFriendShip = roleInfoDtosList.get(i).getRoleEmotionalFriendShip();
        roleInfoDS.album = roleEmotionalFriendShip.getAlbum();
        roleInfoDS.buyCar = roleEmotionalFriendShip.getBuyCar();
        roleInfoDS.dateMarry = roleEmotionalFriendShip.getDateMarry();
        roleInfoDS.education = roleEmotionalFriendShip.getEducation();
        roleInfoDS.infoId = ""+roleEmotionalFriendShip.getId();
        LogUtil.d("roleInfoDS1",gson.toJson(roleInfoDS));
        roleInfoDS.emotionalState = roleEmotionalFriendShip.getEmotionalState();
        roleInfoDS.height = roleEmotionalFriendShip.getHeight();
        roleInfoDS.housingSituation = roleEmotionalFriendShip.getHousingSituation();
        roleInfoDS.isChildren = roleEmotionalFriendShip.getIsChirden();
        roleInfoDS.isDrink = roleEmotionalFriendShip.getIsDrink();
        roleInfoDS.isSmoking = roleEmotionalFriendShip.getIsSmoking();
        roleInfoDS.isWantChildren = roleEmotionalFriendShip.getIsWantChirden();
        roleInfoDS.monthlyIncome = roleEmotionalFriendShip.getMonthlyIncome();
        roleInfoDS.nation = roleEmotionalFriendShip.getNation();
        roleInfoDS.occupation = roleEmotionalFriendShip.getOccupation();
        roleInfoDS.orgin = roleEmotionalFriendShip.getOrgin();
        roleInfoDS.weight = roleEmotionalFriendShip.getWeigth();
        roleInfoDS.workPlace = roleEmotionalFriendShip.getWorkPalce();
        roleInfoDS.myText = roleEmotionalFriendShip.getMyText();
        boolean result = roleInfoDS.save();
        LogUtil.d("save",""+result);
        List<RoleInfoDS> roleInfoDSList = DataSupport.where("roleId=?",roleInfoDS.roleId).find(RoleInfoDS.class);
        RoleInfoDS roleInfoDS1 = roleInfoDSList.get(0);
        LogUtil.d("roleInfoDS1",gson.toJson(roleInfoDS1));
    }

    private void getHideRoleInfo(final String accid) {
        OkGo.<String>get("http://www.server.example/rice-main-business/nimserver/role/user/show/ps/query")
                .tag(this)
                .params("userId",accid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        HideRole hideRole = gson.fromJson(response.body(), HideRole.class);
                        if (hideRole.code == 200) {
                            for(int i = 0 ; i < hideRole.msg.size() ; i ++) {
                                RoleInfoDS roleInfoDS = DataSupport.where("roleId=?",""+hideRole.msg.get(i).roleId)
                                        .find(RoleInfoDS.class).get(0);
                                roleInfoDS.roleCode = hideRole.msg.get(i).roleCode;
                                if (hideRole.msg.get(i).isHige == 0) {
                                    roleInfoDS.isHide = "false";
                                } else {
                                    roleInfoDS.isHide = "true";
                                }
                                roleInfoDS.updateAll("roleId=?",roleInfoDS.roleId);
                            }
                            getAllFriendsFromServer(accid);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("onError","获取角色隐藏信息失败");
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext,R.string.load_failed,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void queryAccountInfo(final String accid) {
        OkGo.<String>get("http://www.server.example/rice-main-business/user/get/account")
                .tag(this)
                .params("userId",accid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        QueryAccount queryAccount = gson.fromJson(response.body(), QueryAccount.class);
                        // the body holds the pay password, so only the result code is logged
                        LogUtil.d("QueryAccount",""+queryAccount.code);
                        if (queryAccount.code == 200) {
                            AccountDS accountDS = new AccountDS();
                            accountDS.acountMoney = queryAccount.msg.userAmount;
                            accountDS.userWechatOpenId = queryAccount.msg.userWechatOpenId;
                            accountDS.userAlibaOpneId = queryAccount.msg.userAlibaOpneId;
                            accountDS.userPayPassWord = queryAccount.msg.userPayWord;
                            if (queryAccount.msg.userWechatBuild != null) {
                                accountDS.weChatNickName = queryAccount.msg.userWechatBuild.nickName;
                                accountDS.weChatHead = queryAccount.msg.userWechatBuild.headimgurl;
                            }
                            accountDS.updateAll("userId=?",FanMiCache.getAccount());
                        }
                        getAllMyRoleInfo(accid);
                        //获取我的角色信息
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext,R.string.load_failed,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void getAllFriendsFromServer(final String accid) {
        OkGo.<String>get("http://www.server.example/rice-main-business/frendship/user/select/")
                .tag(this)
                .params("userId",accid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        QueryAllFriends2 queryAllFriends = gson.fromJson(response.body(), QueryAllFriends2.class);
                        LogUtil.d("请求好友列表","成功");
                        LogUtil.d("好友列表json",response.body());
                        if (queryAllFriends.code == 200) {
                            for (int i = 0 ; i < queryAllFriends.msg.size() ; i++) {
                                QueryAllFriends2.MsgBean msgBean = queryAllFriends.msg.get(i);
                                saveFriendToDb(msgBean);
                            }
                            getAllAttentionsFromServer(accid);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext,R.string.load_failed,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void saveFriendToDb(QueryAllFriends2.MsgBean msgBean) {
        friendDS = new FriendDS();
        friendDS.userRoleId = msgBean.roleId;
        friendDS.userId = msgBean.userId;
        friendDS.friendRoleId = msgBean.accidRoleId;
        friendDS.friendId = msgBean.accid;
        friendDS.isDeleted = msgBean.isDeleted;
        friendDS.findMeNumber = msgBean.roleBasicInfoMessage.roleNumber;
        friendDS.groupName = msgBean.roleBasicInfoMessage.roleName;
        friendDS.roleNickName = msgBean.roleBasicInfoMessage.roleNickName;
        LogUtil.d("在线获取1", friendDS.roleNickName);
        friendDS.birthDate = msgBean.roleBasicInfoMessage.birthDate;
        friendDS.sex = msgBean.roleBasicInfoMessage.sex;
        friendDS.roleCategory = msgBean.roleBasicInfoMessage.roleCategory;
        friendDS.roleHeadUrl = msgBean.roleBasicInfoMessage.roleHeadUrl;
        friendDS.myText = msgBean.roleBasicInfoMessage.myText;
        LogUtil.d("在线获取2", friendDS.roleNickName);
        boolean result = friendDS.save();
        LogUtil.d("在线获取3", friendDS.roleNickName);
        if (result) {
            LogUtil.d("好友保存结果","好友保存成功");
        } else {
            LogUtil.d("好友保存结果","好友保存失败");
        }
    }

    private void saveFriendToDb(QueryDetailFriend queryDetailFriend , String s , String userRoleId) {
        for (int i = 0 ; i < queryDetailFriend.getMsg().size() ; i++) {
            friendDS = new FriendDS();
            if (queryDetailFriend.getMsg().get(i).getRoleId().equals(s)) {
                friendDS.userRoleId = userRoleId;
                friendDS.userId = queryDetailFriend.getMsg().get(i).getAccid();
                friendDS.friendRoleId = Integer.parseInt(queryDetailFriend.getMsg().get(i).getRoleId());
                friendDS.friendId = queryDetailFriend.getMsg().get(i).getUserId();
                friendDS.isDeleted = queryDetailFriend.getMsg().get(i).getIsDeleted();
                friendDS.findMeNumber = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleBasicInfoMessage().getRoleNumber();
                friendDS.groupName = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleBasicInfoMessage().getRoleName();
                friendDS.roleNickName = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleBasicInfoMessage().getRoleNickName();
                LogUtil.d("在线获取1", friendDS.roleNickName);
                friendDS.birthDate = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleBasicInfoMessage().getBirthDate();
                friendDS.sex = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleBasicInfoMessage().getSex();
                friendDS.roleCategory = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleBasicInfoMessage().getRoleCategory();
                friendDS.roleHeadUrl = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleBasicInfoMessage().getRoleHeadUrl();
                friendDS.myText = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleBasicInfoMessage().getMyText();
                saveFriendDetailInfoToDb(queryDetailFriend, i);
                LogUtil.d("在线获取2", friendDS.roleNickName);
                boolean result = friendDS.save();
                LogUtil.d("在线获取3", friendDS.roleNickName);
                if (result) {
                    LogUtil.d("好友保存结果","好友保存成功");
                } else {
                    LogUtil.d("好友保存结果","好友保存失败");
                }
            }
        }
    }

    private void saveFriendDetailInfoToDb(QueryDetailFriend queryDetailFriend , int i) {
        friendDS.emotionalState = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getEmotionalState();
        friendDS.height = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getHeight();
        friendDS.education = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getEducation();
        friendDS.occupation = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getOccupation();
        friendDS.weight = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getWeigth();
        friendDS.nation = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getNation();
        friendDS.orgin = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getOrgin();
        friendDS.workPlace = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getWorkPalce();
        friendDS.monthlyIncome = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getMonthlyIncome();
        friendDS.housingSituation = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getHousingSituation();
        friendDS.buyCar = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getBuyCar();
        friendDS.isSmoking = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getIsSmoking();
        friendDS.isDrink = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getIsDrink();
        friendDS.dateMarry = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getDateMarry();
        friendDS.isChildren = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getIsChirden();
        friendDS.isWantChildren = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getIsWantChirden();
        friendDS.album = queryDetailFriend.getMsg().get(i).getRoleInfoDto().getRoleEmotionalFriendShip().getAlbum();
    }

    private void getAllAttentionsFromServer(final String userAccid) {
        OkGo.<String>get("http://www.server.example/rice-main-business/frendship/user/concern/accid/select")
                .tag(this)
                .params("accid",userAccid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AttentionFansList attentionList = gson.fromJson(response.body(), AttentionFansList.class);
                        if (attentionList.code == 200) {
                            for (int i = 0 ; i < attentionList.msg.size() ; i++) {
                                AttentionFansList.MsgBean attentionMsgBean = attentionList.msg.get(i);
                                saveAttentionToDB(attentionMsgBean);
                            }
                            getAllFansFromServer(userAccid);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("onError","获取我的关注失败");
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext,R.string.load_failed,Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
