/*
 * Drives the one-to-one chat screen end to end under Robolectric. Each test sets up my account and
 * a friend's with Chat.meAndFriend and seeds the friend's messages with NimStandIn.receive. It
 * then calls Chat.ready and opens the chat from the contacts list. Assertions read Chat.messages
 * for what the list shows and Chat.stored for the stored IMMessage list. The first test sends text
 * with a face, visits the friend's profile and checks that live messages from other accounts stay
 * out. The second walks the long-press menu and then logs in as the friend to see a revoke from
 * their side.
 */
package com.veltazo.app.fm.chat;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.R;
import net.qiujuer.italker.face.Face;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;

import android.content.ClipboardManager;
import android.content.Context;

import com.veltazo.app.fm.ui.activity.main.info.ForwardMsgActivity;

import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-to-one chat: history, text and faces, the long-press menu. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Runs after every test, so anything recorded in Chat.errors during a step fails the test even
     * when its own asserts passed; the check compares the list's printed form with "[]".
     */
    @After
    public void noSubscriberFailed() {
        assertEquals("[]", Chat.errors.toString());
    }

    @Test
    public void opensAFriendsChatWithItsHistoryAndSendsTextWithAFace() {
        MainActivity main = Chat.meAndFriend("13800000001", "13800000002");
        // This message arrives before Chat.ready and before the chat opens, so it must appear as
        // history in row 0, not as a live arrival.
        NimStandIn.receive(Chat.friend, MessageBuilder.createTextMessage(Chat.me, SessionTypeEnum.P2P, "你好"));
        Chat.ready();
        ChattingActivity chat = Chat.openFromContacts(main, Chat.nick(Chat.friend));
        assertEquals(Chat.nick(Chat.friend), ((TextView) chat.findViewById(R.id.tvTitleBackTxt)).getText().toString());
        assertEquals(Arrays.asList("你好"), Chat.messages(chat));

        TestApp.type(chat, R.id.et_input_content_rich, "早上好");
        TestApp.click(chat, R.id.iv_face);
        ViewPager faces = chat.findViewById(R.id.vpFace);
        // The pager's first child is the first face page; its RecyclerView rows are that page's
        // faces, and row 0 matches Face.all(chat).get(0).faces.get(0).
        RecyclerView page = faces.getChildAt(0).findViewById(R.id.rcvFace);
        TestApp.click(Chat.rows(page).get(0));
        String face = Face.all(chat).get(0).faces.get(0).key;
        TestApp.click(chat, R.id.btn_send_content);
        // The picked face's key is expected before the already typed "早上好", and the message is
        // sent as one text.
        assertEquals(Arrays.asList("你好", face + "早上好"), Chat.messages(chat));
        // Index 1, because the received "你好" is stored first; the sent message must reach status
        // success.
        IMMessage sent = Chat.stored().get(1);
        assertEquals(face + "早上好", sent.getContent());
        assertEquals(MsgStatusEnum.success, sent.getStatus());

        // the friend's profile, opened from their avatar and closed again, leaves the chat working
        TestApp.click(Chat.rows((RecyclerView) chat.findViewById(R.id.rcl_msg)).get(0).findViewById(R.id.im_portrait));
        // Robolectric only records started intents, so the profile is built from that intent, and
        // setup runs its create, start and resume.
        ActivityController<RoleDetailInfoActivity> profile = Robolectric.buildActivity(RoleDetailInfoActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup();
        TestApp.settle();
        assertEquals(Chat.friend, profile.get().getIntent().getStringExtra("accid"));
        // Tearing the profile down and settling must leave Chat.errors empty and the chat still
        // able to send.
        profile.pause().stop().destroy();
        TestApp.settle();
        assertEquals("[]", Chat.errors.toString());
        TestApp.type(chat, R.id.et_input_content_rich, "再见");
        TestApp.click(chat, R.id.btn_send_content);
        assertEquals("再见", Chat.messages(chat).get(2));

        // live messages: only this friend's show here
        NimStandIn.receive("999", MessageBuilder.createTextMessage(Chat.me, SessionTypeEnum.P2P, "陌生人的消息"));
        NimStandIn.receive(Chat.friend, MessageBuilder.createTextMessage(Chat.me, SessionTypeEnum.P2P, "马上到"));
        TestApp.settle();
        assertEquals(Arrays.asList("你好", face + "早上好", "再见", "马上到"), Chat.messages(chat).subList(0, 4));
        assertEquals(4, Chat.messages(chat).size());
    }

    @Test
    public void longPressCopiesRevokesDeletesAndForwards() {
        MainActivity main = Chat.meAndFriend("13800000005", "13800000006");
        NimStandIn.receive(Chat.friend, MessageBuilder.createTextMessage(Chat.me, SessionTypeEnum.P2P, "来自朋友"));
        Chat.ready();
        ChattingActivity chat = Chat.openFromContacts(main, Chat.nick(Chat.friend));
        for (String text : new String[]{"第一条", "第二条"}) {
            TestApp.type(chat, R.id.et_input_content_rich, text);
            TestApp.click(chat, R.id.btn_send_content);
        }
        assertEquals(Arrays.asList("来自朋友", "第一条", "第二条"), Chat.messages(chat));

        // Row 1 is the first sent message; copying must put exactly its text on the system
        // clipboard.
        Chat.menu(chat, 1, R.id.txt_content, "复制");
        ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一条", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Revoke keeps the row in place and swaps its text for the notice "你撤回了一条消息" instead of
        // removing it.
        Chat.menu(chat, 2, R.id.txt_content, "撤回");
        assertEquals(Arrays.asList("来自朋友", "第一条", "你撤回了一条消息"), Chat.messages(chat));
        // Deleting row 0 removes it from both the list and storage, so every later index shifts
        // down by one and "第一条" becomes row 0.
        Chat.menu(chat, 0, R.id.txt_content, "删除");
        assertEquals(Arrays.asList("第一条", "你撤回了一条消息"), Chat.messages(chat));
        assertEquals(Arrays.asList("第一条", "你撤回了一条消息"), contents(Chat.stored()));

        // Forwarding row 0 to the friend and confirming "发送" must finish ForwardMsgActivity and
        // append a third stored copy of "第一条".
        Chat.menu(chat, 0, R.id.txt_content, "转发");
        ForwardMsgActivity forward = TestApp.next(chat);
        Chat.tap(forward, Chat.nick(Chat.friend));
        Chat.dialog("发送");
        assertTrue(forward.isFinishing());
        assertEquals(Arrays.asList("第一条", "你撤回了一条消息", "第一条"), contents(Chat.stored()));

        // the friend, logged in on this device, gets the revoke in place of the message
        MainActivity theirs = TestApp.logIn("13800000006", Chat.PW);
        Chat.ready();
        List<String> shown = Chat.messages(Chat.openFromContacts(theirs, Chat.nick(Chat.me)));
        assertTrue(shown.contains("对方撤回了一条消息"));
        assertFalse(shown.contains("第二条"));
    }

    /**
     * Maps messages to their content strings in input order, so stored lists compare with plain
     * string lists.
     */
    private static List<String> contents(List<IMMessage> list) {
        List<String> texts = new ArrayList<>();
        for (IMMessage m : list) texts.add(m.getContent());
        return texts;
    }
}
