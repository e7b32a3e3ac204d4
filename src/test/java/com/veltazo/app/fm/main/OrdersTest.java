/*
 * Drives the need and task screens reached from the services page against the stub backend,
 * seeding orders straight into its need, role and invite tables. Each test signs up a new account,
 * seeds orders with need, opens a screen through services and reads one tab's list through list.
 * Every click or pull is followed by Main.settle before the asserts. The JsonObject that need
 * returns is the row added to the stub's table, so tests read the statuses the screens write into
 * it and also edit it to act as the other party.
 */
package com.veltazo.app.fm.main;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.myNeed.MyNeedActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.myTask.MyTaskActivity;
import com.veltazo.app.fm.ui.fragment.main.home.MyNeed.PastDueNeedFragment;
import com.veltazo.app.fm.ui.fragment.main.home.MyNeed.TradedNeedFragment;
import com.veltazo.app.fm.ui.fragment.main.home.MyNeed.UnSettledNeedFragment;
import com.veltazo.app.fm.ui.fragment.main.home.MyTask.PastDueTaskFragment;
import com.veltazo.app.fm.ui.fragment.main.home.MyTask.UnSettledTaskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My needs and my tasks (Find > services): the tabs filter the orders, and the actions move them on. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Test
    public void myNeedsAreSplitByStatusAndClosingOneMovesItToExpired() {
        // The three orders are posted by this account, and the asserts expect statuses 1, 8 and 10
        // to land one each in the unsettled, traded and past-due tabs.
        MainActivity main = Main.signUp("13800000051");
        String me = FanMiCache.getAccount();
        JsonObject open = need(me, 1, null);
        need(me, 8, null);
        need(me, 10, null);
        Activity needs = services(main, R.id.rlMyNeed);
        assertTrue(needs instanceof MyNeedActivity);

        RecyclerView unsettled = list(needs, UnSettledNeedFragment.class);
        assertEquals(1, unsettled.getAdapter().getItemCount());
        assertEquals("期望金额：15.50元", Main.text(Main.row(unsettled, 0), R.id.tvPayMoney));
        assertEquals(1, list(needs, TradedNeedFragment.class).getAdapter().getItemCount());
        assertEquals(1, list(needs, PastDueNeedFragment.class).getAdapter().getItemCount());

        // btnEnd on the status-1 order is expected to set its status to 10 in the stub row and to
        // empty the unsettled list.
        Main.row(unsettled, 0).findViewById(R.id.btnEnd).performClick();
        Main.settle();
        assertEquals(10, open.get("orderStatus").getAsInt());
        assertEquals(0, unsettled.getAdapter().getItemCount());
    }

    @Test
    public void aNeedRowShowsItsOwnOrderAfterAReloadAndARefusal() {
        MainActivity main = Main.signUp("13800000053");
        String me = FanMiCache.getAccount();
        // Both orders are accepted by the seeded user 950, and the status-7 one is expected in row
        // 0 with 付款 on its btnEnd.
        JsonObject paid = need(me, 7, "950");
        JsonObject toRefuse = need(me, 5, "950");
        RecyclerView unsettled = list(services(main, R.id.rlMyNeed), UnSettledNeedFragment.class);
        assertEquals("付款", Main.text(Main.row(unsettled, 0), R.id.btnEnd));

        // paid elsewhere: on a pull the other order takes the row, with the close button
        paid.addProperty("orderStatus", 8);
        ((SmartRefreshLayout) unsettled.getParent()).autoRefresh();
        Main.settle();
        assertEquals(1, unsettled.getAdapter().getItemCount());
        assertEquals("关闭", Main.text(Main.row(unsettled, 0), R.id.btnEnd));

        // The row must now show toRefuse's new status 3, which checks that after the reload the
        // row is bound to that order and not to the one it held before.
        Main.row(unsettled, 0).findViewById(R.id.btnThirdEnd).performClick();
        Main.settle();
        assertEquals(3, toRefuse.get("orderStatus").getAsInt());
        assertEquals("待对方开始", Main.text(Main.row(unsettled, 0), R.id.tvOrderStatue));
    }

    @Test
    public void myTasksStartCompleteAndCancel() {
        MainActivity main = Main.signUp("13800000052");
        String me = FanMiCache.getAccount();
        // Posted by user 950 and accepted by this account, which puts them under my tasks; the
        // test expects rows 0 to 2 in this creation order.
        JsonObject toStart = need("950", 3, me);
        JsonObject toComplete = need("950", 6, me);
        JsonObject toCancel = need("950", 3, me);
        Activity tasks = services(main, R.id.rlMyTak);
        assertTrue(tasks instanceof MyTaskActivity);
        RecyclerView list = list(tasks, UnSettledTaskFragment.class);
        assertEquals(3, list.getAdapter().getItemCount());

        // Per the asserts, btnToDo moves a status-3 task to 5 and a status-6 task to 7, and each
        // row stays in place with a new label.
        Main.row(list, 0).findViewById(R.id.btnToDo).performClick();
        Main.settle();
        assertEquals(5, toStart.get("orderStatus").getAsInt());
        assertEquals("待确认开始", Main.text(Main.row(list, 0), R.id.tvTaskStatue));

        Main.row(list, 1).findViewById(R.id.btnToDo).performClick();
        Main.settle();
        assertEquals(7, toComplete.get("orderStatus").getAsInt());
        assertEquals("待付款", Main.text(Main.row(list, 1), R.id.tvTaskStatue));

        // btnSecondEnd sets the status to 10 and takes the row out of the unsettled list, so the
        // count drops from 3 to 2.
        Main.row(list, 2).findViewById(R.id.btnSecondEnd).performClick();
        Main.settle();
        assertEquals(10, toCancel.get("orderStatus").getAsInt());
        assertEquals(2, list.getAdapter().getItemCount());

        // The tasks screen is opened again, so the past-due tab is read from a new screen made
        // after the cancel; its row 0 then opens the task's detail screen.
        tasks = services(main, R.id.rlMyTak);
        Main.row(list(tasks, PastDueTaskFragment.class), 0).performClick();
        Main.settle();
        // The detail screen shows the same 1550 as ¥15.50, while the need list writes it with a 元
        // suffix.
        assertEquals("期望金额：¥15.50", Main.text(TestApp.next(tasks).getWindow().getDecorView(), R.id.tvTaskMoney));
    }

    @Test
    public void aTaskConfirmedByThePosterShowsItsStatusInTheUsualColor() {
        MainActivity main = Main.signUp("13800000054");
        JsonObject task = need("950", 5, FanMiCache.getAccount());
        RecyclerView list = list(services(main, R.id.rlMyTak), UnSettledTaskFragment.class);
        assertEquals("待确认开始", Main.text(Main.row(list, 0), R.id.tvTaskStatue));

        // Acts as the poster confirming: the stored row goes from status 5 to 6, and the pull
        // below reloads it.
        task.addProperty("orderStatus", 6);
        ((SmartRefreshLayout) list.getParent()).autoRefresh();
        Main.settle();
        TextView statue = Main.row(list, 0).findViewById(R.id.tvTaskStatue);
        assertEquals("待完成服务", statue.getText().toString());
        assertEquals(main.getResources().getColor(R.color.color8352d9), statue.getCurrentTextColor());
    }

    /** Find tab > services > the given row: the screen it opens. */
    private static Activity services(MainActivity main, int row) {
        // rlHome, then rlServiceRoot, are clicked on main, and the services screen is taken from
        // TestApp.next; clicking the given row there opens the screen that is returned the same
        // way.
        main.findViewById(R.id.rlHome).performClick();
        main.findViewById(R.id.rlServiceRoot).performClick();
        Activity service = TestApp.next(main);
        service.findViewById(row).performClick();
        return TestApp.next(service);
    }

    private static RecyclerView list(Activity host, Class<? extends Fragment> tab) {
        // Every tab keeps its list under rcvUnSettledNeed, so the tab is found by fragment class;
        // if no fragment of that class is attached, the test fails with the class's simple name.
        for (Fragment f : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.rcvUnSettledNeed);
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** A need as the find screens store it (posted by userId; accepted by accid when given). */
    private static JsonObject need(String userId, int status, String accid) {
        // Role 9501 for user 950 is added only when the role table lacks it, so any number of
        // needs in one store share a single row.
        if (BackendServer.store.table("role").stream().noneMatch(r -> "9501".equals(r.get("id").getAsString()))) {
            JsonObject role = new JsonObject();
            role.addProperty("id", "9501");
            role.addProperty("userId", "950");
            role.addProperty("roleNickName", "老周");
            role.addProperty("sex", 1);
            role.addProperty("birthDate", "1980-01-01");
            BackendServer.store.table("role").add(role);
        }
        JsonObject n = new JsonObject();
        // The id comes from the store's counter and is used again as the invite's requestId.
        long id = BackendServer.store.nextId();
        n.addProperty("id", id);
        n.addProperty("userId", userId);
        // User 950 posts as role 9501; any other poster must already have an AccountDS row, whose
        // default role is used, or get(0) throws.
        n.addProperty("roleId", "950".equals(userId) ? "9501" : DataSupport.where("userId=?", userId).find(AccountDS.class).get(0).defalutRoleId);
        n.addProperty("requestType", 1);
        n.addProperty("requestCategory", 1);
        // The list shows this 1550 as 15.50 and the detail screen as ¥15.50.
        n.addProperty("orderMoney", 1550);
        n.addProperty("orderPayMoney", 500);
        n.addProperty("startDate", "2024-05-01");
        n.addProperty("stopDate", "2099-05-30");
        n.addProperty("requestText", "陪聊一小时");
        n.addProperty("orderStatus", status);
        // The row goes into the table before accid is set; the table holds this same object, so
        // the stored row still gains accid.
        BackendServer.store.table("need").add(n);
        if (accid != null) {
            n.addProperty("accid", accid);
            JsonObject v = new JsonObject();
            v.addProperty("id", BackendServer.store.nextId());
            // accid is stored as an int here, so a non-numeric accid makes parseInt throw
            // NumberFormatException.
            v.addProperty("userId", Integer.parseInt(accid));
            v.addProperty("requestId", id);
            v.addProperty("artId", "0");
            v.addProperty("invatDate", "2024-05-02 10:00:00");
            BackendServer.store.table("invite").add(v);
        }
        return n;
    }
}
