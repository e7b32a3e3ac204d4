/*
 * Drives likes, text comments, replies, voice comments and deletes on a post through the feed card
 * and the detail screen, checking both the views and the moment_praise and moment_comment tables
 * in BackendServer.store. Each test seeds posts, comments and praise rows with Moments helpers,
 * then moves to page 1 and back to 0 so the feed loads the seeded data before any card is read.
 * The lists taken from store.table are kept and checked again after later actions, so the size
 * checks follow the tables as they change.
 */
package com.veltazo.app.fm.moments;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.CommentPeopleActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.ShowDetailDynamicInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Likes and comments (text, reply, voice) on a post, from its card in the feed. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @Before
    public void setUp() {
        Moments.fresh();
    }

    @Test
    public void likeCommentReplyLikeAndDeleteCommentsAndSeeWhoLiked() {
        MainActivity main = Moments.user("13811130001");
        String other = Moments.stranger("小红");
        JsonObject post = Moments.post(Moments.me(), "我的动态", "39.9", "116.4");
        Moments.comment(post, other, "沙发");
        Moments.page(main, 1);
        Moments.page(main, 0);
        RecyclerView feed = Moments.feed(main);

        // Liking from the feed card must update the card's counter and add exactly one praise row
        // for this user.
        TestApp.click(Moments.card(feed, 0).findViewById(R.id.llLike));
        assertEquals("1", Moments.text(Moments.card(feed, 0), R.id.tvLikeNumber));
        List<JsonObject> praises = BackendServer.store.table("moment_praise");
        assertEquals(1, praises.size());
        assertEquals(Moments.me(), praises.get(0).get("userId").getAsString());

        TestApp.click(Moments.card(feed, 0).findViewById(R.id.toComment));
        ShowDetailDynamicInfoActivity detail = TestApp.next(main);
        assertEquals("我的动态", Moments.text(detail.findViewById(android.R.id.content), R.id.tv_dynamic_txt));
        RecyclerView comments = detail.findViewById(R.id.rcv_allBaseComment);
        assertEquals("小红", Moments.text(Moments.card(comments, 0), R.id.tv_commenter_name));

        TestApp.type(detail, R.id.et_input_content, "谢谢");
        TestApp.click(detail, R.id.btn_post_comment);
        // Tapping the first comment makes the next post a reply: a plain comment stores prevUserId
        // "0", while this reply stores the first comment's id.
        TestApp.click(Moments.card(comments, 0));
        TestApp.type(detail, R.id.et_input_content, "回复你");
        TestApp.click(detail, R.id.btn_post_comment);
        List<JsonObject> stored = BackendServer.store.table("moment_comment");
        assertEquals(3, stored.size());
        assertEquals("0", stored.get(1).get("prevUserId").getAsString());
        assertEquals(stored.get(0).get("id").getAsString(), stored.get(2).get("prevUserId").getAsString());
        // The header shows (2) with three rows stored, because the reply is not counted; the voice
        // comment later raises it to (3).
        assertEquals("(2)", Moments.text(detail.findViewById(android.R.id.content), R.id.tv_commentNum));

        // The device's player reads every clip as 3 s long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        TestApp.click(detail, R.id.iv_dynamic_big_audio_icon);
        View record = detail.findViewById(R.id.civ_chat_audio);
        // Down at time 0, a 3000 ms wait, then up records a 3 s clip; with the player reporting
        // 3000 ms, the row gets thumbVoiceLength "3" and thumbType "2", and Moments.until waits
        // for it to appear as the fourth row.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        TestApp.wait(3000);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        Moments.until(() -> stored.size() == 4);
        assertEquals(4, stored.size());
        JsonObject voice = stored.get(3);
        assertEquals("2", voice.get("thumbType").getAsString());
        assertEquals("0", voice.get("prevUserId").getAsString());
        assertEquals("3", voice.get("thumbVoiceLength").getAsString());
        // Removes the scheme and host from the voice URL to get the key under which the uploaded
        // file must sit in store.files.
        String key = voice.get("thumbVoice").getAsString().replaceFirst("http://[^/]+/", "");
        assertTrue(BackendServer.store.files.containsKey(key));
        assertEquals("(3)", Moments.text(detail.findViewById(android.R.id.content), R.id.tv_commentNum));

        // Liking the first comment adds the second praise row, the first being the post's like.
        TestApp.click(Moments.card(comments, 0).findViewById(R.id.rl_likeRoot));
        assertEquals("1", Moments.text(Moments.card(comments, 0), R.id.tv_likeNum));
        assertEquals(2, praises.size());

        View mine = Moments.card(comments, 1);
        assertEquals("谢谢", Moments.text(mine, R.id.tv_comment_txt));
        // Card 1 is my "谢谢" comment; deleting it takes the table back to three rows and the list
        // to two cards.
        TestApp.click(mine.findViewById(R.id.tvDeleteComment));
        assertEquals(3, stored.size());
        assertEquals(2, comments.getAdapter().getItemCount());

        TestApp.click(detail, R.id.rlHeadRoot);
        CommentPeopleActivity people = TestApp.next(detail);
        RecyclerView likers = people.findViewById(R.id.rcvLikeInfo);
        // The likers screen lists only the post's like, not the comment's like.
        assertEquals(1, likers.getAdapter().getItemCount());
    }

    @Test
    public void commentOfAUserTheLookupDoesNotKnowIsShownAndAFailedReplyIsTold() {
        MainActivity main = Moments.user("13811130003");
        JsonObject post = Moments.post(Moments.me(), "我的动态", "39.9", "116.4");
        // The commenter's id "999" belongs to no created user, yet the comment must still be
        // listed.
        Moments.comment(post, "999", "路过");
        // Nine praise rows from users 901 to 909 with sayType 1 point at the post, and the header
        // must report the count of nine.
        for (int i = 1; i <= 9; i++) Moments.add("moment_praise", "{userId:%d,sayId:%s,sayType:1}", 900 + i, post.get("id"));
        Moments.page(main, 1);
        Moments.page(main, 0);
        TestApp.click(Moments.card(Moments.feed(main), 0));
        ShowDetailDynamicInfoActivity detail = TestApp.next(main);
        RecyclerView comments = detail.findViewById(R.id.rcv_allBaseComment);
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("等9人点赞，点击查看详情。", Moments.text(detail.getWindow().getDecorView(), R.id.tvLikeHeadCount));

        // The post is deleted by then: the server refuses the reply.
        BackendServer.store.table("moment").clear();
        TestApp.click(Moments.card(comments, 0));
        TestApp.type(detail, R.id.et_input_content, "回复你");
        TestApp.click(detail, R.id.btn_post_comment);
        assertEquals("评论失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mostLikedCommentsAreShownAsHot() {
        MainActivity main = Moments.user("13811130002");
        String other = Moments.stranger("小红");
        JsonObject post = Moments.post(Moments.me(), "热闹的动态", "39.9", "116.4");
        JsonObject liked = null;
        // Six comments are added and liked keeps the last one; its six praise rows use sayType 2,
        // the type for comments.
        for (int i = 1; i <= 6; i++) liked = Moments.comment(post, other, "评论" + i);
        for (int i = 1; i <= 6; i++) Moments.add("moment_praise", "{userId:%d,sayId:%s,sayType:2}", 900 + i, liked.get("id"));
        Moments.page(main, 1);
        Moments.page(main, 0);
        TestApp.click(Moments.card(Moments.feed(main), 0));
        ShowDetailDynamicInfoActivity detail = TestApp.next(main);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llHotTitle).getVisibility());
        assertEquals("(1)", Moments.text(detail.getWindow().getDecorView(), R.id.tv_HotNum));
        // One comment has likes, so the hot section shows a count of one and that comment as its
        // first card.
        assertEquals("评论6", Moments.text(Moments.card(detail.findViewById(R.id.rcv_hot_comment), 0), R.id.tv_comment_txt));
    }
}
