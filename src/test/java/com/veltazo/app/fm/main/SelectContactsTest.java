/*
 * Opens the contact picker directly with intent extras and checks two of its modes on two friends
 * seeded into the LitePal database. The want_to_do_what extra picks the mode. When sharing a card,
 * choices gather in a head strip. When forwarding, a picked contact brings up a confirm dialog,
 * and sending finishes the picker and lists the chat in the P2P information list. friends must run
 * after sign-up, because it reads the signed-in account and its default role.
 */
package com.veltazo.app.fm.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.ui.activity.main.dynamic.SelectSomebodyToDoSomethingActivity;
import com.veltazo.app.fm.ui.fragment.main.infomation.P2PInformationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Picking contacts: by role or one by one, and forwarding a message to one contact. */
@RunWith(RobolectricTestRunner.class)
public class SelectContactsTest {

    @Test
    public void aRoleHeaderSelectsAllItsFriendsAndARowTogglesOne() {
        Main.signUp("13800000041");
        friends();
        // Friend, attention and fans sources are all switched on for the share-card mode, and
        // show_rule is passed through as -1000.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSomebodyToDoSomethingActivity.class)
                .putExtra("want_to_do_what", "to_init_share_some_card").putExtra("friend_ds", true)
                .putExtra("attention_ds", true).putExtra("fans_ds", true).putExtra("show_rule", -1000);
        SelectSomebodyToDoSomethingActivity picker = TestApp.open(SelectSomebodyToDoSomethingActivity.class, intent);
        RecyclerView list = picker.findViewById(R.id.rcv_show_friend);
        RecyclerView heads = picker.findViewById(R.id.rcv_had_choose_friend_head);

        // Row 0 is the role header: clicking it picks both friends under the role, so the strip
        // shows 2, and clicking 小一's row then drops it to 1.
        Main.row(list, 0).performClick();
        Main.settle();
        assertEquals(2, heads.getAdapter().getItemCount());
        Main.row(list, "小一").performClick();
        Main.settle();
        assertEquals(1, heads.getAdapter().getItemCount());
    }

    @Test
    public void forwardingSendsToOneContactAndListsTheChat() {
        Main.signUp("13800000042");
        friends();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSomebodyToDoSomethingActivity.class)
                .putExtra("want_to_do_what", "to_do_about_forward_msg").putExtra("friend_ds", true)
                .putExtra("attention_ds", true).putExtra("fans_ds", true)
                .putExtra("im_message", MessageBuilder.createTextMessage("949", SessionTypeEnum.P2P, "看这个"));
        SelectSomebodyToDoSomethingActivity picker = TestApp.open(SelectSomebodyToDoSomethingActivity.class, intent);
        Main.row((RecyclerView) picker.findViewById(R.id.rcv_show_friend), "小二").performClick();
        // The latest dialog is the confirm that the row click opened; findViewsWithText matches
        // any view that contains 发送, so the last match is clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ArrayList<View> send = new ArrayList<>();
        confirm.getWindow().getDecorView().findViewsWithText(send, "发送", View.FIND_VIEWS_WITH_TEXT);
        send.get(send.size() - 1).performClick();
        Main.settle();

        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
        // The new chat is found by 小二's nickname in the P2P information list, and its preview must
        // show the forwarded text.
        View row = Main.row((RecyclerView) P2PInformationFragment.getInformationFragment().getView().findViewById(R.id.recycler_view), "小二");
        assertEquals("看这个", Main.text(row, R.id.tv_content));
    }

    /** Two friends under the default role, as the login sync stores them. */
    private static void friends() {
        // Reads the signed-in account, so sign-up must come first; get(0) throws if that account
        // has no AccountDS row.
        String me = FanMiCache.getAccount();
        String role = DataSupport.where("userId=?", me).find(AccountDS.class).get(0).defalutRoleId;
        for (int i = 1; i <= 2; i++) {
            FriendDS f = new FriendDS();
            // The loop gives friend ids 941 and 942, role ids 9401 and 9402, names 小一 and 小二, and
            // sex 1 and 2.
            f.friendId = "94" + i;
            f.friendRoleId = 9400 + i;
            f.userId = me;
            f.userRoleId = role;
            f.roleNickName = i == 1 ? "小一" : "小二";
            f.sex = i;
            f.birthDate = "1990-01-01";
            f.save();
        }
    }
}
