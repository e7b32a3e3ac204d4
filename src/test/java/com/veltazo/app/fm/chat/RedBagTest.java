/*
 * Sends a red packet in a one-to-one chat and opens it on the friend's side, checking the balances
 * and payment rows in BackendServer.store. Amounts are in hundredths, so typing "8.8" moves 880.
 * The send path runs from the chat's red bag icon to RedBagDataSettingActivity, then to
 * CheckPayPasswordActivity, where six key presses on rcvKey submit the password. In both tests the
 * first tap on the icon is expected to show "请先设置支付密码" and open MyPurseActivity, which is closed
 * before retrying. The second test checks that a low balance or a wrong password leaves the
 * balance, the chat and the red_bag table untouched.
 */
package com.veltazo.app.fm.chat;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.CheckPayPasswordActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.MyPurseActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.RedBagDataSettingActivity;

import android.app.Dialog;
import android.widget.TextView;

import stub.backend.BackendServer;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Red packets in a one-to-one chat, paid from the balance behind the pay password. */
@RunWith(RobolectricTestRunner.class)
public class RedBagTest {

    @After
    public void noSubscriberFailed() {
        assertEquals("[]", Chat.errors.toString());
    }

    @Test
    public void sendsARedPacketThatTheFriendOpens() {
        MainActivity main = Chat.meAndFriend("13800000031", "13800000032");
        // Chat.user gives my backend row; editing it sets a pay password and a balance of 10000,
        // that is 100.00.
        JsonObject account = Chat.user(Chat.me);
        account.addProperty("userPayWord", "123456");
        account.addProperty("userAmount", 10000);
        ChattingActivity chat = Chat.openFromContacts(main, Chat.nick(Chat.friend));
        // Even with userPayWord set on the server row, this first tap is expected to be turned
        // away to the purse screen.
        TestApp.click(chat, R.id.iv_red_bag);
        assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());
        MyPurseActivity purse = TestApp.next(chat);
        purse.finish();

        TestApp.click(chat, R.id.iv_red_bag);
        RedBagDataSettingActivity setting = TestApp.next(chat);
        TestApp.type(setting, R.id.etRedBagMoney, "8.8");
        TestApp.type(setting, R.id.etRedBagTxt, "新年快乐");
        TestApp.click(setting, R.id.btnSendRedBag);
        CheckPayPasswordActivity pay = TestApp.next(setting);
        RecyclerView keys = pay.findViewById(R.id.rcvKey);
        // Rows 0 to 5 of the keypad, which the test expects to enter "123456"; the sixth press
        // submits the payment.
        for (int i = 0; i < 6; i++) TestApp.click(Chat.rows(keys).get(i));
        assertEquals(Arrays.asList("新年快乐"), Chat.messages(chat));
        // 10000 - 880 = 9120 must be left after paying 8.80.
        assertEquals(10000 - 880, account.get("userAmount").getAsInt());
        IMMessage packet = Chat.stored().get(0);
        // The stored packet's remote extension carries msg_type 11, and the friend's copy reuses
        // that map.
        assertEquals(11, packet.getRemoteExtension().get("msg_type"));

        main = TestApp.logIn("13800000032", Chat.PW);
        // The friend's device gets its own copy (this test's one device already keeps the sender's uuid).
        IMMessage copy = MessageBuilder.createCustomMessage(Chat.friend, SessionTypeEnum.P2P, packet.getContent(), null);
        copy.setRemoteExtension(packet.getRemoteExtension());
        // Received from me into the friend's session, so it is row 0 when the friend opens the
        // chat with me.
        NimStandIn.receive(Chat.me, copy);
        Chat.ready();
        chat = Chat.openFromContacts(main, Chat.nick(Chat.me));
        // Tapping the packet row is expected to open a dialog with its greeting; opening it shows
        // "8.80" and credits 880 to the friend.
        TestApp.click(Chat.rows((RecyclerView) chat.findViewById(R.id.rcl_msg)).get(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新年快乐", ((TextView) dialog.findViewById(R.id.tvRedBagDesc)).getText().toString());
        TestApp.click(dialog.findViewById(R.id.ivOpenRedBag));
        assertEquals("8.80", ((TextView) dialog.findViewById(R.id.tvMoney)).getText().toString());
        assertEquals(880, Chat.user(Chat.friend).get("userAmount").getAsInt());
        List<JsonObject> water = BackendServer.store.table("water");
        // Exactly the first two water rows are checked, with categories "3" then "5" in that
        // order.
        assertEquals(Arrays.asList("3", "5"), Arrays.asList(water.get(0).get("waterPayCategory").getAsString(), water.get(1).get("waterPayCategory").getAsString()));
        TestApp.wait(3100);
        // After the 3100 ms wait the row is expected to read the greeting plus "已领取".
        assertEquals(Arrays.asList("新年快乐|已领取"), Chat.messages(chat));
    }

    @Test
    public void refusesAPacketBeyondTheBalanceOrWithAWrongPassword() {
        MainActivity main = Chat.meAndFriend("13800000033", "13800000034");
        JsonObject account = Chat.user(Chat.me);
        account.addProperty("userPayWord", "123456");
        ChattingActivity chat = Chat.openFromContacts(main, Chat.nick(Chat.friend));
        TestApp.click(chat, R.id.iv_red_bag);
        ((MyPurseActivity) TestApp.next(chat)).finish();
        // The same 8.8 packet is tried with a balance of 0 and then 10000, using a repeated first
        // key instead of "123456".
        for (int amount : new int[]{0, 10000}) {
            account.addProperty("userAmount", amount);
            TestApp.click(chat, R.id.iv_red_bag);
            RedBagDataSettingActivity setting = TestApp.next(chat);
            TestApp.type(setting, R.id.etRedBagMoney, "8.8");
            TestApp.click(setting, R.id.btnSendRedBag);
            CheckPayPasswordActivity pay = TestApp.next(setting);
            for (int i = 0; i < 6; i++) TestApp.click(Chat.rows((RecyclerView) pay.findViewById(R.id.rcvKey)).get(0));
            // With balance 0 the low-balance toast is expected even though the password is also
            // wrong; with 10000 it is "密码错误".
            assertEquals(amount == 0 ? "余额不足，请充值" : "密码错误", ShadowToast.getTextOfLatestToast());
            setting.finish();
        }
        assertEquals(0, Chat.messages(chat).size());
        assertEquals(10000, account.get("userAmount").getAsInt());
        // Neither refusal may send a message, change the balance or create a red_bag row.
        assertEquals(0, BackendServer.store.table("red_bag").size());
    }
}
