/*
 * Exercises organization notices from the owner's side: composing one with a chosen range and
 * media, paging through the history, refusing a notice with no range, and sending one to a group
 * that an organization has taken in. Each test starts from Misc.fresh, signs a user in, builds
 * organizations through OrganizationTest.create, and checks the results both on screen and in the
 * backend rows. The helpers open an organization's notice history from the Friends tab, count and
 * swipe its list, and link two organizations by calling the backend directly, as a second client
 * would.
 */
package com.veltazo.app.fm.misc;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.ExpandableListView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.bean.dynamic.MediaBean;
import com.veltazo.app.fm.eventBus.SelectAlbumEvent;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.AddFriendActivity;
import com.veltazo.app.fm.ui.fragment.friend.search.SearchGroupFragment;
import com.veltazo.app.fm.ui.fragment.main.FriendFragment;
import org.litepal.crud.DataSupport;
import com.veltazo.app.fm.ui.activity.main.organization.ChooseNoticeRangeActivity;
import com.veltazo.app.fm.ui.activity.main.organization.DetailOrganizationNoticeInfoActivity;
import com.veltazo.app.fm.ui.activity.main.organization.EditNoticeActivity;
import com.veltazo.app.fm.ui.activity.main.organization.OrganizationNoticeHistoryActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Before
    public void setUp() {
        Misc.fresh();
    }

    /**
     * Counts the adapter's items, not the laid-out rows, so entries scrolled off screen are
     * included.
     */
    private static int count(OrganizationNoticeHistoryActivity h) {
        return ((RecyclerView) h.findViewById(R.id.rcvNoticeHistory)).getAdapter().getItemCount();
    }

    /** Pulls the history list down (refresh) or up (load more), as a finger would. */
    private static void swipe(OrganizationNoticeHistoryActivity h, float dy) {
        RecyclerView list = h.findViewById(R.id.rcvNoticeHistory);
        // Load more only fires at the end of the list and refresh only at its top, so the list is
        // scrolled there first: a negative dy goes to the last item, a positive one to the first.
        list.scrollToPosition(dy < 0 ? count(h) - 1 : 0);
        TestApp.settle();
        ViewGroup layout = h.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // Only the intercept pass is fed: a down at y 800, then a move 50 ms later to y 800 + dy.
        // The tests below expect dy 300, a pull down, to refresh and -300, a pull up, to load
        // more.
        layout.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        layout.onInterceptTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 800 + dy, 0));
        TestApp.settle();
    }

    /**
     * Tapping the organization's row on the Friends tab starts its notice history, which Misc.next
     * then builds.
     */
    private static OrganizationNoticeHistoryActivity history(MainActivity main, String name) {
        TestApp.click(Misc.organizationRow(main, name));
        return Misc.next(main);
    }

    /** The owner links his second organization below the first, straight at the backend. */
    private static void link(JsonObject upper, JsonObject lower) throws Exception {
        // The first call asks, as the upper organization's owner, to take the lower one in, and
        // the reply carries the new request's id under msg.id. The second call has no body, so it
        // goes out as a GET, and it confirms that request.
        String q = Misc.http("/request/institu/frame/work/into", "{\"infoId\":" + upper.get("id") + ",\"userId\":"
                + upper.get("userId") + ",\"requestType\":1,\"requestInfoId\":\"" + lower.get("id").getAsString() + "\"}");
        Misc.http("/comfirm/request/institu/frame/work/into?id=" + new JSONObject(q).getJSONObject("msg").getInt("id"), null);
    }

    @Test
    public void publishesToASubOrganizationAndReadsIt() throws Exception {
        MainActivity main = Misc.login("13800000002");
        OrganizationTest.create(main, "总会");
        OrganizationTest.create(main, "分会");
        JsonObject upper = OrganizationTest.stored("总会"), lower = OrganizationTest.stored("分会");
        link(upper, lower);

        OrganizationNoticeHistoryActivity h = history(main, "总会");
        assertEquals(0, count(h));
        TestApp.click(h, R.id.btnSendNotice);
        EditNoticeActivity e = Misc.next(h);
        TestApp.click(e, R.id.btnSelectOrganization);
        ChooseNoticeRangeActivity range = Misc.next(e);
        RecyclerView choices = range.findViewById(R.id.rcvShow);
        // The range list holds a single entry, the linked 分会, which is then tapped and confirmed
        // back to the edit screen.
        assertEquals(1, choices.getAdapter().getItemCount());
        TestApp.click(Misc.row(choices, "分会"));
        TestApp.click(range, R.id.tvTitleEndTxt);
        assertEquals(1, ((RecyclerView) e.findViewById(R.id.rcvOrganization)).getAdapter().getItemCount());
        TestApp.type(e, R.id.etNoticeTitle, "春季植树");
        TestApp.type(e, R.id.etNoticeContent, "周六上午九点集合");
        // Posting a SelectAlbumEvent hands the edit screen its media the way the album screen
        // would: one real picture and one video.
        SelectAlbumEvent album = new SelectAlbumEvent();
        album.mediaBeanList = new ArrayList<>();
        MediaBean m = new MediaBean();
        m.beanType = MediaBean.PICTURE_BEAN;
        m.imageUrl = Misc.picture("tree");
        album.mediaBeanList.add(m);
        // a video that is gone from the phone by the time the notice is published
        MediaBean video = new MediaBean();
        video.beanType = MediaBean.VIDEO_BEAN;
        video.videoUrl = Misc.file("gone", ".mp4");
        album.mediaBeanList.add(video);
        // The video file is deleted before the event is posted, so publishing meets a path with no
        // file behind it and is still expected to succeed with the picture alone.
        new File(video.videoUrl).delete();
        EventBus.getDefault().post(album);
        Misc.upload(e, R.id.tvTitleEndTxt);
        assertTrue(Misc.toasted("发布成功"));
        JsonObject n = Misc.rows("notice").get(0);
        assertEquals("春季植树", n.get("msgText").getAsString());
        // entyBody is a JSON array of the chosen organizations' ids; for example, a lower id of 7
        // reads [7].
        assertEquals("[" + lower.get("id").getAsInt() + "]", n.get("entyBody").toString());
        assertTrue(n.get("msgImage").getAsString().contains("/organization/organization_picture/"));

        // Pulled down, the history shows it; tapped, the notice opens.
        swipe(h, 300);
        assertEquals(1, count(h));
        TestApp.click(Misc.row(h.findViewById(R.id.rcvNoticeHistory), "周六上午九点集合"));
        DetailOrganizationNoticeInfoActivity d = Misc.next(h);
        assertEquals("春季植树", ((TextView) d.findViewById(R.id.tvNoticeTitle)).getText().toString());
        assertEquals("周六上午九点集合", ((TextView) d.findViewById(R.id.tvNoticeTxt)).getText().toString());
        assertEquals("总会", ((TextView) d.findViewById(R.id.tvOrganizationName)).getText().toString());

        // The sub-organization's history has it too.
        assertEquals(1, count(history(main, "分会")));
    }

    @Test
    public void historyLoadsTenAtATime() throws Exception {
        MainActivity main = Misc.login("13800000003");
        OrganizationTest.create(main, "总会");
        JsonObject o = OrganizationTest.stored("总会");
        // Twelve notices go straight to the backend, each with category 1 and an empty range,
        // numbered 公告1 to 公告12 so that every row's text differs.
        for (int i = 1; i <= 12; i++) {
            Misc.http("/msg/institu/frame/work/tree", "{\"infoId\":" + o.get("id") + ",\"entyCategory\":1,\"entyBody\":[],"
                    + "\"msgBody\":{\"msgText\":\"公告" + i + "\",\"msgDesc\":\"正文" + i + "\"}}");
        }
        OrganizationNoticeHistoryActivity h = history(main, "总会");
        assertEquals(10, count(h));
        // A pull up loads the next page, which holds only the last two notices; a second pull up
        // finds nothing more, so the count stays at twelve.
        swipe(h, -300);
        assertEquals(12, count(h));
        swipe(h, -300);
        assertEquals(12, count(h));
        // A pull down refreshes back to the first page alone, so the count drops back to ten.
        swipe(h, 300);
        assertEquals(10, count(h));
    }

    @Test
    public void aNoticeWithoutRangeIsNotSent() throws Exception {
        // A title with no range is refused before anything is sent: only the hint toast shows, the
        // loading dialog stays hidden and the backend has no notice row.
        MainActivity main = Misc.login("13800000004");
        OrganizationTest.create(main, "总会");
        OrganizationNoticeHistoryActivity h = history(main, "总会");
        TestApp.click(h, R.id.btnSendNotice);
        EditNoticeActivity e = Misc.next(h);
        TestApp.type(e, R.id.etNoticeTitle, "春季植树");
        TestApp.click(e, R.id.tvTitleEndTxt);
        assertTrue(Misc.toasted("请指定发布范围"));
        assertFalse(e.loadingDialog.isShowing());
        assertTrue(Misc.rows("notice").isEmpty());
    }

    @Test
    public void linksOwnGroupAndPublishesToIt() throws Exception {
        String[] friend = {Misc.signUp("13800000005"), Misc.signUp("13800000007")};
        String me = Misc.signUp("13800000006");
        for (String f : friend) TestApp.befriend(me, f);
        MainActivity main = TestApp.logIn("13800000006", Misc.PW);
        // A group of one's own: 添加好友, 找群组, 创建群组 with both friends, named in the input dialog.
        TestApp.click(main, R.id.ll_friends_page);
        // The title icon on the Friends tab opens AddFriendActivity, whose group search page
        // offers the create-group button.
        TestApp.click(Misc.fragment(main, FriendFragment.class).getView().findViewById(R.id.ivTitleEndIcon));
        AddFriendActivity add = Misc.next(main);
        TestApp.click(add, R.id.rl_search_group);
        TestApp.click(Misc.fragment(add, SearchGroupFragment.class).getView().findViewById(R.id.tv_create_group));
        Activity choose = Misc.next(add);
        ExpandableListView friends = choose.findViewById(R.id.elv_grouping);
        // Every friend group is expanded, and the list is measured 1080 px wide with up to 20000
        // px of height and then laid out, so that each friend's row exists as a view Misc.text can
        // find.
        for (int g = 0; g < friends.getExpandableListAdapter().getGroupCount(); g++) friends.expandGroup(g);
        friends.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        friends.layout(0, 0, 1080, friends.getMeasuredHeight());
        // Each friend is selected by tapping the row container around the nickname.
        for (String f : friend) TestApp.click(Misc.up(Misc.text(friends, TestApp.role(f).get("roleNickName").getAsString()), R.id.rl_item_root));
        TestApp.click(choose, R.id.tvTitleEndTxt);
        Activity setting = Misc.next(choose);
        TestApp.click(setting, R.id.rl_group_name);
        ((TextView) Misc.dialog().findViewById(R.id.etInputName)).setText("周末跑团");
        TestApp.click(Misc.dialog().findViewById(R.id.btnYes));
        TestApp.click(setting, R.id.btn_confirm);
        Misc.tap("情缘");
        TestApp.click(Misc.dialog().findViewById(R.id.tvConfirm));
        // The group just created is taken from the first GroupDS row in the phone's database.
        String group = DataSupport.findAll(GroupDS.class).get(0).groupId;
        add.finish();

        // An organization with groups below it takes the group in.
        OrganizationTest.create(main, R.id.rbGroup, "跑步协会");
        JsonObject o = OrganizationTest.stored("跑步协会");
        // rbGroup makes 跑步协会 an organization with groups below it, and manage then links the group
        // to it from the owner's screen.
        OrganizationTest.manage(main, o, "接入我的组织/群组", "周末跑团");
        assertTrue(Misc.toasted("接入成功"));
        // The link is checked on both sides: the backend's organization_crowd row holds the group
        // id, and the local GroupDS row's higherId holds the organization id.
        assertEquals(group, Misc.rows("organization_crowd").get(0).get("crowdId").getAsString());
        assertEquals(o.get("id").getAsInt(), DataSupport.where("groupId=?", group).find(GroupDS.class).get(0).higherId);

        // Its notice goes to the group.
        OrganizationNoticeHistoryActivity h = history(main, "跑步协会");
        TestApp.click(h, R.id.btnSendNotice);
        EditNoticeActivity e = Misc.next(h);
        // For this kind of organization the edit screen hides the organization range button, and
        // the group button opens the range list instead.
        assertEquals(View.GONE, e.findViewById(R.id.btnSelectOrganization).getVisibility());
        TestApp.click(e, R.id.btnSelectGroup);
        ChooseNoticeRangeActivity range = Misc.next(e);
        TestApp.click(Misc.row(range.findViewById(R.id.rcvShow), "周末跑团"));
        TestApp.click(range, R.id.tvTitleEndTxt);
        TestApp.type(e, R.id.etNoticeTitle, "集合");
        TestApp.type(e, R.id.etNoticeContent, "周六七点");
        TestApp.click(e, R.id.tvTitleEndTxt);
        JsonObject n = Misc.rows("notice").get(0);
        assertEquals(2, n.get("msgCategory").getAsInt());
        assertEquals("[" + group + "]", n.get("entyBody").toString());
    }
}
