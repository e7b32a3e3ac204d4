/*
 * Exercises the recommended-groups screens under Robolectric: a group labelled 跑步 is created and
 * its id read, a second account opens the sport tab, and the test drives the join flow by clicking
 * the listed row and confirming. Each case checks the outcome on the backend rows and the chat
 * service's member check. A free group admits the user at once, a group with verification switched
 * on does not, and a group whose manager rows are gone is refused.
 */
package com.veltazo.app.fm.group;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceImpl;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.fragment.friend.search.systemCommendedGroup.EmotionalGroupFragment;
import com.veltazo.app.fm.ui.fragment.friend.search.systemCommendedGroup.SportGroupFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Recommended groups by category, and applying to join one. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
    @Before
    public void setUp() throws Exception {
        G.reset();
    }

    /** A stranger's view of the 运动 (sport) tab, where a group labelled 跑步 is listed. */
    private static View sportTab(MainActivity main) {
        Activity hub = G.groupHub(main);
        ((ViewPager) hub.findViewById(R.id.vp_content)).setCurrentItem(4);
        TestApp.settle();
        View tab = G.frag((android.support.v4.app.FragmentActivity) hub, SportGroupFragment.class).getView();
        G.layout(tab);
        return tab;
    }

    @Test
    public void browsesByCategoryAndJoinsFreeGroup() {
        G.createGroup(G.owner(true, G.B, G.C), "跑步");
        String gid = G.groupId();
        View tab = sportTab(G.logIn(G.D));
        // The group is listed only under its label's category: the sport list shows it with three
        // members, while the emotional tab's list, checked next, stays empty.
        assertEquals("3", ((android.widget.TextView) tab.findViewById(R.id.tvGroupMembersCount)).getText().toString());
        assertEquals("跑步", ((android.widget.TextView) tab.findViewById(R.id.tvLabelF)).getText().toString());
        // The tab view's context is the hub activity, so it is reused to find the other category's
        // fragment.
        Activity hub = (Activity) tab.getContext();
        RecyclerView other = G.frag((android.support.v4.app.FragmentActivity) hub, EmotionalGroupFragment.class).getView().findViewById(R.id.rcv_recommended_group_show);
        assertEquals(0, other.getAdapter().getItemCount());

        TestApp.click(tab.findViewById(R.id.rl_item_root));
        TestApp.click(G.dialog().findViewById(R.id.tvConfirm));
        // Joining is checked on both sides: in the backend member rows, and in the chat service,
        // whose member check returns 0 here and 804 for a removed member in the settings tests.
        assertTrue(G.members(gid).contains(G.id(G.D)));
        assertEquals(0, ((TeamServiceImpl) NIMClient.getService(TeamService.class)).checkMember(gid, G.id(G.D)));
    }

    @Test
    public void appliesToGroupWithVerification() {
        Activity chat = G.createGroup(G.owner(true, G.B, G.C), "跑步");
        String gid = G.groupId();
        TestApp.click(chat, R.id.ivTitleEndIcon);
        Activity data = TestApp.next(chat);
        TestApp.click(data, R.id.ivTitleEndIcon);
        Activity settings = TestApp.next(data);
        // Tapping the verification row on the owner's settings screen sets the group's crowdAuth
        // field to "1", so the later join needs approval.
        TestApp.click(settings, R.id.rlVerifyRoot);
        assertEquals("1", G.crowd(gid).get("crowdAuth").getAsString());

        View tab = sportTab(G.logIn(G.D));
        TestApp.click(tab.findViewById(R.id.rl_item_root));
        TestApp.click(G.dialog().findViewById(R.id.tvConfirm));
        // With verification on, confirming does not add D to the members; a second tap on the same
        // row then only shows the please-wait-for-review toast.
        assertFalse(G.members(gid).contains(G.id(G.D)));
        TestApp.click(tab.findViewById(R.id.rl_item_root));
        assertEquals("请等待管理员的审核", G.toast());
    }

    @Test
    public void groupWithoutManagersIsReportedInvalid() {
        G.createGroup(G.owner(true, G.B, G.C), "跑步");
        String gid = G.groupId();
        // Deleting every crowd_manager row for this group leaves it without a manager, which the
        // listing click reports as an invalid group without leaving the confirm dialog open.
        G.rows("crowd_manager").removeIf(m -> gid.equals(m.get("crowdId").getAsString()));
        View tab = sportTab(G.logIn(G.D));
        TestApp.click(tab.findViewById(R.id.rl_item_root));
        assertEquals("该群已失效", G.toast());
        assertFalse(G.dialog().isShowing());
    }
}
