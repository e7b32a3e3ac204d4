/*
 * Covers the group chat screen. Chat.createGroup, given two friends, returns a
 * TeamChattingActivity whose intent carries group_id. That id is the session for received messages
 * and the key for stored ones read through User.readMsgFromDB. The tests receive and send with an
 * @-mention, reach the chat-record search through the group data screen, and send a group card,
 * checking both the shown rows and what is stored.
 */
package com.veltazo.app.fm.chat;

import android.view.View;
import android.widget.TextView;

import com.veltazo.app.fm.ui.activity.main.friend.group.GroupDataActivity;
import com.veltazo.app.fm.ui.activity.main.info.WatchChattingRecordsActivity;
import org.robolectric.shadows.ShadowToast;

import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.GroupAdministratorActivity;
import com.veltazo.app.fm.ui.activity.main.info.TeamChattingActivity;

import android.support.v7.widget.RecyclerView;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.NearMessageListDS;
import com.veltazo.app.fm.ui.activity.main.friend.group.SameGroupListActivity;
import org.litepal.crud.DataSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Group chat: open, send, @-mention a member. */
@RunWith(RobolectricTestRunner.class)
public class TeamChatTest {

    @After
    public void noSubscriberFailed() {
        assertEquals("[]", Chat.errors.toString());
    }

    @Test
    public void opensTheGroupChatAndMentionsAMember() {
        // Three numbers give me plus two friends; Chat.friends[1] is the second friend.
        MainActivity main = Chat.meAndFriend("13800000021", "13800000022", "13800000023");
        TeamChattingActivity chat = Chat.createGroup(main);
        String group = chat.getIntent().getStringExtra("group_id");
        assertTrue(((TextView) chat.findViewById(R.id.tvTitleBackTxt)).getText().toString().contains(Chat.nick(Chat.friends[1])));
        // The message is sent to the group id in a Team session, so it must show in this chat
        // after settling.
        NimStandIn.receive(Chat.friend, MessageBuilder.createTextMessage(group, SessionTypeEnum.Team, "欢迎"));
        TestApp.settle();
        assertEquals(Arrays.asList("欢迎"), Chat.messages(chat));

        // The trailing "@" is expected to open GroupAdministratorActivity; picking a nick yields
        // "@<nick> 大家好", with the mention moved in front and followed by a space.
        TestApp.type(chat, R.id.et_input_content_rich, "大家好@");
        GroupAdministratorActivity pick = TestApp.next(chat);
        Chat.tap(pick, Chat.nick(Chat.friends[1]));
        TestApp.click(chat, R.id.btn_send_content);
        assertEquals("@" + Chat.nick(Chat.friends[1]) + " 大家好", Chat.messages(chat).get(1));
        Chat.ready();
        List<IMMessage> sent = new User().readMsgFromDB(group, 0);
        assertEquals(Arrays.asList("欢迎", "@" + Chat.nick(Chat.friends[1]) + " 大家好"), Arrays.asList(sent.get(0).getContent(), sent.get(1).getContent()));
        // The "@" extension lists mentioned accounts, each followed by a comma; one mention gives
        // "<account>,".
        assertEquals(Chat.friends[1] + ",", sent.get(1).getRemoteExtension().get("@"));
    }

    @Test
    public void searchesTheGroupsChatRecords() {
        MainActivity main = Chat.meAndFriend("13800000024", "13800000025", "13800000026");
        TeamChattingActivity chat = Chat.createGroup(main);
        TestApp.click(chat, R.id.ivTitleEndIcon);
        GroupDataActivity data = TestApp.next(chat);
        TestApp.click(data, R.id.rl_watch_chatting_records);
        WatchChattingRecordsActivity records = TestApp.next(data);
        // Text in the search box shows the cancel icon, and the date search is expected to toast
        // "搜索日期" followed by that text.
        TestApp.type(records, R.id.etSearchContent, "周末");
        assertEquals(View.VISIBLE, records.findViewById(R.id.iv_cancel_search).getVisibility());
        TestApp.click(records, R.id.ll_search_date);
        assertEquals("搜索日期周末", ShadowToast.getTextOfLatestToast());
        // Cancel must empty the box and hide itself again.
        TestApp.click(records, R.id.iv_cancel_search);
        assertEquals("", ((TextView) records.findViewById(R.id.etSearchContent)).getText().toString());
        assertEquals(View.GONE, records.findViewById(R.id.iv_cancel_search).getVisibility());
    }

    @Test
    public void sendsTheGroupsCardInTheGroupChat() {
        MainActivity main = Chat.meAndFriend("13800000027", "13800000028", "13800000029");
        TeamChattingActivity chat = Chat.createGroup(main);
        String group = chat.getIntent().getStringExtra("group_id");
        TestApp.click(chat, R.id.ivBusinessCard);
        // The card button is expected to offer "发送群组名片" in a dialog, which leads to
        // SameGroupListActivity.
        Chat.dialog("发送群组名片");
        SameGroupListActivity groups = TestApp.next(chat);
        TestApp.click(Chat.rows((RecyclerView) groups.findViewById(R.id.rcvGroup)).get(0));
        GroupDS g = DataSupport.findAll(GroupDS.class).get(0);
        // Picking the first group sends its card, shown as the stored first GroupDS's
        // defaultGroupName followed by "群名片", and stored with msg_type 15.
        assertEquals(Arrays.asList(g.defaultGroupName + "|群名片"), Chat.messages(chat));
        assertEquals(15, new User().readMsgFromDB(group, 0).get(0).getRemoteExtension().get("msg_type"));
        // the conversation is listed among the group chats
        NearMessageListDS row = DataSupport.where("accountId=? and accid=?", Chat.me, group).find(NearMessageListDS.class).get(0);
        assertEquals(2, row.sessionType);
    }
}
