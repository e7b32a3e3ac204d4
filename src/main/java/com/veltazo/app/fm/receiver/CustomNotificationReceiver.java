/*
 * Handles custom notifications from the messaging SDK broadcast: each one is stored first, then
 * its JSON content is parsed, and the custom_notification_type field picks a handler for payment,
 * match, service, organization or SOS messages. Handlers read a nested value object, check the
 * stored record's isDeal flag by notification time, post EventBus events for open screens, and
 * raise a system notification through showNotifyDialog. The context and perfectMatchEvent fields
 * carry state from onReceive and the match handler into showNotifyDialog, so notifications are
 * only built after onReceive has set context.
 */
package com.veltazo.app.fm.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.FanMiApplication;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.NotifyUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NotificationDS;
import com.veltazo.app.fm.eventBus.FlowWindowEvent;
import com.veltazo.app.fm.eventBus.PerfectMatchEvent;
import com.veltazo.app.fm.eventBus.RelationEvent;
import com.veltazo.app.fm.eventBus.SOSEvent;
import com.veltazo.app.fm.service.LightingBackgroundMusicService;
import com.veltazo.app.fm.ui.activity.main.find.lightning.LightningTalkingActivity;
import com.veltazo.app.fm.ui.activity.main.info.NotificationDetailInfoActivity;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class CustomNotificationReceiver extends BroadcastReceiver {
    /**
     * Set on each onReceive; showNotifyDialog and stopLightingBgService read it, so calling
     * analysisNotifyContent directly on a fresh instance leaves it null.
     */
    private Context context;
    /**
     * Written by the match handler just before showNotifyDialog reads its adverseAccid for the
     * match case.
     */
    private PerfectMatchEvent perfectMatchEvent;
    /**
     * notification_center values listed here are stored but get no system notification;
     * analysisNotifyContent returns early for them.
     */
    public String[] noAnalysisNotify = {"take_some_body_to_black", "un_take_some_body_from_black"};

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // The notification object arrives as a serializable extra under this key.
        CustomNotification notification = (CustomNotification) intent.getSerializableExtra("com.netease.nim.EXTRA.BROADCAST_MSG");
        // Runs before analysis; the handlers below expect a NotificationDS row matching this
        // notification's time and read its isDeal flag.
        User.saveNotificationToDB(notification);//先保存进数据库

        analysisNotifyContent(notification);

    }

    public void analysisNotifyContent(CustomNotification notification) {
        String notifyContent = notification.getContent();
        // Content is logged raw before parsing, so malformed JSON still shows in the log.
        LogUtil.d("通知content", notifyContent);
        try {
            JSONObject content = new JSONObject(notifyContent);
            // getString throws JSONException when the key is absent, which the catch below logs,
            // so content without a type is dropped.
            String custom_notification_type = content.getString("custom_notification_type");

            // Types with no matching case fall through the switch and produce no event or
            // notification.
            switch (custom_notification_type) {
                case "pay_helper_notification"://支付助手相关通知
                    analysisPayHelperNotifyContent(notification);
                    break;
                case "fast_matching_notify"://闪配相关通知
                    // The lightning background-music service is stopped before any match result is
                    // processed.
                    stopLightingBgService();
                    analysisFastMatchingNotifyContent(notification);
                    break;
                case "notification_center"://通知中心相关通知
                    String notification_center = content.getString("notification_center");
                    // For example, notification_center of take_some_body_to_black returns here,
                    // while any other value goes on to the service-notification handler.
                    if (Arrays.asList(noAnalysisNotify).contains(notification_center)) {
                        return;
                    }
                    analysisServiceNotifyContent(notification);
                    break;
                case "service_notification"://通知中心 服务通知
                    analysisServiceNotifyContent(notification);
                    break;
                case "organization_notify"://组织通知
                    analysisOrganizationNotifyContent(notification);
                    break;
                case "sos_notify":
                    analysisSOSNotifyContent(notification);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.netease.nim.uikit.common.util.log.LogUtil.d("通知异常", e.getMessage());
        }
    }

    private void analysisOrganizationNotifyContent(CustomNotification notification) {
        try {
            String notificationContent = notification.getContent();
            JSONObject object = new JSONObject(notificationContent);
            // Expects value.msgText and value.requestBody.organization_notify; if either is
            // missing, the JSONException is caught and no notification appears.
            JSONObject notifyInfo = object.getJSONObject("value");
            String msgText = notifyInfo.getString("msgText");
            JSONObject requestBody = notifyInfo.getJSONObject("requestBody");
            int organization_notify = requestBody.getInt("organization_notify");
            // The switch has only a default branch, so every organization_notify number shows the
            // same notification.
            switch (organization_notify) {
                default:
                    showNotifyDialog(null, "组织通知", msgText, Constant.KeyOfTransferData.ORGANIZATION_ID);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析sos通知
     */
    private void analysisSOSNotifyContent(CustomNotification notification) {
        try {
            String contentStr = notification.getContent();
            JSONObject contentObj = new JSONObject(contentStr);
            // The sub-type is compared as a string; codes 8, 9 and 10 take their text from
            // value.msgText, the binding cases use fixed text.
            String value = contentObj.getString("sos_notify");
            String msgText = "";
            // An unrecognised sub-type leaves msgText empty, yet the notification below is still
            // shown with that empty body.
            switch (value) {
                case "8":
                    JSONObject value_8 = contentObj.getJSONObject("value");
                    msgText = value_8.getString("msgText");
                    break;
                case "9":
                    JSONObject value_9 = contentObj.getJSONObject("value");
                    msgText = value_9.getString("msgText");
                    break;
                case "bind_sos_request":
                    msgText = "对方请求对您进行绑定，点击查看详情。";
                    break;
                case "unbind_sos_request":
                    msgText = "对方解除了对您的绑定，点击查看详情";
                    break;
                case "bind_sos_succeed":
                    msgText = "紧急联系人绑定成功，点击查看详情";
                    break;
                case "bind_sos_failed":
                    msgText = "紧急联系人绑定失败，点击查看详情";
                    break;
                case "10":
                    JSONObject value_10 = contentObj.getJSONObject("value");
                    msgText = value_10.getString("msgText");
                    //关闭SOS
                    SOSEvent sosEvent = new SOSEvent();
                    sosEvent.eventType = "close_sos_by_adverse";
                    // Code 10 also tells listening screens to close the SOS identified by
                    // value.sosMsgDto.sosCode, before the notification is shown.
                    JSONObject msg = value_10.getJSONObject("sosMsgDto");
                    String sosCode = msg.getString("sosCode");
                    sosEvent.sosCode = sosCode;
                    EventBus.getDefault().post(sosEvent);
                    break;
            }
            String titleStr = "SOS紧急求助通知";
            showNotifyDialog(null, titleStr, msgText, Constant.KeyOfTransferData.SOS_NOTIFY_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the sender's stored friend, attention and fans rows for a blacklist action and posts
     * one RelationEvent so open screens refresh; a table with no row for the sender is skipped.
     */
    public void analysisOtherNotify(CustomNotification notification, String blackAction) {
        List<FriendDS> friendQueryList = DataSupport.where("friendId=?", notification.getFromAccount()).find(FriendDS.class);
        List<AttentionDS> attentionQueryList = DataSupport.where("attentionId=? ", notification.getFromAccount()).find(AttentionDS.class);
        List<FansDS> fansQueryList = DataSupport.where("fansId=?", notification.getFromAccount()).find(FansDS.class);
        // Each case changes the first queried row's flag and updateAll writes it to every row with
        // that sender id; a blackAction other than the two listed changes nothing and posts no
        // event.
        switch (blackAction) {
            case "take_some_body_to_black":
                if (friendQueryList.size() > 0) {
                    FriendDS friendDS = friendQueryList.get(0);
                    friendDS.isBlackBySomeOne = "true";
                    friendDS.updateAll("friendId=?", notification.getFromAccount());
                }
                if (attentionQueryList.size() > 0) {
                    AttentionDS attentionDS = attentionQueryList.get(0);
                    attentionDS.isBlackToSomeOne = "true";
                    attentionDS.updateAll("attentionId=?", notification.getFromAccount());
                }
                if (fansQueryList.size() > 0) {
                    FansDS fansDS = fansQueryList.get(0);
                    fansDS.isBlackToSomeOne = "true";
                    fansDS.updateAll("fansId=? ", notification.getFromAccount());
                }

                RelationEvent relationEvent = new RelationEvent();
                relationEvent.eventType = "be_black_or_un_black_by_some_one";
                EventBus.getDefault().post(relationEvent);
                break;
            case "un_take_some_body_from_black":
                if (friendQueryList.size() > 0) {
                    FriendDS friendDS = friendQueryList.get(0);
                    friendDS.isBlackBySomeOne = "false";
                    friendDS.updateAll("friendId=?", notification.getFromAccount());
                }
                if (attentionQueryList.size() > 0) {
                    AttentionDS attentionDS = attentionQueryList.get(0);
                    attentionDS.isBlackToSomeOne = "false";
                    attentionDS.updateAll("attentionId=?", notification.getFromAccount());
                }
                if (fansQueryList.size() > 0) {
                    FansDS fansDS = fansQueryList.get(0);
                    fansDS.isBlackToSomeOne = "false";
                    fansDS.updateAll("fansId=?", notification.getFromAccount());
                }
                RelationEvent unBlackRelationEvent = new RelationEvent();
                unBlackRelationEvent.eventType = "be_black_or_un_black_by_some_one";
                EventBus.getDefault().post(unBlackRelationEvent);
                break;
        }
    }

    //解析服务通知相关通知
    private void analysisServiceNotifyContent(CustomNotification notification) {
        try {
            String content = notification.getContent();
            JSONObject contentObj = new JSONObject(content);
            JSONObject value = contentObj.getJSONObject("value");
            // msgType 3, 4 and 5 each choose a fixed title; any other value leaves titleStr null.
            int msgType = value.getInt("msgType");
            String msgText = value.getString("msgText");
            String titleStr = null;
            if (msgType == 3) {
                titleStr = "服务通知";
            } else if (msgType == 4) {
                titleStr = "应邀通知";
            } else if (msgType == 5) {
                titleStr = "打赏通知";
            }
            // Rows are matched by notificationTime as text, e.g. time 1500 becomes the query value
            // 1500; if nothing matches, get(0) throws and the catch below swallows it.
            List<NotificationDS> queryList = DataSupport.where("notificationTime=?", notification.getTime() + "").find(NotificationDS.class);
            NotificationDS notificationDS = queryList.get(0);
            if (notificationDS.isDeal == -1) {//只有未处理时才弹出通知
                showNotifyDialog(null, titleStr, msgText, Constant.KeyOfTransferData.SERVICE_NOTIFY_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //解析闪配相关通知
    private void analysisFastMatchingNotifyContent(CustomNotification notification) {
        try {
            String content = notification.getContent();
            JSONObject contentObj = new JSONObject(content);
            JSONObject value = contentObj.getJSONObject("value");
            int msgType = value.getInt("msgType");
            // Same time-based lookup as the other handlers, but only JSONException is caught here,
            // so an empty result reaches the outer catch in analysisNotifyContent.
            List<NotificationDS> queryList = DataSupport.where("notificationTime=?", notification.getTime() + "").find(NotificationDS.class);
            NotificationDS notificationDS = queryList.get(0);
            if (notificationDS.isDeal == -1) {//只有未处理时才弹出闪配通知
                // Both events carry the sender account as the matched partner; they are posted
                // whether or not a system notification follows.
                perfectMatchEvent = new PerfectMatchEvent();
                perfectMatchEvent.adverseAccid = notification.getFromAccount();
                perfectMatchEvent.matchResult = true;
                EventBus.getDefault().post(perfectMatchEvent);

                FlowWindowEvent flowWindowEvent = new FlowWindowEvent();
                flowWindowEvent.eventType = "match_succeed";
                flowWindowEvent.adverseAccid = notification.getFromAccount();
                EventBus.getDefault().post(flowWindowEvent);
                // With an activity count of zero the notification is always shown; otherwise it is
                // shown unless LightningTalkingActivity reports itself in the foreground.
                if (FanMiApplication.getActivityCount() == 0) {
                    showNotifyDialog(null, "闪配结果", "闪配成功，请点击查看详情", Constant.KeyOfTransferData.MATCH_NOTIFY_ID);
                } else {
                    if (LightningTalkingActivity.isForeground) {//闪配会话页面在前台，不做任何处理

                    } else {
                        showNotifyDialog(null, "闪配结果", "闪配成功，请点击查看详情", Constant.KeyOfTransferData.MATCH_NOTIFY_ID);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //解析支付助手相关通知
    private void analysisPayHelperNotifyContent(CustomNotification notification) {
        try {
            String content = notification.getContent();
            JSONObject contentObj = new JSONObject(content);
            JSONObject value = contentObj.getJSONObject("value");
            int msgType = value.getInt("msgType");
            String msgText = value.getString("msgText");
            // Among these handlers only the payment one marks its record handled, setting isDeal
            // to 1 after notifying.
            List<NotificationDS> queryList = DataSupport.where("notificationTime=?", notification.getTime() + "").find(NotificationDS.class);
            NotificationDS notificationDS = queryList.get(0);
            if (notificationDS.isDeal == -1) {//只有未处理时才弹出支付助手通知
                // The literal 3 selects the payment case in showNotifyDialog and also serves as
                // request code and NotifyUtil id; Java forbids duplicate case labels, so the other
                // constants there differ from 3.
                showNotifyDialog(null, "支付助手", msgText, 3);
                // updateAll on a fresh entity writes its isDeal to every row matching this time
                // rather than inserting a new one.
                NotificationDS ns = new NotificationDS();
                ns.isDeal = 1;
                ns.updateAll("notificationTime=?", notification.getTime() + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //通知弹出通知栏
    private void showNotifyDialog(String ticker, String title, String content, int fromType) {
        //定义点击之后的动作
        Intent intent = new Intent();
        // fromType picks the tap target and heading text: match opens LightningTalkingActivity
        // with the partner account, every other listed type opens NotificationDetailInfoActivity
        // with notifyType; an unlisted type leaves the intent without a target class.
        String normalTitle = "收到了一条新通知";
        switch (fromType) {
            case Constant.KeyOfTransferData.SERVICE_NOTIFY_ID://服务相关的通知
                intent.setClass(context, NotificationDetailInfoActivity.class);
                intent.putExtra("notifyType", fromType);
                normalTitle = "收到了一条新通知";
                break;
            case 3://支付助手通知
                intent.setClass(context, NotificationDetailInfoActivity.class);
                intent.putExtra("notifyType", fromType);
                normalTitle = "收到了一条新通知";
                break;
            case Constant.KeyOfTransferData.MATCH_NOTIFY_ID://闪配通知
                intent.setClass(context, LightningTalkingActivity.class);
                intent.putExtra("matchState", 3);
                // Reads the field set by the match handler; this case is only reached from that
                // handler, right after the field is assigned.
                intent.putExtra("adverse_accid", perfectMatchEvent.adverseAccid);
                normalTitle = "收到了一条闪配通知";
                break;
            case Constant.KeyOfTransferData.SOS_NOTIFY_ID://SOS紧急求助通知
                intent.setClass(context, NotificationDetailInfoActivity.class);
                intent.putExtra("notifyType", fromType);
                normalTitle = "收到了一条SOS通知";
                break;
            case Constant.KeyOfTransferData.ORGANIZATION_ID://组织通知
                intent.setClass(context, NotificationDetailInfoActivity.class);
                intent.putExtra("notifyType", fromType);
                normalTitle = "收到了一条组织通知";
                break;
        }
        // SINGLE_TOP lets a tap reuse the target activity if it is already on top instead of
        // stacking a copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Each fromType uses its own request code, so with FLAG_UPDATE_CURRENT a newer one
        // replaces only the extras of an older one of the same type.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context.getApplicationContext(), fromType, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Built per call with fromType in both numeric positions, matching the PendingIntent
        // request code.
        NotifyUtil notifyUtil = new NotifyUtil(context, fromType, fromType);

        // 通知普通,点击自动消失 -来自Intent

        notifyUtil.notify_normal_singline(pendingIntent, R.mipmap.launch_icon, normalTitle,
                title, content, true, true, false);

        Thread currentThread = Thread.currentThread();
        synchronized (currentThread) {
            try {
                notifyUtil.notify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void stopLightingBgService() {
        //首先销毁前台service
        Intent lightingBackgroundMusicService = new Intent(context, LightingBackgroundMusicService.class);
        lightingBackgroundMusicService.putExtra("toDoWhat", -1);//先销毁前台service
        // Uses the context saved by onReceive; stopping a service that is not running has no
        // effect.
        context.stopService(lightingBackgroundMusicService);
    }
}
