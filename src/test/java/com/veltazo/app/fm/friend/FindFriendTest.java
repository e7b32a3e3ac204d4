/*
 * Tests the add-friend hub and finding a person through its friend search screen. The first test
 * checks the hub's three tabs and what tapping each tab's search bar starts, reading the started
 * intents through Robolectric shadows. The second signs up two accounts and searches by the
 * viewer's own number, the other's phone, the other's role number and an unknown phone, checking
 * the toast, the opened profile and its intent extras, or the no-result view.
 */
package com.veltazo.app.fm.friend;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.AddFriendActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.SearchFriendActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.SearchGroupConditionActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.fragment.friend.search.SearchFriendFragment;
import com.veltazo.app.fm.ui.fragment.friend.search.SearchGroupFragment;
import com.veltazo.app.fm.ui.fragment.friend.search.SearchOrganizationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The add-friend hub and finding a person by phone or FanMi number. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendTest {

    @Before
    public void setUp() {
        F.start();
    }

    @Test
    public void hubHasThreeTabsEachWithItsSearch() {
        AddFriendActivity hub = F.hub(F.user("13900000001"));
        TabLayout tabs = hub.findViewById(R.id.tlTitle);
        assertEquals(3, tabs.getTabCount());
        assertEquals("找好友", tabs.getTabAt(0).getText());
        assertEquals("找群组", tabs.getTabAt(1).getText());
        assertEquals("找组织", tabs.getTabAt(2).getText());

        TestApp.click(F.frag(hub, SearchFriendFragment.class).getView().findViewById(R.id.rl_search));
        // getNextStartedActivity consumes the recorded intent, so each later call sees only the
        // activity started after it.
        assertEquals(1, shadowOf(hub).getNextStartedActivity().getIntExtra("toDoWhat", 0));
        TestApp.click(F.frag(hub, SearchGroupFragment.class).getView().findViewById(R.id.rl_search));
        assertEquals(SearchGroupConditionActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // The third tab is selected and TestApp.settle() run before its fragment is looked up,
        // since F.frag fails with an AssertionError when no fragment of that type is attached.
        tabs.getTabAt(2).select();
        TestApp.settle();
        TestApp.click(F.frag(hub, SearchOrganizationFragment.class).getView().findViewById(R.id.rl_search));
        assertEquals(2, shadowOf(hub).getNextStartedActivity().getIntExtra("toDoWhat", 0));
    }

    @Test
    public void findsByPhoneOrFanMiNumberButNotMyself() {
        F.user("13900000002");
        String other = F.me();
        AddFriendActivity hub = F.hub(F.user("13900000001"));
        TestApp.click(F.frag(hub, SearchFriendFragment.class).getView().findViewById(R.id.rl_search));
        SearchFriendActivity search = TestApp.next(hub);

        // The viewer's own number is recognised even with spaces, and no profile opens.
        TestApp.type(search, R.id.etContent, "139 0000 0001");
        TestApp.click(search, R.id.rl_search_friend);
        assertEquals("无法搜索本人账号", F.toast());

        TestApp.type(search, R.id.etContent, "13900000002");
        TestApp.click(search, R.id.rl_search_friend);
        RoleDetailInfoActivity profile = TestApp.next(search);
        // A phone search passes the account id as the accid extra.
        assertEquals(other, profile.getIntent().getStringExtra("accid"));
        assertEquals("用户详情", F.text(profile, R.id.tvTitle));
        JsonObject role = F.role(other, 0);
        assertEquals(role.get("roleNickName").getAsString(), F.text(profile, R.id.tvNickName));
        // The other user is not followed yet.
        assertEquals("关注对方", F.text(profile, R.id.tv_add));

        String number = role.get("roleNumber").getAsString();
        // FanMi numbers are 9 digits (SearchFriendActivity); until CoreRoutes makes 9-digit ones, give this role one
        if (number.length() == 8) role.addProperty("roleNumber", number = "1" + number);
        TestApp.type(search, R.id.etContent, number);
        TestApp.click(search, R.id.rl_search_friend);
        profile = TestApp.next(search);
        // A role-number search passes the number as the roleNumber extra instead.
        assertEquals(number, profile.getIntent().getStringExtra("roleNumber"));
        assertTrue(F.text(profile, R.id.tvFindMeNumber).endsWith(number));

        TestApp.type(search, R.id.etContent, "13911111111");
        TestApp.click(search, R.id.rl_search_friend);
        // An unknown phone shows the no-result view on the search screen itself.
        assertEquals(View.VISIBLE, search.findViewById(R.id.llNoResult).getVisibility());
    }
}
