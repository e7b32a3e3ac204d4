package com.veltazo.app.fm.bean;

import android.content.Context;
import android.widget.Toast;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.friend.AttentionFansList;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.EmergencyContactDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.common.util.db.entity.ds.LocalSettingDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NotificationDS;
import com.veltazo.app.fm.common.util.db.entity.ds.OrganizationDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;
import java.util.ArrayList;
import java.util.List;
import org.litepal.crud.DataSupport;

public class User {
    private static final Gson gson = new Gson();
    private String groupId;
    /** 用户的id */
    public String  id;
    private Context mContext;
    private LoadingDialog mLoadingDialog;
    public String  sex;

    public int isDeleted;

    private void saveAttentionToDB(AttentionFansList.MsgBean msgBean) {
        AttentionDS DS = new AttentionDS();
        DS.userRoleId = msgBean.accidRoleId + "";
        DS.userId = msgBean.accid + "";
        DS.attentionRoleId = msgBean.roleId;
        DS.attentionId = msgBean.userId + "";
        if (msgBean.rtcRoleBasicInfoMessage != null) {
            DS.findMeNumber = msgBean.rtcRoleBasicInfoMessage.roleNumber + "";
            DS.groupName = msgBean.rtcRoleBasicInfoMessage.roleName;
            DS.roleNickName = msgBean.rtcRoleBasicInfoMessage.roleNickName;
            DS.birthDate = msgBean.rtcRoleBasicInfoMessage.birthDate;
            DS.sex = msgBean.rtcRoleBasicInfoMessage.sex;
            DS.roleCategory = msgBean.rtcRoleBasicInfoMessage.roleCategory;
            DS.roleHeadUrl = msgBean.rtcRoleBasicInfoMessage.roleHeadUrl;
            DS.myText = msgBean.rtcRoleBasicInfoMessage.myText;
            DS.save();
        }
    }

