package com.veltazo.app.fm.bean;
import android.content.Context;
import android.view.View;
import android.widget.Toast;
import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.bean.Money.QueryRedBag;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NotificationDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RedBagDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.db.entity.ds.StrangerDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.DynamicRedBagDialog;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.RedBagDialog;
import com.veltazo.app.fm.eventBus.FriendsFragmentEvent;
import com.veltazo.app.fm.eventBus.GroupEvent;
import com.veltazo.app.fm.eventBus.GroupSettingEvent;
import com.veltazo.app.fm.eventBus.RelationEvent;
import com.veltazo.app.fm.eventBus.RemarkSettingEvent;
import com.veltazo.app.fm.ui.activity.main.role.purse.ShowRedBagDataActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class User {
    public String id;
    private static final Gson gson = new Gson();
    private Context mContext;
    private LoadingDialog mLoadingDialog;
    private FriendDS friendDS;
    private AttentionDS attentionDS;
    private FansDS fansDS;
    private RoleInfoDS selectedRoleInfoDS;


    private void saveFansToDb(SingleAttentionFansInfo singleFansInfo) {
        FansDS fansDS = new FansDS();
        fansDS.userRoleId = singleFansInfo.msg.roleId;
        fansDS.userId = singleFansInfo.msg.userId + "";
        fansDS.fansRoleId = singleFansInfo.msg.accidRoleId;
        fansDS.fansId = singleFansInfo.msg.accid + "";
        fansDS.isDeleted = singleFansInfo.msg.etcRoleBasicInfoMessage.isDeleted;
        fansDS.findMeNumber = singleFansInfo.msg.etcRoleBasicInfoMessage.roleNumber;
        fansDS.groupName = singleFansInfo.msg.etcRoleBasicInfoMessage.roleName;
        fansDS.roleNickName = singleFansInfo.msg.etcRoleBasicInfoMessage.roleNickName;
        fansDS.birthDate = singleFansInfo.msg.etcRoleBasicInfoMessage.birthDate;
        fansDS.sex = singleFansInfo.msg.etcRoleBasicInfoMessage.sex;
        fansDS.roleCategory = singleFansInfo.msg.etcRoleBasicInfoMessage.roleCategory;
        fansDS.roleHeadUrl = singleFansInfo.msg.etcRoleBasicInfoMessage.roleHeadUrl;
        fansDS.myText = singleFansInfo.msg.etcRoleBasicInfoMessage.myText;
        if (DataSupport.where("fansId=?", fansDS.fansId).find(FansDS.class).size() > 0) {
            fansDS.updateAll("fansId=?", fansDS.fansId);
        } else {
            fansDS.save();
        }
    }

    public void reGetRelationToUpData(String adverseAccid, CustomNotification customNotification, Context context) {
        OkGo.<String>get("http://api.server.example/rice-main-business/nimserver/user/query/user/datas")
                .params("userId", FanMiCache.getAccount())
                .params("accid", adverseAccid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("RelationShipResponse", response.body());
                        RelationShipResponse relationShipResponse = gson.fromJson(response.body(), RelationShipResponse.class);
                        switch (relationShipResponse.code) {
                            case 1:
                                getSingleFriendInfoFromServer(adverseAccid, customNotification, context);

                                break;
                            case 2:
                                getSingleFansInfo(adverseAccid, customNotification, context);

                                break;
                            case 3:
                                getSingleAttentionInfo(adverseAccid, null, null);
                                break;
                            case 4:
                                if (customNotification != null) {
                                    NotificationDS notificationDS = new NotificationDS();
                                    notificationDS.isDeal = 1;
                                    notificationDS.updateAll("notificationTime=?", customNotification.getTime() + "");
                                }

                                DataSupport.deleteAll(FriendDS.class, "friendId=?", adverseAccid);
                                DataSupport.deleteAll(AttentionDS.class, "attentionId=?", adverseAccid);
                                DataSupport.deleteAll(FansDS.class, "fansId=?", adverseAccid);

                                FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                                EventBus.getDefault().post(friendsFragmentEvent);
                                break;
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {

                    }
                });
    }

    private void saveFriendToDb(SingleFriendInfo singleFriendInfo, CustomNotification notification) {
        friendDS = new FriendDS();
        friendDS.userRoleId = singleFriendInfo.msg.roleId;
        friendDS.userId = singleFriendInfo.msg.userId;
        friendDS.friendRoleId = singleFriendInfo.msg.accidRoleId;
        friendDS.friendId = singleFriendInfo.msg.accid;
        friendDS.isDeleted = singleFriendInfo.msg.isDeleted;
        friendDS.findMeNumber = singleFriendInfo.msg.roleBasicInfoMessage.roleNumber;
        friendDS.groupName = singleFriendInfo.msg.roleBasicInfoMessage.roleName;
        friendDS.roleNickName = singleFriendInfo.msg.roleBasicInfoMessage.roleNickName;
        friendDS.birthDate = singleFriendInfo.msg.roleBasicInfoMessage.birthDate;
        friendDS.sex = singleFriendInfo.msg.roleBasicInfoMessage.sex;
        friendDS.roleCategory = singleFriendInfo.msg.roleBasicInfoMessage.roleCategory;
        friendDS.roleHeadUrl = singleFriendInfo.msg.roleBasicInfoMessage.roleHeadUrl;
        friendDS.myText = singleFriendInfo.msg.roleBasicInfoMessage.myText;
        if (DataSupport.where("friendId=?", friendDS.friendId).find(FriendDS.class).size() > 0) {
            friendDS.updateAll("friendId=?", friendDS.friendId);
        } else {
            friendDS.save();
        }

        if (notification != null) {
            DataSupport.deleteAll(AttentionDS.class, "attentionId=?", notification.getFromAccount());
            DataSupport.deleteAll(FansDS.class, "fansId=?", notification.getFromAccount());
            DataSupport.deleteAll(StrangerDS.class, "strangerId=?", notification.getFromAccount());
            NotificationDS notificationDS = new NotificationDS();
            notificationDS.isDeal = 1;
            notificationDS.updateAll("notificationTime=?", notification.getTime() + "");
        } else {
            DataSupport.deleteAll(FansDS.class, "fansId = ?", fansDS.fansId);
            DataSupport.deleteAll(StrangerDS.class, "strangerId = ?", fansDS.fansId);
            DataSupport.deleteAll(AttentionDS.class, "attentionId = ?", fansDS.fansId);
            RelationEvent relationEvent = new RelationEvent();
            relationEvent.eventType = "follow_succeed";
            EventBus.getDefault().post(relationEvent);
            sendAddFriendResult("add_friend_result_is_agree");
        }

        FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
        friendsFragmentEvent.type = "just_refresh_local";
        EventBus.getDefault().post(friendsFragmentEvent);

        fansDS = null;
    }

    private void sendAddFriendResult(String resultType) {
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(fansDS.fansId);
        customNotification.setSessionType(SessionTypeEnum.P2P);
        JSONObject notificationJsonObject = new JSONObject();
        try {
            notificationJsonObject.put("custom_notification_type", "notification_center");
            notificationJsonObject.put("notification_center", resultType);
            notificationJsonObject.put("FROM_NICK_NAME", selectedRoleInfoDS.roleNickName);
            notificationJsonObject.put("from_role_id", selectedRoleInfoDS.roleId);
            notificationJsonObject.put("to_role_id", fansDS.fansRoleId);
            customNotification.setContent(notificationJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        customNotification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Toast.makeText(mContext, "添加好友成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void fansUnFollowToBeStranger(final Context context, LoadingDialog loadingDialog, RoleInfoDS roleInfoDS, AttentionDS attentionDS) {
        mContext = context;
        selectedRoleInfoDS = roleInfoDS;
        mLoadingDialog = loadingDialog;
        this.attentionDS = attentionDS;
        loadingDialog.show();
        deleteAttentionRelationByServer();
    }

    public void friendUnFollowToBeFans(Context context, LoadingDialog loadingDialog, RoleInfoDS roleInfoDS, FriendDS friendDS) {
        mContext = context;
        mLoadingDialog = loadingDialog;
        this.friendDS = friendDS;
        selectedRoleInfoDS = roleInfoDS;
        loadingDialog.show();
        deleteAttentionRelationByServer();

    }

    public static void changeRoleShowByServer(LoadingDialog loadingDialog, RoleInfoDS roleInfoDS, String accid) {
        OkGo.<String>get("http://api.server.example/rice-main-business/nimserver/user/change/user/group")
                .params("userId", FanMiCache.getAccount())
                .params("roleId", roleInfoDS.roleId)
                .params("accid", accid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                RemarkSettingEvent remarkSettingEvent = new RemarkSettingEvent();
                                remarkSettingEvent.eventType = "change_where_group_in";
                                remarkSettingEvent.roleInfoDS = roleInfoDS;
                                EventBus.getDefault().post(remarkSettingEvent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        LogUtil.d("onError", "修改失败");
                    }
                });
    }

    public static void changeGroupLabel(final Context context, final LoadingDialog loadingDialog, final GroupDS groupDS, final String labelOne, final String labelTwo, final String labelThree) {
        final CreateNewGroup createNewGroup = new CreateNewGroup();
        createNewGroup.setId(Integer.parseInt(groupDS.groupId));
        if (labelOne != null) {
            createNewGroup.setCrowdKeyF(labelOne);
        } else {
            createNewGroup.setCrowdKeyF("");
        }
        if (labelTwo != null) {
            createNewGroup.setCrowdKeyS(labelTwo);
        } else {
            createNewGroup.setCrowdKeyS("");
        }
        if (labelThree != null) {
            createNewGroup.setCrowdKeyT(labelThree);
        } else {
            createNewGroup.setCrowdKeyT("");
        }
        String createNewGroupJsonString = gson.toJson(createNewGroup);
        OkGo.<String>post("http://api.server.example/rice-main-business/corwd/action")
                .upJson(createNewGroupJsonString)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GroupDS groupDS1 = new GroupDS();
                        if (labelOne != null) {
                            groupDS1.groupKeyF = labelOne;
                        }
                        if (labelTwo != null) {
                            groupDS1.groupKeyS = labelTwo;
                        }
                        if (labelThree != null) {
                            groupDS1.groupKeyT = labelThree;
                        }
                        groupDS1.updateAll("groupId=?", groupDS.groupId);
                        GroupSettingEvent groupSettingEvent = new GroupSettingEvent();
                        groupSettingEvent.eventType = "change_group_label_succeed";
                        EventBus.getDefault().post(groupSettingEvent);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(context, "修改异常", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    }
                });
    }

    public void requestRecommendGroup(final Context context, LoadingDialog mLoadingDialog, final RefreshLayout smartRefreshLayout, String longitude, String latitude, final int category, final int pageNo) {
        this.mLoadingDialog = mLoadingDialog;
        OkGo.<String>get("http://api.server.example/rice-main-business/corwd/user/send/like")
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("category", category)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("群推荐", response.body());
                        RecommendGroup recommendGroup = gson.fromJson(response.body(), RecommendGroup.class);
                        if (recommendGroup.code == 200) {
                            GroupEvent groupEvent = new GroupEvent();
                            groupEvent.recommendGroup = recommendGroup;
                            switch (category) {
                                case 1:
                                    groupEvent.eventType = "request_recommend_emotional_group_succeed";
                                    break;
                                case 2:
                                    groupEvent.eventType = "request_recommend_life_group_succeed";
                                    break;
                                case 3:
                                    groupEvent.eventType = "request_recommend_interesting_group_succeed";
                                    break;
                                case 4:
                                    groupEvent.eventType = "request_recommend_ploy_group_succeed";
                                    break;
                                case 5:
                                    groupEvent.eventType = "request_recommend_sport_group_succeed";
                                    break;
                                case 6:
                                    groupEvent.eventType = "request_recommend_outdoors_group_succeed";
                                    break;
                                case 7:
                                    groupEvent.eventType = "request_recommend_business_group_succeed";
                                    break;
                            }
                            EventBus.getDefault().post(groupEvent);
                            if (smartRefreshLayout != null) {
                                if (pageNo == 1) {
                                    smartRefreshLayout.finishRefresh(true);
                                } else {
                                    smartRefreshLayout.finishLoadMore(true);
                                }
                            }
                        }
                        if (User.this.mLoadingDialog != null) {
                            User.this.mLoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (User.this.mLoadingDialog != null) {
                            User.this.mLoadingDialog.dismiss();
                        }
                        if (smartRefreshLayout != null) {
                            if (pageNo == 1) {
                                smartRefreshLayout.finishRefresh(false);
                            } else {
                                smartRefreshLayout.finishLoadMore(false);
                            }
                        }
                        Toast.makeText(context, "网络异常请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public static void showRedBadDiaLog(final Context context, final int redBagId, final int showDialogType) {
        LogUtil.d("弹出红包", redBagId + "");
        OkGo.<String>get("http://api.server.example/rice-main-business/user/get/red/query")
                .params("id", redBagId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("getRedBagData", response.body());
                        final QueryRedBag redBag = gson.fromJson(response.body(), QueryRedBag.class);
                        RedBagDS redBagDS = new RedBagDS();
                        redBagDS.accountId = FanMiCache.getAccount();
                        redBagDS.redBagStatus = 0;
                        if ((System.currentTimeMillis() - Long.valueOf(redBag.msg.redDate) > 3 * 3600 * 24 * 1000L)) {
                            redBagDS.redBagStatus = -2;
                        }
                        if (redBag.msg.redLastCount == 0) {
                            redBagDS.redBagStatus = -1;
                        }
                        boolean isReceive = false;
                        for (int i = 0; i < redBag.msg.userRedInfos.size(); i++) {
                            if (FanMiCache.getAccount().equals(redBag.msg.userRedInfos.get(i).userId + "")) {
                                redBagDS.redBagStatus = 200;
                                isReceive = true;
                                break;
                            }
                        }
                        redBagDS.redBagSenderId = redBag.msg.userId + "";
                        redBagDS.redText = redBag.msg.redText + "";
                        redBagDS.redBagId = redBag.msg.id;
                        if (isReceive) {
                            redBagDS.redBagMoney = redBag.msg.redAmount + "";
                            redBagDS.redAmountUser = redBag.msg.redAmountUser;
                            redBagDS.redBagCategory = redBag.msg.redCategory + "";
                            redBagDS.redBagCount = redBag.msg.redCount + "";
                            redBagDS.redBagDate = redBag.msg.redDate + "";
                            redBagDS.redBagReceiver = redBag.msg.redUserId + "";
                        }
                        if (DataSupport.where("accountId=? and redBagId=? ", FanMiCache.getAccount(), "" + redBagId).find(RedBagDS.class).size() > 0) {
                            redBagDS.updateAll("accountId=? and redBagId=? ", FanMiCache.getAccount(), "" + redBagId);
                        } else {
                            redBagDS.save();
                        }
                        switch (showDialogType) {
                            case 2:
                                if (context == null) return;
                                DynamicRedBagDialog dynamicRedBagDialog = new DynamicRedBagDialog(context, redBag, redBagDS);
                                dynamicRedBagDialog.getWindow()
                                        .setBackgroundDrawableResource(android.R.color.transparent);
                                dynamicRedBagDialog.setCancelable(true);
                                dynamicRedBagDialog.show();
                                break;
                            default:
                                if (context == null) return;
                                RedBagDialog redBagDialog = new RedBagDialog(context, redBag, redBagDS);
                                redBagDialog.getWindow()
                                        .setBackgroundDrawableResource(android.R.color.transparent);
                                redBagDialog.setCancelable(true);
                                redBagDialog.show();
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("弹出红包", "错误" + response + "      ");
                        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public static void showRedBadDetailInfo(final Context context, final int redBagId) {
        OkGo.<String>get("http://api.server.example/rice-main-business/user/get/red/query")
                .params("id", redBagId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("getRedBagData", response.body());
                        QueryRedBag redBag = gson.fromJson(response.body(), QueryRedBag.class);
                        RedBagDS redBagDS = new RedBagDS();
                        redBagDS.accountId = FanMiCache.getAccount();
                        redBagDS.redBagStatus = 0;
                        if ((System.currentTimeMillis() - Long.valueOf(redBag.msg.redDate) > 3 * 3600 * 24 * 1000L)) {
                            redBagDS.redBagStatus = -2;
                        }
                        if (redBag.msg.redLastCount == 0) {
                            redBagDS.redBagStatus = -1;
                        }
                        boolean isReceive = false;
                        for (int i = 0; i < redBag.msg.userRedInfos.size(); i++) {
                            if (FanMiCache.getAccount().equals(redBag.msg.userRedInfos.get(i).userId + "")) {
                                redBagDS.redBagStatus = 200;
                                isReceive = true;
                                break;
                            }
                        }
                        redBagDS.redBagSenderId = redBag.msg.userId + "";
                        redBagDS.redText = redBag.msg.redText + "";
                        redBagDS.redBagId = redBag.msg.id;
                        if (isReceive) {
                            redBagDS.redBagMoney = redBag.msg.redAmount + "";
                            redBagDS.redAmountUser = redBag.msg.redAmountUser;
                            redBagDS.redBagCategory = redBag.msg.redCategory + "";
                            redBagDS.redBagCount = redBag.msg.redCount + "";
                            redBagDS.redBagDate = redBag.msg.redDate + "";
                            redBagDS.redBagReceiver = redBag.msg.redUserId + "";
                        }
                        if (DataSupport.where("accountId=? and redBagId=? ", FanMiCache.getAccount(), "" + redBagId).find(RedBagDS.class).size() > 0) {
                            redBagDS.updateAll("accountId=? and redBagId=? ", FanMiCache.getAccount(), "" + redBagId);
                        } else {
                            redBagDS.save();
                        }
                        ShowRedBagDataActivity.actionStar(context, redBag);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        contentView.measure(0,0);
        int popHeight = contentView.getMeasuredHeight();
        int popWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < popHeight);
        windowPos[0] = screenWidth - popWidth;
        if(isNeedShowUp){
            windowPos[1] = anchorLoc[1] - popHeight;
        }else{
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    public void getUserAccountAllInfoFromServer(LoadingDialog loadingDialog, String accid, Context context) {
        mLoadingDialog = loadingDialog;
        mContext = context;
        queryAccountInfo(accid);

    }

}
