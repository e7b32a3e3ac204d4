/*
 * Checks the accept flow on the new-fans list. A follow relation is set up, the followed account
 * logs in, and tapping the first fan row's accept icon opens the role chooser. Confirming must
 * turn the follow into friend rows, remove the attention row and finish the chooser. One test taps
 * a row in two role lists and expects the chosen role both sent to the fan (role_show) and stored
 * on my friend row. The other confirms without choosing and expects the role the fan originally
 * followed to stay.
 */
package com.veltazo.app.fm.friend;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.ui.activity.main.friend.NewFriendActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.ShowRoleSettingWhenAddFriendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** New fans: accept a fan as a friend, choosing which of my roles it sees. */
@RunWith(RobolectricTestRunner.class)
public class NewFansTest {

    @Before
    public void setUp() {
        F.start();
    }

    /** Taps the first new fan's "accept" on the new-fans list; returns the role chooser. */
    private static ShowRoleSettingWhenAddFriendActivity accept() {
        NewFriendActivity list = TestApp.open(NewFriendActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.rcv_new_attention);
        // The list is measured and laid out by hand at 1080x1920. Until a RecyclerView is laid out
        // it has no bound view holders, so findViewHolderForAdapterPosition(0) would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        TestApp.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_to_be_friend));
        return TestApp.next(list);
    }

    @Test
    public void acceptAFanChoosingRoles() {
        F.followed();
        TestApp.logIn("13900000002", "abc12345");
        String me = F.me();
        // The fan's id is read from the local FansDS table before accepting, because accepting
        // must leave no FansDS row for that fan (checked at the end).
        String fan = DataSupport.where("userId=?", me).find(FansDS.class).get(0).fansId;
        ShowRoleSettingWhenAddFriendActivity pick = accept();
        F.tapRow((RecyclerView) pick.findViewById(R.id.rcv_first_type), 0);
        F.tapRow((RecyclerView) pick.findViewById(R.id.rcv_seventh_type), 0);
        // The id from role(me, 1) is the role expected after the taps. It is taken before
        // confirming and compared with both role_show and my friend row.
        String shown = F.role(me, 1).get("id").getAsString();
        TestApp.click(pick, R.id.btn_confirm);

        // Accepting yields two friend rows and removes the follow's attention row; the loop
        // further down picks out mine by userId.
        assertEquals(2, F.rows("friend").size());
        assertEquals(0, F.rows("attention").size());
        // Any single role_show row linking me, the fan and the chosen role is enough; the |= fold
        // only records whether one matched.
        boolean sent = false;
        for (JsonObject r : F.rows("role_show"))
            sent |= r.get("userId").getAsString().equals(me) && r.get("accid").getAsString().equals(fan) && r.get("roleId").getAsString().equals(shown);
        assertTrue(sent);
        for (JsonObject f : F.rows("friend"))
            if (f.get("userId").getAsString().equals(me)) assertEquals(shown, f.get("roleId").getAsString());
        // Locally, the fan moves from FansDS to FriendDS: one friend row for the fan and no fan
        // row left.
        assertEquals(1, DataSupport.where("friendId=?", fan).find(FriendDS.class).size());
        assertEquals(0, DataSupport.where("fansId=?", fan).find(FansDS.class).size());
        assertTrue(pick.isFinishing());
    }

    @Test
    public void acceptWithoutChoosingKeepsTheFollowedRole() {
        F.followed();
        TestApp.logIn("13900000002", "abc12345");
        String me = F.me();
        // The fan row's userRoleId is the role the fan followed. With no choice made, my friend
        // row must keep exactly that role.
        String followed = DataSupport.where("userId=?", me).find(FansDS.class).get(0).userRoleId;
        ShowRoleSettingWhenAddFriendActivity pick = accept();
        TestApp.click(pick, R.id.btn_confirm);

        assertEquals(2, F.rows("friend").size());
        for (JsonObject f : F.rows("friend"))
            if (f.get("userId").getAsString().equals(me)) assertEquals(followed, f.get("roleId").getAsString());
        assertTrue(pick.isFinishing());
    }
}
