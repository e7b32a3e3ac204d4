/*
 * Checks leaving a group from both sides: B quits as a plain member, and the owner dismisses the
 * group. Each case confirms through the 确定 dialog. It then checks the backend crowd and crowd_user
 * rows and the code TeamServiceImpl.checkMember returns. The quit case also checks the local
 * GroupDS rows.
 */
package com.veltazo.app.fm.group;

import android.app.Activity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceImpl;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A member quits; the owner dismisses the group. */
@RunWith(RobolectricTestRunner.class)
public class QuitTest {
    @Before
    public void setUp() throws Exception {
        G.reset();
    }

    /**
     * Casts the team service to TeamServiceImpl to reach its checkMember query.
     */
    private static TeamServiceImpl teams() {
        return (TeamServiceImpl) NIMClient.getService(TeamService.class);
    }

    @Test
    public void memberQuits() {
        G.createGroup(G.owner(false, G.B, G.C), null);
        String gid = G.groupId();
        // B signs in after the group exists and reaches the profile through the contacts tab.
        Activity data = G.profile(G.chatFromContacts(G.logIn(G.B)));
        assertEquals("删除并退出", G.text(data, R.id.btn_quit_group));
        assertFalse("a plain member cannot rename", data.findViewById(R.id.rl_group_name).hasOnClickListeners());
        assertEquals(android.view.View.GONE, data.findViewById(R.id.rlApplyList).getVisibility());
        TestApp.click(data, R.id.btn_quit_group);
        G.answer("确定");
        assertTrue(data.isFinishing());
        assertFalse(G.members(gid).contains(G.id(G.B)));
        // Two of the three members remain.
        assertEquals(2, G.members(gid).size());
        // checkMember is expected to return 804 for B after quitting, unlike the 803 expected
        // after a dismissal.
        assertEquals(804, teams().checkMember(gid, G.id(G.B)));
        // Quitting also removes B's local rows for the group.
        assertTrue(DataSupport.where("groupId=?", gid).find(GroupDS.class).isEmpty());
    }

    @Test
    public void ownerDismisses() {
        Activity data = G.profile(G.createGroup(G.owner(false, G.B, G.C), null));
        String gid = G.groupId();
        assertEquals("解散并退出", G.text(data, R.id.btn_quit_group));
        TestApp.click(data, R.id.btn_quit_group);
        G.answer("确定");
        assertTrue(data.isFinishing());
        // Dismissal removes the crowd row and every one of its memberships.
        assertNull(G.crowd(gid));
        assertTrue(G.members(gid).isEmpty());
        assertEquals(803, teams().checkMember(gid, G.id(G.B)));

        // a member learns it among the friend notices
        MainActivity b = G.logIn(G.B);
        // B later finds the dismissal under 交友通知 as 群 followed by the id and 已被解散.
        TestApp.click(b, R.id.ll_information_page);
        G.tap(b, "交友通知");
        assertNotNull(G.find(TestApp.next(b), "群" + gid + "已被解散"));
    }
}
