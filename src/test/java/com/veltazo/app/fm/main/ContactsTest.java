/*
 * Seeds the backend with a friend, a group, a follow and an organization around a newly signed-up
 * account, then logs in again so the app's sync stores them, and walks the contacts tab. The tab's
 * header row switches the one sticky-index list between friends, groups, follows and labels. After
 * each switch the test finds the seeded name, clicks it and checks which screen the click started.
 */
package com.veltazo.app.fm.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.widget.contactIndexView.MyIndexStickView;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;
import com.veltazo.app.fm.ui.activity.main.info.TeamChattingActivity;
import com.veltazo.app.fm.ui.activity.main.organization.OrganizationNoticeHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The contacts tab lists what the login sync stored, by type and role, and opens the chats. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Test
    public void friendsFollowsGroupsAndOrganizationsAreListedAndOpenTheirScreens() {
        Main.signUp("13800000031");
        String me = FanMiCache.getAccount();
        // The seeded rows must point at the account's default role id, read from the local account
        // row written during sign-up.
        String myRole = DataSupport.where("userId=?", me).find(AccountDS.class).get(0).defalutRoleId;
        row("role", "id", "931", "userId", "930", "roleNickName", "小王", "roleName", "个人", "roleCategory", "0", "sex", "1", "birthDate", "1995-01-01");
        // The friend row pairs my user and role with the other user's ids; the chat opened from
        // this friend carries the user id 930, not the role id 931.
        row("friend", "id", "932", "userId", me, "roleId", myRole, "accid", "930", "accidRoleId", "931", "isDeleted", "0");
        row("crowd", "id", "933", "crowdName", "读书会", "userId", "930", "roleId", "931");
        row("crowd_user", "crowdId", "933", "userId", me, "roleId", myRole);
        row("crowd_user", "crowdId", "933", "userId", "930", "roleId", "931");
        row("role", "id", "935", "userId", "934", "roleNickName", "小赵", "roleName", "个人", "roleCategory", "0", "sex", "2", "birthDate", "1996-01-01");
        // This row runs from user 934's role to my account, and the follows list shows it as 小赵.
        row("attention", "id", "936", "userId", "934", "roleId", "935", "accid", me, "accidRoleId", myRole, "category", "1");
        row("organization", "id", "937", "userId", me, "infoName", "读书社", "category", "1", "upperId", "0", "highestId", "937");
        // Logging in with the phone and the password that Main.signUp used, after the rows exist,
        // is what lets the sync pick them up.
        MainActivity main = TestApp.logIn("13800000031", "abc123");

        main.findViewById(R.id.ll_friends_page).performClick();
        Main.settle();
        RecyclerView list = ((MyIndexStickView) main.findViewById(R.id.indexStickyView)).mRecyclerView;
        Main.row(list, "小王").findViewById(R.id.rl_item_root).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("930", chat.getStringExtra("adverse_accid"));

        // Row 0 holds the switches. Each switch needs a settle before the list's rows are
        // searched, and each getNextStartedActivity call takes the screen the last click started
        // off the queue.
        Main.row(list, 0).findViewById(R.id.llGroupChattingRoot).performClick();
        Main.settle();
        Main.row(list, "读书会").findViewById(R.id.rl_item_root).performClick();
        Intent team = shadowOf(main).getNextStartedActivity();
        assertEquals(TeamChattingActivity.class.getName(), team.getComponent().getClassName());

        Main.row(list, 0).findViewById(R.id.llAttentionsRoot).performClick();
        Main.settle();
        Main.row(list, "小赵").findViewById(R.id.rl_item_root).performClick();
        assertEquals("934", shadowOf(main).getNextStartedActivity().getStringExtra("adverse_accid"));

        Main.row(list, 0).findViewById(R.id.llMyLabelRoot).performClick();
        Main.settle();
        Main.row(list, "读书社").findViewById(R.id.rl_item_root).performClick();
        assertEquals(OrganizationNoticeHistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void row(String table, String... kv) {
        // Arguments come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // when the last key has no value.
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        BackendServer.store.table(table).add(o);
    }
}
