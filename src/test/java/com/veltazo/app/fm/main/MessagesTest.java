/*
 * Checks how the messages tab handles what arrives through the chat service under Robolectric.
 * Each test signs up, seeds local or backend rows as needed and delivers messages or custom
 * notifications through the chat service's receive hooks. It then waits out the start-up hold-back
 * before reading the P2P, group or notification lists, the badges, the stored rows, the posted
 * system notifications and the screens that were started. A custom notification carries a JSON
 * body whose custom_notification_type chooses the handling. The helpers build these notifications
 * with increasing times and write backend rows from key, value pairs.
 */
package com.veltazo.app.fm.main;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NotificationDS;
import com.veltazo.app.fm.ui.activity.main.find.lightning.LightningTalkingActivity;
import com.veltazo.app.fm.ui.activity.main.info.NotificationDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.info.TeamChattingActivity;
import com.veltazo.app.fm.ui.activity.main.sos.ReceiveSOSActivity;
import com.veltazo.app.fm.ui.fragment.main.infomation.NotifyInformationFragment;
import com.veltazo.app.fm.ui.fragment.main.infomation.TeamInformationFragment;
import stub.backend.BackendServer;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NearMessageListDS;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;
import com.veltazo.app.fm.ui.fragment.main.infomation.P2PInformationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab: incoming chats and notifications are stored, counted, listed and notified. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void chatMessageIsListedCountedAndOpensTheChat() {
        MainActivity main = Main.signUp("13800000001");
        friend("902", "小红");
        // The message's session is the own account and 902 is the sender, which is why the row is
        // named after the friend saved as 902.
        NimStandIn.receive("902", MessageBuilder.createTextMessage(FanMiCache.getAccount(), SessionTypeEnum.P2P, "你好"));
        Main.ready();

        RecyclerView list = P2PInformationFragment.getInformationFragment().getView().findViewById(R.id.recycler_view);
        View row = Main.row(list, 0);
        assertEquals("小红", Main.text(row, R.id.tv_nickname));
        assertEquals("你好", Main.text(row, R.id.tv_content));
        // One message sets the row's count, the total badge and the stored noReadCount all to 1;
        // the stored row is keyed by the own account and the sender.
        assertEquals("1", Main.text(row, R.id.unread_number_tip));
        assertEquals("1", Main.text(main.findViewById(android.R.id.content), R.id.tvTotalNoReadMsg));
        assertEquals(1, DataSupport.where("accountId=? and accid=?", FanMiCache.getAccount(), "902").find(NearMessageListDS.class).get(0).noReadCount);

        row.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("902", chat.getStringExtra("adverse_accid"));
    }

    @Test
    public void groupMessageInTheBackgroundShowsASystemNotification() {
        MainActivity main = Main.signUp("13800000003");
        GroupDS g = new GroupDS();
        // The group is saved locally so the team list and the notification can show its name; 904,
        // the sender, needs no friend row.
        g.groupId = "77";
        g.userId = FanMiCache.getAccount();
        g.groupName = "周末爬山";
        g.save();
        // Pausing and stopping the main screen puts the app in the background, where a system
        // notification is expected.
        new Instrumentation().callActivityOnPause(main);
        new Instrumentation().callActivityOnStop(main);
        IMMessage m = MessageBuilder.createTextMessage("77", SessionTypeEnum.Team, "明天见");
        NimStandIn.receive("904", m);
        Main.ready();

        View row = Main.row((RecyclerView) TeamInformationFragment.getInformationFragment().getView().findViewById(R.id.recycler_view), 0);
        assertEquals("周末爬山", Main.text(row, R.id.tv_nickname));
        assertEquals("明天见", Main.text(row, R.id.tv_content));
        assertEquals("明天见", Main.notified("周末爬山"));
        // The first posted notification's content intent must target the group chat screen.
        Notification n = Main.notifications().get(0);
        assertEquals(TeamChattingActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void customNotificationsAreRoutedByType() {
        MainActivity main = Main.signUp("13800000005");
        friend("906", "小刚");
        // This sos row for 906 is what the later SOS notice is checked against.
        store("sos", "userId", "906", "sosCode", "SOS1", "status", "1");
        notify("906", "{\"custom_notification_type\":\"service_notification\",\"value\":{\"msgType\":3,\"msgText\":\"有人应邀了您的需求\"}}");
        notify("906", "{\"custom_notification_type\":\"friend_circle_notification\",\"value\":{\"msgType\":1,\"userCirclePraiseMsg\":{\"msgType\":1,\"nickName\":\"小刚\",\"circleId\":5,\"accid\":906}}}");
        notify("906", "{\"custom_notification_type\":\"notification_center\",\"notification_center\":\"take_some_body_to_black\"}");
        String myRole = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class).get(0).defalutRoleId;
        store("crowd", "id", "966", "crowdName", "摄影群", "userId", "906");
        store("crowd_user", "crowdId", "966", "userId", FanMiCache.getAccount(), "roleId", myRole);
        // The invite is a team-session notice for group 966, whose crowd and member rows are
        // stored just above so that the group can be fetched.
        CustomNotification invited = notification("{\"custom_notification_type\":\"notification_center\",\"notification_center\":\"invite_friend_to_join_a_group_by_free\"}");
        invited.setSessionType(SessionTypeEnum.Team);
        invited.setSessionId("966");
        NimStandIn.receiveNotification("906", invited);
        notify("906", "{\"custom_notification_type\":\"sos_notify\",\"sos_notify\":\"8\",\"value\":{\"msgText\":\"小刚发起了求助\"}}");
        Main.ready();

        // service notice: a row of its category with its text and one unread, a system notification, a stored record
        View row = Main.row((RecyclerView) NotifyInformationFragment.getInformationFragment().getView().findViewById(R.id.recycler_view), "服务通知");
        assertEquals("1", Main.text(row, R.id.unread_number_tip));
        assertEquals("有人应邀了您的需求", Main.text(row, R.id.tv_content));
        // Five notices were received in all (service, friend circle, blacklist, invite and SOS),
        // and each is stored as a NotificationDS row.
        assertEquals(5, DataSupport.where("userId=?", FanMiCache.getAccount()).find(NotificationDS.class).size());
        assertEquals("有人应邀了您的需求", Main.notified("服务通知"));
        // The service notice is posted with notification id 2, and its intent carries notifyType
        // 2, the same value the list row passes on when clicked below.
        Notification service = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertEquals(2, shadowOf(service.contentIntent).getSavedIntent().getIntExtra("notifyType", 0)); // though an SOS notice came after it
        // friend-circle notice: the moments badge
        assertEquals("1", Main.text(main.findViewById(android.R.id.content), R.id.tvTotalNoReadNotify));
        // blacklisting by the sender: the local friend row
        assertEquals("true", DataSupport.where("friendId=?", "906").find(FriendDS.class).get(0).isBlackBySomeOne);
        // invited into a group: the group is fetched and stored
        assertEquals("摄影群", DataSupport.where("groupId=?", "966").find(GroupDS.class).get(0).groupName);
        // SOS from a user whose help is open: the receive screen
        Intent next;
        boolean sosShown = false;
        // Several screens may have been started. The loop looks for the SOS one among all of them
        // and also empties the queue, so that the row click below yields the next started screen.
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            sosShown |= ReceiveSOSActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertEquals(true, sosShown);

        row.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("notifyType", 0));
    }

    @Test
    public void aMatchNoticeIsNotifiedAndTheLightningButtonOpensTheMatch() {
        MainActivity main = Main.signUp("13800000007");
        // A match notice with msgType 1 is expected to post the 闪配结果 notification; the home tab's
        // lightning button then opens the match screen for the sender 955, with matchState 3.
        notify("955", "{\"custom_notification_type\":\"fast_matching_notify\",\"value\":{\"msgType\":1}}");
        Main.settle();
        assertEquals("闪配成功，请点击查看详情", Main.notified("闪配结果"));

        main.findViewById(R.id.rlHome).performClick();
        main.findViewById(R.id.rlLightingRoot).performClick();
        Intent match = shadowOf(main).getNextStartedActivity();
        assertEquals(LightningTalkingActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(3, match.getIntExtra("matchState", 0));
        assertEquals("955", match.getStringExtra("adverse_accid"));
    }

    /**
     * Counts the notifications built in this JVM; it is never reset, so it only grows across
     * tests.
     */
    private static int sent;

    private static void notify(String from, String content) {
        NimStandIn.receiveNotification(from, notification(content));
    }

    private static CustomNotification notification(String content) {
        CustomNotification n = new CustomNotification();
        // Defaults to a one-to-one notice addressed to the own account; callers may override the
        // session, as the invite does.
        n.setSessionId(FanMiCache.getAccount());
        n.setSessionType(SessionTypeEnum.P2P);
        n.setContent(content);
        // Adding ++sent to the current time gives each notification a distinct, increasing time
        // even within one millisecond: two built at the same time t get t+1 and t+2.
        n.setTime(System.currentTimeMillis() + ++sent);
        return n;
    }

    private static void store(String table, String... kv) {
        JsonObject o = new JsonObject();
        // Arguments come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        BackendServer.store.table(table).add(o);
    }

    static void friend(String id, String name) {
        // Saves a local friend row for the signed-up account; it is package-private because
        // MessageRulesTest uses it too.
        FriendDS f = new FriendDS();
        f.friendId = id;
        f.userId = FanMiCache.getAccount();
        f.roleNickName = name;
        // Needs an account row already stored by sign-up; without one, get(0) throws
        // IndexOutOfBoundsException.
        f.userRoleId = DataSupport.where("userId=?", f.userId).find(AccountDS.class).get(0).defalutRoleId;
        // The friend's role id is derived from its numeric id, e.g. "902" gives 9020; a
        // non-numeric id throws NumberFormatException.
        f.friendRoleId = Integer.parseInt(id) * 10;
        f.sex = 1;
        f.birthDate = "1990-01-01";
        f.save();
    }
}
