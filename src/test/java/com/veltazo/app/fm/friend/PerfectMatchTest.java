/*
 * Checks the perfect-match screen reached from the friend-search tab of the hub. Running a match
 * with no condition is refused with a toast. Matching on girls must list exactly the other user
 * and open that profile with source_of_attention 3. After editing the condition to boys, nothing
 * matches and a toast says so.
 */
package com.veltazo.app.fm.friend;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.AddFriendActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch.PerfectMatchingActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.fragment.friend.search.SearchFriendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Perfect match: pick conditions, match at the backend, see the people found. */
@RunWith(RobolectricTestRunner.class)
public class PerfectMatchTest {

    @Before
    public void setUp() {
        F.start();
    }

    /**
     * The sex condition row is found by its label text and the option view (llGirl or llBoy) by
     * id. The dialog is then confirmed, and tapping the title end text runs the match.
     */
    private static void sex(PerfectMatchingActivity m, int option) {
        F.clickText(m.getWindow().getDecorView(), "性别");
        TestApp.click(F.dialog().findViewById(option));
        TestApp.click(F.dialog().findViewById(R.id.tvConfirm));
        TestApp.click(m, R.id.tvTitleEndTxt);
    }

    @Test
    public void matchBySexListsOthersOnly() {
        F.user("13900000002");
        // The other user's id is captured while that user is current, to compare with the accid
        // extra of the profile opened from the result list.
        String other = F.me();
        AddFriendActivity hub = F.hub(F.user("13900000001"));
        TestApp.click(F.frag(hub, SearchFriendFragment.class).getView().findViewById(R.id.rlPerfectMatching));
        PerfectMatchingActivity m = TestApp.next(hub);
        TestApp.click(m, R.id.tvTitleEndTxt);
        assertEquals("请先选择匹配条件", F.toast());

        sex(m, R.id.llGirl);
        assertEquals(View.VISIBLE, m.findViewById(R.id.llMatchResultRoot).getVisibility());
        RecyclerView found = m.findViewById(R.id.rcvMatchResult);
        // Only one row is listed although two accounts exist, so the searching user is not among
        // the results.
        assertEquals(1, found.getAdapter().getItemCount());
        F.tapRow(found, 0);
        RoleDetailInfoActivity p = TestApp.next(m);
        assertEquals(other, p.getIntent().getStringExtra("accid"));
        assertEquals(3, p.getIntent().getIntExtra("source_of_attention", 0));

        // tvEditCondition reopens the conditions, so the second match runs on the same screen m.
        TestApp.click(m, R.id.tvEditCondition);
        sex(m, R.id.llBoy);
        assertEquals("无对应匹配角色，请重新编辑匹配条件", F.toast());
    }
}
