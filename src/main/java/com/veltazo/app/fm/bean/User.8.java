package com.veltazo.app.fm.bean;

import android.content.Context;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.MessageDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NearMessageListDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NotificationDS;
import com.veltazo.app.fm.common.util.stream.NoHeaderObjectInputStream;
import com.veltazo.app.fm.common.util.stream.NoHeaderObjectOutputStream;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class User {


    private String joinType;
    private String groupId;
    private LoadingDialog mLoadingDialog;
    private CustomNotification customNotification;

    /**
     * Keeps the group, join type, dialog and notification in fields so later steps can reach them
     * after the request returns.
     */
    public void adminAgreeJoinGroup(final String groupId, final String requestId, String roleId,
                                    final String joinType, final CustomNotification customNotification,
                                    final LoadingDialog loadingDialog, final String beInviterNickName) {
        this.groupId = groupId;
        this.joinType = joinType;
        this.mLoadingDialog = loadingDialog;
        this.customNotification = customNotification;
        // Tagging with this instance lets OkGo cancel the request by tag.
        OkGo.<String>get("http://www.service-host.example/rice-main-business/corwd/user/join")
                .tag(this)
                .params("userId", requestId)
                .params("id", groupId)
                .params("category", joinType)
                .params("roleId", roleId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("审核入群", "onSuccess");
                        // The member is added through addGroupMemberByNeteaseCloud only after the
                        // server call succeeds.
                        addGroupMemberByNeteaseCloud(requestId, beInviterNickName);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtil.d("成员入群", "onFailure");
                        // On failure the loading dialog is closed here, since no later step runs.
                        mLoadingDialog.dismiss();
                    }
                });

    }

    /**
     * add notification to db
     *
     * @param customNotification
     */
    public static void saveNotificationToDB(final CustomNotification customNotification) {
        final NotificationDS notificationDS = new NotificationDS();
        notificationDS.content = customNotification.getContent();
        switch (customNotification.getSessionType()) {

            case P2P:
                notificationDS.sessionType = "P2P";
                notificationDS.adverAccid = customNotification.getFromAccount();
                break;
            case Team:
                notificationDS.sessionType = "Team";
                notificationDS.groupId = customNotification.getSessionId();
                break;
            default:
                break;
        }
        notificationDS.notificationTime = customNotification.getTime();
        // Every saved notification starts with isDeal set to -1.
        notificationDS.isDeal = -1;
        notificationDS.userId = FanMiCache.getAccount();
        // A content without "custom_notification_type" throws JSONException, and then nothing is
        // saved.
        String json = customNotification.getContent();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String notificationType = jsonObject.getString("custom_notification_type");
            notificationDS.notificationType = notificationType;
            // These type ids are what the read methods query: -100 center, -200 service, -400 pay
            // helper, -500 SOS, -600 organization.
            switch (notificationType) {

                case "notification_center":
                    notificationDS.notificationTypeId = -100;
                    notificationDS.notificationDetailType = jsonObject.getString("notification_center");
                    // For these two detail types the group id comes from the JSON and replaces any
                    // session id set above; readNotifiAboutRequestJoinGroup matches on it.
                    if (notificationDS.notificationDetailType.equals("request_join_a_group") || notificationDS.notificationDetailType.equals("invite_friend_to_join_a_group_by_limit")) {
                        notificationDS.notificationUuid = jsonObject.getString("notification_uuid");
                        notificationDS.groupId = jsonObject.getString("group_id");
                    }
                    break;
                case "service_notification":
                    notificationDS.notificationTypeId = -200;
                    break;
                case "friend_circle_notification":
                    notificationDS.notificationTypeId = -300;
                    break;
                case "pay_helper_notification":
                    notificationDS.notificationTypeId = -400;
                    break;
                case "sos_notify":
                    notificationDS.notificationTypeId = -500;
                    break;
                case "organization_notify":
                    notificationDS.notificationTypeId = -600;
                    break;
                default:
                    break;

            }
            // The whole notification is serialized so the read methods can rebuild it; content
            // alone is not enough for them.
            notificationDS.notificationByte = objectToBytes(customNotification);
            LogUtil.d("通知保存结果", "" + notificationDS.save());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored notification-center entries (type id -100) for the current account, minus
     * the detail types listed in noAnalysisNotify.
     */
    public static List<CustomNotification> readNotificationCenterFromDB(final boolean flag) {
        final ArrayList<CustomNotification> arrayList = new ArrayList<>();
        try {
            // The id is passed as the string "-100" to match the value saveNotificationToDB
            // writes.
            final List<NotificationDS> notifications = DataSupport.where("notificationTypeId=? and userId=?", "-100", FanMiCache.getAccount())
                    .find(NotificationDS.class);
            for (int i = 0; i < notifications.size(); i++) {
                final CustomNotification customNotification = (CustomNotification) bytesToObject(notifications.get(i).notificationByte);
                final JSONObject jsonObject = new JSONObject(customNotification.getContent()
                );
                final String para = jsonObject.getString("notification_center");
                // Entries of these detail types are stored but never returned from here.
                if (Arrays.asList(noAnalysisNotify).contains(para)) {
                    continue;
                } else {

                    arrayList.add(customNotification);

                }

            }
            // With flag set, makes sure a recent-list row with accid "-100" exists; an existing
            // row is never changed here.
            if (flag) {
                final List<NearMessageListDS> nearMessages = DataSupport.where("accid=? and accountId=?", "-100", FanMiCache.getAccount())
                        .find(NearMessageListDS.class);
                // With no notifications, the row is seeded with a generated welcome notification.
                if (arrayList.size() == 0) {
                    if (nearMessages.size() == 0) {
                        final CustomNotification customNotification = new CustomNotification();
                        final JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("custom_notification_type", "notification_center");
                            jsonObject.put("notification_center", "init_notification_center");
                            jsonObject.put("init_notification_center", "欢迎来到饭米万能");
                            customNotification.setContent(jsonObject.toString());
                            final NearMessageListDS nearMessageListDS = new NearMessageListDS();
                            nearMessageListDS.accid = "-100";
                            nearMessageListDS.content = customNotification.getContent();
                            nearMessageListDS.accountId = FanMiCache.getAccount();
                            nearMessageListDS.time = customNotification.getTime();
                            nearMessageListDS.notificationByte = objectToBytes(customNotification);
                            nearMessageListDS.save();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                } else {
                    if (nearMessages.size() == 0) {
                        try {
                            final NearMessageListDS nearMessageListDS = new NearMessageListDS();
                            nearMessageListDS.accid = "-100";
                            // Otherwise the row is seeded from the last element of the filtered
                            // list.
                            nearMessageListDS.content = arrayList.get(arrayList.size() - 1).getContent();
                            nearMessageListDS.accountId = FanMiCache.getAccount();
                            nearMessageListDS.time = arrayList.get(arrayList.size() - 1).getTime();
                            nearMessageListDS.notificationByte = objectToBytes(arrayList.get(arrayList.size() - 1));
                            nearMessageListDS.save();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;

    }

    /**
     * Any row that fails to deserialize ends the loop, and the rows read before it are returned.
     */
    public static List<CustomNotification> readPayHelperFromDB() {
        final ArrayList<CustomNotification> arrayList = new ArrayList<>();
        try {
            final List<NotificationDS> notifications = DataSupport.where("notificationTypeId=? and userId=?", "-400", FanMiCache.getAccount())
                    .find(NotificationDS.class);
            for (int i = 0; i < notifications.size(); i++) {
                arrayList.add((CustomNotification) bytesToObject(notifications.get(i).notificationByte));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;

    }

    public static List<CustomNotification> readSOSNotifyFromDB() {
        final ArrayList<CustomNotification> arrayList = new ArrayList<>();
        try {
            final List<NotificationDS> notifications = DataSupport.where("notificationTypeId=? and userId=?", "-500", FanMiCache.getAccount())
                    .find(NotificationDS.class);
            for (int i = 0; i < notifications.size(); i++) {
                arrayList.add((CustomNotification) bytesToObject(notifications.get(i).notificationByte));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;

    }

    public static List<CustomNotification> readOrganizationNotifyFromDB() {
        final ArrayList<CustomNotification> arrayList = new ArrayList<>();
        try {
            final List<NotificationDS> notifications = DataSupport.where("notificationTypeId=? and userId=?", "-600", FanMiCache.getAccount())
                    .find(NotificationDS.class);
            for (int i = 0; i < notifications.size(); i++) {
                final CustomNotification customNotification = (CustomNotification) bytesToObject(notifications.get(i).notificationByte);
                // Notifications sent by the current account are left out.
                if (customNotification.getFromAccount().equals(FanMiCache.getAccount())) {
                    continue;
                } else {
                    arrayList.add(customNotification);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;

    }

    /**
     * Returns rows of this account and group whose detail type is a join request or a limited
     * invite. Rows whose detail type is unset end the loop through the catch below.
     */
    public static List<NotificationDS> readNotifiAboutRequestJoinGroup(final String groupId) {
        final ArrayList<NotificationDS> arrayList = new ArrayList<>();
        try {
            final List<NotificationDS> notifications = DataSupport.where("userId=? and groupId=?", FanMiCache.getAccount(), groupId)
                    .find(NotificationDS.class);
            for (int i = 0; i < notifications.size(); i++) {
                if (notifications.get(i).notificationDetailType.equals("invite_friend_to_join_a_group_by_limit") || notifications.get(i).notificationDetailType.equals("request_join_a_group")) {
                    if (groupId.equals(notifications.get(i).groupId)) {
                        arrayList.add(notifications.get(i));

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;

    }

    public static List<CustomNotification> readServiceCenterFromDB() {
        final ArrayList<CustomNotification> arrayList = new ArrayList<>();
        try {
            final List<NotificationDS> notifications = DataSupport.where("notificationTypeId=? and userId=?", "-200", FanMiCache.getAccount())
                    .find(NotificationDS.class);
            for (int i = 0; i < notifications.size(); i++) {
                arrayList.add((CustomNotification) bytesToObject(notifications.get(i).notificationByte));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;

    }

    /**
     * write Msg to DB unless a message with the same uuid is already stored
     */
    public static void writeAllMsgToDB(final IMMessage message) {
        // The uuid lookup is not filtered by userId, so a message already stored under any account
        // is not stored again.
        final List<MessageDS> uuidMsgs = DataSupport.where("uuid=?", message.getUuid()).find(MessageDS.class);
        if (uuidMsgs.size() == 0) {
            try {
                final MessageDS messageDS = new MessageDS();
                messageDS.userId = FanMiCache.getAccount();
                messageDS.uuid = message.getUuid();
                messageDS.time = message.getTime();

                // The peer key is the other side of the chat: the sender for incoming one-to-one
                // messages, the session id for outgoing ones and for teams. Other session types
                // leave adverseAccid unset, and readMsgFromDB will not find them.
                if (message.getSessionType() == SessionTypeEnum.P2P) {
                    if (message.getDirect() == MsgDirectionEnum.In) {
                        messageDS.adverseAccid = message.getFromAccount();
                    } else {
                        messageDS.adverseAccid = message.getSessionId();
                    }
                } else if (message.getSessionType() == SessionTypeEnum.Team) {
                    messageDS.adverseAccid = message.getSessionId();
                }

                messageDS.iMMessageByte = objectToBytes(message);
                messageDS.save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * File storage is not used here; this only forwards to the database.
     */
    public static void writeAllMsgToFile(Context context, IMMessage message) {
        writeAllMsgToDB(message);
    }

    public static void writeAboutHideRoleMsgToFile(Context context, IMMessage message) {


        final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        final String date = sDateFormat.format(new Date()); // now date
        String path = context.getFilesDir().getPath();
        String msgDir = "";
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            if (message.getDirect() == MsgDirectionEnum.In) {
                // This name, account-peer-HideRole.txt, must match the one built in
                // readAboutHideRoleMsgFromFile and deleteAboutHideRoleMsgFile.
                msgDir = path + "/" + FanMiCache.getAccount() + "-" + message.getFromAccount() + "-HideRole" + ".txt";
            } else {
                msgDir = path + "/" + FanMiCache.getAccount() + "-" + message.getSessionId() + "-HideRole" + ".txt";
            }
        } else if (message.getSessionType() == SessionTypeEnum.Team) {
            msgDir = path + "/" + FanMiCache.getAccount() + "-" + message.getSessionId() + "-HideRole" + ".txt";
        }
        LogUtil.d("msgDir", msgDir);
        final File msgFile = new File(msgDir);
        if (!msgFile.exists()) {
            // Files are written and appended with NoHeaderObjectOutputStream and read back with
            // NoHeaderObjectInputStream; the two must stay paired or reading stops at the first
            // object.
            try (NoHeaderObjectOutputStream objectOutputStream = new NoHeaderObjectOutputStream(new FileOutputStream(msgFile))) {
                msgFile.createNewFile();
                objectOutputStream.writeObject(message);
                objectOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (msgFile.exists()) {
            // Opened in append mode so earlier messages in the same file are kept.
            try (NoHeaderObjectOutputStream objectOutputStream = new NoHeaderObjectOutputStream(new FileOutputStream(msgFile, true))) {
                objectOutputStream.writeObject(message);
                objectOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public List<IMMessage> readMsgFromDB(final String adverseAccid, final int offset) {

        final ArrayList<IMMessage> iMMessages = new ArrayList<>();
        try {
            // Takes the 10 newest stored messages for this peer, skipping the first offset of
            // them: offset 10 gives the 11th to 20th newest.
            final List<MessageDS> messages = DataSupport.where("userId=? and adverseAccid=?", FanMiCache.getAccount(), adverseAccid)
                    .order("time desc")
                    .limit(10)
                    .offset(offset)
                    .find(MessageDS.class);
            for (int i = 0; i < messages.size(); i++) {
                iMMessages.add((IMMessage) bytesToObject(messages.get(i).iMMessageByte));
            }
            // The query runs newest first; reversing returns the page in chronological order.
            Collections.reverse(iMMessages);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iMMessages;
    }

    /**
     * Starts at today's date and walks back day by day; any exception returns null rather than an
     * empty list.
     */
    public List<IMMessage> readMsgFromFile(Context context, String adverseAccid) {
        try {
            final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            final String date = sDateFormat.format(new Date());
            final ArrayList<IMMessage> iMMessages = new ArrayList<>();
            readMessageByDays(adverseAccid, date, iMMessages, context);
            return iMMessages;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


    }

    /**
     * Returns the stored messages once: after reading, the file is deleted, so a second call
     * returns an empty list until new messages are written.
     */
    public static List<IMMessage> readAboutHideRoleMsgFromFile(Context context, String adverseAccid) {
        final ArrayList<IMMessage> iMMessages = new ArrayList<>();
        final String msgDir = context.getFilesDir().getPath() + "/" + FanMiCache.getAccount() + "-" + adverseAccid + "-HideRole.txt";
        File msgFile = new File(msgDir);
        if (msgFile.exists()) {

            // objects are read until the end of the file ends the loop with an exception
            try (FileInputStream fileInputStream = new FileInputStream(msgFile);
                 NoHeaderObjectInputStream objectInputStream = new NoHeaderObjectInputStream(fileInputStream)) {

                while (true) {
                    // An unreadable object also ends the loop, and the messages read before it are
                    // still returned.
                    iMMessages.add((IMMessage) objectInputStream.readObject());
                }
            } catch (Exception ignored) {
            }
            LogUtil.d("消息记录大小", "" + iMMessages.size());
            // Runs after try-with-resources has closed the streams, so the file is no longer open
            // when it is deleted.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //delete file
                    deleteAboutHideRoleMsgFile(context, adverseAccid);
                }
            }).start();

        }
        return iMMessages;


    }

    public static void deleteAboutHideRoleMsgFile(Context context, String adverseAccid) {
        final String msgDir = context.getFilesDir().getPath() + "/" + FanMiCache.getAccount() + "-" + adverseAccid + "-HideRole.txt";
        File msgFile = new File(msgDir);
        if (msgFile.exists()) {
            msgFile.delete();
        }

    }

    public void readMessageByDays(String adverseAccid, String date, ArrayList<IMMessage> iMMessages, Context context) throws Exception {
        final ArrayList<IMMessage> dayMessages = new ArrayList<>();
        final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        final Date nowDate = new Date();
        final Date oldDate = sDateFormat.parse(date);
        // Whole days since midnight of the given date, rounded down: today gives 0, and the date
        // 30 days back gives 30, so today and the 29 days before it are read.
        final Long days = (nowDate.getTime() - oldDate.getTime()) / (1000 * 60 * 60 * 24);
        if (Integer.valueOf(days + "") >= 30) {
            return;
        }
        final String msgDir = context.getFilesDir().getPath() + "/" + FanMiCache.getAccount() + "-" + adverseAccid + "-" + date + ".txt";
        File msgFile = new File(msgDir);
        if (msgFile.exists()) {

            // objects are read until the end of the file ends the loop with an exception
            try (FileInputStream fileInputStream = new FileInputStream(msgFile);
                 NoHeaderObjectInputStream objectInputStream = new NoHeaderObjectInputStream(fileInputStream)) {
                while (true) {
                    dayMessages.add((IMMessage) objectInputStream.readObject());
                }
            } catch (Exception ignored) {
            }
            LogUtil.d("消息记录大小", "" + iMMessages.size());

            // Each older day is inserted at the front, so the final list runs from the oldest day
            // to today.
            iMMessages.addAll(0, dayMessages);
            // Recurses one day back per call, so a full walk is about 30 calls deep whether or not
            // any day's file exists.
            readMessageByDays(adverseAccid, subtractionDate(date, 1), iMMessages, context);
        } else {
            readMessageByDays(adverseAccid, subtractionDate(date, 1), iMMessages, context);
        }
    }


    public String subtractionDate(String date, int days) {
        try {
            final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            final Calendar c = Calendar.getInstance();
            final Date selectDate = sDateFormat.parse(date);
            c.setTime(selectDate);
            int day = c.get(Calendar.DAY_OF_YEAR);
            // Calendar is lenient by default, so a day of year below 1 rolls into the previous
            // year: January 1 is day 1, minus 1 gives 0, which becomes December 31 of the year
            // before.
            c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) - days);
            final Date d = c.getTime();
            return sDateFormat.format(d);
        } catch (Exception e) {
            //if error return original date
            return date;
        }
    }


}
