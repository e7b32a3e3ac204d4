/*
 * Exercises the wallet pages against the stub backend, mostly by editing the server user row
 * returned by Role.me and reading the results back from it. Amounts are stored in hundredths and
 * shown divided by 100: a userAmount of 5000 reads ￥50.0, and a recharge of 10 becomes a totalFee
 * of 1000. Pay password screens advance as soon as the password is typed, with no confirm tap, so
 * each TestApp.next follows the Role.type that triggers it. No recharge gets paid: Alipay ends on
 * a payment-failed toast and WeChat on a client-not-installed toast.
 */
package com.veltazo.app.fm.role;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.BillActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.BindingWeChatActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.CheckPayPasswordActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.MyPurseActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.PayOrWithdrawAboutFindMeGoldActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.PaySecretSettingActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.WithdrawDepositResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The wallet of the me tab: balance, pay password, withdrawal to WeChat, statement, unbinding, recharge. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void setAndChangeThePayPassword() {
        MainActivity main = Role.user("13700000021");
        MyPurseActivity purse = Role.open(main, R.id.rlPurseRoot);
        // A new account shows a zero balance and a pay password that is not set (未设置).
        assertEquals("￥0.0", Role.text(purse, R.id.tvFindMeGoldCount));
        assertEquals("未设置", Role.text(purse, R.id.tvSettingStatue));
        TestApp.click(purse, R.id.llPayRoot);
        // Recharging is blocked until a pay password exists.
        assertEquals("请先设置支付密码", Role.toast());

        TestApp.click(purse, R.id.rlPaySecretSetting);
        PaySecretSettingActivity first = TestApp.next(purse);
        Role.type(first, R.id.etPassword, "123456");
        PaySecretSettingActivity again = TestApp.next(first);
        Role.type(again, R.id.etPassword, "123457");
        // The second entry must match the first; a mismatch shows a toast and keeps the user on
        // the second page, and a matching retype saves userPayWord.
        assertEquals("两次输入的密码不一致", Role.toast());
        Role.type(again, R.id.etPassword, "123456");
        assertEquals("密码设置成功", Role.toast());
        assertEquals("123456", Role.me().get("userPayWord").getAsString());

        purse = Role.open(main, R.id.rlPurseRoot);
        // Once reopened, the wallet shows the password as set (已设置), and changing it first checks
        // the current one.
        assertEquals("已设置", Role.text(purse, R.id.tvSettingStatue));
        TestApp.click(purse, R.id.rlPaySecretSetting);
        PaySecretSettingActivity check = TestApp.next(purse);
        Role.type(check, R.id.etPassword, "654321");
        assertEquals("密码错误", Role.toast());
        Role.type(check, R.id.etPassword, "123456");
        first = TestApp.next(check);
        Role.type(first, R.id.etPassword, "888999");
        again = TestApp.next(first);
        Role.type(again, R.id.etPassword, "888999");
        assertEquals("888999", Role.me().get("userPayWord").getAsString());

        TestApp.click(purse, R.id.rlPaySecretSetting); // forgotten: a code by SMS, then a new one
        check = TestApp.next(purse);
        // A forgotten password leads through an SMS code screen, whose code arrives as the
        // msg_code extra, and then to the same two-step setting.
        TestApp.click(check, R.id.tvMissPassword);
        Activity code = TestApp.next(check);
        Role.type(code, R.id.etPassword, code.getIntent().getStringExtra("msg_code"));
        first = TestApp.next(code);
        Role.type(first, R.id.etPassword, "246810");
        again = TestApp.next(first);
        Role.type(again, R.id.etPassword, "246810");
        assertEquals("246810", Role.me().get("userPayWord").getAsString());
    }

    @Test
    public void withdrawToWeChatShowsInTheStatementThenUnbind() {
        MainActivity main = Role.user("13700000022");
        JsonObject me = Role.me();
        // The account is prepared on the server side with a pay password, a balance of 5000, a
        // WeChat openid and a bound nickname.
        me.addProperty("userPayWord", "123456");
        me.addProperty("userAmount", 5000);
        me.addProperty("userWechatOpenId", "o-wx-22");
        JsonObject wx = new JsonObject();
        wx.addProperty("nickName", "微信小号");
        me.add("userWechatBuild", wx);
        // Without this refetch, the wallet would still show the account as it was before these
        // server-side edits.
        TestApp.click(main, R.id.ll_friends_page); // back on the me tab, it fetches the account again
        TestApp.click(main, R.id.ll_my_role_page);
        MyPurseActivity purse = Role.open(main, R.id.rlPurseRoot);
        assertEquals("￥50.0", Role.text(purse, R.id.tvFindMeGoldCount));
        assertEquals("已绑定", Role.text(purse, R.id.tvBindingStatue));

        TestApp.click(purse, R.id.tvTitleEndTxt);
        BillActivity bill = TestApp.next(purse);
        // With no withdrawals yet, the statement shows its empty view.
        assertEquals(View.VISIBLE, bill.findViewById(R.id.llNoBillData).getVisibility());

        TestApp.click(purse, R.id.llKitingRoot);
        PayOrWithdrawAboutFindMeGoldActivity withdraw = TestApp.next(purse);
        Role.type(withdraw, R.id.etPayNum, "0.5");
        TestApp.click(withdraw, R.id.btnConfirmPay);
        // 0.5 is refused by the toast that requires more than 1 yuan.
        assertEquals("提取金额须大于1元", Role.toast());
        Role.type(withdraw, R.id.etPayNum, "80");
        TestApp.click(withdraw, R.id.btnConfirmPay);
        CheckPayPasswordActivity pay = TestApp.next(withdraw);
        Role.keypad(pay.findViewById(R.id.rcvKey), "123456");
        // 80 passes the form, but as 8000 against a balance of 5000 it fails after the pay
        // password with the insufficient-balance toast, and the pay screen closes.
        assertEquals("余额不足，请充值", Role.toast());
        assertTrue(pay.isFinishing());
        // The account's body holds the pay password: the me tab, the wallet and the pay screen log none of it.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains("123456"));

        Role.type(withdraw, R.id.etPayNum, "20");
        TestApp.click(withdraw, R.id.btnConfirmPay);
        pay = TestApp.next(withdraw);
        Role.keypad(pay.findViewById(R.id.rcvKey), "123456");
        WithdrawDepositResultActivity result = TestApp.next(pay);
        assertEquals("提现申请成功", Role.text(result, R.id.tvWithdrawResult));
        // Withdrawing 20 leaves 5000 − 2000 = 3000 in the server row, and the result page shows
        // the success text.
        assertEquals(3000, me.get("userAmount").getAsInt());

        TestApp.click(purse, R.id.tvTitleEndTxt);
        bill = TestApp.next(purse);
        RecyclerView rows = bill.findViewById(R.id.rcvPurseData);
        assertEquals("平台提现", Role.text(Role.row(rows, 0), R.id.tvBillName));
        assertEquals(View.GONE, bill.findViewById(R.id.llNoBillData).getVisibility());
        // The statement now has the withdrawal row and an expense total of ￥20.0.
        assertEquals("支出￥20.0", Role.text(bill, R.id.tvPayTotal));

        TestApp.click(purse, R.id.rlBindingWeChat);
        BindingWeChatActivity binding = TestApp.next(purse);
        assertEquals("微信小号", Role.text(binding, R.id.tvWeChatNum));
        TestApp.click(binding, R.id.btnNextWant);
        // The binding page shows the bound WeChat nickname, and unbinding asks for the pay
        // password.
        PaySecretSettingActivity unbind = TestApp.next(binding);
        Role.type(unbind, R.id.etPassword, "123456");
        assertTrue(unbind.isFinishing());
        assertEquals("立即绑定", Role.text(binding, R.id.btnNextWant));
        // Unbinding relabels the button 立即绑定 and removes userWechatOpenId from the server row.
        assertFalse(me.has("userWechatOpenId"));
        purse = Role.open(main, R.id.rlPurseRoot);
        assertEquals("未绑定", Role.text(purse, R.id.tvBindingStatue));
        TestApp.click(purse, R.id.llKitingRoot);
        // Without a binding, withdrawal is blocked, and binding again needs a WeChat client that
        // is not installed.
        assertEquals("请先绑定微信", Role.toast());
        TestApp.click(purse, R.id.rlBindingWeChat);
        binding = TestApp.next(purse);
        TestApp.click(binding, R.id.btnNextWant);
        assertEquals("您还未安装微信客户端", Role.toast());
    }

    @Test
    public void rechargeByAlipayOrWeChatIsNotPaid() {
        MainActivity main = Role.user("13700000023");
        Role.me().addProperty("userPayWord", "123456");
        MyPurseActivity purse = Role.open(main, R.id.rlPurseRoot);
        TestApp.click(purse, R.id.llPayRoot);
        PayOrWithdrawAboutFindMeGoldActivity recharge = TestApp.next(purse);
        Role.type(recharge, R.id.etPayNum, "10");
        TestApp.click(recharge, R.id.btnConfirmPay);
        // Before any way is picked, confirming stops on the toast that asks for WeChat to be
        // bound.
        assertEquals("请先绑定微信", Role.toast());

        TestApp.click(recharge, R.id.rlAliPayRoot);
        TestApp.click(recharge, R.id.btnConfirmPay);
        // The Alipay result arrives later, so the toast is polled up to 100 times at 20 ms each,
        // about two seconds at most, before the check.
        for (int i = 0; i < 100 && !"支付失败".equals(Role.toast()); i++) TestApp.wait(20);
        assertEquals("支付失败", Role.toast());
        // A failed payment keeps the recharge page open.
        assertFalse(recharge.isFinishing());
        JsonObject order = BackendServer.store.table("recharge").get(0);
        assertEquals(1000, order.get("totalFee").getAsInt());
        assertFalse(order.get("paid").getAsBoolean());
        // The order for 10 is stored with a totalFee of 1000 and left unpaid, and the balance
        // stays at 0.
        assertEquals(0, Role.me().get("userAmount").getAsInt());

        Role.me().addProperty("userWechatOpenId", "o-wx-23"); // bound earlier
        purse = Role.open(main, R.id.rlPurseRoot);
        TestApp.click(purse, R.id.llPayRoot);
        recharge = TestApp.next(purse);
        Role.type(recharge, R.id.etPayNum, "2.1");
        TestApp.click(recharge, R.id.btnConfirmPay);
        assertEquals("您还未安装微信客户端", Role.toast());
        order = BackendServer.store.table("recharge").get(1);
        // 2.1 becomes a totalFee of 210, and the WeChat order is still stored unpaid even though
        // the client is missing.
        assertEquals("wechat|210|false", order.get("way").getAsString() + "|" + order.get("totalFee").getAsInt() + "|" + order.get("paid").getAsBoolean());
    }

    @Test
    public void withdrawWithACorrectedDigitThenRetryAFailedOne() {
        MainActivity main = Role.user("13700000024");
        JsonObject me = Role.me();
        me.addProperty("userPayWord", "123456");
        me.addProperty("userAmount", 5000);
        me.addProperty("userWechatOpenId", "o-wx-24");
        MyPurseActivity purse = Role.open(main, R.id.rlPurseRoot);
        TestApp.click(purse, R.id.tvTitleEndTxt);
        // The statement is opened before the withdrawal, so this earlier page is the one refreshed
        // below.
        BillActivity bill = TestApp.next(purse);
        TestApp.click(purse, R.id.llKitingRoot);
        PayOrWithdrawAboutFindMeGoldActivity withdraw = TestApp.next(purse);
        Role.type(withdraw, R.id.etPayNum, ".");
        Role.type(withdraw, R.id.etPayNum, "20");
        TestApp.click(withdraw, R.id.btnConfirmPay);
        CheckPayPasswordActivity pay = TestApp.next(withdraw);
        RecyclerView keys = pay.findViewById(R.id.rcvKey);
        Role.keypad(keys, "121");
        TestApp.click(Role.row(keys, 11)); // delete takes back the last 1
        // Together with the delete above, the keys enter 123456, the account's pay password.
        Role.keypad(keys, "3456");
        WithdrawDepositResultActivity result = TestApp.next(pay);
        assertEquals("提现申请成功", Role.text(result, R.id.tvWithdrawResult));
        ((SmartRefreshLayout) bill.findViewById(R.id.mRefreshLayout)).autoRefresh();
        TestApp.settle();
        assertEquals(View.GONE, bill.findViewById(R.id.llNoBillData).getVisibility());
        assertEquals(View.VISIBLE, bill.findViewById(R.id.rlDataSummary).getVisibility());

        // The result page is opened directly with result -1 and fel 2000; its button first
        // retries, then reads 返回首页 and finishes the page.
        result = TestApp.open(WithdrawDepositResultActivity.class, new Intent().putExtra("result", -1).putExtra("fel", 2000));
        TestApp.click(result, R.id.btnNextWant); // 重新申请
        assertEquals("返回首页", Role.text(result, R.id.btnNextWant));
        TestApp.click(result, R.id.btnNextWant);
        assertTrue(result.isFinishing());
        // The retry takes another 2000, the value passed as fel: 5000 − 2000 − 2000 = 1000.
        assertEquals(1000, me.get("userAmount").getAsInt());
    }
}
