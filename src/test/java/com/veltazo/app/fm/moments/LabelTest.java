/*
 * Drives friend label groups and the contact picker reached from a new post's partly-visible rule.
 * setUp opens the post editor, moves to the rule screen and its white-list entry, and keeps the
 * editor, the picker and the friend's id in fields for the tests. label builds a group containing
 * the friend through the manage, edit and contact screens; name sets a group's name through its
 * dialog. The tests check the friend_label rows, the list views and the showRules values of the
 * saved post.
 */
package com.veltazo.app.fm.moments;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendLabelDS;
import com.veltazo.app.fm.ui.activity.main.dynamic.CreateDynamicActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.EditFriendLabelGroupActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.FriendLabelManageActivity;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Friend label groups and the contact picker, reached from a new post's "partly visible" rule. */
@RunWith(RobolectricTestRunner.class)
public class LabelTest {
    /**
     * The post editor, kept so a test can read its rule text and publish a post after the picker
     * closes.
     */
    private CreateDynamicActivity create;
    /**
     * The label picker that setUp reaches, the starting point for label and for choosing groups.
     */
    private Activity picker;
    private String friend;

    @Before
    public void setUp() {
        Moments.fresh();
        Moments.user("13811150001");
        friend = Moments.friend("13811150001", "好友甲");
        create = Moments.create(Moments.main);
        TestApp.click(create, R.id.rl_limit_setting);
        Activity rule = TestApp.next(create);
        TestApp.click(rule, R.id.rl_white_dynamic);
        picker = TestApp.next(rule);
    }

    @Test
    public void labelGroupIsCreatedRenamedAndDeleted() {
        FriendLabelManageActivity manage = label("同事");
        JsonObject label = BackendServer.store.table("friend_label").get(0);
        assertEquals("同事", label.get("lableName").getAsString());
        // userIds holds the member ids each followed by a comma.
        assertEquals(friend + ",", label.get("userIds").getAsString());
        assertEquals(Moments.me(), label.get("userId").getAsString());
        View row = Moments.card(manage.findViewById(R.id.rcv_friend_label_group), 0);
        assertEquals("1", Moments.text(row, R.id.tvLabelMemberCount));

        TestApp.click(row);
        EditFriendLabelGroupActivity edit = TestApp.next(manage);
        assertEquals("同事", Moments.text(edit.getWindow().getDecorView(), R.id.tv_label_name));
        name(edit, "老同事");
        TestApp.click(edit, R.id.tvTitleEndTxt);
        row = Moments.card(manage.findViewById(R.id.rcv_friend_label_group), 0);
        assertEquals("老同事", Moments.text(row, R.id.tvNickName));

        // The second end icon switches the list into a selection mode in which the tapped row is
        // marked for btn_delete_label.
        TestApp.click(manage, R.id.ivSecondEndIcon);
        TestApp.click(Moments.card(manage.findViewById(R.id.rcv_friend_label_group), 0));
        TestApp.click(manage, R.id.btn_delete_label);
        assertTrue(BackendServer.store.table("friend_label").isEmpty());
        assertEquals(0, ((RecyclerView) manage.findViewById(R.id.rcv_friend_label_group)).getAdapter().getItemCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void postShownOnlyToALabelsMembers() {
        // Both groups hold the same single friend, which the deselection check further down
        // depends on.
        label("同事").finish();
        label("朋友").finish();
        RecyclerView labels = picker.findViewById(R.id.rcv_more_group_label);
        TestApp.click(Moments.card(labels, 0));
        TestApp.click(Moments.card(labels, 1));
        TestApp.click(Moments.card(labels, 1)); // a label that shares its member with a chosen one is chosen off again
        Moments.card(labels, 1);
        assertFalse(((RecyclerAdapter<FriendLabelDS>) labels.getAdapter()).getItems().get(1).isSelected);
        TestApp.click(picker, R.id.tvTitleEndTxt);
        assertTrue(picker.isFinishing());
        assertEquals("部分可见", Moments.text(create.getWindow().getDecorView(), R.id.tv_show_rule));
        TestApp.type(create, R.id.et_text_dynamic, "只给同事看");
        TestApp.click(create, R.id.tvTitleEndTxt);
        JsonObject post = BackendServer.store.table("moment").get(0);
        // showRules 5 keeps the post partly visible, and showRulesUsers holds the friend's id
        // without the trailing comma the label stored.
        assertEquals(5, post.get("showRules").getAsInt());
        assertEquals(friend, post.get("showRulesUsers").getAsString());
    }

    /** Creates a label group holding the friend from the picker's "manage" link; returns the manage screen. */
    private FriendLabelManageActivity label(String name) {
        TestApp.click(picker, R.id.tv_label_group_manage);
        FriendLabelManageActivity manage = TestApp.next(picker);
        TestApp.click(manage, R.id.ivTitleEndIcon);
        EditFriendLabelGroupActivity edit = TestApp.next(manage);
        name(edit, name);
        RecyclerView members = edit.findViewById(R.id.rcv_show_label_friend);
        // The last card of the member list is the add entry that opens the contact screen.
        TestApp.click(Moments.card(members, members.getAdapter().getItemCount() - 1));
        Activity contacts = TestApp.next(edit);
        Moments.clickItem(contacts.getWindow().getDecorView(), "好友甲");
        TestApp.click(contacts, R.id.tvTitleEndTxt);
        TestApp.click(edit, R.id.tvTitleEndTxt);
        assertTrue(edit.isFinishing());
        return manage;
    }

    private static void name(Activity edit, String name) {
        TestApp.click(edit, R.id.rl_label_name);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.etInputName)).setText(name);
        TestApp.click(dialog.findViewById(R.id.btnYes));
    }
}
