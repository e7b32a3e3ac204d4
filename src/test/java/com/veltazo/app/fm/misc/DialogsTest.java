package com.veltazo.app.fm.misc;

import android.support.v7.widget.RecyclerView;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch.PerfectMatchingActivity;
import com.veltazo.app.fm.ui.fragment.main.FindFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shared pickers, opened from the screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Before
    public void setUp() {
        Misc.fresh();
    }

    @Test
    public void perfectMatchConditionPickersAddTheirChoice() {
        MainActivity main = Misc.login("13600000001");
        RoleInfoDS origin = new RoleInfoDS();
        origin.orgin = "浙江杭州"; // 籍贯 filled in, as the personal info screen saves it
        origin.updateAll();
        TestApp.click(main, R.id.rlHome);
        TestApp.click(Misc.fragment(main, FindFragment.class).getView().findViewById(R.id.rlMatchRoot));
        PerfectMatchingActivity match = Misc.next(main);
        RecyclerView chosen = match.findViewById(R.id.rcvSelectCondition);

        // 性别: confirming without a choice is refused; 女 becomes a condition.
        TestApp.click(Misc.row(match.findViewById(R.id.rcvBaseCondition), "性别"));
        TestApp.click(Misc.dialog().findViewById(R.id.tvConfirm));
        assertTrue(Misc.toasted("请选择性别"));
        assertNull(Misc.row(chosen, "性别:女"));
        TestApp.click(Misc.dialog().findViewById(R.id.llGirl));
        TestApp.click(Misc.dialog().findViewById(R.id.tvConfirm));
        assertNotNull(Misc.row(chosen, "性别:女"));

        // 情感状态 needs both an orientation and a status; then it is added beside it.
        TestApp.click(Misc.row(match.findViewById(R.id.rcvBaseCondition), "情感状态"));
        TestApp.click(Misc.dialog().findViewById(R.id.tvDog));
        TestApp.click(Misc.dialog().findViewById(R.id.tvConfirm));
        assertTrue(Misc.toasted("请正确设置情感状态"));
        TestApp.click(Misc.dialog().findViewById(R.id.tvDifferentSex));
        TestApp.click(Misc.dialog().findViewById(R.id.tvConfirm));
        assertNotNull(Misc.row(chosen, "情感状态:异性,单身"));
        assertNotNull(Misc.row(chosen, "性别:女"));

        // 家乡: a detail address without a province is refused.
        TestApp.click(Misc.row(match.findViewById(R.id.rcvBaseCondition), "家乡"));
        Misc.next(match);
        Misc.input().setText("江边路1号");
        TestApp.click(Misc.dialog().findViewById(R.id.tvConfirm));
        assertTrue(Misc.toasted("请选择省份"));
    }
}
