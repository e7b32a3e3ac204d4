/*
 * Checks that the friend-circle feed follows the block and only-see filters set from the moments
 * tab's settings sheet: blocking the only friend leaves just my own post, and only-see with that
 * friend leaves just the friend's post. choose opens the sheet, picks the item by its text, ticks
 * the friend on the next screen and saves, then calls Moments.later before the feed is read again.
 */
package com.veltazo.app.fm.moments;

import android.app.Activity;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The friend-circle filters (block list, only-see list) from the moments tab's settings icon. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    @Before
    public void setUp() {
        Moments.fresh();
    }

    @Test
    public void blockedFriendIsHiddenAndOnlySeeShowsJustTheChosen() {
        Moments.user("13811160001");
        String friend = Moments.friend("13811160001", "好友甲");
        // main is taken from Moments.main after the friend is added, not from the return value of
        // Moments.user.
        MainActivity main = Moments.main;
        Moments.post(Moments.me(), "我的动态", "39.9", "116.4");
        Moments.post(friend, "好友的动态", "39.9", "116.4");
        Moments.page(main, 1);
        Moments.page(main, 0);
        assertEquals(Arrays.asList("好友的动态", "我的动态"), Moments.texts(Moments.feed(main)));

        choose(main, "屏蔽部分动态设置");
        assertEquals(Collections.singletonList("我的动态"), Moments.texts(Moments.feed(main)));

        choose(main, "只看部分动态设置");
        assertEquals(Collections.singletonList("好友的动态"), Moments.texts(Moments.feed(main)));
    }

    /** Opens the given filter from the settings sheet, ticks the friend and saves. */
    private static void choose(MainActivity main, String item) {
        TestApp.click(main, R.id.ivDynamicSetting);
        Moments.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        Activity limit = TestApp.next(main);
        Moments.clickItem(limit.getWindow().getDecorView(), "好友甲");
        TestApp.click(limit, R.id.tvTitleEndTxt);
        Moments.later();
    }
}
