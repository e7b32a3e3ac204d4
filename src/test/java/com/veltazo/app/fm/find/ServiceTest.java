/*
 * Robolectric tests that drive the service screens against the stub backend, then check the rows
 * left in BackendServer.store tables and the latest toast text. Each test signs up its own users
 * through Find.user with distinct phones, posts skills or needs through the Find helpers, and
 * walks main, service, list and detail activities in order with TestApp.click and TestApp.next.
 * acceptFirstNeed holds the shared walk from the main screen to accepting the only listed need.
 * One test calls it twice so it can check that the first accept is refused and the second
 * succeeds.
 */
package com.veltazo.app.fm.find;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.DetailSkillInfoActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.DetailTaskInfoActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.FindSkillActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.FindTaskActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.ServiceActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.myNeed.PostTaskActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.mySkill.MySkillActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.mySkill.PostSkillActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Services: choosing a type, posting skills and needs, browsing, booking and accepting. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    /**
     * Skill description used by every test; it is compared with the stored artText, the detail
     * screen and the edit field, and the edit test appends to it.
     */
    private static final String SKILL = "陪你开黑上分，语音沟通耐心细致，战绩可查，周末全天在线。";

    /**
     * Tests read table rows with get(0) and compare table sizes, so each one relies on
     * TestApp.backend() giving it a fresh store.
     */
    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void postSkillOfChosenTypeWithVoice() {
        MainActivity main = Find.user("13900000031", 39.91, 116.40);
        // Type index 1 in the chooser is stored as artCategory "2", as the next assertions show;
        // the last argument asks for a voice clip.
        PostSkillActivity post = Find.postSkill(main, 1, SKILL, true);
        assertTrue(post.isFinishing());
        JsonObject skill = BackendServer.store.table("skill").get(0);
        assertEquals("2", skill.get("artCategory").getAsString());
        assertEquals(SKILL, skill.get("artText").getAsString());
        assertEquals("1,", skill.get("serverTime").getAsString());
        assertEquals("50.00元/次", skill.get("artSortMoney").getAsString());
        String voice = skill.get("artAudio").getAsString();
        // The assertion message is the URL itself, so a failure prints what was stored.
        assertTrue(voice, voice.contains("fanmi/service_skill_audio/"));
        // The uploaded file's key is the part of the URL from "fanmi/" on, so the saved URL and
        // the upload path must agree.
        assertTrue(BackendServer.store.files.containsKey(voice.substring(voice.indexOf("fanmi/"))));

        // A second skill of the same type is refused with a toast; the screen stays open and the
        // table keeps one row.
        PostSkillActivity again = Find.postSkill(main, 1, SKILL, false);
        assertEquals("一个类型只能对应一个技能", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals(1, BackendServer.store.table("skill").size());
    }

    @Test
    public void browseSkillDetailAndBookItForMyNeed() {
        MainActivity her = Find.user("13900000032", 39.91, 116.40);
        Find.postSkill(her, 1, SKILL, false);
        MainActivity main = Find.user("13900000033", 39.91, 116.40);
        Find.postNeed(main, 1, "想找人一起打游戏");
        JsonObject need = BackendServer.store.table("need").get(0);
        // A new need starts with orderStatus 1.
        assertEquals(1, need.get("orderStatus").getAsInt());

        TestApp.click(main, R.id.rlServiceRoot);
        ServiceActivity service = TestApp.next(main);
        TestApp.click(service, R.id.rlFindSkill);
        FindSkillActivity find = TestApp.next(service);
        RecyclerView list = find.findViewById(R.id.rcvShowTask);
        // Only the other user's skill is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        TestApp.click(Find.row(list, 0));
        DetailSkillInfoActivity detail = TestApp.next(find);
        assertEquals(SKILL, Find.text(detail, R.id.tvSkillDesc));
        // Accepting opens a dialog listing the viewer's own needs to book the skill for.
        TestApp.click(detail, R.id.tvAcceptTask);
        RecyclerView orders = ShadowDialog.getLatestDialog().findViewById(R.id.rcvOrder);
        assertEquals(1, orders.getAdapter().getItemCount());
        TestApp.click(Find.row(orders, 0));
        assertEquals("约TA成功", ShadowToast.getTextOfLatestToast());
        JsonObject invite = BackendServer.store.table("invite").get(0);
        // The invite is addressed to the skill's owner and carries the chosen need's id as
        // requestId.
        assertEquals(BackendServer.store.table("skill").get(0).get("userId").getAsString(), invite.get("userId").getAsString());
        assertEquals(need.get("id").getAsString(), invite.get("requestId").getAsString());
    }

    @Test
    public void postNeedThenOthersAcceptItOnce() {
        MainActivity poster = Find.user("13900000034", 39.91, 116.40);
        PostTaskActivity post = Find.postNeed(poster, 0, "周末想找人聊聊天");
        assertTrue(post.isFinishing());
        JsonObject need = BackendServer.store.table("need").get(0);
        assertEquals("周末想找人聊聊天", need.get("requestText").getAsString());
        // Need type index 0 is stored as requestType "1", offset by one like skill categories.
        assertEquals("1", need.get("requestType").getAsString());
        assertEquals(820, need.get("orderMoney").getAsInt());
        assertEquals(1, need.get("orderStatus").getAsInt());

        MainActivity main = Find.user("13900000035", 39.91, 116.40);
        // The second user has no skill of type 0 yet, so accepting is refused and no invite is
        // written.
        acceptFirstNeed(main);
        assertEquals("请先发布该类型的技能", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.store.table("invite").size());
        Find.postSkill(main, 0, SKILL, false);
        // After posting a type 0 skill the same walk creates exactly one invite.
        DetailTaskInfoActivity detail = acceptFirstNeed(main);
        assertEquals(1, BackendServer.store.table("invite").size());
        // A second tap on the same detail screen only shows a toast; the invite count stays at 1.
        TestApp.click(detail, R.id.tvAcceptTask);
        assertEquals("已应邀", ShadowToast.getTextOfLatestToast());
        assertEquals(1, BackendServer.store.table("invite").size());
    }

    /** From the find tab: services, find a need, the first need's detail, accept it. */
    static DetailTaskInfoActivity acceptFirstNeed(MainActivity main) {
        TestApp.click(main, R.id.rlServiceRoot);
        ServiceActivity service = TestApp.next(main);
        TestApp.click(service, R.id.rlFindTask);
        FindTaskActivity find = TestApp.next(service);
        RecyclerView list = find.findViewById(R.id.rcvShowTask);
        // Callers must have exactly one need in the store, or this assertion fails.
        assertEquals(1, list.getAdapter().getItemCount());
        TestApp.click(Find.row(list, 0));
        DetailTaskInfoActivity detail = TestApp.next(find);
        // The detail screen is returned so a caller can tap accept again.
        TestApp.click(detail, R.id.tvAcceptTask);
        return detail;
    }

    @Test
    public void mySkillsListsAndEditsMySkill() {
        MainActivity main = Find.user("13900000036", 39.91, 116.40);
        Find.postSkill(main, 1, SKILL, false);
        // The price is changed directly in the store so that the edit below can be seen to keep a
        // value the form never set.
        BackendServer.store.table("skill").get(0).addProperty("artSortMoney", "50.00元/小时");
        TestApp.click(main, R.id.rlServiceRoot);
        ServiceActivity service = TestApp.next(main);
        TestApp.click(service, R.id.rlMySkills);
        MySkillActivity mine = TestApp.next(service);
        RecyclerView list = mine.findViewById(R.id.rcvMySkill);
        assertEquals(1, list.getAdapter().getItemCount());
        // Type index 1 is shown in the list under the label 游戏娱乐.
        assertEquals("游戏娱乐", Find.text(Find.row(list, 0), R.id.tvServiceType));
        TestApp.click(Find.row(list, 0));
        PostSkillActivity edit = TestApp.next(mine);
        assertEquals(SKILL, Find.text(edit, R.id.etSkillDesc));
        TestApp.type(edit, R.id.etSkillDesc, SKILL + "也可以陪练。");
        TestApp.click(edit, R.id.btnPostSkill);
        assertTrue(edit.isFinishing());
        // Saving the edit updates the existing row instead of adding a second one.
        assertEquals(1, BackendServer.store.table("skill").size());
        assertEquals(SKILL + "也可以陪练。", BackendServer.store.table("skill").get(0).get("artText").getAsString());
        assertEquals("50.00元/小时", BackendServer.store.table("skill").get(0).get("artSortMoney").getAsString());
    }
}
