/*
 * Covers two settings screens. The first test sets up a friendship, with user 2 befriending fan
 * user 1 and user 3 as a second fan. From the friend settings it then blurs the location, switches
 * the role shown to the friend, shares the friend's card, reports, and finally unfriends. Backend
 * rows and LitePal tables are checked after each step. The second test opens chat settings from a
 * chat with a followed person. It toggles pin and mute, clears local messages, blacklists the
 * person, sets a background through a hand-posted event, and opens the backup screen. Steps reuse
 * the same settings activity, so unfriending has to stay last.
 */
package com.veltazo.app.fm.friend;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.bean.dynamic.MediaBean;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.eventBus.ChattingSettingEvent;
import com.veltazo.app.fm.ui.activity.main.dynamic.SelectSomebodyToDoSomethingActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.ChattingSettingActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.CurrentChattingBackgroundSettingActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.FriendSettingActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.MsgBackupActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.UsersToReportActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;
import com.veltazo.app.fm.ui.fragment.main.selectContact.SelectFansFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Friend settings (from the profile), sharing a card among them, and chat settings (from the chat). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        F.start();
    }

    @Test
    public void friendSettingsLocationRoleShareReportUnfriend() {
        F.user("13900000002");
        // User 3 and then user 1 follow user 2, so user 2 has two fans before befriending user 1.
        F.follow(F.user("13900000003"), "13900000002");
        F.follow(F.user("13900000001"), "13900000002");
        RoleDetailInfoActivity p = F.follow(TestApp.logIn("13900000002", "abc12345"), "13900000001"); // befriends the fan
        String me = F.me(), other = p.getIntent().getStringExtra("accid");
        TestApp.click(p, R.id.iv_more_setting);
        FriendSettingActivity s = TestApp.next(p);

        TestApp.click(s, R.id.rlDimLocation);
        JsonObject mine = null;
        for (JsonObject f : F.rows("friend")) if (f.get("userId").getAsString().equals(me)) mine = f;
        // My friend row is the one whose userId is me. One tap on rlDimLocation sets isBlur to 2
        // there and locationMode to 2 on the local FriendDS.
        assertEquals(2, mine.get("isBlur").getAsInt());
        assertEquals(2, (int) DataSupport.where("friendId=?", other).find(FriendDS.class).get(0).locationMode);

        List<RoleInfoDS> roles = DataSupport.where("userId=?", me).find(RoleInfoDS.class);
        // Taps whichever of my first two roles is not currently shown, so the tap always changes
        // the role: if role 0 is current, row 1 is tapped, otherwise row 0.
        int pick = roles.get(0).roleId.equals(mine.get("roleId").getAsString()) ? 1 : 0;
        F.tapRow((RecyclerView) s.findViewById(R.id.rcv_group_show), pick);
        assertEquals(roles.get(pick).roleId, mine.get("roleId").getAsString());
        assertEquals(roles.get(pick).roleId, DataSupport.where("friendId=?", other).find(FriendDS.class).get(0).userRoleId);

        TestApp.click(s, R.id.rl_share); // the friend's card, to my other fan
        SelectSomebodyToDoSomethingActivity share = TestApp.next(s);
        ((ViewPager) share.findViewById(R.id.vp_select_to_watch_dynamic)).setCurrentItem(2);
        // Page 2 of the pager holds SelectFansFragment; settling lets it attach before its view is
        // read.
        TestApp.settle();
        F.tapRow((RecyclerView) F.frag(share, SelectFansFragment.class).getView().findViewById(R.id.rcv_show_friend), 1);
        TestApp.click(share, R.id.tvTitleEndTxt);
        assertEquals("分享成功", F.toast());

        TestApp.click(s, R.id.rl_complain);
        UsersToReportActivity report = TestApp.next(s);
        TestApp.click(report, R.id.rl_advertisement_cheating);
        assertEquals("举报成功", F.toast());
        assertTrue(report.isFinishing());

        // Unfriending removes both friend rows and makes the other person my fan again. The
        // attention row read at index 1 has userId me (the followed account) and accid other, and
        // a local FansDS row for other returns.
        TestApp.click(s, R.id.rlUnFriend);
        assertEquals(0, F.rows("friend").size());
        JsonObject fan = F.rows("attention").get(1);
        assertEquals(me, fan.get("userId").getAsString());
        assertEquals(other, fan.get("accid").getAsString());
        assertEquals(0, DataSupport.where("friendId=?", other).find(FriendDS.class).size());
        assertEquals(1, DataSupport.where("fansId=?", other).find(FansDS.class).size());
    }

    @Test
    public void chatSettingsPinMuteClearBlacklistBackground() {
        RoleDetailInfoActivity p = F.followed();
        String other = p.getIntent().getStringExtra("accid");
        TestApp.click(p, R.id.rl_to_chatting);
        ChattingActivity chat = TestApp.next(p);
        TestApp.click(chat, R.id.ivTitleEndIcon);
        ChattingSettingActivity s = TestApp.next(chat);
        // The header's sex icon must show female_sex for the followed person.
        assertEquals(R.drawable.female_sex, F.background(s.getWindow().getDecorView(), R.id.ivSexIcon));

        TestApp.click(s, R.id.rl_chatting_to_top);
        TestApp.click(s, R.id.rl_no_disturbing);
        AttentionDS a = DataSupport.where("attentionId=?", other).find(AttentionDS.class).get(0);
        // AttentionDS keeps the pin and mute flags as the string "true", not as booleans.
        assertEquals("true", a.chattingToTop);
        assertEquals("true", a.isDisturbing);
        // Mute is also written to shared preferences under the account, then msgNoDisturbing, then
        // the other id.
        assertTrue(SharePreferenceUtil.getBoolean(s, FanMiCache.getAccount() + "msgNoDisturbing" + other, false));

        TestApp.click(s, R.id.rl_clear_local_msg);
        // The clear confirmation button is found by its text 确定.
        F.clickText(F.dialog().getWindow().getDecorView(), "确定");
        assertEquals("清除完成", F.toast());

        TestApp.click(s, R.id.rl_defriend);
        // Blacklisting is confirmed with the AlertDialog's positive button. The black row and the
        // local isBlack flag must then both name other.
        TestApp.click(((AlertDialog) F.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(other, F.rows("black").get(0).get("accid").getAsString());
        assertEquals("true", DataSupport.where("attentionId=?", other).find(AttentionDS.class).get(0).isBlack);

        TestApp.click(s, R.id.rl_chatting_background_setting);
        CurrentChattingBackgroundSettingActivity bg = TestApp.next(s);
        TestApp.click(bg, R.id.tvFromAlbum);
        // The album pick is simulated by posting a change_chatting_bg event on the default
        // EventBus, carrying a media bean with beanType 1 and a local image path.
        ChattingSettingEvent picked = new ChattingSettingEvent();
        picked.eventType = "change_chatting_bg";
        picked.mediaBean = new MediaBean();
        picked.mediaBean.beanType = 1;
        picked.mediaBean.imageUrl = "/sdcard/DCIM/bg.jpg";
        EventBus.getDefault().post(picked);
        TestApp.settle();
        assertEquals("设置成功", F.toast());
        // The chosen path is stored in shared preferences under ChattingBg:, then the account, a
        // dash, and the other id.
        assertEquals("/sdcard/DCIM/bg.jpg", SharePreferenceUtil.getString(s, "ChattingBg:" + FanMiCache.getAccount() + "-" + other, ""));

        TestApp.click(s, R.id.rl_msg_backups);
        MsgBackupActivity backup = TestApp.next(s);
        // Only the size format is checked: digits and dots followed by B, KB, MB or GB, for
        // example 0B or 1.2KB.
        assertTrue(F.text(backup, R.id.tv_all_msg).matches("[0-9.]+(B|KB|MB|GB)"));
        TestApp.click(backup, R.id.rlTitleBack);
        assertTrue(backup.isFinishing());
    }
}
