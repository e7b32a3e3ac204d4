/*
 * Exercises the notification center. Custom notifications are delivered through
 * NimStandIn.receiveNotification, and the rows they point at are seeded into BackendServer.store.
 * Each notice kind is then opened from the messages tab. SOS binding requests are agreed, refused,
 * and agreed once more when the server holds no matching row. An organization join request is
 * agreed and links the two organizations. A second test checks that friend, pay and service
 * notices render their fields and open their screens. Every notice is delivered before Chat.ready
 * and before any list opens.
 */
package com.veltazo.app.fm.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.info.NotificationDetailInfoActivity;

import com.veltazo.app.fm.common.util.db.entity.ds.NeedHelpDS;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;

import android.content.Intent;
import com.veltazo.app.fm.ui.activity.main.find.service.myNeed.MyDetailNeedInfoActivity;
import org.junit.After;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The notification center: notices by kind, each with its actions. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {

    /**
     * Fails the test if Chat.errors holds anything once the test ends.
     */
    @After
    public void noSubscriberFailed() {
        assertEquals("[]", Chat.errors.toString());
    }

    /** A custom notification from another account, as its device's app builds it. */
    static void notice(String from, String json) {
        // The notice is addressed to Chat.me in a P2P session and delivered as if sent by `from`,
        // stamped with the current time.
        CustomNotification n = new CustomNotification();
        n.setSessionId(Chat.me);
        n.setSessionType(SessionTypeEnum.P2P);
        n.setContent(json);
        n.setTime(System.currentTimeMillis());
        NimStandIn.receiveNotification(from, n);
    }

    /** Opens the notices of one kind from the messages tab. */
    static NotificationDetailInfoActivity open(MainActivity main, String kind) {
        // The kind is the visible label tapped on the messages tab, for example "SOS通知", and the
        // returned activity is whatever that tap started.
        TestApp.click(main, R.id.ll_information_page);
        Chat.tap(main, kind);
        return TestApp.next(main);
    }

    @Test
    public void agreesToSosAndOrganizationRequests() {
        MainActivity main = Chat.meAndFriend("13800000041", "13800000042");
        // A pending request from the friend naming me, at status 1; agreeing is expected to move
        // this same object to status 2.
        JsonObject contact = new JsonObject();
        contact.addProperty("id", BackendServer.store.nextId());
        contact.addProperty("userId", Chat.friend);
        contact.addProperty("accid", Chat.me);
        contact.addProperty("status", 1);
        BackendServer.store.table("sos_contact").add(contact);
        // deepCopy plus a fresh id gives a second, independent request row, which refusing must
        // leave at status 1.
        JsonObject again = contact.deepCopy();
        again.addProperty("id", BackendServer.store.nextId());
        BackendServer.store.table("sos_contact").add(again);
        // a third request that its sender withdraws before it is answered
        JsonObject withdrawn = contact.deepCopy();
        withdrawn.addProperty("id", BackendServer.store.nextId());
        for (JsonObject c : new JsonObject[]{contact, again, withdrawn}) {
            // Each notice's emergency_id is its row's id as a string, which ties the notice to its
            // sos_contact row.
            notice(Chat.friend, "{\"custom_notification_type\":\"sos_notify\",\"sos_notify\":\"bind_sos_request\",\"FROM_NICK_NAME\":\"" + Chat.nick(Chat.friend)
                    + "\",\"sender_head\":\"\",\"emergency_id\":\"" + c.get("id").getAsString() + "\"}");
            // Pauses between notices so the three are sent at different times; rows 0, 1 and 2
            // below are expected to be contact, again and withdrawn in that order.
            TestApp.wait(10);
        }
        // Two organizations, mine "总部" and the friend's "分部", each starting as its own top level.
        JsonObject mine = organization(Chat.me, "总部"), theirs = organization(Chat.friend, "分部");
        // requestType 1 asks for the friend's organization (requestInfoId) to join mine (infoId).
        JsonObject request = new JsonObject();
        request.addProperty("id", BackendServer.store.nextId());
        request.add("infoId", mine.get("id"));
        request.addProperty("userId", Chat.friend);
        request.addProperty("requestType", 1);
        request.add("requestInfoId", theirs.get("id"));
        BackendServer.store.table("organization_request").add(request);
        // Organization notices come from account "1". The request id, the target infoId and the
        // applying organization are nested under value.requestBody.
        notice("1", "{\"custom_notification_type\":\"organization_notify\",\"value\":{\"msgText\":\"分部申请加入总部\",\"requestBody\":{\"organization_notify\":1,"
                + "\"requestInfoMsg\":{\"requestType\":1,\"id\":" + request.get("id") + ",\"infoId\":" + mine.get("id") + "},"
                + "\"requestFrameWorkInfo\":{\"id\":" + theirs.get("id") + ",\"headImage\":\"\",\"infoName\":\"分部\"}}}}");
        Chat.ready();
        NotificationDetailInfoActivity sos = open(main, "SOS通知");
        View row = Chat.rows((RecyclerView) sos.findViewById(R.id.rcvNotifyCenter)).get(0);
        assertEquals(Chat.nick(Chat.friend) + "请求将您绑定为SOS紧急求助联系人", text(row, R.id.tvNotifyDetailContent));
        // Agreeing must show "已同意", hide btnEnd, set the row to status 2 and save one NeedHelpDS
        // whose adverseId is the friend. Rows are looked up again after each click, not reused.
        TestApp.click(row.findViewById(R.id.btnEnd));
        row = Chat.rows((RecyclerView) sos.findViewById(R.id.rcvNotifyCenter)).get(0);
        assertEquals("已同意", text(row, R.id.tvHint));
        assertEquals(View.GONE, row.findViewById(R.id.btnEnd).getVisibility());
        assertEquals(2, contact.get("status").getAsInt());
        assertEquals(Chat.friend, DataSupport.findAll(NeedHelpDS.class).get(0).adverseId);

        // refusing the second request asks nothing of the server
        row = Chat.rows((RecyclerView) sos.findViewById(R.id.rcvNotifyCenter)).get(1);
        // Refusing only changes the row to "已拒绝": the server row stays at status 1 and no second
        // NeedHelpDS appears.
        TestApp.click(row.findViewById(R.id.btnSecondEnd));
        row = Chat.rows((RecyclerView) sos.findViewById(R.id.rcvNotifyCenter)).get(1);
        assertEquals("已拒绝", text(row, R.id.tvHint));
        assertEquals(1, again.get("status").getAsInt());
        assertEquals(1, DataSupport.findAll(NeedHelpDS.class).size());

        // agreeing to the withdrawn one fails at the server and binds nothing
        row = Chat.rows((RecyclerView) sos.findViewById(R.id.rcvNotifyCenter)).get(2);
        // With no server row to agree to, btnEnd stays visible and the NeedHelpDS count stays at
        // 1.
        TestApp.click(row.findViewById(R.id.btnEnd));
        row = Chat.rows((RecyclerView) sos.findViewById(R.id.rcvNotifyCenter)).get(2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnEnd).getVisibility());
        assertEquals(1, DataSupport.findAll(NeedHelpDS.class).size());
        // Finished before the next kind is opened from the same main activity.
        sos.finish();

        NotificationDetailInfoActivity org = open(main, "组织通知");
        row = Chat.rows((RecyclerView) org.findViewById(R.id.rcvNotifyCenter)).get(0);
        assertEquals("组织申请", text(row, R.id.tvNotifyDetailType));
        assertEquals("分部", text(row, R.id.tvOrganizationName));
        // The assert reads the JsonObject that was put in the table, so it sees the stub's update
        // to upperId in place.
        TestApp.click(row.findViewById(R.id.btnEnd));
        row = Chat.rows((RecyclerView) org.findViewById(R.id.rcvNotifyCenter)).get(0);
        assertEquals("已同意", text(row, R.id.tvHint));
        assertEquals(mine.get("id").getAsLong(), theirs.get("upperId").getAsLong());
    }

    /**
     * Stores an organization with a fresh id, upperId 0 and highestId set to its own id. It
     * returns the very object stored, so asserts can read later changes the stub makes to it.
     */
    private static JsonObject organization(String owner, String name) {
        JsonObject o = new JsonObject();
        long id = BackendServer.store.nextId();
        o.addProperty("id", id);
        o.addProperty("userId", owner);
        o.addProperty("infoName", name);
        o.addProperty("upperId", 0);
        o.addProperty("highestId", id);
        BackendServer.store.table("organization").add(o);
        return o;
    }

    @Test
    public void showsFriendAndPayNoticesThatOpenTheirScreens() {
        MainActivity main = Chat.meAndFriend("13800000043", "13800000044");
        // Expected to render as "你已经和<friend nick>成为了好友", with the sender's account used for the
        // profile link.
        notice(Chat.friend, "{\"custom_notification_type\":\"notification_center\",\"notification_center\":\"add_friend_result_is_agree\"}");
        // waterAccountMoney is in hundredths: 880 is expected to show as "+ ¥8.80", and
        // waterNorstring as the order number.
        notice("1", "{\"custom_notification_type\":\"pay_helper_notification\",\"value\":{\"msgText\":\"红包退回\","
                + "\"userAccountWater\":{\"waterNorstring\":\"W20260001\",\"waterAccountMoney\":880,\"waterCategory\":1}}}");
        // Chat.me is inserted unquoted, so userId is a JSON number here; msgType 4 is expected to
        // show as "应邀通知" and open MyDetailNeedInfoActivity.
        notice("1", "{\"custom_notification_type\":\"service_notification\",\"value\":{\"msgType\":4,\"msgText\":\"有人应邀了您的需求\","
                + "\"orderRequestInvat\":{\"artCategory\":1,\"orderRequestInfo\":{\"userId\":" + Chat.me + ",\"id\":5}}}}");
        Chat.ready();
        NotificationDetailInfoActivity friends = open(main, "交友通知");
        View row = Chat.rows((RecyclerView) friends.findViewById(R.id.rcvNotifyCenter)).get(0);
        assertEquals("你已经和" + Chat.nick(Chat.friend) + "成为了好友", text(row, R.id.tvContent));
        // Tapping the card root must open RoleDetailInfoActivity with the friend's accid.
        TestApp.click(row.findViewById(R.id.cvRoot));
        RoleDetailInfoActivity person = TestApp.next(friends);
        assertEquals(Chat.friend, person.getIntent().getStringExtra("accid"));
        friends.finish();

        NotificationDetailInfoActivity pay = open(main, "支付助手");
        row = Chat.rows((RecyclerView) pay.findViewById(R.id.rcvNotifyCenter)).get(0);
        assertEquals("+ ¥8.80", text(row, R.id.tvMoney));
        assertEquals("订单号：W20260001", text(row, R.id.tvOrderNumber));
        assertEquals("红包退回", text(row, R.id.tvNotifyDetailType));
        pay.finish();

        NotificationDetailInfoActivity service = open(main, "服务通知");
        row = Chat.rows((RecyclerView) service.findViewById(R.id.rcvNotifyCenter)).get(0);
        assertEquals("应邀通知", text(row, R.id.tvNotifyDetailType));
        TestApp.click(row);
        // Only the started intent's target class is checked; the detail activity is not built.
        Intent detail = shadowOf(service).getNextStartedActivity();
        assertEquals(MyDetailNeedInfoActivity.class.getName(), detail.getComponent().getClassName());
    }

    private static String text(View row, int id) {
        // Throws if the id is missing from the row or is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
