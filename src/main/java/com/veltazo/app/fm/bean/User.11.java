package com.veltazo.app.fm.bean;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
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
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;
import com.veltazo.app.fm.eventBus.FlowWindowEvent;
import com.veltazo.app.fm.eventBus.GroupEvent;
import com.veltazo.app.fm.ui.fragment.main.dynamic.ShareDialogFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class User {

    //region ======================发送群聊自定义通知======================

    private LoadingDialog mLoadingDialog;
    private List<String> accidList;                                                                  //里面是被邀请加入群聊的用户ID或者被同意加入群聊的用户ID
    private String groupId;
    private String addOrDeleteGroupAdminId;
    private String newGroupOwnerId;
    private String beDeleteMemberId;

    /**
     * Sends a team custom notification so other members' group screens refresh. For owner, admin
     * and member changes it first writes a local tip message into the team chat. A null
     * notificationType sends a plain "to_refresh_group" request; a type matching no case sends
     * only the type and group_id.
     */
    public void sendGroupNotificationToRefresh(final String groupId, LoadingDialog loadingDialog, String notificationType) {
        mLoadingDialog = loadingDialog;
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(groupId);
        customNotification.setSessionType(SessionTypeEnum.Team);
        JSONObject jsonObject = new JSONObject();

        try {
            /**用于区分不同的自定义通知。*/
            jsonObject.put("custom_notification_type", "notification_center");

            if (notificationType != null) {
                jsonObject.put("notification_center", notificationType);

                switch (notificationType) {
                    case "invite_friend_to_join_a_group_by_free":                                    // 邀请用户直接加入群聊

                        // Joins accidList with a trailing comma, e.g. ["a","b"] gives "a,b,", so
                        // receivers must tolerate an empty last item. accidList must be filled
                        // before this call.
                        StringBuilder sb1 = new StringBuilder();
                        for (int i = 0; i < accidList.size(); i++) {
                            sb1.append(accidList.get(i));
                            sb1.append(",");
                        }
                        jsonObject.put("be_invite_to_join_user_id_list", sb1.toString());
                        break;

                    case "be_passed_apply_to_join_a_group":                                          //被允许加入群组
                        // Only the first id in accidList is sent for an approved join.
                        jsonObject.put("be_pass_apply_join_id", accidList.get(0));                   //被同意加入的ID
                        break;

                    case "group_owner_has_change":                                                   //转让群主通知
                        //【1】先本地化通知===被改变成了群主
                        IMMessage msgChangedBeGroupOwner = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);

                        CustomMessageConfig changedBeGroupOwnerConfig = new CustomMessageConfig();
                        // Keeps the local tip message from raising the unread count.
                        changedBeGroupOwnerConfig.enableUnreadCount = false;
                        msgChangedBeGroupOwner.setConfig(changedBeGroupOwnerConfig);
                        // The new owner must already have a GroupMemberDS row for this group; its
                        // roleNickName is shown in the tip.
                        GroupMemberDS theRealNewGroupOwnerDs = DataSupport
                                .where("userId=? and groupId=?",this.newGroupOwnerId,groupId)
                                .find(GroupMemberDS.class).get(0);
                        msgChangedBeGroupOwner.setContent("群聊已被转让给"+"\""+ theRealNewGroupOwnerDs.roleNickName+"\"");
                        NIMClient.getService(MsgService.class).sendMessage(msgChangedBeGroupOwner, false);

                        //【2】刷新其他在线群聊界面
                        jsonObject.put("new_group_owner_id", newGroupOwnerId);
                        break;

                    case "add_group_admin":                                                          // 添加群管理员

                        //【1】先本地化通知===添加群管理
                        IMMessage msgSetAddGroupAdmin = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);
                        CustomMessageConfig addGroupAdminfig1 = new CustomMessageConfig();
                        addGroupAdminfig1.enableUnreadCount = false;
                        msgSetAddGroupAdmin.setConfig(addGroupAdminfig1);
                        GroupMemberDS theRealAddGroupAdminDs = DataSupport
                                .where("userId=? and groupId=?",this.addOrDeleteGroupAdminId,groupId)
                                .find(GroupMemberDS.class).get(0);
                        msgSetAddGroupAdmin.setContent("\""+theRealAddGroupAdminDs.roleNickName+"\"成为了管理员");
                        NIMClient.getService(MsgService.class).sendMessage(msgSetAddGroupAdmin, false);

                        //【2】刷新其他在线群聊界面
                        jsonObject.put("add_or_delete_group_admin_id", addOrDeleteGroupAdminId);
                        break;

                    case "delete_group_admin":                                                       // 删除群管理员

                        //【1】先本地化通知===删除群管理权限
                        IMMessage msgDeleteGroupAdmin = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);

                        CustomMessageConfig deleteGroupAdminConfig1 = new CustomMessageConfig();
                        deleteGroupAdminConfig1.enableUnreadCount = false;
                        msgDeleteGroupAdmin.setConfig(deleteGroupAdminConfig1);
                        GroupMemberDS theRealDeleteGroupAdminDs = DataSupport
                                .where("userId=? and groupId=?",this.addOrDeleteGroupAdminId,groupId)
                                .find(GroupMemberDS.class).get(0);
                        msgDeleteGroupAdmin.setContent("\""+theRealDeleteGroupAdminDs.roleNickName+"\"被撤销了管理员权限");
                        NIMClient.getService(MsgService.class).sendMessage(msgDeleteGroupAdmin, false);

                        //【2】刷新其他在线群聊界面
                        jsonObject.put("add_or_delete_group_admin_id", addOrDeleteGroupAdminId);
                        break;

                    case "delete_group_member_by_admin":                                             // 删除群成员
                        // beDeleteMemberId is a comma-separated id list. Each id is sent back
                        // unchanged under be_delete_group_member_id.
                        String[] beDeleteIdArray = beDeleteMemberId.split(",");
                        StringBuilder reminderContent = new StringBuilder();

                        for (int i = 0; i < beDeleteIdArray.length; i++) {

                            GroupMemberDS theRealDeleteGroupMemberDs =
                                    DataSupport.where("userId=?", beDeleteIdArray[i]).find(GroupMemberDS.class).get(0);

                            // Items are separated by "，" and only the last one gets the closing
                            // text. For ids "u1,u2", where u2 is the current account and u1's
                            // nickname is A, the tip reads "A"，"你"被移出了群聊.
                            if (i == beDeleteIdArray.length - 1) {                      //多个被删则，最后一个ID后面不追逗号

                                // The current account is shown as "你" instead of its nickname.
                                if (FanMiCache.getAccount().equals(beDeleteIdArray[i])) {
                                    reminderContent.append("\"");
                                    reminderContent.append("你");
                                    reminderContent.append("\"");
                                    reminderContent.append("被移出了群聊");
                                } else {
                                    reminderContent.append("\"");
                                    reminderContent.append(theRealDeleteGroupMemberDs.roleNickName);
                                    reminderContent.append("\"");
                                    reminderContent.append("被移出了群聊");
                                }

                            } else {
                                if (FanMiCache.getAccount().equals(beDeleteIdArray[i])) {
                                    reminderContent.append("\"");
                                    reminderContent.append("你");
                                    reminderContent.append("\"，");
                                } else {
                                    reminderContent.append("\"");
                                    reminderContent.append(theRealDeleteGroupMemberDs.roleNickName);
                                    reminderContent.append("\"，");
                                }
                            }

                        }

                        //【1】先本地化通知===移出群成员
                        IMMessage msgBeDeletedFromGroup = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);

                        CustomMessageConfig deletedFromGroupConfig = new CustomMessageConfig();
                        deletedFromGroupConfig.enableUnreadCount = false;
                        msgBeDeletedFromGroup.setConfig(deletedFromGroupConfig);

                        msgBeDeletedFromGroup.setContent(reminderContent.toString());
                        NIMClient.getService(MsgService.class).sendMessage(msgBeDeletedFromGroup, false);

                        //【2】刷新其他在线群聊界面
                        jsonObject.put("be_delete_group_member_id", beDeleteMemberId);
                        break;

                }

            } else {
                jsonObject.put("notification_center", "to_refresh_group");                       // 直接要求刷新
            }

            // group_id is added for every notification type, including the plain refresh.
            jsonObject.put("group_id", groupId);                                                //被发送通知的群聊ID
            customNotification.setContent(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Delivery is not limited to online members; offline members also get the notification.
        customNotification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        LogUtil.d("群聊通知", "onSuccess");
                        // The same loading dialog is closed on success, failure and exception. It
                        // is stored in a field, so a newer call replaces the dialog an earlier
                        // callback closes.
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        //通知刷新群聊界面
                        GroupEvent groupEvent = new GroupEvent();
                        groupEvent.eventType = "send_refresh_group_notify_finish";
                        groupEvent.groupId = groupId;
                        EventBus.getDefault().post(groupEvent);
                    }

                    @Override
                    public void onFailed(int code) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        LogUtil.d("群聊通知", "onFailed");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        LogUtil.d("群聊通知", "onException");
                    }
                });
    }

    //endregion

    //region ======================对象序列化相关=========================

    /**
     * 对象转数组
     */
    public static byte[] objectToBytes(Object obj) throws Exception {
        // obj and everything it references must be Serializable, otherwise writeObject throws
        // NotSerializableException.
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        oo.writeObject(obj);
        // Flushes the object stream's internal buffer so toByteArray returns the complete
        // serialized data.
        oo.flush();
        byte[] bytes = bo.toByteArray();
        return bytes;
    }

    /**
     * 数组转对象
     */
    public static Object bytesToObject(byte[] bytes) throws Exception {
        // Expects bytes produced by objectToBytes. The stored class must be present and
        // compatible, or readObject throws.
        ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
        ObjectInputStream oi = new ObjectInputStream(bi);
        Object obj = oi.readObject();
        return obj;
    }

    //endregion

    //region =================网络图片下载和通知系统更新=================

    private Context mContext;
    private static final Gson gson = new Gson();

    /**
     * Shows a share/save sheet for an image. userIconUrl may be a local file path or a remote URL;
     * an existing local file is used as is, otherwise the image is downloaded by its URL.
     */
    public void showMoreChooseAboutPic(String userIconUrl, final Context context, final LoadingDialog loadingDialog) {
        mContext = context;
        final String finalUserIconUrl = userIconUrl;

        final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
        builder.addItem("分享到", "分享到")
                .addItem("保存到手机", "保存到手机")
                .addItem("取消", "取消");

        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {

                File sdCardWhereToPhotoDir = new File(finalUserIconUrl);
                // A path that already exists on the device needs no download, so "保存到手机" here only
                // reports that the file is saved.
                if (sdCardWhereToPhotoDir.exists())//如果是之前已经保存为文件的？
                {
                    switch (tag) {
                        case "分享到":
                            ShareDialogFragment.newInstance("", null, 2, sdCardWhereToPhotoDir.getAbsolutePath(), null)
                                    .show(((FragmentActivity) context).getSupportFragmentManager(), "");
                            break;

                        case "保存到手机":
                            Toast.makeText(context, "文件已保存", Toast.LENGTH_SHORT).show();
                            break;
                    }

                } else {
                    final String signattTure = finalUserIconUrl;
                    String fileName = signattTure.substring(signattTure.lastIndexOf("/") + 1);
                    // A file of this name already in sdcard/download counts as downloaded, so it
                    // is shared or reported as saved without fetching again.
                    final File fileInDownload = new File("sdcard/download/" + fileName);
                    switch (tag) {

                        case "分享到":
                            //如果已经下载直接读取
                            if (fileInDownload.exists()) {
                                ShareDialogFragment.newInstance("", null, 2, fileInDownload.getAbsolutePath(), null)
                                        .show(((FragmentActivity) context).getSupportFragmentManager(), "");
                            } else {
                                loadingDialog.show();
                                OkGo.<File>get(signattTure)
                                        .tag(this)
                                        .execute(new FileCallback(fileName) {
                                            @Override
                                            public void onSuccess(Response<File> response) {
                                                // Asks the media scanner to index the new file
                                                // before it is shared, so gallery apps can list it.
                                                notifyPhoneUpdatesAboutPic(context, response.body());
                                                loadingDialog.dismiss();

                                                ShareDialogFragment.newInstance("", null, 2, response.body().getAbsolutePath(), null)
                                                        .show(((FragmentActivity) context).getSupportFragmentManager(), "");
                                            }

                                            @Override
                                            public void onError(Response<File> response) {
                                                loadingDialog.dismiss();
                                                Toast.makeText(mContext, "文件下载失败，无法发送", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                            break;

                        case "保存到手机":
                            if (fileInDownload.exists()) {
                                Toast.makeText(mContext, "文件已保存", Toast.LENGTH_SHORT).show();
                            } else {
                                loadingDialog.show();
                                OkGo.<File>get(signattTure)
                                        .tag(this)
                                        .execute(new FileCallback(fileName) {
                                            @Override
                                            public void onSuccess(Response<File> response) {
                                                notifyPhoneUpdatesAboutPic(context, response.body());
                                                loadingDialog.dismiss();
                                                Toast.makeText(mContext, "下载成功", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onError(Response<File> response) {
                                                loadingDialog.dismiss();
                                                LogUtil.d("下载失败", response.toString());
                                            }
                                        });
                            }
                            break;
                    }
                }
                // The sheet closes right after the click; download callbacks keep working through
                // the captured context and dialog.
                dialog.dismiss();
            }
        });
        builder.build().show();
    }

    /**
     * 通知更新图片保存到系统里
     */
    public static void notifyPhoneUpdatesAboutPic(Context context, File fileInDownload) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileInDownload.getAbsolutePath())));
    }

    /**
     * 通知更新视频保存到系统里
     */
    public static ContentValues getVideoContentValues(Context paramContext, File paramFile, long paramLong) {
        // Keys are MediaStore column names. Title and display name both take the file name, the
        // three date columns share paramLong, and the MIME type is always video/3gp whatever the
        // file's extension.
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("title", paramFile.getName());
        localContentValues.put("_display_name", paramFile.getName());
        localContentValues.put("mime_type", "video/3gp");
        localContentValues.put("datetaken", Long.valueOf(paramLong));
        localContentValues.put("date_modified", Long.valueOf(paramLong));
        localContentValues.put("date_added", Long.valueOf(paramLong));
        localContentValues.put("_data", paramFile.getAbsolutePath());
        localContentValues.put("_size", Long.valueOf(paramFile.length()));
        return localContentValues;
    }

    public static void notifyPhoneUpdatesAboutVideo(Context paramContext, File paramFile) {
        ContentResolver localContentResolver = paramContext.getContentResolver();
        // Uses the current time as the date for the new MediaStore row.
        ContentValues localContentValues = getVideoContentValues(paramContext, paramFile, System.currentTimeMillis());
        localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
    }

    //endregion

    //region ====================停止闪配相关========================
    public void stopMatchByServer(Context context, boolean toClose, AccountDS ds, FlowWindowEvent flowWindowEvent) {
        //通知服务器，结束匹配
        Map<String, Object> hashmap = new HashMap<>();                              //放参数
        // Tells the server to stop matching and sends the last known position. "log" holds
        // longitude, "lat" holds latitude.
        hashmap.put("userId", FanMiCache.getAccount());                             //用户ID
        hashmap.put("log", ds.longitude);                                           //用户上一次经度
        hashmap.put("lat", ds.latitude);                                            //用户上一次纬度

        String json = gson.toJson(hashmap);                                         //生成json字符串
        LogUtil.d("退出闪配", json);
        OkGo.<String>post("http://www.api.example/rice-main-business/user/inter/query/flicker/infos/close")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Success and error are handled the same way, so local matching state is
                        // cleared even when the server cannot be reached. With toClose false,
                        // nothing changes locally.
                        if (toClose) {
                            // Changes the caller's event object before posting it, hiding the
                            // floating window and storing isMatching as false.
                            flowWindowEvent.toSHow = false;
                            SharePreferenceUtil.saveBoolean(context, "isMatching", false);
                            EventBus.getDefault().post(flowWindowEvent);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (toClose) {
                            flowWindowEvent.toSHow = false;
                            SharePreferenceUtil.saveBoolean(context, "isMatching", false);
                            EventBus.getDefault().post(flowWindowEvent);
                        }
                    }
                });
    }

    //endregion

    //region ==================多层树复杂查询相关====================

    //获取某一个级别的组织架构树下的所有子结点
    public static List<InstituFrameWorkInfo> getChildrensInfos(InstituFrameWorkInfo node, List<InstituFrameWorkInfo> list) {
        // Passing null starts a new list; passing a list appends to it, and that same list is
        // returned.
        if (list == null) {
            list = new ArrayList<>();
        }
        List<InstituFrameWorkInfo> childs = node.getInstituFrameWorkInfos();
        if (childs != null) {
            // The node itself is left out. Each node's direct children are added before their own
            // children are visited: children [A,B], where A has A1 and B has B1, give A, B, A1,
            // B1.
            list.addAll(childs);
            for (int i = 0; i < childs.size(); i++) {
                getChildrensInfos(childs.get(i), list);
            }
        }
        return list;
    }

    //获取某一个级别的组织架构树下的所有无分类群聊
    public static List<UserCrowd> getChildrensCrowds(InstituFrameWorkInfo node, List<UserCrowd> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Unlike getChildrensInfos, this includes the start node's own crowds. Crowds [c0] on the
        // start node and [c1] on child A give c0, c1.
        if (node.getUserCrowds() != null) {
            list.addAll(node.getUserCrowds());
        }

        List<InstituFrameWorkInfo> childs = node.getInstituFrameWorkInfos();
        if (childs != null) {
            for (int i = 0; i < childs.size(); i++) {
                getChildrensCrowds(childs.get(i), list);
            }
        }
        return list;
    }

    //endregion
}
