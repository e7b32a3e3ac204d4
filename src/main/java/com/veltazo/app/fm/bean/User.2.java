package com.veltazo.app.fm.bean;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.bean.friend.CreateFriend;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NotificationDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.db.entity.ds.StrangerDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;
import com.veltazo.app.fm.eventBus.FriendsFragmentEvent;
import com.veltazo.app.fm.eventBus.RelationEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 用户关系实体类
 */
public class User {
    private Context mContext;

    private FriendDS friendDS;
    private AttentionDS attentionDS;
    private StrangerDS strangerDS;
    private FansDS fansDS;
    private RoleInfoDS selectedRoleInfoDS;
    private LoadingDialog mLoadingDialog;
    private String sourceOfAttention;

    public String sex;
    public int isDeleted;
    private void sendAddFriendNotification() {
        CustomNotification notification = new CustomNotification();
        //这里设置会话id
        notification.setSessionId(strangerDS.strangerId);
        //这里设置会话类型为点对点
        notification.setSessionType(SessionTypeEnum.P2P);
        //初始化json对象
        JSONObject json = new JSONObject();

        try {
            /**
             * 自定义通知内容
             */
            //通知中心大标识
            json.put("custom_notification_type", "notification_center");
            //通知中心小标识
            json.put("notification_center", "add_friend_request");
            //请求方角色id
            json.put("from_role_id", selectedRoleInfoDS.roleId);
            //被请求方角色id
            json.put("to_role_id", strangerDS.strangerRoleId);
            //验证信息那边显示请求方角色昵称
            json.put("FROM_NICK_NAME", selectedRoleInfoDS.roleNickName);
            //关注来源
            json.put("source_of_attention", sourceOfAttention);
            //json对象赋值给content
            notification.setContent(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //离线用户也发送
        notification.setSendToOnlineUserOnly(false);
        //发自定义通知，这样接收方就能收到了
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                saveAttentionToDB();
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d("好友请求通知发送失败", "好友请求通知发送失败");
                ((Activity) mContext).finish();
                Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.d("好友请求通知发送异常", "好友请求通知发送异常");
                ((Activity) mContext).finish();
                Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveAttentionToDB() {
        DataSupport.deleteAll(AttentionDS.class, "userId=? and attentionId=?", FanMiCache.getAccount(), "" + strangerDS.strangerId);
        AttentionDS attentionDS = new AttentionDS();
        attentionDS.userId = FanMiCache.getAccount();
        attentionDS.userRoleId = selectedRoleInfoDS.roleId;
        attentionDS.attentionRoleId = strangerDS.strangerRoleId;
        attentionDS.attentionId = strangerDS.strangerId;
        attentionDS.isDeleted = strangerDS.isDeleted;
        attentionDS.roleName = strangerDS.roleName;
        attentionDS.roleNickName = strangerDS.roleNickName;
        attentionDS.birthDate = strangerDS.birthDate;
        attentionDS.sex = strangerDS.sex;
        attentionDS.findMeNumber = strangerDS.findMeNumber;
        attentionDS.roleCategory = strangerDS.roleCategory;
        attentionDS.roleHeadUrl = strangerDS.roleHeadUrl;
        attentionDS.myText = strangerDS.myText;
        saveAttentionDetailInfoToDb(attentionDS);
        FriendsFragmentEvent friendEvent = new FriendsFragmentEvent();
        friendEvent.type = "just_refresh_local";//仅本地更新
        EventBus.getDefault().post(friendEvent);
        //关注成功
        RelationEvent relationEvent = new RelationEvent();
        relationEvent.eventType = "follow_succeed";
        EventBus.getDefault().post(relationEvent);
        Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
        //删除该用户的其它本地关系记录
        DataSupport.deleteAll(FriendDS.class, "friendId=?", attentionDS.attentionId);
        DataSupport.deleteAll(StrangerDS.class, "strangerId=?", attentionDS.attentionId);
        DataSupport.deleteAll(FansDS.class, "fansId=?", attentionDS.attentionId);
        strangerDS = null;
    }

    private void saveAttentionDetailInfoToDb(AttentionDS attentionDS) {
        attentionDS.emotionalState = strangerDS.emotionalState;
        attentionDS.height = strangerDS.height;
        attentionDS.education = strangerDS.education;
        attentionDS.occupation = strangerDS.occupation;
        attentionDS.weight = strangerDS.weight;
        attentionDS.nation = strangerDS.nation;
        attentionDS.orgin = strangerDS.orgin;
        attentionDS.workPlace = strangerDS.workPlace;
        attentionDS.monthlyIncome = strangerDS.monthlyIncome;
        attentionDS.housingSituation = strangerDS.housingSituation;
        attentionDS.buyCar = strangerDS.buyCar;
        attentionDS.isSmoking = strangerDS.isSmoking;
        attentionDS.isDrink = strangerDS.isDrink;
        attentionDS.dateMarry = strangerDS.dateMarry;
        attentionDS.isChildren = strangerDS.isChildren;
        attentionDS.isWantChildren = strangerDS.isWantChildren;
        attentionDS.album = strangerDS.album;
        attentionDS.save();
    }

    /**
     * 服务器创建好友关系
     */
    private void createFriendFromServer(final String adverseAccid, String accidRoleId, String createDate, String frendCategory, String roleId, String userId) {
        CreateFriend createFriendBean = new CreateFriend();
        createFriendBean.setAccid(adverseAccid);
        createFriendBean.setAccidRoleId(accidRoleId);
        createFriendBean.setCreateDate(createDate);
        createFriendBean.setFrendCategory(frendCategory);
        createFriendBean.setRoleId(roleId);
        createFriendBean.setUserId(userId);
        String mRequestBody = new Gson().toJson(createFriendBean);

        OkGo.<String>post("http://app-server.example/rice-main-business/frendship/user/create")
                .tag(this)
                .upJson(mRequestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("好友关系", "生成成功");
                        //关系创建成功后，获取单个好友信息并存入本地数据库
                        getSingleFriendInfoFromServer(adverseAccid, null, null);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mLoadingDialog.dismiss();
                        Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        LogUtil.d("好友关系", "生成失败");
                    }
                });
        LogUtil.d("即将生成关系", "我的角色id是" + roleId);
    }

    /**
     * 取关
     */
    private void deleteAttentionRelationByServer() {
        String adverseAccid;
        if (friendDS != null) {
            adverseAccid = friendDS.friendId;
        } else {
            adverseAccid = attentionDS.attentionId;
        }
        OkGo.<String>get("http://app-server.example/rice-main-business/frendship/user/concern/deleted")
                .params("userId", FanMiCache.getAccount())
                .params("accid", adverseAccid)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            if (json.getInt("code") == 200) {
                                LogUtil.d("删除关注关系", "成功");
                                sendUnFollowNotification();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("删除关注关系", "失败");
                        mLoadingDialog.dismiss();
                    }
                });
    }

    /**
     * 发送解除关注的通知
     */
    private void sendUnFollowNotification() {
        CustomNotification notification = new CustomNotification();
        if (friendDS != null) {
            //解除好友关系对方（好友）
            notification.setSessionId(friendDS.friendId);
        } else {
            //这里设置会话id
            notification.setSessionId(attentionDS.attentionId);
        }
        //这里设置会话类型为点对点
        notification.setSessionType(SessionTypeEnum.P2P);
        //初始化json对象
        JSONObject json = new JSONObject();
        try {
            LogUtil.d("json1", json.toString());
            /**
             * 自定义通知内容
             */
            //通知中心大标识
            json.put("custom_notification_type", "notification_center");
            //通知中心小标识
            if (friendDS != null) {
                json.put("notification_center", "un_follow_from_friend");
            } else {
                json.put("notification_center", "un_follow_from_fans");
            }
            LogUtil.d("json2", json.toString());
            //请求方（本角色）角色id
            json.put("from_role_id", selectedRoleInfoDS.roleId);
            //请求方角色昵称
            json.put("FROM_NICK_NAME", selectedRoleInfoDS.roleNickName);
            LogUtil.d("json3", json.toString());
            //被取关的角色id
            if (friendDS != null) {
                json.put("to_role_id", friendDS.friendRoleId);
            } else {
                json.put("to_role_id", attentionDS.attentionRoleId);
            }
            LogUtil.d("json4", json.toString());
            //json对象赋值给content
            notification.setContent(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //离线用户也发送
        notification.setSendToOnlineUserOnly(false);
        //发自定义通知
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                if (friendDS != null) {
                    //好友取关后转为粉丝
                    DataSupport.deleteAll(FriendDS.class, "friendId=?", friendDS.friendId);
                    DataSupport.deleteAll(AttentionDS.class, "attentionId=?", friendDS.friendId);
                    DataSupport.deleteAll(StrangerDS.class, "strangerId=?", friendDS.friendId);
                    DataSupport.deleteAll(FansDS.class, "fansId=?", friendDS.friendId);
                    FansDS fansDS = new FansDS();
                    fansDS.fansId = friendDS.friendId;
                    fansDS.userId = friendDS.userId;

                    fansDS.fansRoleId = friendDS.friendRoleId;
                    fansDS.userRoleId = friendDS.userRoleId;
                    fansDS.isDeleted = friendDS.isDeleted;
                    fansDS.groupName = friendDS.groupName;
                    fansDS.roleNickName = friendDS.roleNickName;
                    fansDS.birthDate = friendDS.birthDate;
                    fansDS.findMeNumber = friendDS.findMeNumber;
                    fansDS.sex = friendDS.sex;
                    fansDS.roleHeadUrl = friendDS.roleHeadUrl;
                    fansDS.myText = friendDS.myText;
                    fansDS.remarkDesc = friendDS.remarkDesc;
                    fansDS.remarkName = friendDS.remarkName;
                    fansDS.remarkPhone = friendDS.remarkPhone;
                    fansDS.reportTime = friendDS.reportTime;
                    fansDS.emotionalState = friendDS.emotionalState;
                    fansDS.height = friendDS.height;
                    fansDS.education = friendDS.education;
                    fansDS.occupation = friendDS.occupation;
                    fansDS.weight = friendDS.weight;
                    fansDS.nation = friendDS.nation;
                    fansDS.groupName = friendDS.groupName;
                    fansDS.orgin = friendDS.orgin;
                    fansDS.workPlace = friendDS.workPlace;
                    fansDS.album = friendDS.album;
                    fansDS.save();
                } else {
                    LogUtil.d("解除关注", "onSuccess");
                    //清除本地关系记录，关注记录标记为无效后重新保存
                    DataSupport.deleteAll(FansDS.class, "fansId=?", attentionDS.attentionId);
                    DataSupport.deleteAll(FriendDS.class, "friendId=?", attentionDS.attentionId);
                    DataSupport.deleteAll(AttentionDS.class, "attentionId=?", attentionDS.attentionId);
                    DataSupport.deleteAll(StrangerDS.class, "strangerId=?", attentionDS.attentionId);
                    AttentionDS attentionDS = new AttentionDS();
                    attentionDS.attentionId = User.this.attentionDS.attentionId;
                    attentionDS.userId = User.this.attentionDS.userId;

                    attentionDS.attentionRoleId = User.this.attentionDS.attentionRoleId;
                    attentionDS.userRoleId = User.this.attentionDS.userRoleId;
                    attentionDS.isDeleted = User.this.attentionDS.isDeleted;
                    attentionDS.groupName = User.this.attentionDS.groupName;
                    attentionDS.roleNickName = User.this.attentionDS.roleNickName;
                    attentionDS.birthDate = User.this.attentionDS.birthDate;
                    attentionDS.findMeNumber = User.this.attentionDS.findMeNumber;
                    attentionDS.sex = User.this.attentionDS.sex;
                    attentionDS.roleHeadUrl = User.this.attentionDS.roleHeadUrl;
                    attentionDS.myText = User.this.attentionDS.myText;
                    attentionDS.remarkDesc = User.this.attentionDS.remarkDesc;
                    attentionDS.remarkName = User.this.attentionDS.remarkName;
                    attentionDS.remarkPhone = User.this.attentionDS.remarkPhone;
                    attentionDS.reportTime = User.this.attentionDS.reportTime;
                    attentionDS.emotionalState = User.this.attentionDS.emotionalState;
                    attentionDS.height = User.this.attentionDS.height;
                    attentionDS.education = User.this.attentionDS.education;
                    attentionDS.occupation = User.this.attentionDS.occupation;
                    attentionDS.weight = User.this.attentionDS.weight;
                    attentionDS.nation = User.this.attentionDS.nation;
                    attentionDS.groupName = User.this.attentionDS.groupName;
                    attentionDS.orgin = User.this.attentionDS.orgin;
                    attentionDS.workPlace = User.this.attentionDS.workPlace;
                    attentionDS.album = User.this.attentionDS.album;
                    attentionDS.isUseless = "true";
                    attentionDS.save();
                }
                //单个好友列表update
                FriendsFragmentEvent friendEvent = new FriendsFragmentEvent();
                friendEvent.type = "just_refresh_local";//仅本地更新
                EventBus.getDefault().post(friendEvent);
                //解除关注背后一系列关系更新
                RelationEvent relationEvent = new RelationEvent();
                relationEvent.eventType = "un_follow_attention";
                EventBus.getDefault().post(relationEvent);
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d("好友解除通知失败", "好友请求通知发送失败");
                ((Activity) mContext).finish();
                Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.d("好友解除通知异常", "好友请求通知发送异常");
                ((Activity) mContext).finish();
                Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 服务器获取好友信息
     *
     * @param adverseAccid 对方用户id
     * @param notification 触发此次获取的自定义通知，可为null
     * @param context      当前context
     */
    public void getSingleFriendInfoFromServer(final String adverseAccid, final CustomNotification notification, final Context context) {
        OkGo.<String>get("http://app-server.example/rice-main-business/frendship/user/select/one")
                .params("userId", FanMiCache.getAccount())
                .params("accid", adverseAccid)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SingleFriendInfo singleFriendInfo = new Gson().fromJson(response.body(), SingleFriendInfo.class);
                        if (singleFriendInfo.code == 200) {
                            if (singleFriendInfo.msg != null) {
                                //保存单个好友信息到数据库
                                saveFriendToDb(singleFriendInfo, notification);

                            } else {
                                //不是好友时重新获取关系
                                reGetRelationToUpData(fansDS.fansId, notification, context);

                            }
                        }
                    }


                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("获取好友", "失败");
                    }
                });
    }

    /**
     * 服务器获取单个粉丝资料
     *
     * @param adverseAccid 对方用户的id
     * @param notification 触发此次获取的自定义通知，可为null
     * @param mContext     当前context
     */
    public void getSingleFansInfo(final String adverseAccid, final CustomNotification notification, final Context mContext) {
        OkGo.<String>get("http://app-server.example/rice-main-business/frendship/user/concern/user/select/one")
                .params("userId", FanMiCache.getAccount())
                .params("accid", adverseAccid)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("获取粉丝资料", "成功");
                        LogUtil.d("获取粉丝资料", response.body());
                        SingleAttentionFansInfo singleAttentionInfo = new Gson().fromJson(response.body(), SingleAttentionFansInfo.class);
                        if (singleAttentionInfo.code == 200) {
                            if (notification != null) {
                                NotificationDS notificationDS = new NotificationDS();
                                notificationDS.isDeal = 1;
                                notificationDS.updateAll("notificationTime=?", notification.getTime() + "");
                            }

                            if (singleAttentionInfo.msg == null) {
                                //不是粉丝时重新获取关系
                                reGetRelationToUpData(adverseAccid, notification, mContext);
                            } else {
                                saveFansToDb(singleAttentionInfo);
                                DataSupport.deleteAll(FriendDS.class, "friendId=?", adverseAccid);
                                DataSupport.deleteAll(AttentionDS.class, "attentionId=?", adverseAccid);
                                //关系变化时刷新friends_fragment
                                FriendsFragmentEvent friendEvent = new FriendsFragmentEvent();
                                EventBus.getDefault().post(friendEvent);
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("获取粉丝资料", "onError");
                    }
                });
    }

    /**
     * 服务器获取单个关注资料
     *
     * @param adverseAccid 对方用户的id
     * @param notification 触发此次获取的自定义通知，可为null
     * @param context      当前context
     */
    public void getSingleAttentionInfo(final String adverseAccid, final CustomNotification notification, final Context context) {
        OkGo.<String>get("http://app-server.example/rice-main-business/frendship/user/concern/accid/select/one")
                .params("userId", adverseAccid)
                .params("accid", FanMiCache.getAccount())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("获取单个关注资料", "成功");
                        LogUtil.d("获取单个关注资料", response.body());
                        SingleAttentionFansInfo singleAttentionInfo = new Gson().fromJson(response.body(), SingleAttentionFansInfo.class);
                        if (singleAttentionInfo.code == 200) {
                            if (notification != null) {
                                NotificationDS notificationDS = new NotificationDS();
                                notificationDS.isDeal = 1;
                                notificationDS.updateAll("notificationTime=?", notification.getTime() + "");
                            }
                            if (singleAttentionInfo.msg == null) {
                                //不是关注时重新获取关系
                                reGetRelationToUpData(adverseAccid, notification, context);
                            } else {
                                saveAttentionToDb(singleAttentionInfo);
                                DataSupport.deleteAll(FriendDS.class, "friendId=?", adverseAccid);
                                DataSupport.deleteAll(FansDS.class, "fansId=?", adverseAccid);
                                //关系变化时刷新friends_fragment
                                FriendsFragmentEvent friendEvent = new FriendsFragmentEvent();
                                EventBus.getDefault().post(friendEvent);
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("获取单个关注资料", "onError");
                    }
                });
    }

    /**
     * 存入已存在或不存在时的关注资料
     */
    private void saveAttentionToDb(SingleAttentionFansInfo singleAttentionInfo) {
        AttentionDS attentionDS = new AttentionDS();
        //本角色角色id
        attentionDS.userRoleId = "" + singleAttentionInfo.msg.accidRoleId;
        //本角色用户id
        attentionDS.userId = "" + singleAttentionInfo.msg.accid;
        //被关注角色id
        attentionDS.attentionRoleId = Integer.parseInt(singleAttentionInfo.msg.roleId);
        //被关注用户id
        attentionDS.attentionId = "" + singleAttentionInfo.msg.userId;
        //普通角色信息
        attentionDS.isDeleted = singleAttentionInfo.msg.etcRoleBasicInfoMessage.isDeleted;
        attentionDS.findMeNumber = singleAttentionInfo.msg.etcRoleBasicInfoMessage.roleNumber;
        attentionDS.groupName = singleAttentionInfo.msg.etcRoleBasicInfoMessage.roleName;
        attentionDS.roleNickName = singleAttentionInfo.msg.etcRoleBasicInfoMessage.roleNickName;
        attentionDS.birthDate = singleAttentionInfo.msg.etcRoleBasicInfoMessage.birthDate;
        attentionDS.sex = singleAttentionInfo.msg.etcRoleBasicInfoMessage.sex;
        attentionDS.roleCategory = singleAttentionInfo.msg.etcRoleBasicInfoMessage.roleCategory;
        attentionDS.roleHeadUrl = singleAttentionInfo.msg.etcRoleBasicInfoMessage.roleHeadUrl;
        attentionDS.myText = singleAttentionInfo.msg.etcRoleBasicInfoMessage.myText;

        if (DataSupport.where("attentionId=?", attentionDS.attentionId).find(AttentionDS.class).size() > 0) {
            attentionDS.updateAll("attentionId=?", attentionDS.attentionId);
        } else {
            attentionDS.save();
        }

    }

}
