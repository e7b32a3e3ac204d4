/*
 * Checks what the group profile shows, depending on who is looking: the owner, a member removed on
 * the backend, and a stranger who finds the group through the add-friend hub's recommended-group
 * pages. Groups are built through the real screens via G. The removal is instead done directly on
 * the backend's crowd_user table. The stranger case goes on to apply from the profile, and then
 * expects the backend to list D as a member.
 */
package com.veltazo.app.fm.group;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.GroupDataActivity;
import com.veltazo.app.fm.ui.fragment.friend.search.systemCommendedGroup.SportGroupFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The group profile, for a member and for a non-member. */
@RunWith(RobolectricTestRunner.class)
public class GroupDataTest {
    @Before
    public void setUp() throws Exception {
        G.reset();
    }

    @Test
    public void memberSeesMembersLabelsCountsAndAdmins() {
        // D signs up but is not a friend, so the group labelled 跑步 has three members: the owner, B
        // and C.
        Activity chat = G.createGroup(G.owner(true, G.B, G.C), "跑步");
        String gid = G.groupId();
        TestApp.click(chat, R.id.ivTitleEndIcon);
        Activity data = TestApp.next(chat);
        // The shown name ends with the group id in parentheses.
        assertTrue(G.text(data, R.id.tv_group_name).endsWith("(" + gid + ")"));
        assertEquals("跑步", G.text(data, R.id.tv_group_label_one));
        assertEquals("3", G.text(data, R.id.tv_really_members_number));
        // The split of the three members is expected as 0 in the boy count and 3 in the girl
        // count.
        assertEquals("0人", G.text(data, R.id.tv_boy_number));
        assertEquals("3人", G.text(data, R.id.tv_girl_number));
        assertEquals("解散并退出", G.text(data, R.id.btn_quit_group));
        RecyclerView heads = data.findViewById(R.id.rcv_member_head);
        // Five head items: the three members plus the 邀请 and 移除 tiles looked up below.
        assertEquals(5, heads.getAdapter().getItemCount());
        assertNotNull(G.find(data, "群主"));
        assertNotNull(G.find(data, "邀请"));
        assertNotNull(G.find(data, "移除"));
        assertEquals(View.VISIBLE, data.findViewById(R.id.ivTitleEndIcon).getVisibility());
        assertEquals("no organization", View.GONE, data.findViewById(R.id.rlGroupOrganization).getVisibility());
    }

    @Test
    public void removedMemberSeesTheGroupsCounts() {
        G.createGroup(G.owner(false, G.B, G.C), null);
        String gid = G.groupId();
        MainActivity c = G.logIn(G.C);
        G.rows("crowd_user").remove(G.membership(gid, G.id(G.C))); // the owner removes C meanwhile
        // The profile is opened after the removal, so it reads a backend without C. C is offered
        // 申请加入, and the girl count drops from 3 to 2.
        Activity data = G.profile(G.chatFromContacts(c));
        assertEquals("申请加入", G.text(data, R.id.btn_quit_group));
        assertEquals("2人", G.text(data, R.id.tv_girl_number));
    }

    @Test
    public void nonMemberSeesAdminsOnlyAndAppliesFromProfile() {
        G.createGroup(G.owner(true, G.B, G.C), "跑步");
        String gid = G.groupId();
        Activity hub = G.groupHub(G.logIn(G.D));
        ((ViewPager) hub.findViewById(R.id.vp_content)).setCurrentItem(4);
        TestApp.settle();
        View tab = G.frag((FragmentActivity) hub, SportGroupFragment.class).getView();
        G.layout(tab);
        TestApp.click(tab.findViewById(R.id.sivGroupHead));
        Activity data = TestApp.next(hub);
        assertTrue(data instanceof GroupDataActivity);
        assertEquals("3", G.text(data, R.id.tv_really_members_number));
        // A non-member gets a single head item, where the owner saw five.
        assertEquals(1, ((RecyclerView) data.findViewById(R.id.rcv_member_head)).getAdapter().getItemCount());
        assertEquals(View.GONE, data.findViewById(R.id.llAboutUserSetting).getVisibility());
        assertEquals("申请加入", G.text(data, R.id.btn_quit_group));

        // Applying asks for confirmation first. The assertion expects D in crowd_user right after
        // 确定 is tapped.
        TestApp.click(data, R.id.btn_quit_group);
        TestApp.click(G.dialog().findViewById(R.id.tvConfirm));
        assertTrue(G.members(gid).contains(G.id(G.D)));
    }
}
