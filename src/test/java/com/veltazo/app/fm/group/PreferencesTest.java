/*
 * Walks one member through the profile's personal settings in order: nickname display, pinning,
 * reminders, location blur, role, chat background and clearing history. Each change is checked
 * where it lands: the owner's crowd_user row on the backend or the local GroupDS row. For
 * clearing, the check is on the local MessageDS rows of the group.
 */
package com.veltazo.app.fm.group;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.CurrentChattingBackgroundSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member's own preferences for the group. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    @Before
    public void setUp() throws Exception {
        G.reset();
    }

    @Test
    public void setsNicknamesPinMuteLocationRoleBackgroundAndClears() {
        Activity data = G.profile(G.createGroup(G.owner(false, G.B, G.C), null));
        String gid = G.groupId();
        String me = FanMiCache.getAccount();
        // A new membership starts with isBlur at 1, and the rlDimLocation click below turns it to
        // 2.
        assertEquals("1", G.membership(gid, me).get("isBlur").getAsString());

        TestApp.click(data, R.id.rl_show_member_nick_name);
        JsonObject mine = G.membership(gid, me);
        assertEquals("1", mine.get("isShowCrowdName").getAsString());
        // Display is switched on before any nickname is set, so the 未设置 shown in the row must not
        // be stored as the nickname.
        assertFalse("no placeholder saved as nickname", mine.has("selfCrowdName") && "未设置".equals(mine.get("selfCrowdName").getAsString()));
        TestApp.click(data, R.id.rl_chatting_to_top);
        TestApp.click(data, R.id.rl_message_reminding);
        TestApp.click(data, R.id.rlDimLocation);
        assertEquals("2", G.membership(gid, me).get("isBlur").getAsString());
        // The local row keeps these flags as strings, and the three clicks above are read back as
        // "true".
        GroupDS group = G.group();
        assertEquals("true", group.isShowInGroupNickName);
        assertEquals("true", group.isChattingToTop);
        assertEquals("true", group.isDeleted);

        // Picking 情缘 moves the owner to its category 1 role in this group, both on the backend and
        // in the local row.
        G.tap(data, "情缘");
        String ship = G.roleId(G.OWNER, 1);
        assertEquals(ship, G.membership(gid, me).get("roleId").getAsString());
        assertEquals(ship, G.group().userRoleId);

        TestApp.click(data, R.id.rl_current_chatting_bg_setting);
        // Only the start of the background screen is checked; that screen is never built.
        assertEquals(CurrentChattingBackgroundSettingActivity.class.getName(), shadowOf(data).getNextStartedActivity().getComponent().getClassName());
        TestApp.click(data, R.id.rlClean);
        G.answer("确定");
        assertEquals("清除完成", G.toast());
        // The group's messages are stored with adverseAccid equal to the group id, and none may
        // remain.
        assertTrue(org.litepal.crud.DataSupport.where("adverseAccid=?", gid).find(com.veltazo.app.fm.common.util.db.entity.ds.MessageDS.class).isEmpty());
    }
}
