/*
 * Runs orders through the services screens: a poster's need, the server who accepted it, each
 * status change on the backend, payment, review, and a claim after a cancel. Orders in the
 * backend's need table are tracked by their orderStatus, which the tests read after each step.
 * They also set it directly to make the server refuse a step, then restore it. Money is stored in
 * hundredths of a yuan. The helpers log users in and open the my-needs or my-tasks lists; both
 * lists use the same list view id.
 */
package com.veltazo.app.fm.find;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.fragment.main.home.MyNeed.TradedNeedFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** My skills, my needs and my accepted tasks: an order from pick to start, its review and claims. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * A skill description long enough to pass the post-skill form.
     */
    private static final String SKILL = "陪你聊天解闷，温柔耐心，倾听你的烦恼，晚上八点后在线。";

    /**
     * Resets the backend; need() depends on this, because it assumes the need table holds exactly
     * one order.
     */
    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** Logs the account in and opens the services screen's given row. */
    private static <T extends Activity> T open(String phone, int row) {
        // Logging in again switches the app to the given account; the home tab is clicked before
        // opening services.
        MainActivity main = TestApp.logIn(phone, "secret1");
        TestApp.click(main, R.id.rlHome);
        TestApp.click(main, R.id.rlServiceRoot);
        Activity service = TestApp.next(main);
        TestApp.click(service, row);
        return TestApp.next(service);
    }

    /** The first row of the open my-needs or my-tasks list, opened. */
    private static Activity first(Activity list) {
        // Both the my-needs and my-tasks screens list orders in a list with the rcvUnSettledNeed
        // id, so this helper serves both.
        TestApp.click(Find.row(list.findViewById(R.id.rcvUnSettledNeed), 0));
        return TestApp.next(list);
    }

    private static JsonObject need() {
        // Each test creates exactly one need, so the first row is always the order under test.
        return BackendServer.store.table("need").get(0);
    }

    @Test
    public void orderFromPickToReview() {
        Find.postSkill(Find.user("13900000041", 39.91, 116.40), 0, SKILL, false);
        String server = BackendServer.store.table("skill").get(0).get("userId").getAsString();
        Find.postNeed(Find.user("13900000042", 39.91, 116.40), 0, "想找人聊聊天");
        // The skill's poster logs back in and accepts the need, which puts them on the need's list
        // of applicants.
        ServiceTest.acceptFirstNeed(TestApp.logIn("13900000041", "secret1"));

        Activity detail = first(open("13900000042", R.id.rlMyNeed));
        TestApp.click(Find.row(detail.findViewById(R.id.rcvOtherAccept), 0).findViewById(R.id.btnSelectServer));
        Activity select = TestApp.next(detail);
        TestApp.click(select, R.id.tvTime);
        Find.pickNow();
        // A lone "." is not a valid amount and must be refused with a toast.
        TestApp.type(select, R.id.tvOrderMoney, ".");
        TestApp.click(select, R.id.tvConfirm);
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        TestApp.type(select, R.id.tvOrderMoney, "19.9");
        TestApp.click(select, R.id.tvConfirm);
        assertEquals(2, need().get("orderStatus").getAsInt());
        assertEquals(server, need().get("accid").getAsString());
        // Picking the server sets status 2, records the server's id as accid and stores 19.9 yuan
        // as 1990.
        assertEquals(1990, need().get("orderMoney").getAsInt());

        Activity tasks = open("13900000041", R.id.rlMyTak);
        Activity task = first(tasks);
        // The task screen formats 1990 back as ¥19.90.
        assertEquals("期望金额：¥19.90", Find.text(task, R.id.tvTaskMoney));
        TestApp.click(task, R.id.btnEnd);
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        Activity pay = TestApp.next(task);
        // The server confirms through the pay screen with six presses of its first key, which
        // moves the order to status 3.
        for (int i = 0; i < 6; i++) TestApp.click(Find.row(pay.findViewById(R.id.rcvKey), 0));
        assertEquals(3, need().get("orderStatus").getAsInt());
        task = first(tasks);
        // After payment the task's action button reads "开始".
        assertEquals("开始", Find.text(task, R.id.btnEnd));
        // Each forced status below makes the server refuse the action, which must leave the screen
        // open; the real status is then restored and the same click goes through: 3 to 5 on start,
        // 5 to 6 on the poster's confirm, and 6 to 7 on the server's end.
        need().addProperty("orderStatus", 10); // meanwhile the poster closed it: the server refuses the start
        TestApp.click(task, R.id.btnEnd);
        assertFalse(task.isFinishing());
        need().addProperty("orderStatus", 3);
        TestApp.click(task, R.id.btnEnd);
        assertEquals(5, need().get("orderStatus").getAsInt());

        Activity needs = open("13900000042", R.id.rlMyNeed);
        View row = Find.row(needs.findViewById(R.id.rcvUnSettledNeed), 0);
        // On the poster's list, a started order's third button reads "拒绝".
        assertEquals("拒绝", Find.text(row, R.id.btnThirdEnd));
        detail = first(needs);
        assertEquals("期望金额：¥19.90", Find.text(detail, R.id.tvTaskMoney));
        need().addProperty("orderStatus", 4); // meanwhile the order changed: the server refuses the confirmation
        TestApp.click(detail, R.id.btnSecondEnd);
        assertFalse(detail.isFinishing());
        need().addProperty("orderStatus", 5);
        TestApp.click(detail, R.id.btnSecondEnd);
        assertEquals(6, need().get("orderStatus").getAsInt());
        tasks = open("13900000041", R.id.rlMyTak);
        task = first(tasks);
        need().addProperty("orderStatus", 10); // and the end
        TestApp.click(task, R.id.btnEnd);
        assertFalse(task.isFinishing());
        need().addProperty("orderStatus", 6);
        TestApp.click(task, R.id.btnEnd);
        assertEquals(7, need().get("orderStatus").getAsInt());

        needs = open("13900000042", R.id.rlMyNeed);
        // Gives every user except the server a balance of 5000, so the payment's effect on the
        // poster can be checked.
        for (JsonObject u : BackendServer.store.table("user")) if (!u.get("id").getAsString().equals(server)) u.addProperty("userAmount", 5000);
        detail = first(needs);
        TestApp.click(detail, R.id.btnEnd);
        pay = TestApp.next(detail);
        for (int i = 0; i < 6; i++) TestApp.click(Find.row(pay.findViewById(R.id.rcvKey), 0));
        assertEquals(8, need().get("orderStatus").getAsInt());
        for (JsonObject u : BackendServer.store.table("user")) {
            // The poster's payment moves 1990 across: 5000 − 1990 = 3010 for the poster, and the
            // server ends with 1990.
            assertEquals(u.get("id").getAsString().equals(server) ? 1990 : 3010, u.get("userAmount").getAsInt());
        }
        List<JsonObject> water = BackendServer.store.table("water"); // the statement rows: the poster paid, the server earned
        assertEquals(2, water.size());
        for (JsonObject w : water) {
            // Each statement row is compared as category|pay category|amount; the server's and the
            // poster's rows are told apart by userId.
            assertEquals(w.get("userId").getAsString().equals(server) ? "1|6|1990" : "2|7|1990", w.get("waterCategory").getAsString()
                    + "|" + w.get("waterPayCategory").getAsString() + "|" + w.get("waterAccountMoney").getAsInt());
        }
        needs = open("13900000042", R.id.rlMyNeed);
        RecyclerView traded = null;
        // The finished order is in the traded-needs fragment, so its list is found among the
        // activity's fragments rather than through the activity's own views.
        for (Fragment f : ((FragmentActivity) needs).getSupportFragmentManager().getFragments()) {
            if (f instanceof TradedNeedFragment) traded = f.getView().findViewById(R.id.rcvUnSettledNeed);
        }
        TestApp.click(Find.row(traded, 0).findViewById(R.id.btnEnd));
        Activity review = TestApp.next(needs);
        ((RatingBar) review.findViewById(R.id.rbSkill)).setRating(4);
        ((RatingBar) review.findViewById(R.id.rbManner)).setRating(5);
        ((RatingBar) review.findViewById(R.id.rbQuality)).setRating(2);
        TestApp.type(review, R.id.etComment, "聊得很开心");
        TestApp.click(review, R.id.rlPostComment);
        // Posting the review moves the order to status 9 and stores the comment text.
        assertEquals(9, need().get("orderStatus").getAsInt());
        JsonObject comment = BackendServer.store.table("skill_comment").get(0);
        assertEquals("聊得很开心", comment.get("sayText").getAsString());
        assertEquals(5, comment.get("serverBear").getAsInt());
        assertEquals(2, comment.get("serverMass").getAsInt());
    }

    @Test
    public void posterCancelsConfirmedOrderAndServerClaimsDeposit() {
        // Only two users exist: the first signed up (index 0) acts as the server, and the second
        // (index 1) is the poster and the user on screen.
        Find.user("13900000043", 39.91, 116.40);
        MainActivity main = Find.user("13900000044", 39.91, 116.40);
        List<JsonObject> users = BackendServer.store.table("user");
        JsonObject n = new JsonObject();
        n.addProperty("id", BackendServer.store.nextId());
        n.addProperty("userId", users.get(1).get("id").getAsString());
        n.addProperty("accid", users.get(0).get("id").getAsString());
        for (String k : new String[]{"requestType", "requestCategory", "requestSex"}) n.addProperty(k, 1);
        // The order is worth 1000, with 500 already paid, and is inserted directly at status 3.
        n.addProperty("orderMoney", 1000);
        n.addProperty("orderPayMoney", 500);
        n.addProperty("orderStatus", 3);
        n.addProperty("requestText", "想找人聊聊天");
        n.addProperty("startDate", "2026-12-17 10:00");
        n.addProperty("stopDate", "2026-12-20 10:00");
        BackendServer.store.table("need").add(n);

        // main is already on the find tab after Find.user, so services opens without logging in
        // again.
        TestApp.click(main, R.id.rlServiceRoot);
        Activity service = TestApp.next(main);
        TestApp.click(service, R.id.rlMyNeed);
        Activity needs = TestApp.next(service);
        View need = Find.row(needs.findViewById(R.id.rcvUnSettledNeed), 0);
        // For this order the poster's row offers "关闭" and keeps the third button invisible.
        assertEquals("关闭", Find.text(need, R.id.btnEnd));
        assertEquals(View.INVISIBLE, need.findViewById(R.id.btnThirdEnd).getVisibility());
        TestApp.click(first(needs), R.id.btnEnd);
        // Closing the order sets status 10.
        assertEquals(10, need().get("orderStatus").getAsInt());

        Activity tasks = open("13900000043", R.id.rlMyTak);
        // The claims screen opens from the title's end text on the server's task list.
        TestApp.click(tasks, R.id.tvTitleEndTxt);
        Activity claims = TestApp.next(tasks);
        View row = Find.row(claims.findViewById(R.id.rcvCompensationOrder), 0);
        TestApp.click(row.findViewById(R.id.btnCompensation));
        AlertDialog confirm = null;
        // More than one dialog may have been shown, so the confirmation is taken to be the last
        // AlertDialog among them.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog) confirm = (AlertDialog) d;
        TestApp.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        JsonObject claim = BackendServer.store.table("claim").get(0);
        assertEquals(3, claim.get("claimStatus").getAsInt());
        // The claim reaches claimStatus 3 and gives the server the 500 already paid; the row shows
        // 500 as 5 yuan.
        assertEquals(500, users.get(0).get("userAmount").getAsInt());
        assertEquals("已向对方索赔5元", Find.text(Find.row(claims.findViewById(R.id.rcvCompensationOrder), 0), R.id.tvClaimResult));
    }
}
