/*
 * Checks when the messages tab counts and notifies incoming one-to-one messages under Robolectric.
 * Each test signs up, adds a local friend through MessagesTest.friend, delivers messages through
 * the chat service's receive hook and waits out the start-up hold-back. It then reads the P2P list
 * and the total badge; the badge helper yields null when the badge is hidden. Background cases
 * pause and stop the main activity first, so that a notification would be due.
 */
package com.veltazo.app.fm.main;

import android.app.Instrumentation;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.info.ChattingActivity;
import com.veltazo.app.fm.ui.fragment.main.infomation.P2PInformationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules behind the unread counts: the open chat, muted chats and revoked messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageRulesTest {

    @Test
    public void openingAChatClearsItsCountAndItsNewMessagesAreNotCounted() {
        MainActivity main = Main.signUp("13800000061");
        MessagesTest.friend("961", "小孙");
        receive("961", "在吗");
        Main.ready();
        assertEquals("1", badge(main));

        // Opening the chat clears the friend's count; a message that arrives while the chat is
        // open still updates the row's text but brings no badge back.
        Main.row(list(), "小孙").performClick();
        ChattingActivity chat = TestApp.next(main);
        assertTrue(chat != null);
        assertNull(badge(main));
        receive("961", "我到了");
        Main.settle();
        assertNull(badge(main));
        assertEquals("我到了", Main.text(Main.row(list(), "小孙"), R.id.tv_content));
    }

    @Test
    public void aMutedChatIsListedButNeitherCountedNorNotified() {
        MainActivity main = Main.signUp("13800000062");
        MessagesTest.friend("962", "小周");
        // Muting is a boolean preference keyed by the own account, then msgNoDisturbing, then the
        // friend id, e.g. the account followed by msgNoDisturbing962.
        SharePreferenceUtil.saveBoolean(main, FanMiCache.getAccount() + "msgNoDisturbing" + "962", true);
        new Instrumentation().callActivityOnPause(main);
        new Instrumentation().callActivityOnStop(main);
        receive("962", "晚上吃饭吗");
        Main.ready();

        assertEquals("晚上吃饭吗", Main.text(Main.row(list(), "小周"), R.id.tv_content));
        assertNull(badge(main));
        assertTrue(Main.notifications().isEmpty());
    }

    @Test
    public void aSwitchedOffChatChannelIsAskedBackWhenAMessageComes() {
        MainActivity main = Main.signUp("13800000064");
        MessagesTest.friend("964", "小郑");
        FriendDS noHead = new FriendDS();
        noHead.roleHeadUrl = "";
        noHead.updateAll("friendId=?", "964");
        ((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                new NotificationChannel("chat", "聊天消息", NotificationManager.IMPORTANCE_NONE));
        new Instrumentation().callActivityOnPause(main);
        new Instrumentation().callActivityOnStop(main);
        receive("964", "在吗");
        Main.ready();
        assertEquals("请手动将通知打开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRevokedMessageShowsAsRevokedInTheList() {
        Main.signUp("13800000063");
        MessagesTest.friend("963", "小吴");
        IMMessage m = receive("963", "发错了");
        // The message is listed before it is revoked, so the check is that the existing row's text
        // changes to the revoked wording.
        Main.ready();
        NimStandIn.revoke(m);
        Main.settle();
        assertEquals("撤回了一条消息", Main.text(Main.row(list(), "小吴"), R.id.tv_content));
    }

    private static IMMessage receive(String from, String text) {
        // The session id is the own account and the sender is passed separately, which makes this
        // a one-to-one message from the friend.
        IMMessage m = MessageBuilder.createTextMessage(FanMiCache.getAccount(), SessionTypeEnum.P2P, text);
        NimStandIn.receive(from, m);
        return m;
    }

    private static RecyclerView list() {
        return P2PInformationFragment.getInformationFragment().getView().findViewById(R.id.recycler_view);
    }

    private static String badge(MainActivity main) {
        return Main.text(main.findViewById(android.R.id.content), R.id.tvTotalNoReadMsg);
    }
}
