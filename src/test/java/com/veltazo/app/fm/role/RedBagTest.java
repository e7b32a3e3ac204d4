/*
 * Checks two payments from the balance that need the pay password: a red packet sent from a chat
 * and then taken by the friend through a direct backend call, and a tip on a finished order. Both
 * tests set the pay word and balance straight in the backend user row from Role.me(), enter the
 * password on the keypad screen, then check balances, backend tables and the purse statement.
 * Backend amounts are whole cents, so a balance of 1000 is 10.00 yuan.
 */
package com.veltazo.app.fm.role;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.CheckPayPasswordActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.MyPurseActivity;
import com.veltazo.app.fm.ui.fragment.main.home.MyNeed.TradedNeedFragment;
import com.veltazo.app.fm.ui.activity.main.role.purse.RedBagDataSettingActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.ShowRedBagDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Paying from the balance behind the pay password: a red packet sent from a chat (and its details once the friend took it), a tip on a finished order. */
@RunWith(RobolectricTestRunner.class)
public class RedBagTest {

    @Test
    public void sendARedPacketAndViewItsDetails() throws Exception {
        // Row 0 of the friend table is the link between the two accounts.
        MainActivity main = Role.withFriend("13700000041", "13700000042");
        String friend = BackendServer.store.table("friend").get(0).get("accid").getAsString();
        String friendNick = TestApp.role(friend).get("roleNickName").getAsString();
        JsonObject me = Role.me();
        me.addProperty("userPayWord", "123456");
        // 1000 is 10.00 yuan, less than the 12.10 tried first, so that payment must fail.
        me.addProperty("userAmount", 1000);
        TestApp.click(main, R.id.ll_friends_page);
        Role.clickText(main.getWindow().getDecorView(), friendNick);
        Activity chat = TestApp.next(main);

        TestApp.click(chat, R.id.iv_red_bag); // the phone learns of the pay password from the wallet it opens
        // The first tap opens another screen, closed here, so that a second tap reaches the packet
        // settings.
        TestApp.<Activity>next(chat).finish();
        TestApp.click(chat, R.id.iv_red_bag);
        RedBagDataSettingActivity setting = TestApp.next(chat);
        TestApp.type(setting, R.id.etRedBagMoney, "20000");
        // An amount above 10000 yuan is refused as it is typed.
        assertEquals("最大金额不能超过10000元", Role.toast());
        TestApp.type(setting, R.id.etRedBagMoney, "12.1");
        TestApp.type(setting, R.id.etRedBagTxt, "恭喜发财");
        TestApp.click(setting, R.id.btnSendRedBag);
        CheckPayPasswordActivity pay = TestApp.next(setting);
        Role.keypad(pay.findViewById(R.id.rcvKey), "123456");
        assertEquals("余额不足，请充值", Role.toast());
        // A failed payment records no packet.
        assertTrue(BackendServer.store.table("red_bag").isEmpty());

        // 10000 is 100.00 yuan, enough for 2.10.
        me.addProperty("userAmount", 10000);
        EditText money = setting.findViewById(R.id.etRedBagMoney);
        // The field must accept an in-place edit; typing "2.1" next sets the amount used below.
        money.getText().replace(0, 2, "2"); // "12" of "12.1" selected and typed over
        assertEquals("2.1", money.getText().toString());
        TestApp.type(setting, R.id.etRedBagMoney, "2.1");
        TestApp.click(setting, R.id.btnSendRedBag);
        pay = TestApp.next(setting);
        Role.keypad(pay.findViewById(R.id.rcvKey), "123456");
        assertTrue(setting.isFinishing());
        JsonObject bag = BackendServer.store.table("red_bag").get(0);
        // 2.1 yuan is stored as 210 cents, and exactly that is taken from the balance: 10000 - 210
        // = 9790.
        assertEquals(210, bag.get("redAmount").getAsInt());
        assertEquals(10000 - 210, me.get("userAmount").getAsInt());

        // the friend takes it on the other phone
        try (InputStream in = new URL(System.getProperty("fanmi.backend") + "/rice-main-business/user/get/red?id="
                + bag.get("id").getAsString() + "&userId=" + friend).openStream()) {
            // Reading the whole body waits for the backend to finish the take before the chat is
            // checked.
            in.readAllBytes();
        }
        RecyclerView messages = chat.findViewById(R.id.rcl_msg);
        // The packet is the latest message, so the last row is tapped.
        TestApp.click(Role.row(messages, messages.getAdapter().getItemCount() - 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows one of two detail links depending on its state, so whichever is visible
        // is tapped.
        TestApp.click(dialog.findViewById(dialog.findViewById(R.id.tvDetailInfo).isShown() ? R.id.tvDetailInfo : R.id.tvDetailInfoUnOpen));
        ShowRedBagDataActivity details = TestApp.next(chat);
        assertEquals("恭喜发财", Role.text(details, R.id.tvRedBagDesc));
        RecyclerView takers = details.findViewById(R.id.rcvGetRedBagPerson);
        assertEquals(friendNick, Role.text(Role.row(takers, 0), R.id.tvSnatcherName));
        // The taker's share is shown with two decimals.
        assertEquals("2.10元", Role.text(Role.row(takers, 0), R.id.tvSnatchMoney));

        MyPurseActivity purse = Role.open(main, R.id.rlPurseRoot); // one statement row for the packet sent
        TestApp.click(purse, R.id.tvTitleEndTxt);
        Activity bill = TestApp.next(purse);
        assertEquals(1, ((RecyclerView) bill.findViewById(R.id.rcvPurseData)).getAdapter().getItemCount());
        // The statement total drops the trailing zero.
        assertEquals("支出￥2.1", Role.text(bill, R.id.tvPayTotal));
    }

    @Test
    public void tipTheServerOfAFinishedOrder() {
        MainActivity main = Role.withFriend("13700000043", "13700000044");
        // The friend acts as the server of the order.
        String server = BackendServer.store.table("friend").get(0).get("accid").getAsString();
        JsonObject me = Role.me();
        me.addProperty("userPayWord", "123456");
        me.addProperty("userAmount", 1000);
        JsonObject need = new JsonObject(); // an order the server finished and was paid for
        need.addProperty("id", BackendServer.store.nextId());
        need.add("userId", me.get("id"));
        // The order links to the server's user id and role id, both read from the friend's role
        // row.
        need.add("accid", TestApp.role(server).get("userId"));
        need.add("accidRoleId", TestApp.role(server).get("id"));
        need.addProperty("requestType", 1);
        need.addProperty("requestCategory", 1);
        need.addProperty("orderStatus", 8);
        need.addProperty("orderMoney", 1950);
        // Added straight to the backend's need table so it appears among my orders.
        BackendServer.store.table("need").add(need);

        TestApp.click(main, R.id.rlHome);
        TestApp.click(main, R.id.rlServiceRoot);
        Activity service = TestApp.next(main);
        TestApp.click(service, R.id.rlMyNeed);
        android.support.v4.app.FragmentActivity needs = TestApp.next(service);
        RecyclerView traded = null;
        // The my-needs screen hosts several fragments; the traded one holds this order list.
        for (android.support.v4.app.Fragment f : needs.getSupportFragmentManager().getFragments()) {
            if (f instanceof TradedNeedFragment) traded = f.getView().findViewById(R.id.rcvUnSettledNeed);
        }
        // Row 0 is the only order; its btnSecondEnd button opens the tip dialog.
        TestApp.click(Role.row(traded, 0).findViewById(R.id.btnSecondEnd));
        Dialog tip = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) tip.findViewById(R.id.etInputName)).setText("8.2");
        // Confirming the 8.2 yuan tip opens the pay password screen.
        TestApp.click(tip.findViewById(R.id.btnYes));
        CheckPayPasswordActivity pay = TestApp.next(needs);
        Role.keypad(pay.findViewById(R.id.rcvKey), "123456");
        assertTrue(pay.isFinishing());
        // 8.2 yuan is 820 cents: 1000 - 820 = 180 left for me, and the server's balance reads 820.
        assertEquals(180, me.get("userAmount").getAsInt());
        assertEquals(820, userAmount(server));

        MyPurseActivity purse = Role.open(main, R.id.rlPurseRoot);
        TestApp.click(purse, R.id.tvTitleEndTxt);
        Activity bill = TestApp.next(purse);
        // The newest statement row names the tip.
        assertEquals("订单打赏支出", Role.text(Role.row((RecyclerView) bill.findViewById(R.id.rcvPurseData), 0), R.id.tvBillName));
    }

    /**
     * Looks up a user's balance by id, or -1 if no user matches.
     */
    private static int userAmount(String id) {
        for (JsonObject u : BackendServer.store.table("user")) if (u.get("id").getAsString().equals(id)) return u.get("userAmount").getAsInt();
        return -1;
    }
}
