/*
 * Drives a shared location end to end. Two users are signed up and made friends, the second one
 * logs in, and NimStandIn delivers a location message from the first. The test then walks through
 * the Friends tab, the friend's row, the chat and the location cell to reach
 * NavigationAmapActivity, and checks the address it shows. Last, it checks that the third button
 * hands another app a geo VIEW intent with the sent coordinates.
 */
package com.veltazo.app.fm.misc;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.locaotion.NavigationAmapActivity;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;
import com.veltazo.app.fm.ui.fragment.main.FriendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A location shared in a chat opens the navigation screen, which hands over to a map app. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void setUp() {
        Misc.fresh();
    }

    @Test
    public void aSharedLocationOpensTheNavigationScreen() throws Exception {
        String friend = Misc.signUp("13600000011");
        String me = Misc.signUp("13600000012");
        TestApp.befriend(me, friend);
        MainActivity main = TestApp.logIn("13600000012", Misc.PW);
        TestApp.sleep(6300); // the main screen holds incoming messages back for 6 s after start
        NimStandIn.receive(friend, MessageBuilder.createLocationMessage(me, SessionTypeEnum.P2P, 30.5, 114.3, "武汉市洪山区珞喻路"));
        TestApp.settle();

        TestApp.click(main, R.id.ll_friends_page);
        // The row is found by the friend's nickname as the backend stores it, then climbed to
        // rl_item_root, the view that takes the click.
        View row = Misc.text(Misc.fragment(main, FriendFragment.class).getView(), TestApp.role(friend).get("roleNickName").getAsString());
        TestApp.click(Misc.up(row, R.id.rl_item_root));
        ChattingActivity chat = Misc.next(main);
        View cell = Misc.up(Misc.text(chat, "武汉市洪山区珞喻路"), R.id.rlLocationRoot);
        TestApp.click(cell);
        NavigationAmapActivity nav = Misc.next(chat);
        assertEquals("武汉市洪山区珞喻路", ((TextView) nav.findViewById(R.id.tvAddress)).getText().toString());

        TestApp.click(nav, R.id.btnThird);
        Intent map = shadowOf(nav).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo", map.getData().getScheme());
        // The part of the geo URI after the scheme is the coordinate pair, possibly followed by a
        // query; splitting at '?' keeps only the pair, so 30.5 and 114.3 give 30.5,114.3.
        assertEquals("30.5,114.3", map.getData().getSchemeSpecificPart().split("\\?")[0]);
    }
}
