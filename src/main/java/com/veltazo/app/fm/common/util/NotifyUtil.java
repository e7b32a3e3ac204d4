/*
 * Builds and posts status-bar notifications for one notification type, with chat messages as the
 * main path. The constructor picks a channel from the type on Android O and later. It creates that
 * channel or, if the user switched it off, opens its settings, and leaves a NotificationCompat
 * builder in cBuilder. Most notify methods fill that shared builder and end in sent(), which posts
 * under NOTIFICATION_ID, so a later post of the same type replaces the earlier one. messageNotify
 * works out title and body from local relation and group records, then posts at once or after
 * Glide loads the sender's head image into LargeIconTarget.
 */
package com.veltazo.app.fm.common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.config.preference.UserPreferences;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;
import com.veltazo.app.fm.ui.activity.main.info.TeamChattingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class NotifyUtil { //通知栏消息
    public Context mContext;
    /**
     * Fetched once in the constructor and used by every post and by clear().
     */
    public NotificationManager nm;
    /**
     * Holds the last built notification; each post overwrites it.
     */
    public Notification notification;
    /**
     * Rebuilt by setBuilder and read only by notify_normail_moreline; every other path uses
     * cBuilder.
     */
    public Notification.Builder nBuilder;
    /**
     * Created once per instance and reused, so a large icon, style or actions set by one call stay
     * on it for the next call on the same instance unless overwritten.
     */
    public NotificationCompat.Builder cBuilder;

    /**
     * Holds the notifyType passed to the constructor; every post uses it as the id, and
     * cancleNotify with the same type removes that notification.
     */
    public int NOTIFICATION_ID;

    /**
     * Uptime in milliseconds narrowed to int; notify_button refreshes it.
     */
    public int requestCode = (int) SystemClock.uptimeMillis();

    public final static int FLAG = 4;

    /**
     * notifyType decides both the channel and the posting id; a type that matches no case keeps
     * the chat channel set before the switch.
     */
    public NotifyUtil(Context context, int notificationID, int notifyType) {

        this.NOTIFICATION_ID = notifyType;
        mContext = context;
        nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26; older versions take the channel-less builder further
        // down.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelID = "chat";
            CharSequence name = "聊天消息";
            // The user-visible name of the channel.
            switch (notifyType) {
                case Constant.KeyOfTransferData.CHAT_NOTIFY_ID: {
                    channelID = "chat";
                    name = "聊天消息";
                }
                break;
                case Constant.KeyOfTransferData.SERVICE_NOTIFY_ID: {
                    channelID = "service";
                    name = "服务通知";
                }
                break;
                case 3: {
                    channelID = "pay";
                    name = "支付助手";
                }
                break;
                case Constant.KeyOfTransferData.MATCH_NOTIFY_ID: {
                    channelID = "match";
                    name = "闪配通知";
                }
                break;
                case Constant.KeyOfTransferData.SOS_NOTIFY_ID: {
                    channelID = "sos";
                    name = "求助通知";
                }
                break;
                case Constant.KeyOfTransferData.ORGANIZATION_ID: {
                    channelID = "organization";
                    name = "组织通知";
                }
                break;
            }

            // Looking the channel up first tells a channel the user switched off (importance NONE)
            // apart from one that is missing or still enabled.
            NotificationChannel channel = nm.getNotificationChannel(channelID);
            if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                //渠道被关闭，打开该渠道的通知设置
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                // NEW_TASK is needed because the context may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Toast.makeText(context, "请手动将通知打开", Toast.LENGTH_SHORT).show();
                // The builder still targets the disabled channel, so posts from this instance stay
                // hidden until the user turns the channel back on.
                cBuilder = new NotificationCompat.Builder(mContext, channelID);
            } else {
                // cBuilder is assigned in every branch, and every notify method
                // dereferences it. When an existing id is passed to createNotificationChannel, the
                // user's importance and sound settings are kept, so these values apply only on
                // first creation. From O on, the channel's silent settings govern sound, vibration
                // and lights, not the builder calls.
                channel = new NotificationChannel(channelID, name, NotificationManager.IMPORTANCE_HIGH);
                // Configure the notification channel.
                channel.enableLights(false);
                channel.setShowBadge(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                nm.createNotificationChannel(channel);
                cBuilder = new NotificationCompat.Builder(mContext, channelID);
            }
        } else {
            // Below O the one-argument builder is used, and sound, vibration and lights then come
            // from the builder calls themselves.
            cBuilder = new NotificationCompat.Builder(mContext);
        }
    }

    /**
     * Cancels by id alone and needs no instance, because posts use the notifyType as their id; for
     * example, a notification posted by an instance built with CHAT_NOTIFY_ID is removed by
     * cancleNotify(context, CHAT_NOTIFY_ID).
     */
    public static void cancleNotify(Context context, int notifyType) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The null check covers a context that returns no notification service.
        if (nm != null) {
            nm.cancel(notifyType);
        }
    }

    /**
     * Fills the shared compat builder with the common fields; callers then add a style, icon or
     * actions and post.
     */
    private void setCompatBuilder(PendingIntent pi, int iconId, String ticker_info, String contentTitle, String contentText, boolean isSound, boolean isVibrate,
                                  boolean isLights) {
        cBuilder.setContentIntent(pi);    /*点击之后做的事，这里点击之后回到activity*/
        cBuilder.setSmallIcon(iconId);    /*在手机通知栏显示的小图标*/
        cBuilder.setTicker(ticker_info);        /* 在屏幕弹出的简洁信息*/
        cBuilder.setContentTitle(contentTitle);            /*在拉下手机状态栏之后显示的标题*/
        cBuilder.setContentText(contentText);    /* 在拉下手机状态栏之后显示的简洁信息*/
        cBuilder.setWhen(System.currentTimeMillis());    /*现在时间*/
        cBuilder.setAutoCancel(true);    /* 点击消失*/
        cBuilder.setPriority(Notification.PRIORITY_MAX);    /*置顶*/

        // The three booleans become a bit mask for setDefaults. For example, isSound and isLights
        // true with isVibrate false gives DEFAULT_SOUND | DEFAULT_LIGHTS, while all false gives 0,
        // so no default is requested. setDefaults replaces any earlier defaults on the builder.
        int flag = 0;
        if (isSound)
            flag |= Notification.DEFAULT_SOUND;
        if (isVibrate)    /*震动*/
            flag |= Notification.DEFAULT_VIBRATE;
        if (isLights)
            flag |= Notification.DEFAULT_LIGHTS;
        cBuilder.setDefaults(flag);
    }

    //Notification.Builder
    private void setBuilder(PendingIntent pi, int iconId, String ticker_info, boolean isSound, boolean isVibrate, boolean isLights) {
        // A fresh platform builder on each call, with no channel id, so nothing carries over from
        // earlier calls as it does with cBuilder.
        nBuilder = new Notification.Builder(mContext);
        nBuilder.setContentIntent(pi);
        nBuilder.setSmallIcon(iconId);
        nBuilder.setTicker(ticker_info);
        nBuilder.setWhen(System.currentTimeMillis());
        nBuilder.setPriority(Notification.PRIORITY_MAX);

        int flag = 0;
        if (isSound)
            flag |= Notification.DEFAULT_SOUND;
        if (isVibrate)
            flag |= Notification.DEFAULT_VIBRATE;
        if (isLights)
            flag |= Notification.DEFAULT_LIGHTS;
        nBuilder.setDefaults(flag);
    }

    //单行通知
    public void notify_normal_singline(PendingIntent pi, int iconId, String ticker_info, String contentTitle, String contentText, boolean isSound, boolean isVibrate,
                                       boolean isLights) {
        // Single-line post: the common fields only, then sent().
        setCompatBuilder(pi, iconId, ticker_info, contentTitle, contentText, isSound, isVibrate, isLights);
        sent();
    }

    /**
     * Works in two phases: the text and the target activity are settled here, then
     * continueInitMessageNotify posts, possibly later from the Glide callback.
     */
    public void messageNotify(Context context, IMMessage message) {
        // Ring and vibrate follow the user's status-bar settings; lights are always requested.
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        boolean isSound = config.ring;
        boolean isVibrate = config.vibrate;
        boolean isLights = true;
        String title = "";
        String contextText = "";
        String url = "";
        Intent intent;
        // Set to false only for a tip message that is filtered out, and then nothing is posted.
        boolean trigger = true;

        // P2P chats open ChattingActivity keyed by the sender's account; every other session type
        // is handled as a group.
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            intent = new Intent(context, ChattingActivity.class);
            intent.putExtra("adverse_accid", message.getFromAccount());

            // Element 1 of the relation list is tested with instanceof, so null or any other type
            // leaves title and url empty; the title is the remark name when it is non-empty, else
            // the role nickname.
            List list = User.getRelationshipRole(message.getFromAccount(), FanMiCache.getAccount());
            Object relationRecord = list.get(1);

            if (relationRecord instanceof FriendDS) {
                FriendDS friendDS = (FriendDS) relationRecord;
                title = friendDS.remarkName == null || friendDS.remarkName.equals("") ? friendDS.roleNickName : friendDS.remarkName;
                url = friendDS.roleHeadUrl;
            } else if (relationRecord instanceof AttentionDS) {
                AttentionDS attentionDS = (AttentionDS) relationRecord;
                title = attentionDS.remarkName == null || attentionDS.remarkName.equals("") ? attentionDS.roleNickName : attentionDS.remarkName;
                url = attentionDS.roleHeadUrl;
            } else if (relationRecord instanceof FansDS) {
                FansDS fansDS = (FansDS) relationRecord;
                title = fansDS.remarkName == null || fansDS.remarkName.equals("") ? fansDS.roleNickName : fansDS.remarkName;
                url = fansDS.roleHeadUrl;
            }

            //消息类型

            Map<String, Object> remoteExtension = message.getRemoteExtension();
            // Non-text types get a fixed phrase; text keeps its content, with face tags turned
            // into descriptions by replaceFace.
            switch (message.getMsgType()) {
                case text:
                    contextText = replaceFace(message, context);
                    break;

                case image:
                    contextText = "分享了一张图片";
                    break;

                case video:
                    contextText = "分享了一个视频";
                    break;

                case audio:
                    contextText = "发送了一条语音";
                    break;

                case location:
                    contextText = "分享了一个位置";
                    break;

                case file:
                    contextText = "分享了一个文件";
                    break;

                case notification:
                    contextText = "通知消息";
                    break;

                case custom:
                    // A custom message needs msg_type in its remote extension; codes 11, 12, 13
                    // and 15 map to fixed phrases, and any other code, or a missing extension,
                    // leaves the body empty.
                    if (remoteExtension != null && remoteExtension.get("msg_type") != null)
                    switch ((Integer) remoteExtension.get("msg_type")) {
                        case 13:
                            contextText = "分享了一条动态";
                            break;
                        case 12:
                            contextText = "分享了一张个人名片";
                            break;
                        case 15:
                            contextText = "分享了一张群组名片";
                            break;
                        case 11:
                            contextText = "发送了一个红包";
                            break;
                    }
                    break;

                case tip:
                    // A tip is shown only when its content contains the phrase checked here, and
                    // then the whole content is the body; every other tip sets trigger to false.
                    if (message.getContent().contains("出现在了您的")) {
                        contextText = message.getContent();
                    } else {
                        trigger = false;
                    }
                    break;
            }
        } else {
            // Group sessions open TeamChattingActivity keyed by the session id.
            intent = new Intent(context, TeamChattingActivity.class);

            intent.putExtra("group_id", message.getSessionId());

            // Only the first group row for this session and the current account is read. A
            // non-null groupName wins over defaultGroupName, and with no row a fixed group-chat
            // title is used.
            List<GroupDS> groups = DataSupport.where("groupId=? and userId=?", message.getSessionId(), FanMiCache.getAccount()).find(GroupDS.class);
            if (groups.size() > 0) {
                if (groups.get(0).groupName != null) {
                    title = groups.get(0).groupName;
                } else {
                    title = groups.get(0).defaultGroupName;
                }
            } else {
                title = "群聊消息";
            }

            String prefix = "";

            // The sender's member row supplies the head URL and the name prefix; with no row, url
            // stays empty and the body gets no prefix.
            List<GroupMemberDS> groupMemberDSList = DataSupport.
                    where("userId=? and groupId=?", message.getFromAccount(), message.getSessionId()).
                    find(GroupMemberDS.class);
            if (groupMemberDSList.size() > 0) {
                url = groupMemberDSList.get(0).roleHeadUrl;

                //获取与发送者的关系
                List list = User.getRelationshipRole(groupMemberDSList.get(0).userId, FanMiCache.getAccount());
                Object object = list.get(1);

                // Element 0 decides how the sender is named. For cases 1 to 3 the order is a
                // non-empty remark name from the matching relation table, then a non-empty
                // in-group nickname, then the role nickname, followed by a colon. Case 4 uses the
                // in-group nickname or the role nickname with no colon, and any other value leaves
                // the prefix empty.
                switch ((int) list.get(0)) {
                    case 3: //关注
                        //获取备注信息
                        AttentionDS attentionDS = DataSupport.where("userId = ? and attentionId = ?", FanMiCache.getAccount(), groupMemberDSList.get(0).userId).find(AttentionDS.class).get(0);
                        if (attentionDS.remarkName == null || "".equals(attentionDS.remarkName)) {
                            if (groupMemberDSList.get(0).inGroupNickName == null || "".equals(groupMemberDSList.get(0).inGroupNickName)) {
                                prefix = groupMemberDSList.get(0).roleNickName + ":";
                            } else {
                                prefix = groupMemberDSList.get(0).inGroupNickName + ":";
                            }
                        } else {
                            prefix = attentionDS.remarkName + ":";
                        }
                        break;
                    case 2: //粉丝
                        //获取备注信息
                        FansDS fansDS = DataSupport.where("userId = ? and fansId = ?", FanMiCache.getAccount(), groupMemberDSList.get(0).userId).find(FansDS.class).get(0);
                        if (fansDS.remarkName == null || "".equals(fansDS.remarkName)) {
                            if (groupMemberDSList.get(0).inGroupNickName == null || "".equals(groupMemberDSList.get(0).inGroupNickName)) {
                                prefix = groupMemberDSList.get(0).roleNickName + ":";
                            } else {
                                prefix = groupMemberDSList.get(0).inGroupNickName + ":";
                            }
                        } else {
                            prefix = fansDS.remarkName + ":";
                        }
                        break;
                    case 1: //好友
                        FriendDS friendDS = DataSupport.where("userId = ? and friendId = ?", FanMiCache.getAccount(), groupMemberDSList.get(0).userId).find(FriendDS.class).get(0);
                        if (friendDS.remarkName == null || "".equals(friendDS.remarkName)) {
                            if (groupMemberDSList.get(0).inGroupNickName == null || "".equals(groupMemberDSList.get(0).inGroupNickName)) {
                                prefix = groupMemberDSList.get(0).roleNickName + ":";
                            } else {
                                prefix = groupMemberDSList.get(0).inGroupNickName + ":";
                            }
                        } else {
                            prefix = friendDS.remarkName + ":";
                        }
                        break;

                    case 4: //赋值群内昵称
                        if (groupMemberDSList.get(0).inGroupNickName == null || "".equals(groupMemberDSList.get(0).inGroupNickName)) { //没有群内昵称
                            prefix = groupMemberDSList.get(0).roleNickName;
                        } else {
                            prefix = groupMemberDSList.get(0).inGroupNickName;
                        }
                        break;
                }
            }

            //消息类型
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            // The same phrases as in the one-to-one branch, each after the sender prefix; for
            // example, an image from a member with remark name A gives "A:" followed by the image
            // phrase.
            switch (message.getMsgType()) {
                case text:
                    contextText = prefix + replaceFace(message, context);
                    break;
                case image:
                    contextText = prefix + "分享了一张图片";
                    break;
                case video:
                    contextText = prefix + "分享了一个视频";
                    break;
                case audio:
                    contextText = prefix + "发送了一条语音";
                    break;
                case location:
                    contextText = prefix + "分享了一个位置";
                    break;
                case file:
                    contextText = prefix + "分享了一个文件";
                    break;
                case notification:
                    contextText = prefix + "通知消息";
                    break;
                case custom:
                    // Unlike the one-to-one branch, a custom message with no remote extension is
                    // shown as an organization notice; an unknown msg_type leaves the body empty,
                    // without the prefix.
                    if(remoteExtension != null) {
                        if (remoteExtension.get("msg_type") != null)
                        switch ((Integer) remoteExtension.get("msg_type")) {
                            case 13:
                                contextText = prefix + "分享了一条动态";
                                break;
                            case 12:
                                contextText = prefix + "分享了一张个人名片";
                                break;
                            case 15:
                                contextText = prefix + "分享了一张群组名片";
                                break;
                            case 11:
                                contextText = prefix + "发送了一个红包";
                                break;
                        }
                    } else { //组织通知
                        contextText = prefix + "转达了一条组织通知";
                    }
                    break;
                case tip:
                    // Tips in group sessions are never posted.
                    trigger = false;
                    break;
            }
        }

        if (trigger) {
            // With a head URL, posting waits for Glide's asynchronous load. It then happens from
            // onResourceReady, or from onLoadFailed without a large icon. An empty url posts at
            // once with no large icon.
            if (!url.equals("")) {
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .apply(new RequestOptions())
                        .into(new LargeIconTarget(context, message, isSound, isVibrate, isLights, intent, R.mipmap.launch_icon, "您收到了一条新消息", title, contextText));
            } else {
                // Same arguments as the Glide path, only with no large icon set first.
                continueInitMessageNotify(context, message, isSound, isVibrate, isLights, intent, R.mipmap.launch_icon, "您收到了一条新消息", title, contextText);
            }
        }
    }

    /**
     * Carries every argument of continueInitMessageNotify, so the post can finish when Glide calls
     * back.
     */
    private class LargeIconTarget extends SimpleTarget<Bitmap> {
        Context context;
        IMMessage message;

        boolean isSound;
        boolean isVibrate;
        boolean isLights;

        Intent intent;
        int iconId;
        String ticker_info;
        String contentTitle;
        String contentText;


        LargeIconTarget(Context context, IMMessage message, boolean isSound, boolean isVibrate, boolean isLights, Intent intent, int iconId, String ticker_info, String contentTitle, String contentText) {
            this.context = context;
            this.message = message;
            this.isSound = isSound;
            this.isVibrate = isVibrate;
            this.isLights = isLights;

            this.intent = intent;
            this.iconId = iconId;
            this.ticker_info = ticker_info;
            this.contentTitle = contentTitle;
            this.contentText = contentText;
        }

        @Override
        public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            // The bitmap goes onto the shared cBuilder before posting, so it also stays for later
            // posts from this instance unless replaced.
            if (resource != null) cBuilder.setLargeIcon(resource);
            continueInitMessageNotify(context, message, isSound, isVibrate, isLights, intent, iconId, ticker_info, contentTitle, contentText);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // A failed load still posts, only without the sender's image.
            continueInitMessageNotify(context, message, isSound, isVibrate, isLights, intent, iconId, ticker_info, contentTitle, contentText);
        }
    }

    /**
     * Replaces each face tag fb001 to fb061 in the content with the matching faceDesc entry; tag
     * fbNNN maps to index NNN minus 1, so fb003 becomes faceDescArray[2]. The array therefore
     * needs at least 61 entries.
     */
    private String replaceFace(IMMessage message, Context context) {
        String contentStr = message.getContent();

        String[] faceDescArray = context.getResources().getStringArray(R.array.faceDesc);

        // Tags are zero-padded to three digits, and the English locale keeps the digits ASCII
        // whatever the device locale is.
        for (int index = 1; index <= 61; index++) {
            String tag = String.format(Locale.ENGLISH, "fb%03d", index);
            if (contentStr.contains(tag)) {
                contentStr = contentStr.replace(tag, faceDescArray[index - 1]);
            }
        }

        return contentStr;
    }

    //消息通知
    private void continueInitMessageNotify(Context context, IMMessage message, boolean isSound, boolean isVibrate, boolean isLights, Intent intent, int iconId, String ticker_info, String contentTitle, String contentText) {

        // setFlags replaces any flags already on the intent with SINGLE_TOP, so a chat screen
        // already on top receives the intent instead of a new copy being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // For the same target activity, request code 200 with FLAG_UPDATE_CURRENT reuses one
        // PendingIntent and overwrites its extras with the newest ones, because extras are not
        // part of PendingIntent matching.
        PendingIntent pi = PendingIntent.getActivity(
                context, 200, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        cBuilder.setContentIntent(pi);    /*点击之后做的事，这里点击之后回到activity*/
        cBuilder.setSmallIcon(iconId);    /*在手机通知栏显示的小图标*/
        cBuilder.setTicker(ticker_info);        /* 在屏幕弹出的简洁信息*/
        cBuilder.setContentTitle(contentTitle);            /*在拉下手机状态栏之后显示的标题*/
        cBuilder.setContentText(contentText);    /* 在拉下手机状态栏之后显示的简洁信息*/
        cBuilder.setWhen(message.getTime());    /*消息发送的时间*/
        cBuilder.setAutoCancel(true);    /* 点击消失*/
        cBuilder.setPriority(Notification.PRIORITY_MAX);    /*置顶*/

        // The sound is the raw resource msg, addressed through a fixed package name in the URI.
        if (isSound)
            cBuilder.setSound(Uri.parse("android.resource://com.veltazo.app.fm/raw/msg"));

        // The pattern is wait 300 ms, vibrate 300 ms, wait 300 ms, since the first value is a
        // delay.
        if (isVibrate)    /*震动*/
            cBuilder.setVibrate(new long[]{300, 300, 300});

        // The light blinks green, 2000 ms on and 1000 ms off.
        if (isLights)
            cBuilder.setLights(Color.GREEN, 2000, 1000);

        sent();
    }

    //多行通知
    public void notify_mailbox(PendingIntent pi, int iconId, int largeIconId, ArrayList<String> messages, String ticker_info, String contentTitle, String contentText, boolean isSound, boolean isVibrate, boolean isLights) {
        // After the common fields, DEFAULT_ALL overrides the mask built from the three booleans,
        // so sound, vibration and lights are all requested whatever their values.
        setCompatBuilder(pi, iconId, ticker_info, contentTitle, contentText, isSound, isVibrate, isLights);
        Bitmap largeBitMap = BitmapFactory.decodeResource(mContext.getResources(), largeIconId);
        cBuilder.setLargeIcon(largeBitMap);
        cBuilder.setDefaults(Notification.DEFAULT_ALL); /*震动 声音 呼吸灯  三个默认一起上,使用Notification.DEFAULT_ALL*/
        cBuilder.setAutoCancel(true);    /*点击消失*/
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();    /* 实例化InboxStyle ,用于多行显示*/

        // Each string becomes one line of the expanded view, and the summary shows the count; for
        // example, three messages with title T give "[3条]T".
        for (String info : messages)
            inboxStyle.addLine(info);
        inboxStyle.setSummaryText("[" + messages.size() + "条]" + contentTitle);    /*显示消息总数*/
        cBuilder.setStyle(inboxStyle);    /*这是系统的方法显示样式*/

        sent();
    }

    //RemoteViews自定义界面
    public void notify_customview(RemoteViews views, PendingIntent pi, int iconId, String ticker_info, boolean isSound, boolean isVibrate,
                                  boolean isLights) {

        // Title and text are null because the RemoteViews supplies the visible content.
        setCompatBuilder(pi, iconId, ticker_info, null, null, isSound, isVibrate, isLights);    /*自定义视图执行到这里就可以了*/

        // This path builds and posts on its own instead of calling sent(), because contentView is
        // set on the built notification.
        notification = cBuilder.build();
        notification.contentView = views;    /*这就是另外一种定制模式，RemoteView，放在初始化完成builder之后*/
        nm.notify(NOTIFICATION_ID, notification);
    }

    public void notify_normail_moreline(PendingIntent pi, int iconId, String ticker_info, String contentTitle, String contentText, boolean isSound, boolean isVibrate,
                                        boolean isLights) {
		/*多行，只支持16以上的安卓版本*/
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // Below API 16 it falls back to a single-line post with the given flags, then shows a
            // toast.
            notify_normal_singline(pi, iconId, ticker_info, contentTitle, contentText, isSound, isVibrate, isLights);
            Toast.makeText(mContext, "您的手机低于Android 4.1.2，不支持多行通知显示！！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sound and vibration are always requested and lights never, whatever the arguments are.
        setBuilder(pi, iconId, ticker_info, true, true, false);
        nBuilder.setContentTitle(contentTitle);
        nBuilder.setContentText(contentText);
        // HIGH replaces the MAX priority set in setBuilder.
        nBuilder.setPriority(Notification.PRIORITY_HIGH);

        // BigTextStyle shows contentText in full when expanded; build() is called through the
        // style.
        notification = new Notification.BigTextStyle(nBuilder).bigText(contentText).build();    /*支持多行的形式*/
        nm.notify(NOTIFICATION_ID, notification);
    }

    //进度条
    public void notify_progress(PendingIntent pi, int iconId, String ticker_info, String contentTitle, String contentText, boolean isSound, boolean isVibrate,
                                boolean isLights) {
        setCompatBuilder(pi, iconId, ticker_info, contentTitle, contentText, isSound, isVibrate, isLights);
        // A background thread posts 11 progress steps, 0 to 100 in tens, 500 ms apart, about 5.5 s
        // in all; every sent() uses the same id, so one notification is updated in place.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i <= 100; i += 10) {
                    cBuilder.setProgress(100, i, false);
                    sent();

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Progress 0 of 0 removes the bar, and the text switches to the finished message.
                cBuilder.setContentText("下载完成").setProgress(0, 0, false);

                sent();
            }
        }).start();
    }

    //大图
    public void notify_bigPic(PendingIntent pi, int iconId, String ticker_info,
                              String contentTitle, String contentText, int bigPicId,
                              boolean isSound, boolean isVibrate,
                              boolean isLights) {
        // Content text is passed as null here and set after the style is prepared.
        setCompatBuilder(pi, iconId, ticker_info, contentTitle, null, isSound, isVibrate, isLights);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 halves width and height; for example, a 1080x720 resource decodes to
        // 540x360, a quarter of the pixels.
        options.inScaled = true;
        options.inSampleSize = 2;
		/*设置大图片的压缩比例*/
        Bitmap bigPic = BitmapFactory.decodeResource(mContext.getResources(), bigPicId, options);

        bigPictureStyle.bigPicture(bigPic);
        // The same bitmap also replaces the large icon while the notification is expanded.
        bigPictureStyle.bigLargeIcon(bigPic);

        cBuilder.setContentText(contentText);
        cBuilder.setStyle(bigPictureStyle);

        sent();
    }

    //按钮通知
    public void notify_button(
            int iconId,

            int button1_ImageId,
            String button1_Title,
            PendingIntent pi1,

            int button2_ImageId,
            String button2_Title,
            PendingIntent pi2,

            String ticker_info,
            String contentTitle,
            String contentText,
            boolean isSound, boolean isVibrate,
            boolean isLights) {
        // requestCode gets a fresh uptime value on each call.
        requestCode = (int) SystemClock.uptimeMillis();
        // pi2 serves both as the tap action for the whole notification and as the second button's
        // action.
        setCompatBuilder(pi2, iconId, ticker_info, contentTitle, contentText, isSound, isVibrate, isLights);
        // addAction appends, so buttons added by earlier calls on the same builder remain.
        cBuilder.addAction(button1_ImageId, button1_Title, pi1);
        cBuilder.addAction(button2_ImageId, button2_Title, pi2);

        sent();
    }

    public void notify_HeadUp(PendingIntent pi, int iconId,
                              int largeIconId, String ticker_info,
                              String contentTitle, String contentText,
                              int button1_ImageId, String button1_Title, PendingIntent pi1,
                              int button2_ImageId, String button2_Title, PendingIntent pi2,
                              boolean isSound, boolean isVibrate,
                              boolean isLights) {
        setCompatBuilder(pi, iconId, ticker_info, contentTitle, contentText, isSound, isVibrate, isLights);

        Bitmap largeIconBitmap = BitmapFactory.decodeResource(mContext.getResources(), largeIconId);
        cBuilder.setLargeIcon(largeIconBitmap);
        // Action buttons are added only from API 21; below that a toast is shown and the
        // notification posts without them.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cBuilder.addAction(button1_ImageId, button1_Title, pi1);
            cBuilder.addAction(button2_ImageId, button2_Title, pi2);
        } else {
            Toast.makeText(mContext, "版本低于Andriod5.0，无法体验HeadUp样式通知", Toast.LENGTH_SHORT).show();
        }

        sent();
    }

    /**
     * Every path except the custom-view and multi-line ones ends here; posting under the same id
     * replaces any notification of this type still on screen.
     */
    private void sent() {
        notification = cBuilder.build();
        nm.notify(NOTIFICATION_ID, notification);
    }

    public void clear() {
        // Removes every notification of this app, not only the one under this instance's id.
        nm.cancelAll();
    }
}
