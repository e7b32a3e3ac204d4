/*
 * Takes one relation through its stages on the profile screen: stranger, followed, fan befriended,
 * chat. User 1 follows user 2 through the chat button and a role pick; the attention row and the
 * local AttentionDS must record it, and the next profile must read 我的关注. User 2 then logs in,
 * waits for the follow notice to reach the message list, and sees user 1 as a fan whose source is
 * the phone number. User 2 befriends user 1 the same way, after which two friend rows exist and
 * the chat button starts ChattingActivity.
 */
package com.veltazo.app.fm.friend;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NearMessageListDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NotificationDS;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A person's profile: relation from the backend, follow (noticed by the other side), befriend a fan, chat. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        F.start();
    }

    @Test
    public void followThenTheFanBefriendsThenChat() {
        MainActivity first = F.user("13900000002");
        String b = F.me();
        MainActivity main = F.user("13900000001");
        String a = F.me();
        RoleDetailInfoActivity p = F.profile(main, "13900000002");
        // Before any action the relation label reads 陌生人 (stranger).
        assertEquals("陌生人", F.text(F.zongHe(p), R.id.tv_add_type));

        TestApp.click(p, R.id.rl_to_chatting);
        F.pickRole();
        assertEquals("关注成功", F.toast());
        JsonObject follow = F.rows("attention").get(0);
        // In the attention row, userId holds the followed account b and accid the follower a.
        assertEquals(b, follow.get("userId").getAsString());
        assertEquals(a, follow.get("accid").getAsString());
        assertEquals(1, DataSupport.where("attentionId=?", b).find(AttentionDS.class).size());
        // The relation labels are read from the activity started after the follow, not from p.
        p = TestApp.next(p);
        assertEquals("我的关注", F.text(F.zongHe(p), R.id.tv_add_type));
        assertEquals("发送消息", F.text(p, R.id.tv_add));

        main = TestApp.logIn("13900000002", "abc12345");
        TestApp.sleep(3100); // MainActivity takes up notifications kept since its start after 3 s
        // The follow notice is the message-list row for account b keyed by accid -100; it has one
        // unread and add_friend_request in its content.
        NearMessageListDS notice = DataSupport.where("accountId=? and accid=?", b, "-100").find(NearMessageListDS.class).get(0);
        assertEquals(1, notice.noReadCount);
        assertTrue(notice.content.contains("add_friend_request"));
        // The stored notification names the follower a as adverAccid.
        assertEquals(a, DataSupport.where("userId=? and notificationDetailType=?", b, "add_friend_request").find(NotificationDS.class).get(0).adverAccid);
        p = F.profile(main, "13900000001");
        assertEquals("我的粉丝", F.text(F.zongHe(p), R.id.tv_add_type));
        assertEquals("手机号码", F.text(F.zongHe(p), R.id.tvSourceOfAttention));
        assertEquals("添加为好友", F.text(p, R.id.tv_add));
        TestApp.click(p, R.id.rl_to_chatting);
        F.pickRole();
        // Befriending a fan uses the same chat button and role pick as following. It ends with two
        // friend rows at the backend and one local FriendDS row for a.
        assertEquals("添加好友成功", F.toast());
        assertEquals(2, F.rows("friend").size());
        assertEquals(1, DataSupport.where("friendId=?", a).find(FriendDS.class).size());

        p = TestApp.next(p);
        assertEquals("好友详情", F.text(p, R.id.tvTitle));
        TestApp.click(p, R.id.rl_to_chatting);
        // Once the two are friends, the chat button on the new profile starts ChattingActivity
        // directly.
        assertEquals(ChattingActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }
}
