/*
 * Drives an owner's group screens under Robolectric, from the chat through the group profile to
 * its settings, and checks each change against the crowd and crowd_manager rows of the backend.
 * Admins are made from the admin list, and a member is @-mentioned through the same list opened as
 * a picker. Ownership is handed over through the inherit screen, and a member is removed from the
 * profile. The two helpers turn a phone into a role nickname and look up a manager level.
 */
package com.veltazo.app.fm.group;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceImpl;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.friend.group.ChooseMemberToInheritActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.GroupAdministratorActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.GroupSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The owner's group settings, member and admin lists, the @-mention picker, transfer and removal. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void setUp() throws Exception {
        G.reset();
    }

    private static String nick(String phone) {
        // Rows on screen are found by nickname, so this reads roleNickName from the role record
        // for the phone.
        return G.role(phone).get("roleNickName").getAsString();
    }

    private static String level(String gid, String userId) {
        // Scans the manager rows for the first one that matches both group and user, and returns
        // its managerLevel as text; null means the user holds no manager row in that group.
        for (JsonObject m : G.rows("crowd_manager"))
            if (m.get("crowdId").getAsString().equals(gid) && m.get("userId").getAsString().equals(userId)) return m.get("managerLevel").getAsString();
        return null;
    }

    @Test
    public void makesAdminAndMentionsMember() {
        Activity chat = G.createGroup(G.owner(false, G.B, G.C), null);
        String gid = G.groupId();
        Activity data = G.profile(chat);
        TestApp.click(data, R.id.ivTitleEndIcon);
        Activity settings = G.nextInNewProcess(data, GroupSettingActivity.class);
        assertEquals("共1人", G.text(settings, R.id.tv_admin_count));
        TestApp.click(settings, R.id.rl_admin);
        Activity members = G.nextInNewProcess(settings, GroupAdministratorActivity.class);
        TestApp.click(members, R.id.tvTitleEndTxt);
        G.tap(members, nick(G.B));
        // The new admin gets level "2", and the still-open settings screen's count goes from 共1人
        // to 共2人.
        assertEquals("2", level(gid, G.id(G.B)));
        assertEquals("共2人", G.text(settings, R.id.tv_admin_count));

        ((TextView) chat.findViewById(R.id.et_input_content_rich)).setText("@");
        TestApp.settle();
        Activity picker = TestApp.next(chat);
        assertTrue(picker instanceof GroupAdministratorActivity);
        G.tap(picker, nick(G.C));
        assertTrue(picker.isFinishing());
        assertTrue(G.text(chat, R.id.et_input_content_rich).contains("@" + nick(G.C)));
    }

    @Test
    public void transfersOwnership() {
        Activity data = G.profile(G.createGroup(G.owner(false, G.B, G.C), null));
        String gid = G.groupId();
        TestApp.click(data, R.id.ivTitleEndIcon);
        Activity settings = TestApp.next(data);
        TestApp.click(settings, R.id.make_over_group);
        Activity inherit = G.nextInNewProcess(settings, ChooseMemberToInheritActivity.class);
        G.tap(inherit, nick(G.B));
        TestApp.click(inherit, R.id.iv_confirm_friends);
        assertTrue(settings.isFinishing());
        // After the transfer, the crowd row's userId is the new owner, who gets manager level "1".
        // The former owner has no manager row left, and the group's creator field follows the
        // change.
        assertEquals(G.id(G.B), G.crowd(gid).get("userId").getAsString());
        assertEquals("1", level(gid, G.id(G.B)));
        assertEquals(null, level(gid, G.id(G.OWNER)));
        assertEquals(G.id(G.B), G.group().groupCreator);
    }

    @Test
    public void removesMember() {
        Activity data = G.profile(G.createGroup(G.owner(false, G.B, G.C), null));
        String gid = G.groupId();
        G.tapHead(data, "移除");
        Activity remove = TestApp.next(data);
        G.tap(remove, nick(G.C));
        TestApp.click(remove, R.id.tvTitleEndTxt);
        // Removal is checked in the member rows, two remaining, and in the chat service, whose
        // member check returns 804 for the removed member.
        assertFalse(G.members(gid).contains(G.id(G.C)));
        assertEquals(2, G.members(gid).size());
        assertEquals(804, ((TeamServiceImpl) NIMClient.getService(TeamService.class)).checkMember(gid, G.id(G.C)));
    }
}
