/*
 * Checks the personal moments page, PersonalDynamicActivity, opened for the signed-in user from
 * the role tab and for a friend from the head picture of his post. Posts go straight into the
 * backend's moment table. rule() then edits the same stored JSON object in place, and the page
 * reads that object when it opens. texts() reads the adapter's items, not the views, so it sees
 * every loaded post, including rows not laid out and posts without text.
 */
package com.veltazo.app.fm.moments;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.DynamicDS;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.CreateDynamicActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.PersonalDynamicActivity;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.BackendServer;


import static org.junit.Assert.assertEquals;

/** The personal moments page of my role (from the role tab) and of a friend (from his post's head). */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    @Before
    public void setUp() {
        Moments.fresh();
    }

    @Test
    public void ownPageListsAllMyPosts() {
        MainActivity main = Moments.user("13811180001");
        Moments.post(Moments.me(), "公开的", "39.9", "116.4");
        // The second post gets rule 2, but its owner's page still lists it, newest first.
        rule(Moments.post(Moments.me(), "私密的", "39.9", "116.4"), 2);
        TestApp.click(main, R.id.ll_my_role_page);
        TestApp.click(main, R.id.rlDynamicRoot);
        PersonalDynamicActivity page = TestApp.next(main);
        assertEquals(Arrays.asList("私密的", "公开的"), texts(page));
    }

    @Test
    public void aNewPostAfterASecondPageShowsTheFirstPageAgain() {
        MainActivity main = Moments.user("13811180004");
        // Eleven posts, 第0 to 第10. The final assertion expects ten after a reload, so a first page
        // holds ten and only the swipe below fetches the eleventh.
        for (int i = 0; i < 11; i++) Moments.post(Moments.me(), "第" + i, "39.9", "116.4");
        TestApp.click(main, R.id.ll_my_role_page);
        TestApp.click(main, R.id.rlDynamicRoot);
        PersonalDynamicActivity page = TestApp.next(main);
        Moments.swipeUp(page.findViewById(R.id.rcvMyDynamic));
        assertEquals(11, texts(page).size());
        // Returns to the moments tab of the main activity while the personal page stays open
        // behind it.
        TestApp.click(main, R.id.ll_dynamic_page);
        CreateDynamicActivity create = Moments.create(main);
        TestApp.type(create, R.id.et_text_dynamic, "新的");
        // Publishing makes the open personal page reload its first page: the new post on top, then
        // the nine newest old ones, so 第1 and 第0 drop out.
        TestApp.click(create, R.id.tvTitleEndTxt);
        List<String> texts = texts(page);
        assertEquals(Arrays.asList("新的", "第10", "第9", "第8", "第7", "第6", "第5", "第4", "第3", "第2"), texts);
    }

    @Test
    public void friendsPageShowsWhatHisRulesLetAFriendSee() {
        Moments.user("13811180002");
        // friend() logs in again and replaces Moments.main, so the activity from user() is not
        // used afterwards.
        String friend = Moments.friend("13811180002", "好友甲");
        MainActivity main = Moments.main;
        Moments.post(friend, "公开的", "39.9", "116.4");
        // Rules 2 and 3 on two of the friend's posts. His page below must show the rule 3 post and
        // the public one, but not the rule 2 post.
        rule(Moments.post(friend, "私密的", "39.9", "116.4"), 2);
        rule(Moments.post(friend, "好友粉丝可见", "39.9", "116.4"), 3);
        Moments.page(main, 1);
        Moments.page(main, 0);
        RecyclerView feed = Moments.feed(main);
        // The friend's newest post sits at position 0; its head picture opens his detail screen.
        TestApp.click(Moments.card(feed, 0).findViewById(R.id.iv_head_portrait));
        Activity detail = TestApp.next(main);
        // Lets that screen's delayed background work run out before its button is tapped.
        Moments.later();
        TestApp.click(detail, R.id.rl_show_his_dynamic);
        PersonalDynamicActivity page = TestApp.next(detail);
        assertEquals(Arrays.asList("好友粉丝可见", "公开的"), texts(page));
    }

    @Test
    public void eachVoicePostPlaysInItsOwnRowBesideARedPacketPostWithoutText() {
        MainActivity main = Moments.user("13811180003");
        // Serves a few bytes that begin with the AMR header under the name the voice links below
        // point to.
        BackendServer.store.files.put("v.amr", "#!AMR\n".getBytes());
        Moments.post(Moments.me(), "一", "39.9", "116.4").addProperty("sayVoice", "http://file.app-server.example/v.amr");
        Moments.post(Moments.me(), "二", "39.9", "116.4").addProperty("sayVoice", "http://file.app-server.example/v.amr");
        // The third and newest post has no sayText at all and redRule 3, so texts() yields null
        // first.
        com.google.gson.JsonObject red = Moments.post(Moments.me(), "", "39.9", "116.4");
        red.remove("sayText");
        red.addProperty("redRule", 3);
        TestApp.click(main, R.id.ll_my_role_page);
        TestApp.click(main, R.id.rlDynamicRoot);
        PersonalDynamicActivity page = TestApp.next(main);
        RecyclerView list = page.findViewById(R.id.rcvMyDynamic);
        assertEquals(Arrays.asList(null, "二", "一"), texts(page));
        // Plays the voice of the oldest post at position 2. until() waits up to 10 s, since the
        // file is fetched on a client that settle() does not watch.
        TestApp.click(Moments.card(list, 2).findViewById(R.id.iv_dynamic_play_audio));
        Moments.until(() -> "00:00".equals(Moments.text(Moments.card(list, 2), R.id.tv_total_time)));
        assertEquals("00:00", Moments.text(Moments.card(list, 2), R.id.tv_total_time));
        // The other voice row keeps an empty time, so the playback display belongs to one row
        // only.
        assertEquals("", Moments.text(Moments.card(list, 1), R.id.tv_total_time));
    }

    /**
     * Changes the object the backend table holds; the app sees the change on its next fetch.
     */
    private static void rule(com.google.gson.JsonObject post, int rule) {
        post.addProperty("showRules", rule);
    }

    @SuppressWarnings("unchecked")
    private static List<String> texts(Activity page) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = page.findViewById(R.id.rcvMyDynamic);
        for (DynamicDS d : ((RecyclerAdapter<DynamicDS>) list.getAdapter()).getItems()) texts.add(d.dynamicText);
        return texts;
    }
}