    //获取我的粉丝
    private void getAllFansFromServer(final String uid) {
        OkGo
                .<String>get("http://www.fm-server.example/rice-main-business/frendship/user/concern/user/select")
                .tag(this)
                .params("userId", uid)
                .execute(
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                //解析数据
                                AttentionFansList attentionFansList = gson.fromJson(response.body(),
                                        AttentionFansList.class);
                                LogUtil.d("粉丝列表", response.body());
                                if (attentionFansList.code == 200) {
                                    for (int i = 0; i < attentionFansList.msg.size(); i++) {
                                        saveFansToDB(attentionFansList.msg.get(i));
                                    }
                                    getAllOrganizationInfoFromServer(uid);
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                LogUtil.d("onError", "获取我的粉丝失败");
                                mLoadingDialog.dismiss();
                                Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                );
    }

    private void saveFansToDB(AttentionFansList.MsgBean msgBean) {
        FansDS FansDS = new FansDS();
        FansDS.userRoleId = msgBean.roleId + "";
        FansDS.userId = msgBean.userId + "";
        FansDS.fansRoleId = msgBean.accidRoleId;
        FansDS.fansId = msgBean.accid + "";
        FansDS.findMeNumber = msgBean.etcRoleBasicInfoMessage.roleNumber + "";
        FansDS.groupName = msgBean.etcRoleBasicInfoMessage.roleName;
        FansDS.roleNickName = msgBean.etcRoleBasicInfoMessage.roleNickName;
        FansDS.birthDate = msgBean.etcRoleBasicInfoMessage.birthDate;
        FansDS.sex = msgBean.etcRoleBasicInfoMessage.sex;
        FansDS.roleCategory = msgBean.etcRoleBasicInfoMessage.roleCategory;
        FansDS.roleHeadUrl = msgBean.etcRoleBasicInfoMessage.roleHeadUrl;
        FansDS.myText = msgBean.etcRoleBasicInfoMessage.myText;
        FansDS.save();
    }


    /**
     * 获取所有组织信息
     * @param userAccid
     */
    private void getAllOrganizationInfoFromServer(final String userAccid) {
        OkGo.<String>get("http://www.fm-server.example/rice-main-business/query/user/institu/frame/work").tag(this).params("userId", userAccid).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                OrganizationListBean bean;
                LogUtil.d("组织信息", response.body());
                bean = gson.fromJson(response.body(), OrganizationListBean.class);
                if (bean.code == 200) {
                    if (bean.msg != null) {
                        for (int i = 0; i < bean.msg.size(); i++) {
                            OrganizationListBean.MsgBean msgBean = bean.msg.get(i);

                            OrganizationDS organizationDS = new OrganizationDS();
                            organizationDS.userId = msgBean.userId + "";
                            organizationDS.nextType = msgBean.category;
                            organizationDS.organizationId = msgBean.id;
                            organizationDS.infoCode = msgBean.infoCode;
                            organizationDS.logoUrl = msgBean.infoLogo;
                            organizationDS.name = msgBean.infoName;
                            organizationDS.headUrl = msgBean.headImage;
                            organizationDS.createDate = msgBean.createDate;
                            organizationDS.pictureUrl = msgBean.infoShowImages;
                            organizationDS.videoUrl = msgBean.infoShowVideo;
                            organizationDS.save();
                        }
                    }
                    getAllReMarkInfoFromServer(userAccid);
                }
            }

            @Override
            public void onError(Response<String> response) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取用户所有的备注信息
     * @param userAccid
     */
    private void getAllReMarkInfoFromServer(final String userAccid) {
        OkGo.<String>get("http://www.fm-server.example/rice-main-business/nimserver/role/remark/user/by/userid").tag(this).params("userId", userAccid).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                RemarkInfoResponse bean;
                LogUtil.d("remark信息", response.body());
                bean = gson.fromJson(response.body(), RemarkInfoResponse.class);
                if (bean.code == 200) {
                    for (int i = 0; i < bean.msg.size(); i++) {
                        RemarkInfoResponse.MsgBean msgBean = bean.msg.get(i);
                        List<FriendDS> friendDSes = DataSupport.where("friendId=?", bean.msg.get(i)
                                .accid).find(FriendDS.class);
                        List<AttentionDS> attentionDSes = DataSupport.where("attentionId=?", bean.msg
                                .get(i).accid).find(AttentionDS.class);
                        List<FansDS> fansDSes = DataSupport.where("fansId=?", bean.msg.get(i).accid)
                                .find(FansDS.class);
                        if (friendDSes.size() > 0) {
                            FriendDS friendDS = new FriendDS();
                            friendDS.remarkName = msgBean.remarkName;
                            friendDS.remarkPhone = msgBean.remarkPhone;
                            friendDS.remarkDesc = msgBean.remarkText;
                            friendDS.isShowDynamics = msgBean.noShowMyDynamic;
                            friendDS.isNeedFriendDynamics = msgBean.noShowItsDynamic;
                            friendDS.updateAll("friendId=?", msgBean.accid);
                        } else if (attentionDSes.size() > 0) {
                            AttentionDS attentionDS = new AttentionDS();
                            attentionDS.remarkName = msgBean.remarkName;
                            attentionDS.remarkPhone = msgBean.remarkPhone;
                            attentionDS.remarkDesc = msgBean.remarkText;
                            attentionDS.isShowDynamics = msgBean.noShowMyDynamic;
                            attentionDS.isNeedFriendDynamics = msgBean.noShowItsDynamic;
                            attentionDS.updateAll("attentionId=?", msgBean.accid);
                        } else if (fansDSes.size() > 0) {
                            FansDS fansDS = new FansDS();
                            fansDS.remarkName = msgBean.remarkName;
                            fansDS.remarkPhone = msgBean.remarkPhone;
                            fansDS.remarkDesc = msgBean.remarkText;
                            fansDS.isShowDynamics = msgBean.noShowMyDynamic;
                            fansDS.isNeedFriendDynamics = msgBean.noShowItsDynamic;
                            fansDS.updateAll("fansId=?", msgBean.accid);
                        }
                    }
                    getDistanceNoticeSetting(userAccid);
                }
            }

            @Override
            public void onError(Response<String> response) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 查询该用户关注的好友的自动提醒设定记录
     *
     * @param userAccid
     */
    private void getDistanceNoticeSetting(final String userAccid) {
        OkGo.<String>get("http://www.fm-server.example/rice-main-business/user/inter/action/notice/infos").tag(this).
                params("userId", userAccid).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                QueryDistanceNoticeBean bean = gson.fromJson(response.body(), QueryDistanceNoticeBean
                        .class);
                for (int i = 0; i < bean.msg.size(); i++) {
                    FriendDS friendDS = new FriendDS();
                    friendDS.distanceHintDistanceValue = bean.msg.get(i).unitGeo;
                    friendDS.distanceHintFrequencyValue = bean.msg.get(i).unitCount;
                    friendDS.updateAll("friendId=?", bean.msg.get(i).accid + "");
                    //更新两个信息，距离、频率
                }
                getSettingAboutSOS(userAccid);
            }

            @Override
            public void onError(Response<String> response) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, R.string.request_failed, Toast.LENGTH_SHORT).show();
                LogUtil.d("近距提示设置", "onFailure");
            }
        });
    }

    /**
     * 有新群时调用
     *
     * @param groupId
     * @param context
     */
    public void upDataMyOneGroup(final CustomNotification customNotification,final String groupId, Context context, final String refreshType) {
        OkGo.<String>get("http://www.fm-server.example/rice-main-business/corwd/query/by/id")
                .params("userId", FanMiCache.getAccount())
                .params("id", groupId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("请求群信息", "onSuccess");
                        LogUtil.d("新群", "群id==" + groupId);
                        //解析要更新群的信息
                        SingleGroupInfoRespond singleGroupInfoRespond = new Gson().fromJson
                                (response.body(), SingleGroupInfoRespond.class);
                        if (singleGroupInfoRespond.code == 200 && singleGroupInfoRespond.msg != null) {
                            /**
                             * 将群成员设置为失效，数据更新后再设置有效
                             */
                            GroupMemberDS groupMemberDS = new GroupMemberDS();
                            groupMemberDS.isInvalidData = "true";
                            groupMemberDS.updateAll("groupId=?", groupId);
                            final SingleGroupInfoRespond.MsgBean.UserCrowdBean crowdDetail =
                                    singleGroupInfoRespond.msg.userCrowd;
                            List<SingleGroupInfoRespond.MsgBean.RoleBasicInfoMessageBean>
                                    roleBasicInfoMessage = singleGroupInfoRespond.msg
                                    .roleBasicInfoMessage;
                            List<SingleGroupInfoRespond.MsgBean.UsersBean> users =
                                    singleGroupInfoRespond.msg.users;
                            GroupDS groupDS = new GroupDS();
                            groupDS.groupCreatedTime = crowdDetail.createDate;
                            groupDS.groupId = crowdDetail.id + "";
                            SharePreferenceUtil.saveBoolean(mContext,FanMiCache
                                    .getAccount() + "applyJoin" + crowdDetail
                                    .id,false);
                            groupDS.groupCreator = crowdDetail.userId;
                            groupDS.userId = FanMiCache.getAccount();
                            groupDS.verifyMode = crowdDetail.crowdAuth + "";
                            groupDS.groupKeyF = crowdDetail.crowdKeyF;
                            groupDS.isInvalidData = "false";
                            groupDS.groupKeyS = crowdDetail.crowdKeyS;
                            groupDS.groupKeyT = crowdDetail.crowdKeyT;
                            groupDS.groupName = crowdDetail.crowdName;
                            groupDS.memberCount = "" + roleBasicInfoMessage.size();
                            groupDS.groupAddress = crowdDetail.crowdAddress;
                            groupDS.groupDesc = crowdDetail.crowdText;
                            groupDS.groupHead = crowdDetail.crowdHeadImage;
                            StringBuilder groupHead = new StringBuilder();
                            StringBuilder groupName = new StringBuilder();
                            for (int i = 0; i < roleBasicInfoMessage.size(); i++) {
                                //获取一下群成员的信息，没有就添加，有就更新--添加/更新
                                GroupMemberDS groupMember = new GroupMemberDS();
                                groupMember.groupId = groupDS.groupId;
                                groupMember.userId = roleBasicInfoMessage.get(i).userId;
                                groupMember.isDeleted = roleBasicInfoMessage.get(i).isDeleted + "";
                                groupMember.accountId = FanMiCache.getAccount();
                                groupMember.groupId = groupId;
                                groupMember.isInvalidData = "false";
                                groupMember.findMeNumber = roleBasicInfoMessage.get
                                        (i).roleNumber;
                                groupMember.birthDate = roleBasicInfoMessage.get
                                        (i).birthDate;
                                groupMember.myText = roleBasicInfoMessage.get
                                        (i).myText;

                                groupMember.roleCategory = roleBasicInfoMessage.get
                                        (i).roleCategory + "";
                                groupMember.roleHeadUrl = roleBasicInfoMessage.get
                                        (i).roleHeadUrl;
                                groupMember.roleName = roleBasicInfoMessage.get
                                        (i).roleName;
                                groupMember.roleNickName = roleBasicInfoMessage.get
                                        (i).roleNickName;
                                if (i < 5) {
                                    groupHead.append(groupMember.roleHeadUrl);
                                    groupHead.append(",");
                                    groupName.append(groupMember.roleNickName);
                                    groupName.append("、");
                                }
                                groupMember.sex = roleBasicInfoMessage.get
                                        (i).sex;
                                groupMember.fDate = roleBasicInfoMessage.get
                                        (i).fDate + "";
                                if (groupMember.userId.equals(groupDS.groupCreator)) {
                                    groupMember.groupLevel = "1";
                                }
                                for (int j = 0; j < users.size(); j++) {
                                    SingleGroupInfoRespond.MsgBean.UsersBean usersBean = users.get
                                            (j);
                                    if (groupMember.userId.equals(usersBean.userId + "")) {
                                        groupMember.inGroupNickName = usersBean
                                                .selfCrowdName;
                                        groupMember.joinCategory = usersBean
                                                .joinCategory;
                                    }
                                    if (FanMiCache.getAccount().equals(usersBean.userId + "")) {
                                        groupDS.userRoleId = usersBean.roleId;
                                        if (usersBean.isShowCrowdName == 0) {
                                            groupDS.isShowInGroupNickName = "false";
                                        } else {
                                            groupDS.isShowInGroupNickName = "true";
                                        }
                                    }
                                }
                                List<GroupMemberDS> groupMemberDSes = DataSupport.where("groupId=? " +
                                        "and userId=?",
                                        groupDS.groupId, groupMember.userId).find(GroupMemberDS
                                        .class);
                                if (groupMemberDSes.size() > 0) {
                                    groupMember.updateAll("groupId=? and userId=?", groupId,
                                            groupMember.userId);
                                } else {
                                    groupMember.save();
                                }
                            }
                            groupDS.defaultGroupHead = groupHead.toString();
                            groupDS.defaultGroupName = groupName.toString();
                            List<GroupDS> groupDSes = DataSupport.where("groupId=?", groupDS.groupId).
                                    find(GroupDS.class);
                            if (groupDSes.size() > 0) {
                                groupDS.updateAll("groupId=?", groupId);
                            } else {
                                groupDS.save();
                            }
                            if(customNotification != null){
                                NotificationDS notificationDS = new NotificationDS();
                                notificationDS.isDeal = 1;
                                notificationDS.updateAll("notificationTime=?",customNotification
                                        .getTime() +"");
                            }

                            List<String> groupList = new ArrayList<>();
                            groupList.add(groupId);
                            queryAllMyGroupAdmin(groupList,0,refreshType,FanMiCache.getAccount());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        LogUtil.d("请求群信息", "onFailure");
                    }
                });

    }

    /**
     * 获取群信息
     *
     * @param userAccid
     */
    private void getAllMyGroupFromServer(final String userAccid) {
        OkGo.<String>get("http://www.fm-server.example/rice-main-business/corwd/user").tag(this)
                .params("userId", userAccid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //解析数据
                        MyGroupList myGroupList = gson.fromJson(response.body(), MyGroupList
                                .class);
                        if (myGroupList.code == 200) {
                            List<MyGroupList.MsgBean> myGroups = myGroupList.msg;
                            List<String> groupId = new ArrayList<>();
                            for (int m = 0; m < myGroups.size(); m++) {
                                groupId.add(myGroups.get(m).crowdId + "");
                                SharePreferenceUtil.saveBoolean(mContext,FanMiCache
                                        .getAccount() + "applyJoin" + myGroups.get(m).crowdId,false
                                        );
                            }
                            if (groupId.size() > 0) {
                                getMyOneGroupInfo(userAccid, groupId, 0);
                            } else {
                                getAllMyDataSucceed();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("onError", "获取我的关注失败");
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取sos关于自己的一些设置（是否开启，是否包含声音）
     *
     * @param userAccid
     */
    private void getSettingAboutSOS(final String userAccid) {
        OkGo.<String>get("http://www.fm-server.example/rice-main-business/sos/user/info/set/up").params("userId", userAccid).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                SOSSettingBean bean = gson.fromJson(response.body(), SOSSettingBean.class);
                if (bean.code == 200 && bean.msg != null) {
                    LocalSettingDS DS = new LocalSettingDS();
                    DS.userId = userAccid;
                    if (bean.msg.sosAmbitus == 1) {
                        DS.isSelectedNearHelp = true;
                    } else {
                        DS.setToDefault("isSelectedNearHelp");
                    }
                    if (bean.msg.sosVoice == 1) {
                        DS.isSelectedNearHelpAboutAudio = true;
                    } else {
                        DS.setToDefault("isSelectedNearHelpAboutAudio");
                    }
                    List<LocalSettingDS> DSes = DataSupport.where("userId=?", userAccid).find
                            (LocalSettingDS.class);
                    if (DSes.size() > 0) {
                        DS.updateAll("userId=?", FanMiCache.getAccount());
                    } else {
                        DS.save();
                    }
                }
                getEmergencyContact(userAccid);
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.d("onError", "获取sos设置失败");
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getEmergencyContact(final String userAccid) {
        OkGo.<String>get("http://www.fm-server.example/rice-main-business/sos/user/info/contacs/set/up")
                .params("userId", userAccid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        /**
                         * 返回数据中包含紧急联系人的绑定状态
                         * */
                        EmergencyContactList bean = gson.fromJson(response.body(),
                                EmergencyContactList.class);
                        if (bean.code == 200 && bean.msg != null) {
                            EmergencyContactDS DS;
                            for (int i = 0; i < bean.msg.size(); i++) {
                                EmergencyContactList.MsgBean msgBean = bean.msg.get(i);
                                DS = new EmergencyContactDS();
                                DS.emergencyContactId = msgBean.id + "";
                                DS.userId = userAccid;
                                DS.adverseId = msgBean.accid + "";
                                DS.adverseName = msgBean.accidName;
                                if (msgBean.isChoice == 1) {
                                    DS.isOpen = true;
                                } else {
                                    DS.setToDefault("isOpen");
                                }
                                if (msgBean.sosVoice == 1) {
                                    DS.isSelectedAudio = true;
                                } else {
                                    DS.setToDefault("isSelectedAudio");
                                }
                                if (msgBean.status == 0) {
                                    DS.setToDefault("bindStatue");
                                } else {
                                    DS.bindStatue = msgBean.status;
                                }
                                List<EmergencyContactDS> DSes = DataSupport.where("userId=? and " +
                                        "adverseId=?", userAccid, msgBean.accid + "").find
                                        (EmergencyContactDS.class);
                                if (DSes.size() > 0) {
                                    DS.updateAll("userId=? and adverseId=?", userAccid, msgBean.accid + "");
                                } else {
                                    DS.save();
                                }
                            }
                        }
                        getSOSNotifyInfo(userAccid);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("onError", "获取sos紧急联系人失败");
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        Toast.makeText(mContext, R.string.load_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
