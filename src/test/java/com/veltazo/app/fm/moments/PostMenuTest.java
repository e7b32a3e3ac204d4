/*
 * Exercises the more menu of a post card in each feed, and the menus of the post detail and the
 * video player. It checks the backend tables and what the app shows or starts. Moments.popup()
 * returns the window added last, so each menu is opened right before its items are looked up. One
 * item id carries different actions depending on whose post it is. ll_to_sao_yi_sao makes my post
 * private but reports a friend, and ll_to_qun_liao shares mine but hides a friend's posts.
 * ll_to_add_friend follows a stranger but deletes my own post.
 */
package com.veltazo.app.fm.moments;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.common.album.PlayVideoActivity;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.UsersToReportActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.ShowDetailDynamicInfoActivity;
import com.veltazo.app.fm.ui.activity.main.info.ForwardMsgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The post menus in the feed (own post: private, share; a friend's: report, hide; a stranger's: follow), the post detail (delete), sharing its video. */
@RunWith(RobolectricTestRunner.class)
public class PostMenuTest {

    @Before
    public void setUp() {
        // Resets the backend and Moments.main, so each test's table lookups by index see only its
        // own rows.
        Moments.fresh();
    }

    @Test
    public void ownPostIsMadePrivateSharedAndDeletedFromItsDetail() {
        MainActivity main = Moments.user("13811140001");
        Moments.post(Moments.me(), "要分享的动态", "39.9", "116.4");
        // Leaves the friend-circle page and comes back, so it fetches the post just stored.
        Moments.page(main, 1);
        Moments.page(main, 0);
        RecyclerView feed = Moments.feed(main);

        // On my own post this item sets the backend row's showRules to 2, and the card's hint then
        // reads 私密.
        TestApp.click(Moments.card(feed, 0).findViewById(R.id.ivMoreChoose));
        TestApp.click(Moments.popup().findViewById(R.id.ll_to_sao_yi_sao));
        assertEquals(2, BackendServer.store.table("moment").get(0).get("showRules").getAsInt());
        assertEquals("发布范围：私密", Moments.text(Moments.card(feed, 0), R.id.tvLimitHint));

        TestApp.click(Moments.card(feed, 0).findViewById(R.id.ivMoreChoose));
        // The share item opens a dialog. tv_share_find_me starts ForwardMsgActivity with the post
        // as an IMMessage extra, whose content is the post text and whose remote extension carries
        // msg_type 13.
        TestApp.click(Moments.popup().findViewById(R.id.ll_to_qun_liao));
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_find_me));
        // getNextStartedActivity removes the intent from Robolectric's queue, so later lookups of
        // started activities do not return it.
        Intent forward = shadowOf(main).getNextStartedActivity();
        assertEquals(ForwardMsgActivity.class.getName(), forward.getComponent().getClassName());
        IMMessage message = (IMMessage) forward.getSerializableExtra("im_message");
        assertEquals(13, message.getRemoteExtension().get("msg_type"));
        assertEquals("要分享的动态", message.getContent());

        // Tapping the card body opens the detail. Its more button asks for confirmation, and 确定
        // deletes the row, finishes the detail and empties the feed still open behind it.
        TestApp.click(Moments.card(feed, 0));
        ShowDetailDynamicInfoActivity detail = TestApp.next(main);
        TestApp.click(detail, R.id.ivMoreChoose);
        Moments.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(detail.isFinishing());
        assertTrue(BackendServer.store.table("moment").isEmpty());
        // feed is the same list object taken before the detail opened, so the removal reaches the
        // main screen without a reload.
        assertEquals(0, feed.getAdapter().getItemCount());
    }

    @Test
    public void postWithThreePicturesKeepsThemAfterSharingToWeChat() {
        MainActivity main = Moments.user("13811140006");
        JsonObject post = Moments.post(Moments.me(), "三张图", "39.9", "116.4");
        // Three comma-separated links make the card use the layout for several pictures.
        post.addProperty("sayImages", "http://files.example/a.png,http://files.example/b.png,http://files.example/c.png");
        Moments.page(main, 1);
        Moments.page(main, 0);
        RecyclerView feed = Moments.feed(main);
        TestApp.click(Moments.card(feed, 0).findViewById(R.id.ivMoreChoose));
        TestApp.click(Moments.popup().findViewById(R.id.ll_to_qun_liao));
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat));
        // The adapter's view type is a layout id, so this shows the row still uses the layout for
        // several pictures after the share.
        assertEquals(R.layout.item_for_dynamic_fragment_more_pic, feed.getAdapter().getItemViewType(0));
    }

    @Test
    public void friendsPostMenuReportsHimAndHidesHisPosts() {
        Moments.user("13811140002");
        String friend = Moments.friend("13811140002", "好友甲");
        MainActivity main = Moments.main;
        // My post is stored first and the friend's second, so his is newest and sits at position
        // 0.
        Moments.post(Moments.me(), "我的动态", "39.9", "116.4");
        Moments.post(friend, "好友的动态", "39.9", "116.4");
        Moments.page(main, 1);
        Moments.page(main, 0);
        RecyclerView feed = Moments.feed(main);

        TestApp.click(Moments.card(feed, 0).findViewById(R.id.ivMoreChoose));
        // On a friend's post the second item reads 举报.
        assertEquals("举报", Moments.text(Moments.popup(), R.id.tvToDo2));
        TestApp.click(Moments.popup().findViewById(R.id.ll_to_sao_yi_sao));
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(UsersToReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets the friend as a FriendDS whose friendId is his backend id.
        assertEquals(friend, ((FriendDS) report.getSerializableExtra("friend_ds")).friendId);

        TestApp.click(Moments.card(feed, 0).findViewById(R.id.ivMoreChoose));
        assertEquals("不看他的动态", Moments.text(Moments.popup(), R.id.tvToDo1));
        // Hiding removes his post at once. The check after leaving and returning shows the hide
        // outlasts a reload of the page.
        TestApp.click(Moments.popup().findViewById(R.id.ll_to_qun_liao));
        assertEquals(Collections.singletonList("我的动态"), Moments.texts(feed));
        Moments.page(main, 1);
        Moments.page(main, 0);
        assertEquals(Collections.singletonList("我的动态"), Moments.texts(feed));
    }

    @Test
    public void videoOfAPostIsPlayedAndSharedToAFriend() {
        MainActivity main = Moments.user("13811140003");
        // Registers Gallery under the authority media, so the app's insert of the downloaded video
        // succeeds.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // 2048 zero bytes served at the path the post's video link points to; the forwarded local
        // file must have exactly this length.
        BackendServer.store.files.put("fanmi/dynamic_video/1/clip.mp4", new byte[2048]);
        JsonObject post = Moments.post(Moments.me(), "", "39.9", "116.4");
        post.addProperty("sayRadios", "http://files.example/fanmi/dynamic_video/1/clip.mp4");
        post.addProperty("sayRadiosLength", "8");
        Moments.page(main, 1);
        Moments.page(main, 0);

        // Tapping the video area opens the player screen.
        TestApp.click(Moments.card(Moments.feed(main), 0).findViewById(R.id.rlVideo));
        PlayVideoActivity play = TestApp.next(main);
        TestApp.click(play, R.id.ivMoreChoose);
        // The player's menu offers 分享到, which leads to the same share dialog the feed uses.
        Moments.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享到");
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_find_me));
        Intent forward = shadowOf(play).getNextStartedActivity();
        assertEquals(ForwardMsgActivity.class.getName(), forward.getComponent().getClassName());
        // The forward carries a local file rather than an IMMessage: resource type 1 and the path
        // of the downloaded copy.
        assertEquals(1, forward.getIntExtra("local_resource_type", -1));
        assertEquals(2048, new java.io.File(forward.getStringExtra("local_resource_url")).length());
    }

    @Test
    public void strangersPostInTheHotFeedLetsMeFollowHim() {
        MainActivity main = Moments.user("13811140004");
        String stranger = Moments.stranger("小红");
        Moments.post(stranger, "陌生人的动态", "31.2", "121.5");
        // The stranger's post is reachable only in the hot feed, since he is no friend of this
        // user.
        Moments.page(main, 2);
        RecyclerView hot = Moments.feed(main);
        TestApp.click(Moments.card(hot, 0).findViewById(R.id.ivMoreChoose));
        assertEquals("添加关注", Moments.text(Moments.popup(), R.id.tvToDo));
        TestApp.click(Moments.popup().findViewById(R.id.ll_to_add_friend));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Confirming stores an attention row that has the stranger as userId and me as accid.
        TestApp.click(dialog.findViewById(R.id.tvConfirm));
        JsonObject follow = BackendServer.store.table("attention").get(0);
        assertEquals(stranger, follow.get("userId").getAsString());
        assertEquals(Moments.me(), follow.get("accid").getAsString());
        Moments.page(main, 0);
        assertEquals(Collections.singletonList("陌生人的动态"), Moments.texts(Moments.feed(main)));
    }

    @Test
    public void ownPostSeenOnlyInTheHotFeedIsDeletedThere() {
        MainActivity main = Moments.user("13811140005");
        Moments.post(Moments.me(), "热门里的我的动态", "39.9", "116.4");
        Moments.page(main, 2);
        RecyclerView hot = Moments.feed(main);
        TestApp.click(Moments.card(hot, 0).findViewById(R.id.ivMoreChoose));
        // On my own post in the hot feed this item deletes the post after 确定, both at the backend
        // and in the list.
        TestApp.click(Moments.popup().findViewById(R.id.ll_to_add_friend));
        Moments.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(BackendServer.store.table("moment").isEmpty());
        assertEquals(0, hot.getAdapter().getItemCount());
    }

    /** The device's media store, which takes a video in (the test framework's own refuses the "video/3gp" type the app gives). */
    public static class Gallery extends TestApp.Provider {
        /**
         * Accepts any insert and answers with id 1 appended to the given uri, whatever the values.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, 1);
        }

        /**
         * Answers every query with no cursor.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }
    }
}
