/*
 * Checks which posts the friend-circle, nearby and hot tabs show, using posts seeded into
 * BackendServer.store with Moments.post and the tabs reached through Moments.page. The
 * friend-circle test pages through twelve posts ten at a time; the nearby test relies on
 * Moments.locate giving a device position near the seeded coordinates and on the posts' showRules;
 * the last test refreshes an emptied nearby feed.
 */
package com.veltazo.app.fm.moments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** The friend-circle, nearby and hot feeds with paging. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Before
    public void setUp() {
        Moments.fresh();
    }

    @Test
    public void friendCircleLoadsPageByPage() {
        MainActivity main = Moments.user("13811110001");
        // The twelve posts show newest first; the first load holds ten, and swiping up loads the
        // last two, ending with "动态1".
        for (int i = 1; i <= 12; i++) Moments.post(Moments.me(), "动态" + i, "39.9", "116.4");
        RecyclerView feed = Moments.feed(main);
        Moments.page(main, 1);
        Moments.page(main, 0);
        assertEquals(10, Moments.texts(feed).size());
        assertEquals("动态12", Moments.text(Moments.card(feed, 0), R.id.tv_dynamic_txt));
        Moments.swipeUp(feed);
        assertEquals(12, Moments.texts(feed).size());
        assertEquals("动态1", Moments.texts(feed).get(11));
        // Leaving the tab and coming back reloads only the first ten posts.
        Moments.page(main, 1);
        Moments.page(main, 0);
        assertEquals(10, Moments.texts(feed).size());
        Moments.swipeUp(feed);
        assertEquals(12, Moments.texts(feed).size());
    }

    @Test
    public void nearbyShowsPostsAroundTheDeviceAndHotShowsTheMostTalkedAbout() {
        MainActivity main = Moments.user("13811110002");
        String near = Moments.stranger("小红"), far = Moments.stranger("远方");
        Moments.post(near, "附近的动态", "39.91", "116.40");
        Moments.post(far, "上海的动态", "31.23", "121.47");
        // Three hidden posts near the device: rule 2 lists nobody, rule 5 lists only far, and rule
        // 6 lists far and me; none of them may reach my nearby feed.
        for (String[] rule : new String[][]{{"2", ""}, {"5", far + ","}, {"6", far + "," + Moments.me() + ","}}) {
            JsonObject hidden = Moments.post(near, "不给我看的动态", "39.91", "116.40"); // private, for others, hidden from me
            hidden.addProperty("showRules", Integer.parseInt(rule[0]));
            hidden.addProperty("showRulesUsers", rule[1]);
        }
        Moments.page(main, 1);
        // Locating after opening the nearby tab places the device near 39.91,116.40, so the post
        // at 31.23,121.47 stays out.
        Moments.locate();
        RecyclerView feed = Moments.feed(main);
        assertEquals(Collections.singletonList("附近的动态"), Moments.texts(feed));
        assertEquals("小红", Moments.text(Moments.card(feed, 0), R.id.tvNickName));
        // Table row 1 is the second seeded post; its one comment puts it ahead of the nearby post
        // in the hot feed.
        Moments.comment(BackendServer.store.table("moment").get(1), near, "好远");
        Moments.page(main, 2);
        feed = Moments.feed(main);
        assertEquals(Arrays.asList("上海的动态", "附近的动态"), Moments.texts(feed));
    }

    @Test
    public void nearbyShowsAReadRedPacketPostWithoutText() {
        MainActivity main = Moments.user("13811110003");
        JsonObject post = Moments.post(Moments.stranger("小红"), "", "39.91", "116.40");
        // A post with no sayText and redRule 3 must still render, showing the poster's nickname.
        post.remove("sayText");
        post.addProperty("redRule", 3);
        Moments.page(main, 1);
        Moments.locate();
        RecyclerView feed = Moments.feed(main);
        assertEquals("小红", Moments.text(Moments.card(feed, 0), R.id.tvNickName));
    }

    @Test
    public void nearbyRefreshWithNoPostsLeftEmptiesTheFeedAndEnds() {
        MainActivity main = Moments.user("13811110004");
        Moments.post(Moments.stranger("小红"), "附近的动态", "39.91", "116.40");
        Moments.page(main, 1);
        Moments.locate();
        RecyclerView feed = Moments.feed(main);
        assertEquals(Collections.singletonList("附近的动态"), Moments.texts(feed));
        BackendServer.store.table("moment").clear();
        SmartRefreshLayout layout = (SmartRefreshLayout) feed.getParent();
        // After the table is emptied, a refresh must clear the list, show the no_dynamic_resource
        // view and hide the layout's first child.
        layout.autoRefresh();
        TestApp.settle();
        assertEquals(Collections.emptyList(), Moments.texts(feed));
        assertEquals(View.VISIBLE, ((View) layout.getParent()).findViewById(R.id.no_dynamic_resource).getVisibility());
        assertEquals(View.GONE, layout.getChildAt(0).getVisibility());
    }
}
