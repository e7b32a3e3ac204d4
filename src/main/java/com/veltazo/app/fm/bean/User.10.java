package com.veltazo.app.fm.bean;
import android.content.Context;
import android.widget.Toast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;
import com.veltazo.app.fm.eventBus.FriendsFragmentEvent;
import com.veltazo.app.fm.eventBus.GroupEvent;
import com.veltazo.app.fm.eventBus.RoleManagerEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class User {
    private String groupId;
    public String sex;
    private Context mContext;
    private LoadingDialog mLoadingDialog;
    private String beDeleteMemberId;
    private String addOrDeleteGroupAdminId;
    private List<String> accidList;
    private String newGroupOwnerId;

    //屏蔽、解除屏蔽所有人
    public static void shieldSomeoneWhenCloseOrOpenRole(String roleId, final boolean toOpen) {
        List<FriendDS> friendDSList = DataSupport.where("userRoleId=?", roleId).find(FriendDS.class);
        List<AttentionDS> attentionDSList = DataSupport.where("userRoleId=?", roleId).find(AttentionDS.class);
        List<FansDS> fansDSList = DataSupport.where("userRoleId=?", roleId).find(FansDS.class);
        final List<String> aboutIdList = new ArrayList<>();
        for (int i = 0; i < friendDSList.size(); i++) {
            aboutIdList.add(friendDSList.get(i).friendId);
        }
        for (int i = 0; i < attentionDSList.size(); i++) {
            aboutIdList.add(attentionDSList.get(i).attentionId);
        }
        for (int i = 0; i < fansDSList.size(); i++) {
            aboutIdList.add(fansDSList.get(i).fansId);
        }
        for (int i = 0; i < aboutIdList.size(); i++) {
            final int finalI = i;
            NIMClient.getService(FriendService.class).
                    setMessageNotify(aboutIdList.get(i), toOpen).
                    setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    if (finalI == aboutIdList.size() - 1) {
                        RoleManagerEvent roleManagerEvent = new RoleManagerEvent();
                        roleManagerEvent.aboutIdList = aboutIdList;
                        roleManagerEvent.toOpen = toOpen;
                        EventBus.getDefault().post(roleManagerEvent);
                    }
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        }
    }

    //获取当前被屏蔽的角色
    public static List<String> getHideRoleAboutIds() {
        List<RoleInfoDS> userRoleInfos = DataSupport.
                where("userId=? and isHide=?", FanMiCache.getAccount(), "true").
                find(RoleInfoDS.class);
        List<String> aboutIds = new ArrayList<>();
        for (int i = 0; i < userRoleInfos.size(); i++) {
            List<FriendDS> friendDSList = DataSupport.where("userRoleId=?", userRoleInfos.get(i).roleId).find(FriendDS.class);
            List<AttentionDS> attentionDSList = DataSupport.where("userRoleId=?", userRoleInfos.get(i).roleId).find(AttentionDS.class);
            List<FansDS> fansDSList = DataSupport.where("userRoleId=?", userRoleInfos.get(i).roleId).find(FansDS.class);
            for (int j = 0; j < friendDSList.size(); j++) {
                aboutIds.add(friendDSList.get(j).friendId);
            }
            for (int j = 0; j < attentionDSList.size(); j++) {
                aboutIds.add(attentionDSList.get(j).attentionId);
            }
            for (int j = 0; j < fansDSList.size(); j++) {
                aboutIds.add(fansDSList.get(j).fansId);
            }
        }
        return aboutIds;
    }

    /**
     * 第一步：发送通知
     * 第二步：网易云解散群
     * 第三步：解散服务器，更新本地
     *
     * @param groupId
     * @param mLoadingDialog
     * @param context
     */
    public void dismissTeam(final String groupId, LoadingDialog mLoadingDialog, Context context) {
        mContext = context;
        this.mLoadingDialog = mLoadingDialog;
        this.groupId = groupId;
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(groupId);
        customNotification.setSessionType(SessionTypeEnum.Team);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("custom_notification_type", "notification_center");
            jsonObject.put("notification_center", "group_had_dismiss");
            jsonObject.put("group_id", groupId);
            customNotification.setContent(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        customNotification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtil.d("退出通知", "onSuccess");
                dismissTeamByNeteaseCloud();
            }

            @Override
            public void onFailed(int code) {
                User.this.mLoadingDialog.dismiss();
                LogUtil.d("群聊通知", "onFailed");
            }

            @Override
            public void onException(Throwable exception) {
                User.this.mLoadingDialog.dismiss();
                LogUtil.d("群聊通知", "onException");
            }
        });
    }

    /**
     * 1、服务器删除该群成员
     * 2、退群消息通知
     * 3、自己从网易云中退群，并设置本地数据无效
     *
     * @param groupId
     * @param mLoadingDialog
     */
    public void quiteTeam(String groupId, LoadingDialog mLoadingDialog, Context context) {
        this.mContext = context;
        this.mLoadingDialog = mLoadingDialog;
        this.groupId = groupId;
        LeaveGroupByServer();
    }

    /**
     * 第三步：从网易云中退群
     */
    private void quitTeamByNeteaseCloud() {
        NIMClient.getService(TeamService.class).quitTeam(groupId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                //群组设为数据无效
                GroupDS groupDS = new GroupDS();
                groupDS.isInvalidData = "true";
                groupDS.updateAll("groupId=?", groupId);
                GroupMemberDS groupMemberDS = new GroupMemberDS();
                groupMemberDS.isInvalidData = "true";
                groupMemberDS.updateAll("groupId=?", groupId);
                SharePreferenceUtil.saveBoolean(mContext, FanMiCache.getAccount() + "isApply" + groupId, false);
                GroupEvent groupEvent = new GroupEvent();
                groupEvent.eventType = "dis_miss_or_quite_team_succeed";
                groupEvent.groupId = groupId;
                EventBus.getDefault().post(groupEvent);
                FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                friendsFragmentEvent.type = "just_refresh_local";
                EventBus.getDefault().post(friendsFragmentEvent);
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d("非群主退群", "onFailed" + code);
                mLoadingDialog.dismiss();
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.d("非群主退群", "onException");
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * 第一步：服务器删除该群成员
     */
    private void LeaveGroupByServer() {
        OkGo.<String>get("http://server.example/rice-main-business/corwd/user/delete")
                .params("userId", FanMiCache.getAccount())
                .params("id", groupId)
                .params("category", "主动退群")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("服务器退群", "onSuccessresponse");
                        sendQuiteTeamNotify();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        LogUtil.d("服务器退群", "onFailureresponse");
                    }
                });
    }

    /**
     * 第二步：发送退群通知
     */
    private void sendQuiteTeamNotify() {
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(groupId);
        customNotification.setSessionType(SessionTypeEnum.Team);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("custom_notification_type", "notification_center");
            jsonObject.put("notification_center", "old_group_member_quit");
            jsonObject.put("group_id", groupId);
            customNotification.setContent(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        customNotification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                IMMessage revokeMessage = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);
                CustomMessageConfig config = new CustomMessageConfig();
                config.enableUnreadCount = false;
                revokeMessage.setConfig(config);
                List<GroupMemberDS> groupMemberDSList = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), groupId).find(GroupMemberDS.class);
                if (groupMemberDSList.size() > 0) {
                    revokeMessage.setContent("\"" + groupMemberDSList.get(0).roleNickName + "\"" + "退出了群聊");
                } else {
                    List<RoleInfoDS> roleInfos = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
                    revokeMessage.setContent("\"" + roleInfos.get(0).roleNickName + "\"" + "退出了群聊");
                }
                NIMClient.getService(MsgService.class).sendMessage(revokeMessage, false);
                quitTeamByNeteaseCloud();
            }

            @Override
            public void onFailed(int code) {
                mLoadingDialog.dismiss();
                LogUtil.d("退群提示通知", "onFailed");
            }

            @Override
            public void onException(Throwable exception) {
                mLoadingDialog.dismiss();
                LogUtil.d("退群提示通知", "onException");
            }
        });
    }

    /**
     * 1、删除服务器群和成员
     * 2、本地数据置为无效
     */
    private void dismissTeamByServer() {
        OkGo.<String>get("http://server.example/rice-main-business/corwd/delete")
                .tag(this)
                .params("crowdId", groupId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GroupDS groupDS = new GroupDS();
                        groupDS.isInvalidData = "true";
                        groupDS.updateAll("groupId=?", groupId);
                        GroupMemberDS groupMemberDS = new GroupMemberDS();
                        groupMemberDS.isInvalidData = "true";
                        groupMemberDS.updateAll("groupId=?", groupId);
                        GroupEvent groupEvent = new GroupEvent();
                        groupEvent.eventType = "dis_miss_or_quite_team_succeed";
                        groupEvent.groupId = groupId;
                        EventBus.getDefault().post(groupEvent);
                        FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                        friendsFragmentEvent.type = "just_refresh_local";
                        EventBus.getDefault().post(friendsFragmentEvent);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(mContext, "解散异常", Toast.LENGTH_SHORT).show();
                        mLoadingDialog.dismiss();
                    }
                });
    }

    private void dismissTeamByNeteaseCloud() {
        NIMClient.getService(TeamService.class).dismissTeam(groupId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                dismissTeamByServer();

            }

            @Override
            public void onFailed(int code) {
                mLoadingDialog.dismiss();
                LogUtil.d("解散群onFailed", code + "");
                Toast.makeText(mContext, "解散失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, "解散异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void inviteFriendsToJoinOneGroup(String groupId, List<String> accidList, List<String> groupRoleIdList, final LoadingDialog mLoadingDialog, Context mContext) {
        this.mLoadingDialog = mLoadingDialog;
        this.mLoadingDialog.show();
        this.groupId = groupId;
        this.mContext = mContext;
        GroupDS groupDS = DataSupport.where("groupId=?", groupId).find(GroupDS.class).get(0);
        GroupMemberDS myselfGroupMemberDS = DataSupport.where("groupId=? and userId=?", groupId, FanMiCache.getAccount()).find(GroupMemberDS.class).get(0);
        if ("1".equals(groupDS.verifyMode) && !"1".equals(myselfGroupMemberDS.groupLevel)
                && !"2".equals(myselfGroupMemberDS.groupLevel)) {
            sendNotifyToAdminWhenInviteFriend(accidList);
        } else {
            joinGroupByServerWhenFriendInvite(accidList, groupRoleIdList, 0);
        }
    }

    private void sendNotifyToAdminWhenInviteFriend(List<String> toReceiveIds) {
        List<GroupMemberDS> groupMemberDSList = DataSupport.where("groupId=?", groupId).find(GroupMemberDS.class);
        List<String> adminIdList = new ArrayList<>();
        final String notificationUuid = new Date().getTime() + "";
        for (int i = 0; i < groupMemberDSList.size(); i++) {
            if ("1".equals(groupMemberDSList.get(i).groupLevel) || "2".equals(groupMemberDSList.get(i).groupLevel)) {
                adminIdList.add(groupMemberDSList.get(i).userId);
            }
        }
        for (int i = 0; i < adminIdList.size(); i++) {
            for (int j = 0; j < toReceiveIds.size(); j++) {
                CustomNotification customNotification = new CustomNotification();
                customNotification.setSessionId(adminIdList.get(i));
                customNotification.setSessionType(SessionTypeEnum.P2P);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("custom_notification_type", "notification_center");
                    jsonObject.put("notification_center", "invite_friend_to_join_a_group_by_limit");
                    jsonObject.put("group_id", groupId);
                    jsonObject.put("notification_uuid", notificationUuid);
                    jsonObject.put("be_invite_to_join_user_id", toReceiveIds.get(j));
                    FriendDS friendUserDS = DataSupport.where("friendId=?", toReceiveIds.get(j)).find(FriendDS.class).get(0);
                    jsonObject.put("be_inviter_sex", friendUserDS.sex);
                    jsonObject.put("be_inviter_date", friendUserDS.birthDate);
                    jsonObject.put("be_inviter_head", friendUserDS.roleHeadUrl);
                    jsonObject.put("FROM_NICK_NAME", friendUserDS.roleNickName);
                    jsonObject.put("be_invite_to_join_role_id", friendUserDS.friendRoleId);
                    jsonObject.put("inviter_user_id", FanMiCache.getAccount());
                    customNotification.setContent(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                customNotification.setSendToOnlineUserOnly(false);
                NIMClient.getService(MsgService.class).sendCustomNotification(customNotification).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        LogUtil.d("群聊通知", "onSuccess");
                        GroupEvent groupEvent = new GroupEvent();
                        groupEvent.eventType = "send_invite_friend_join_group_to_admin_finish";
                        groupEvent.groupId = groupId;
                        EventBus.getDefault().post(groupEvent);
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.d("群聊通知", "onFailed");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.d("群聊通知", "onException");
                    }
                });
            }
        }
    }

    private void joinGroupByServerWhenFriendInvite(final List<String> toReceiveIds, final List<String> groupRoleIdList, final int i) {
        OkGo.<String>get("http://server.example/rice-main-business/corwd/user/join")
                .tag(this)
                .params("userId", toReceiveIds.get(i))
                .params("id", groupId)
                .params("category", "0")
                .params("roleId", groupRoleIdList.get(i))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("成员入群", "onSuccess");
                        if (i == toReceiveIds.size() - 1) {
                            addGroupMemberByNeteaseCloud(toReceiveIds);
                        } else {
                            joinGroupByServerWhenFriendInvite(toReceiveIds, groupRoleIdList, i + 1);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext, com.veltazo.app.fm.R.string.load_failed, Toast.LENGTH_SHORT).show();
                        LogUtil.d("成员入群", "onFailure");
                    }
                });
    }

    private void addGroupMemberByNeteaseCloud(final List<String> toReceiveIds) {
        this.accidList = toReceiveIds;
        NIMClient.getService(TeamService.class).addMembers(groupId, accidList).setCallback(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> param) {
                IMMessage revokeMessage = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);
                CustomMessageConfig config = new CustomMessageConfig();
                config.enableUnreadCount = false;
                revokeMessage.setConfig(config);
                GroupMemberDS groupMemberDS = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), groupId).find(GroupMemberDS.class).get(0);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("\"");
                stringBuilder.append(groupMemberDS.roleNickName);
                stringBuilder.append("\"");
                stringBuilder.append("邀请");
                for (int i = 0; i < toReceiveIds.size(); i++) {
                    FriendDS friendUserDS = DataSupport.where("friendId=?", toReceiveIds.get(i)).find(FriendDS.class).get(0);
                    if (i == toReceiveIds.size() - 1) {
                        if (FanMiCache.getAccount().equals(toReceiveIds.get(i))) {
                            stringBuilder.append("\"");
                            stringBuilder.append("你");
                            stringBuilder.append("\"");
                            stringBuilder.append("加入了群聊");
                        } else {
                            stringBuilder.append("\"");
                            stringBuilder.append(friendUserDS.roleNickName);
                            stringBuilder.append("\"");
                            stringBuilder.append("加入了群聊");
                        }
                    } else {
                        if (FanMiCache.getAccount().equals(toReceiveIds.get(i))) {
                            stringBuilder.append("\"");
                            stringBuilder.append("你");
                            stringBuilder.append("\"，");
                        } else {
                            stringBuilder.append("\"");
                            stringBuilder.append(friendUserDS.roleNickName);
                            stringBuilder.append("\"，");
                        }
                    }
                }
                revokeMessage.setContent(stringBuilder.toString());
                NIMClient.getService(MsgService.class).sendMessage(revokeMessage, false);
                sendGroupNotificationToRefresh(groupId, mLoadingDialog, "invite_friend_to_join_a_group_by_free");
            }

            @Override
            public void onFailed(int code) {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onException(Throwable exception) {
                mLoadingDialog.dismiss();
            }
        });
    }

    public void sendGroupOwnerHadChangeNotification(String groupId, LoadingDialog mLoadingDialog,
                                                    final String notificationType, String groupOwnerId) {
        this.newGroupOwnerId = groupOwnerId;
        sendGroupNotificationToRefresh(groupId, mLoadingDialog, notificationType);
    }

    public void sendAddOrDeleteAdminNotification(String groupId, LoadingDialog mLoadingDialog,
                                                 final String notificationType, String addOrDeleteAdminId) {
        this.addOrDeleteGroupAdminId = addOrDeleteAdminId;
        sendGroupNotificationToRefresh(groupId, mLoadingDialog, notificationType);
    }

    public void sendDeleteGroupMemberNotification(String groupId, LoadingDialog mLoadingDialog,
                                                  final String notificationType, String deleteMemberId) {
        beDeleteMemberId = deleteMemberId;
        sendGroupNotificationToRefresh(groupId, mLoadingDialog, notificationType);
    }
}
