package com.veltazo.app.fm.bean;
import android.content.Context;
import android.widget.Toast;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NotificationDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;
import com.veltazo.app.fm.eventBus.FriendsFragmentEvent;
import com.veltazo.app.fm.eventBus.GroupEvent;
import com.veltazo.app.fm.eventBus.LoginEvent;
import com.veltazo.app.fm.ui.activity.main.friend.group.CreateGroupSettingActivity;
import com.veltazo.app.fm.ui.activity.main.info.TeamChattingActivity;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Handles group creation notifications, joining a group, and sending
 * join-request and approval notifications to members and admins.
 */
public class User {
    public String sex;
    private static final Gson gson= new Gson();
    private String groupId;
    private Context mContext;
    private String teamCreator;
    private List<String> accidList;
    private LoadingDialog mLoadingDialog;
    private CustomNotification customNotification;

    private void getGroupRelationWhenCreate(final String groupId, final LoadingDialog loadingDialog,
                                            final Context context){
        OkGo.<String>get("http://www.backend.example/rice-main-business/corwd/user/desc")
                .tag(this)
                .params("userId", FanMiCache.getAccount())//用户id
                .params("id", Integer.parseInt(groupId))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("获取群关系","onSuccess");
                        LogUtil.d("群关系json",response.body());
                        GroupRelationRespond respond = gson.fromJson(response.body(),GroupRelationRespond.class);
                        if(respond.getCode()==200){
                            List<GroupRelationRespond.Msg> msgList = respond.getMsg();
                            for(int i=0;i<msgList.size();i++){
                                GroupRelationRespond.Msg msg = msgList.get(i);
                                GroupMemberDS groupMember = new GroupMemberDS();
                                groupMember.groupId = groupId;
                                groupMember.accountId = FanMiCache.getAccount();
                                groupMember.userId = msg.getUserId()+"";
                                if(groupMember.userId.equals(teamCreator)){
                                    groupMember.groupLevel="1";
                                }
                                groupMember.birthDate = msg.getBirthDate()+"";
                                groupMember.findMeNumber = msg.roleNumber;
                                groupMember.groupMemberRoleId = msg.getId()+"";
                                groupMember.myText = msg.getMyText()+"";
                                groupMember.roleCategory = msg.getRoleCategory()+"";
                                groupMember.roleHeadUrl = msg.getRoleHeadUrl()+"";
                                groupMember.roleName = msg.getRoleName()+"";
                                groupMember.roleNickName = msg.getRoleNickName()+"";
                                groupMember.sex = msg.getSex()+"";
                                groupMember.inGroupNickName = "";
                                if(!groupMember.userId.equals(teamCreator)){
                                    groupMember.fDate = msg.fDate;
                                }
                                groupMember.save();
                            }
                            sendGroupChattingNotificationToFriendWhenCreate(groupId, loadingDialog, context);
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("获取群关系","onFailure");
                        loadingDialog.dismiss();
                    }
                });
    }

    private void sendGroupChattingNotificationToFriendWhenCreate(final String groupId, final LoadingDialog loadingDialog,
                                                                 final Context context){
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(groupId);
        customNotification.setSessionType(SessionTypeEnum.Team);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("custom_notification_type","notification_center");
            jsonObj.put("notification_center","invite_friend_to_create_a_group");
            jsonObj.put("group_id",groupId);
            GroupDS groupDS = (GroupDS)DataSupport.where("groupId=?",groupId).find(GroupDS.class).get(0);
            if(groupDS.groupName!=null && !groupDS.groupName.equals("")){
                jsonObj.put("group_name",groupDS.groupName);
            }else{
                jsonObj.put("group_name",groupDS.defaultGroupName);
            }
            customNotification.setContent(jsonObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        customNotification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                IMMessage message = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);
                CustomMessageConfig config = new CustomMessageConfig();
                config.enableUnreadCount = false;
                message.setConfig(config);
                message.setContent("\""+ ((GroupMemberDS)DataSupport.where("userId=? and groupId=?",FanMiCache.getAccount(),groupId)
                        .find(GroupMemberDS.class).get(0)).roleNickName +"\""+"邀请你加入了群聊");
                NIMClient.getService(MsgService.class).sendMessage(message, true);
                LogUtil.d("群聊通知", "onSuccess");
                FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                friendsFragmentEvent.type = "just_refresh_local";
                EventBus.getDefault().post(friendsFragmentEvent);
                loadingDialog.dismiss();
                TeamChattingActivity.actionStar(context, groupId);
                ((CreateGroupSettingActivity)context).finish();
            }

            @Override
            public void onFailed(int i) {
                loadingDialog.dismiss();
                LogUtil.d("群聊通知", "onFailed");
            }

            @Override
            public void onException(Throwable throwable) {
                loadingDialog.dismiss();
                LogUtil.d("群聊通知", "onException");
            }
        });
    }

    private void saveMyGroupListToDB(List<MyGroupList.MsgBean> msg,int position,String userId){
        MyGroupList.MsgBean groupBean = msg.get(position);
        GroupDS groupDS = new GroupDS();
        groupDS.groupCreatedTime = groupBean.createDate;
        groupDS.groupId = groupBean.crowdId+"";
        groupDS.groupCreator = groupBean.userCrowd.userId+"";
        groupDS.userId = userId;
        if(groupBean.isShowCrowdName==0){
            groupDS.isShowInGroupNickName = "false";
        }else{
            groupDS.isShowInGroupNickName = "true";
        }
        groupDS.groupKeyF = groupBean.userCrowd.crowdKeyF;
        groupDS.groupKeyS = groupBean.userCrowd.crowdKeyS;
        groupDS.groupKeyT = groupBean.userCrowd.crowdKeyT;
        groupDS.groupName = groupBean.userCrowd.crowdName;
        groupDS.groupAddress = groupBean.userCrowd.crowdAddress;
        groupDS.groupDesc = groupBean.userCrowd.crowdText;
        groupDS.groupHead = groupBean.userCrowd.crowdHeadImage;
        groupDS.verifyMode = groupBean.userCrowd.crowdAuth+"";
        groupDS.memberCount = groupBean.roleBasicInfoMessageDtos.size()+"";
        StringBuilder defaultGroupName = new StringBuilder();
        StringBuilder defaultGroupHead = new StringBuilder();
        for(int j=0;j<groupBean.roleBasicInfoMessageDtos.size();j++){
            GroupMemberDS groupMemberDS = new GroupMemberDS();
            groupMemberDS.groupId = groupDS.groupId;
            groupMemberDS.userId = groupBean.roleBasicInfoMessageDtos.get(j).userId+"";
            groupMemberDS.isDeleted = groupBean.roleBasicInfoMessageDtos.get(j).isDeleted+"";
            groupMemberDS.accountId = userId;
            groupMemberDS.birthDate = groupBean.roleBasicInfoMessageDtos.get(j).birthDate;
            groupMemberDS.myText = groupBean.roleBasicInfoMessageDtos.get(j).myText;
            groupMemberDS.findMeNumber = groupBean.roleBasicInfoMessageDtos.get(j).roleNumber+"";
            if(groupMemberDS.userId.equals(groupDS.groupCreator)){
                groupMemberDS.groupLevel="1";
            }
            groupMemberDS.roleCategory = groupBean.roleBasicInfoMessageDtos.get(j).roleCategory+"";
            groupMemberDS.roleHeadUrl = groupBean.roleBasicInfoMessageDtos.get(j).roleHeadUrl;
            groupMemberDS.roleName = groupBean.roleBasicInfoMessageDtos.get(j).roleName;
            groupMemberDS.roleNickName = groupBean.roleBasicInfoMessageDtos.get(j).roleNickName;
            groupMemberDS.sex = groupBean.roleBasicInfoMessageDtos.get(j).sex+"";
            groupMemberDS.fDate = groupBean.roleBasicInfoMessageDtos.get(j).fDate+"";
            groupMemberDS.save();

            if(j<5){ //保存前5个群用户头像到群聊头像字段
                Object roleObject = getRelationshipRole(groupMemberDS.userId,userId).get(0);
                if(roleObject instanceof FriendDS){
                    FriendDS friendRole = (FriendDS) roleObject;
                    if(friendRole.remarkName!=null && !friendRole.remarkName.equals("")){
                        defaultGroupName.append(friendRole.remarkName);
                        defaultGroupName.append("、");
                    }
                }else if(roleObject instanceof AttentionDS){
                    AttentionDS attentionRole = (AttentionDS) roleObject;
                    if(attentionRole.remarkName!=null && !attentionRole.remarkName.equals("")){
                        defaultGroupName.append(attentionRole.remarkName);
                        defaultGroupName.append("、");
                    }
                }else if(roleObject instanceof FansDS){
                    FansDS fansRole = (FansDS) roleObject;
                    if(fansRole.remarkName!=null && !fansRole.remarkName.equals("")){
                        defaultGroupName.append(fansRole.remarkName);
                        defaultGroupName.append("、");
                    }
                }else{
                    defaultGroupName.append(groupMemberDS.roleNickName);
                    defaultGroupName.append("、");
                }
                defaultGroupHead.append(groupMemberDS.roleHeadUrl);
                defaultGroupHead.append(",");
            }
        }
        groupDS.defaultGroupHead = defaultGroupHead.toString();
        groupDS.defaultGroupName = defaultGroupName.toString();
        groupDS.save();
    }

    private void getAllMyDataSucceed(){
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.eventType = LoginEvent.REQUEST_INFO_SUCCEED_WHEN_FIRST;
        EventBus.getDefault().post(loginEvent);
    }

    public void applyJoinTeamByNeteaseCloud(final Context context, final LoadingDialog mLoadingDialog, int joinType,
                                            final String groupId, final String accountId, List<String> groupAdminId,
                                            String category, int approvalStatus, String fromRoleName, String senderHeadUrl,
                                            String senderSex, String senderBirthDate, String fromRoleId){
        this.mContext = context;
        this.groupId = groupId;
        this.mLoadingDialog = mLoadingDialog;
        if(joinType==1){ //需要验证
            SharePreferenceUtil.saveBoolean(mContext,FanMiCache.getAccount()+"applyJoin"+groupId,true);
            sendApplyNotify(groupAdminId, groupId, fromRoleName, senderHeadUrl, senderSex, senderBirthDate, category, fromRoleId);
        }else{ //无需验证
            NIMClient.getService(TeamService.class).applyJoinTeam(groupId, null).setCallback(new RequestCallback<Team>() {
                @Override
                public void onSuccess(Team team) {
                    IMMessage message = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enableUnreadCount = false;
                    message.setConfig(config);
                    message.setContent("\""+ ((RoleInfoDS) DataSupport.where("roleId=?",fromRoleId)
                            .find(RoleInfoDS.class)
                            .get(0))
                            .roleNickName+"\""+"加入了群聊");
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                    requestJoinGroupByServer(groupId, accountId, category, fromRoleId);
                }
                @Override
                public void onFailed(int i) {
                    String toastStr = "入群失败";
                    if (i == 801) {
                        toastStr = "该群人数已达上限";
                    }else if(i==803){
                        toastStr = "不存在该群";
                    }
                    Toast.makeText(context,toastStr,Toast.LENGTH_SHORT).show();
                    mLoadingDialog.dismiss();
                }
                @Override
                public void onException(Throwable throwable) {
                    mLoadingDialog.dismiss();
                }
            });
        }
    }

    private void sendApplyNotify(final List<String> groupAdminId,final String groupId,final String fromRoleName,
                                 final String senderHeadUrl, final String senderSex, final String senderBirthDate,
                                 final String category, final String fromRoleId){
        String notificationUuid = new Date().getTime()+"";
        for(int i=0;i<groupAdminId.size();i++){
            final int index = i;
            CustomNotification customNotification = new CustomNotification();
            customNotification.setSessionId(groupAdminId.get(i));
            customNotification.setSessionType(SessionTypeEnum.P2P);
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("custom_notification_type","notification_center");
                jsonObj.put("notification_center","request_join_a_group");
                jsonObj.put("notification_uuid",notificationUuid);
                jsonObj.put("group_id",groupId);
                jsonObj.put("FROM_NICK_NAME",fromRoleName);
                jsonObj.put("sender_head",senderHeadUrl);
                jsonObj.put("sender_birth_date",senderBirthDate);
                jsonObj.put("sender_sex",senderSex);
                jsonObj.put("group_apply_type",category);
                jsonObj.put("from_role_id",fromRoleId);
                customNotification.setContent(jsonObj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            customNotification.setSendToOnlineUserOnly(false);
            NIMClient.getService(MsgService.class).sendCustomNotification(customNotification)
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            LogUtil.d("申请通知", "onSuccess");
                            if(index==groupAdminId.size()-1){
                                mLoadingDialog.dismiss();
                                GroupEvent groupEvent = new GroupEvent();
                                groupEvent.groupId = groupId;
                                groupEvent.eventType = "apply_succeed";
                                EventBus.getDefault().post(groupEvent);
                            }
                        }
                        @Override
                        public void onFailed(int i) {
                            mLoadingDialog.dismiss();
                            LogUtil.d("新成员加入通知", "onFailed");
                            Toast.makeText(mContext,"申请失败",Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onException(Throwable throwable) {
                            mLoadingDialog.dismiss();
                            LogUtil.d("新成员加入通知", "onException");
                            Toast.makeText(mContext,"申请异常",Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    private void requestJoinGroupByServer(final String groupId,final String accountId,
                                          final String category,final String ownRoleId){
        OkGo.<String>get("http://www.backend.example/rice-main-business/corwd/user/join")
                .tag(this)
                .params("userId", accountId)//用户id
                .params("id", groupId)
                .params("category", category)
                .params("roleId", ownRoleId)
                .execute(new StringCallback(){
                    @Override
                    public void onSuccess(Response<String> response) {
                        sendGroupNotificationToRefresh(groupId, mLoadingDialog, "new_group_member_coming");
                    }
                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("成员入群", "onFailure");
                        mLoadingDialog.dismiss();
                    }
                });
    }

    public void addGroupMemberByNeteaseCloud(String accid,String beInviterNickName){
        List<String> adminReceiver = new ArrayList<>();
        adminReceiver.add(accid);
        this.accidList = adminReceiver;
        NIMClient.getService(TeamService.class).addMembers(groupId, adminReceiver).setCallback(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                LogUtil.d("审核入群", "onSuccess");
                adminSendAgrennJoinGroupNotificationTo(beInviterNickName);
            }
            @Override
            public void onFailed(int i) {
                mLoadingDialog.dismiss();
            }
            @Override
            public void onException(Throwable throwable) {
                mLoadingDialog.dismiss();
            }
        });
    }

    private void adminSendAgrennJoinGroupNotificationTo(String applicantNickName){
        GroupMemberDS groupMemberDS = (GroupMemberDS)DataSupport.where("userId=?",FanMiCache.getAccount()).find(GroupMemberDS.class).get(0);
        NotificationDS notificationDS = new NotificationDS();
        notificationDS.isDeal=1;
        notificationDS.dealType=1;
        notificationDS.dealName = groupMemberDS.roleNickName;
        notificationDS.dealId = groupMemberDS.userId;
        notificationDS.updateAll("notificationTime=?",customNotification.getTime()+"");
        sendNotifiToOtherAdminAboutDealResult(applicantNickName);
    }

    private void sendNotifiToOtherAdminAboutDealResult(final String applicantNickName){
        NotificationDS notificationDS = (NotificationDS) DataSupport.where("notificationTime=?",""+customNotification.getTime())
                .find(NotificationDS.class).get(0);
        final List<String> adminList = new ArrayList<>();
        List<GroupMemberDS> groupMembers = DataSupport.where("groupId=?",groupId).find(GroupMemberDS.class);
        for(int i=0;i<groupMembers.size();i++){
            if(("1".equals(groupMembers.get(i).groupLevel) || "2".equals(groupMembers.get(i).groupLevel))
                    && !groupMembers.get(i).userId.equals(FanMiCache.getAccount())){
                adminList.add(groupMembers.get(i).userId);
            }
        }
        if(adminList.size()>0){
            for(int i=0;i<adminList.size();i++){
                final int index = i;
                CustomNotification customNotification;
                customNotification = new CustomNotification();
                customNotification.setSessionId(adminList.get(i));
                customNotification.setSessionType(SessionTypeEnum.P2P);
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("custom_notification_type","notification_center");
                    jsonObj.put("notification_center","deal_result_about_request_join_group_for_admin");
                    jsonObj.put("notification_uuid",notificationDS.notificationUuid);
                    jsonObj.put("group_id",groupId);
                    GroupMemberDS groupMemberDS = (GroupMemberDS) DataSupport.where("userId=? and groupId=?",FanMiCache.getAccount(),groupId)
                            .find(GroupMemberDS.class).get(0);
                    jsonObj.put("deal_id",FanMiCache.getAccount());
                    jsonObj.put("deal_head",groupMemberDS.roleHeadUrl);
                    jsonObj.put("deal_name",groupMemberDS.roleNickName);
                    customNotification.setContent(jsonObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                customNotification.setSendToOnlineUserOnly(false);
                NIMClient.getService(MsgService.class).sendCustomNotification(customNotification)
                        .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        LogUtil.d("申请通知", "onSuccess");
                        if(index==adminList.size()-1){
                            sendGroupNotificationToRefresh(groupId, mLoadingDialog, "be_passed_apply_to_join_a_group");
                        }
                    }
                    @Override
                    public void onFailed(int i) {
                        mLoadingDialog.dismiss();
                        LogUtil.d("新成员加入通知", "onFailed");
                        Toast.makeText(mContext,"申请失败",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onException(Throwable throwable) {
                        mLoadingDialog.dismiss();
                        LogUtil.d("新成员加入通知", "onException");
                        Toast.makeText(mContext,"申请异常",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }else{
            IMMessage message = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            message.setConfig(config);
            message.setContent("管理员"+"\""+ ((GroupMemberDS)DataSupport.where("userId=? and groupId=?",FanMiCache.getAccount(),groupId)
                    .find(GroupMemberDS.class).get(0)).roleNickName +"\"" + "同意"+"\""+applicantNickName+"\""+"加入了群聊");
            NIMClient.getService(MsgService.class).sendMessage(message, false);
            sendGroupNotificationToRefresh(groupId, mLoadingDialog, "be_passed_apply_to_join_a_group");
        }
    }

}
