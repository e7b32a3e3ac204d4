/*
 * Tests the SOS feature end to end through the app's screens under Robolectric: emergency contacts
 * and help messages, starting and stopping an SOS by holding the button, the position signal sent
 * while it runs, and how a contact's phone reacts to the server's SOS push. Each test signs users
 * up or in, then walks the screens with TestApp clicks and Misc.next, and checks both the views
 * and the backend rows read through Misc.rows. The helpers sos, hold, addHelpMessage and alert are
 * the shared steps. contact() reads only the first sos_contact row, so the tests that use it set
 * up a single contact.
 */
package com.veltazo.app.fm.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.EmergencyContactDS;
import com.veltazo.app.fm.service.PlayBgWhenReceiveSOSNotifyService;
import com.veltazo.app.fm.service.SOSTaskService;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.sos.DetailSOSContactManageActivity;
import com.veltazo.app.fm.ui.activity.main.sos.InitSOSNotifyOrMsgActivity;
import com.veltazo.app.fm.ui.activity.main.sos.ReceiveSOSActivity;
import com.veltazo.app.fm.ui.activity.main.sos.SOSDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.sos.SOSSettingActivity;
import com.veltazo.app.fm.ui.activity.main.sos.StartSOSActivity;
import com.veltazo.app.fm.ui.fragment.main.FindFragment;
import com.veltazo.app.fm.ui.fragment.main.RoleFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SOSTest {

    @Before
    public void setUp() {
        // Misc.fresh runs before every test; each test then creates all the users and rows it
        // checks itself.
        Misc.fresh();
    }

    /** The Find tab's SOS entry. */
    private static void sos(MainActivity main) {
        // The home tab is opened first so the FindFragment's view exists before its SOS row is
        // looked up; the tests show that the row leads to StartSOSActivity, or to a toast plus
        // SOSSettingActivity while setup is incomplete.
        TestApp.click(main, R.id.rlHome);
        TestApp.click(Misc.fragment(main, FindFragment.class).getView().findViewById(R.id.rlSOSRoot));
    }

    /** Holds the SOS button for three seconds. */
    private static void hold(StartSOSActivity s) throws Exception {
        // Only ACTION_DOWN is sent and never an UP, so the press stays held; sleeping 3300 ms
        // passes the three-second threshold with 300 ms to spare.
        long t = SystemClock.uptimeMillis();
        s.findViewById(R.id.rlSOS).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        TestApp.sleep(3300);
    }

    /** Adds a help message through the settings' help-message screen. */
    private static void addHelpMessage(SOSSettingActivity s, String text) {
        TestApp.click(s, R.id.rlInitInfo);
        InitSOSNotifyOrMsgActivity m = Misc.next(s);
        // Index -1 picks the list's last row, which acts as the add entry that opens the text
        // input filled in next.
        TestApp.click(Misc.child(m.findViewById(R.id.rcvNotifyInfo), -1));
        Misc.input().setText(text);
        Misc.tap("确定");
        // The message must show as "1." plus its text, so this helper only passes when the list
        // was empty before, and it can be called once per test.
        assertTrue(Misc.text(m, "1." + text) != null);
        // Backing out returns to the settings screen passed in, so callers keep using the same s
        // afterwards.
        TestApp.click(m, R.id.rlTitleBack);
    }

    private static JsonObject contact() {
        // Returns null when the table has no row, which the delete step relies on through
        // assertNull.
        return Misc.rows("sos_contact").isEmpty() ? null : Misc.rows("sos_contact").get(0);
    }

    @Test
    public void emergencyContactsAndHelpMessages() throws Exception {
        String friend = Misc.signUp("13900000011");
        String me = Misc.signUp("13900000012");
        // Both accounts exist and are friends before login, so the friend's role nickname is
        // listed in the contact picker.
        TestApp.befriend(me, friend);
        MainActivity main = TestApp.logIn("13900000012", Misc.PW);
        sos(main);
        // With no contact and no nearby-help choice, the SOS entry only toasts and opens the
        // settings screen.
        assertTrue(Misc.toasted("请先设置紧急联系人或者选择周边求助"));
        SOSSettingActivity s = Misc.next(main);

        // Add a friend as contact, rename it and ask for voice and video.
        TestApp.click(s, R.id.rlSOSContactRoot);
        // The last tile of rcvShowSOS is the add entry that opens the friend picker.
        TestApp.click(Misc.child(s.findViewById(R.id.rcvShowSOS), -1));
        Misc.tap(TestApp.role(friend).get("roleNickName").getAsString());
        // The backend row exists as soon as the friend is picked, before anything is saved on the
        // detail screen.
        assertEquals(friend, contact().get("accid").getAsString());
        DetailSOSContactManageActivity d = Misc.next(s);
        TestApp.type(d, R.id.etName, "妈妈");
        TestApp.click(d, R.id.cbAudio);
        TestApp.click(d, R.id.cbVideo);
        // The title's end text saves the detail screen; the row then holds the new name and 1 for
        // both voice and video.
        TestApp.click(d, R.id.tvTitleEndTxt);
        assertEquals("妈妈", contact().get("accidName").getAsString());
        assertEquals(1, contact().get("sosVoice").getAsInt());
        assertEquals(1, contact().get("sosVideo").getAsInt());
        View row = Misc.row(s.findViewById(R.id.rcvShowSOS), "妈妈");

        // Bind: the request goes out and waits for the friend.
        TestApp.click(row);
        d = Misc.next(s);
        assertTrue(((android.widget.CheckBox) d.findViewById(R.id.cbVideo)).isChecked());
        TestApp.click(d, R.id.btnBind);
        Misc.tap("确定");
        assertTrue(Misc.toasted("绑定请求发送成功"));
        // The row's status goes 1 after the request, the local bindStatue reads 2 once the friend
        // accepts, and the row's status is 0 after unbinding.
        assertEquals(1, contact().get("status").getAsInt());
        assertEquals("待对方确认", ((TextView) d.findViewById(R.id.btnBind)).getText().toString());
        TestApp.click(d, R.id.rlTitleBack);

        // The friend accepts in its app; on the next sign-in the contact is bound and can be unbound.
        Misc.http("/sos/user/info/contacs/build/response?id=" + contact().get("id").getAsString(), null);
        main = TestApp.logIn("13900000012", Misc.PW);
        // The second login refreshes the local EmergencyContactDS table, and the assertion reads
        // it there rather than from the backend row.
        assertEquals(2, DataSupport.findAll(EmergencyContactDS.class).get(0).bindStatue);
        TestApp.click(main, R.id.ll_my_role_page);
        // This time the settings screen is reached through the role tab's SOS row instead of the
        // Find tab.
        TestApp.click(Misc.fragment(main, RoleFragment.class).getView().findViewById(R.id.rlSOSRoot));
        s = Misc.next(main);
        TestApp.click(s, R.id.rlSOSContactRoot);
        TestApp.click(Misc.row(s.findViewById(R.id.rcvShowSOS), "妈妈"));
        d = Misc.next(s);
        assertEquals("解除绑定", ((TextView) d.findViewById(R.id.btnBind)).getText().toString());
        TestApp.click(d, R.id.btnBind);
        Misc.tap("确定");
        assertTrue(Misc.toasted("解除绑定成功"));
        assertEquals(0, contact().get("status").getAsInt());

        // Delete it.
        TestApp.click(d, R.id.btnDelete);
        Misc.tap("确定");
        assertTrue(Misc.toasted("删除成功"));
        assertNull(contact());
        // Both the backend row and the local contact table must be empty after the delete.
        assertTrue(DataSupport.findAll(EmergencyContactDS.class).isEmpty());

        // A help message.
        addHelpMessage(s, "我遇到危险，请速来");
        assertEquals("我遇到危险，请速来", Misc.rows("sos_msg").get(0).get("msgText").getAsString());
    }

    @Test
    public void startAndStopSOS() throws Exception {
        // Misc.login creates and logs in one user; FanMiCache.getAccount then gives the id that
        // the sos row's userId must match.
        MainActivity main = Misc.login("13900000021");
        String me = FanMiCache.getAccount();
        sos(main);
        SOSSettingActivity s = Misc.next(main);
        // Ticking nearby help satisfies the contact check, so the next sos() call only complains
        // that no help message is set.
        TestApp.click(s, R.id.cbNearHelp);
        TestApp.click(s, R.id.tvTitleEndTxt);
        assertTrue(Misc.toasted("保存成功"));
        // sosAmbitus 1 records the nearby-help choice in the saved settings row.
        assertEquals(1, Misc.rows("sos_setting").get(0).get("sosAmbitus").getAsInt());
        sos(main);
        assertTrue(Misc.toasted("请先设置求助信息"));
        s = Misc.next(main);
        addHelpMessage(s, "我遇到危险，请速来");
        TestApp.click(s, R.id.rlTitleBack);

        // With nearby help and one message set, the entry now opens StartSOSActivity.
        sos(main);
        StartSOSActivity start = Misc.next(main);
        hold(start);
        assertTrue(Misc.toasted("开启成功"));
        JsonObject sos = Misc.rows("sos").get(0);
        assertEquals(me, sos.get("userId").getAsString());
        assertEquals(1, sos.get("status").getAsInt());
        // tvSOSDesc is the main screen's banner, visible while the SOS runs and gone once it
        // stops.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvSOSDesc).getVisibility());
        assertTrue(Misc.started(SOSTaskService.class));

        // While on, the service sends the phone's position as a help signal.
        AccountDS here = new AccountDS();
        here.latitude = "30.5";
        here.longitude = "114.3";
        // Writes the coordinates into this user's stored account row; the sos_signal row's sosIat
        // of 30.5 shows that the service sent this position.
        here.updateAll("userId=?", me);
        // A service instance is built directly so its onCreate runs under the test's control;
        // settle lets its request reach the backend.
        Robolectric.buildService(SOSTaskService.class).create();
        TestApp.settle();
        JsonObject signal = Misc.rows("sos_signal").get(0);
        // The signal must carry the sosCode of the SOS that is running.
        assertEquals(sos.get("sosCode").getAsString(), signal.get("sosCode").getAsString());
        assertEquals(30.5, signal.get("sosIat").getAsDouble(), 0);

        // The banner leads back; holding again asks for a reason and stops it.
        TestApp.click(start, R.id.rlTitleBack);
        // Leaving the start screen and tapping the banner must bring the start screen back.
        TestApp.click(main, R.id.tvSOSDesc);
        start = Misc.next(main);
        // Holding on a running SOS opens a reason input instead of starting again; the entered
        // reason lands in the sos row's text.
        hold(start);
        Misc.input().setText("误触");
        Misc.tap("确定");
        assertTrue(Misc.toasted("关闭成功"));
        assertEquals(0, sos.get("status").getAsInt());
        assertEquals("误触", sos.get("text").getAsString());
        assertEquals(View.GONE, main.findViewById(R.id.tvSOSDesc).getVisibility());
    }

    @Test
    public void anUnboundContactCanBeBoundAgainAndAnUncheckedVoiceIsKept() throws Exception {
        String friend = Misc.signUp("13900000041");
        String me = Misc.signUp("13900000042");
        TestApp.befriend(me, friend);
        // The contact is created through the backend with sosVoice 1 and no video flag, then
        // accepted, so the user logs in with an already bound contact.
        Misc.http("/sos/user/info/contacs/set/up", "{\"userId\":" + me + ",\"accid\":" + friend + ",\"accidName\":\"妈妈\",\"sosVoice\":1}");
        Misc.http("/sos/user/info/contacs/build/response?id=" + contact().get("id").getAsString(), null);
        MainActivity main = TestApp.logIn("13900000042", Misc.PW);
        TestApp.click(main, R.id.ll_my_role_page);
        TestApp.click(Misc.fragment(main, RoleFragment.class).getView().findViewById(R.id.rlSOSRoot));
        SOSSettingActivity s = Misc.next(main);
        TestApp.click(s, R.id.rlSOSContactRoot);
        TestApp.click(Misc.row(s.findViewById(R.id.rcvShowSOS), "妈妈"));
        DetailSOSContactManageActivity d = Misc.next(s);
        // The first bind press on a bound contact unbinds it, and the second sends a new request,
        // which leaves status 1 until it is accepted again.
        TestApp.click(d, R.id.btnBind);
        Misc.tap("确定");
        TestApp.click(d, R.id.btnBind);
        Misc.tap("确定");
        assertTrue(Misc.toasted("绑定请求发送成功"));
        assertEquals(1, contact().get("status").getAsInt());

        // Unticks the audio box preset from sosVoice 1; saving must write false locally instead of
        // keeping the earlier value.
        TestApp.click(d, R.id.cbAudio);
        TestApp.click(d, R.id.tvTitleEndTxt);
        assertFalse(DataSupport.findAll(EmergencyContactDS.class).get(0).isSelectedAudio);
    }

    @Test
    public void aShortTapThenAPressStartsNoSOSBeforeThreeSeconds() throws Exception {
        MainActivity main = Misc.login("13900000022");
        sos(main);
        SOSSettingActivity s = Misc.next(main);
        TestApp.click(s, R.id.cbNearHelp);
        TestApp.click(s, R.id.tvTitleEndTxt);
        addHelpMessage(s, "我遇到危险，请速来");
        TestApp.click(s, R.id.rlTitleBack);
        sos(main);
        View button = ((StartSOSActivity) Misc.next(main)).findViewById(R.id.rlSOS);
        // Down, up, a 2000 ms wait, then a new down held 1300 ms: 3300 ms pass after the first
        // down, but the current press lasts only 1300 ms, so no sos row may appear and the timer
        // must restart with each press.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        TestApp.sleep(2000);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        TestApp.sleep(1300);
        assertTrue(Misc.rows("sos").isEmpty());
    }

    @Test
    public void aHelpMessageReadingAddIsShownAsAMessage() throws Exception {
        MainActivity main = Misc.login("13900000023");
        sos(main);
        // The text "add" must be stored and shown as the message "1.add", which the helper's own
        // assertion checks.
        addHelpMessage(Misc.next(main), "add");
    }

    @Test
    public void theAlarmStopsWhenItsScreenIsDestroyed() throws Exception {
        // The notification carries only a sender and a sosMsgDto with nickName, image and sosCode;
        // after the screen runs through pause, stop and destroy, the shadow vibrator must no
        // longer be vibrating.
        CustomNotification n = new CustomNotification();
        n.setFromAccount("1");
        n.setContent(new JSONObject().put("value", new JSONObject().put("sosMsgDto",
                new JSONObject().put("nickName", "小明").put("image", "").put("sosCode", "1"))).toString());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ReceiveSOSActivity.class).putExtra("CustomNotification", n);
        Robolectric.buildActivity(ReceiveSOSActivity.class, i).setup().pause().stop().destroy();
        assertFalse(shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    /** The server's push to a contact about an SOS. */
    private static void alert(String from, String sosCode) throws Exception {
        Misc.opened(Activity.class);
        // The push is addressed P2P to the logged-in account, with the sos_notify type and a
        // sosMsgDto naming the sender's role nickname and the given sosCode; it goes through
        // MsgServiceImpl.deliver, and settle lets the app handle it.
        JSONObject dto = new JSONObject().put("nickName", TestApp.role(from).get("roleNickName").getAsString())
                .put("image", "").put("sosCode", sosCode);
        CustomNotification n = new CustomNotification();
        n.setSessionType(SessionTypeEnum.P2P);
        n.setSessionId(FanMiCache.getAccount());
        n.setFromAccount(from);
        n.setTime(System.currentTimeMillis());
        n.setContent(new JSONObject().put("custom_notification_type", "sos_notify").put("sos_notify", "8")
                .put("value", new JSONObject().put("msgText", "好友发出了SOS求助").put("sosMsgDto", dto)).toString());
        ((MsgServiceImpl) NIMClient.getService(MsgService.class)).deliver(n);
        TestApp.settle();
    }

    @Test
    public void aContactIsAlarmedAndFollowsTheSOSOnTheMap() throws Exception {
        String helpless = Misc.signUp("13900000031");
        String me = Misc.signUp("13900000032");
        TestApp.befriend(me, helpless);
        // On the other phone: helpless chose me as emergency contact, I accepted; later helpless starts an SOS.
        Misc.http("/sos/user/info/contacs/set/up", "{\"userId\":" + helpless + ",\"accid\":" + me + ",\"isChoice\":1}");
        Misc.http("/sos/user/info/contacs/build/response?id=" + contact().get("id").getAsString(), null);
        MainActivity main = TestApp.logIn("13900000032", Misc.PW);
        TestApp.sleep(3100); // the main screen holds notifications back for 3 s
        Misc.opened(Activity.class);
        // Starting the SOS through the backend returns its sosCode in the "msg" field; the signal
        // posted with it is what makes ReceiveSOSActivity open on this phone after settle.
        String sosCode = new JSONObject(Misc.http("/sos/user/info/start?userId=" + helpless, null)).getString("msg");
        Misc.http("/sos/user/singal", "{\"userId\":" + helpless + ",\"sosCode\":\"" + sosCode + "\",\"sosIat\":30.5,\"sosLog\":114.3}");
        TestApp.settle();

        ReceiveSOSActivity r = Misc.next(main);
        assertEquals(TestApp.role(helpless).get("roleNickName").getAsString(), ((TextView) r.findViewById(R.id.tvSoSName)).getText().toString());
        assertTrue(Misc.started(PlayBgWhenReceiveSOSNotifyService.class));
        // Viewing records a reply with replyStatus 1 for this user and opens the detail screen,
        // whose address text must start with the address label.
        TestApp.click(r, R.id.btnView);
        JsonObject reply = Misc.rows("sos_reply").get(0);
        assertEquals(me, reply.get("userId").getAsString());
        assertEquals(1, reply.get("replyStatus").getAsInt());
        SOSDetailInfoActivity d = Misc.next(r);
        assertTrue(((TextView) d.findViewById(R.id.tvAddress)).getText().toString().startsWith("地址："));
        TestApp.click(d, R.id.rlTitleBack);

        // Ignored: answered with status 2 and no map.
        alert(helpless, sosCode);
        r = Misc.next(main);
        TestApp.click(r, R.id.btnIgnore);
        assertEquals(2, Misc.rows("sos_reply").get(1).get("replyStatus").getAsInt());
        assertTrue(r.isFinishing());
        assertFalse(Misc.opened(SOSDetailInfoActivity.class));

        // Once the SOS is over, a late alert rings no more.
        Misc.http("/sos/user/info/stop?userId=" + helpless + "&text=ok", null);
        alert(helpless, sosCode);
        assertFalse(Misc.opened(ReceiveSOSActivity.class));
    }
}
