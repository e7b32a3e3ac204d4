/*
 * Drives the chat screens under Robolectric to send a friend's card and a group card to the first
 * friend, then checks the rows shown, the extensions of the stored messages, and that tapping each
 * row opens the matching detail screen. The Chat helpers hold the shared state (accounts,
 * subscriber errors) that each step relies on.
 */
package com.veltazo.app.fm.chat;

import android.support.v7.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.SelectSomebodyToDoSomethingActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.GroupDataActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.SameGroupListActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Person and group cards sent in a chat, and opened. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    @After
    public void noSubscriberFailed() {
        // Chat.errors is filled by the EventBus subscriber that meAndFriend registers; an empty
        // list prints as "[]", so any swallowed subscriber exception fails the test and shows its
        // message.
        assertEquals("[]", Chat.errors.toString());
    }

    @Test
    public void sendsAFriendsCardAndAGroupCardAndOpensThem() {
        // friends[0] is the chat partner; friends[1] is the person whose card is sent.
        MainActivity main = Chat.meAndFriend("13800000011", "13800000012", "13800000013");
        Chat.createGroup(main);
        // Takes the first stored group, which is expected to be the one just created.
        GroupDS group = DataSupport.findAll(GroupDS.class).get(0);
        ChattingActivity chat = Chat.openFromContacts(main, Chat.nick(Chat.friend));
        TestApp.click(chat, R.id.ivBusinessCard);
        Chat.dialog("发送个人名片");
        SelectSomebodyToDoSomethingActivity select = TestApp.next(chat);
        Chat.tap(select, Chat.nick(Chat.friends[1]));
        // The title bar's end text confirms the pick and sends the card.
        TestApp.click(select, R.id.tvTitleEndTxt);
        TestApp.click(chat, R.id.ivBusinessCard);
        Chat.dialog("发送群组名片");
        SameGroupListActivity groups = TestApp.next(chat);
        Chat.tap(groups, group.defaultGroupName);

        List<String> shown = Chat.messages(chat);
        assertEquals(2, shown.size());
        // Each row string starts with the card's name before its first "|"; the pipe is escaped
        // because split takes a regex.
        assertEquals(Chat.nick(Chat.friends[1]), shown.get(0).split("\\|")[0]);
        assertEquals(group.defaultGroupName, shown.get(1).split("\\|")[0]);
        List<IMMessage> sent = Chat.stored();
        // The stored messages are oldest first, so 12 is expected for the person card and 15 for
        // the group card.
        assertEquals(Arrays.asList(12, 15), Arrays.asList(sent.get(0).getRemoteExtension().get("msg_type"), sent.get(1).getRemoteExtension().get("msg_type")));
        assertEquals(Chat.friends[1], sent.get(0).getRemoteExtension().get("business_card_id"));
        assertEquals(group.groupId, sent.get(1).getRemoteExtension().get("business_card_id"));

        List<android.view.View> rows = Chat.rows((RecyclerView) chat.findViewById(R.id.rcl_msg));
        TestApp.click(rows.get(0));
        RoleDetailInfoActivity person = TestApp.next(chat);
        // The person screen gets the friend's account id under "accid".
        assertEquals(Chat.friends[1], person.getIntent().getStringExtra("accid"));
        assertNotNull(Chat.find(person.getWindow().getDecorView(), Chat.nick(Chat.friends[1])));
        TestApp.click(rows.get(1));
        GroupDataActivity data = TestApp.next(chat);
        assertEquals(group.groupId, data.getIntent().getStringExtra("group_id"));
    }
}
