/*
 * Drives one user's notification flow from start to end. A signed-in user owns a post stored at
 * the backend, and a stranger's device sends a like and a comment on it over HTTP. The test then
 * checks the count hint on the main screen, the notification list, and the post detail that a row
 * opens. ParcelOnStart is on the event bus only around the tap on the notification bar, where it
 * takes a copy of the intent the tap starts.
 */
package com.veltazo.app.fm.moments;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.DetailFriendCircleNotifyActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.ShowDetailDynamicInfoActivity;

import com.veltazo.app.fm.eventBus.FriendCircleNotifyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's like and comment on my post reach me as friend-circle notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    @Before
    public void setUp() {
        // Runs before every test so that rows stored by an earlier test, and its activity in
        // Moments.main, cannot leak into this one.
        Moments.fresh();
    }

    @Test
    public void likeAndCommentOfAnotherUserAreListedAndOpenThePost() {
        MainActivity main = Moments.user("13811170001");
        // The post is written straight into the backend's moment table, so the app learns of it
        // only when a feed fetches again. Its id is reused below as the sayId and circleId of the
        // stranger's requests.
        JsonObject post = Moments.post(Moments.me(), "我的动态", "39.9", "116.4");
        // Leaves the friend-circle page and returns to it, waiting after each step, so that page
        // shows what the backend now holds.
        Moments.page(main, 1);
        Moments.page(main, 0);
        // The stranger exists only at the backend and is no friend of this user, so the like and
        // the comment come from an account this device never synced.
        String other = Moments.stranger("小红");
        // First the like, then the comment with thumbType '1' and the text 好看. send fails the test
        // unless each path answers 200, and it settles the app after each.
        Moments.send("/user/circle/thumb/count", "{userId:" + other + ",sayId:" + post.get("id") + ",sayType:1}");
        Moments.send("/user/circle/thumb", "{userId:'" + other + "',prevUserId:'0',circleId:'" + post.get("id")
                + "',thumbType:'1',thumbText:'好看',thumbDate:'2026-01-01 12:00:00'}");
        // The main screen handles notifications 3 s after it starts (those before wait in a list).
        TestApp.sleep(3100);
        // Two pushes arrived, one like and one comment, so the hint counts 2.
        assertEquals("2条信息", Moments.text(main.getWindow().getDecorView(), R.id.tvNotifyHint));

        // The system parcels the intent as startActivity is called, before the tap's later steps
        // (which empty the list the intent names); Robolectric keeps the object, so copy it then.
        ParcelOnStart parcelOnStart = new ParcelOnStart(main);
        // Registered only around the click, so onEvent copies the intent for this tap's event
        // alone. Priority 1 delivers the event to it before default-priority subscribers, which
        // are the later steps.
        EventBus.getDefault().register(parcelOnStart);
        TestApp.click(main, R.id.rlNotifyRoot);
        EventBus.getDefault().unregister(parcelOnStart);
        // Opens the notification screen from the copy taken in onEvent; started stays null if that
        // event never fired.
        DetailFriendCircleNotifyActivity notify = TestApp.open(DetailFriendCircleNotifyActivity.class, parcelOnStart.started);
        RecyclerView list = notify.findViewById(R.id.rcvNotify);
        // Newest first: the comment, sent second, is at 0 and the like at 1. card() scrolls to the
        // row and lays the list out at 1080 by 1920, so its holder exists.
        assertEquals("好看", Moments.text(Moments.card(list, 0), R.id.tvCommentContent));
        assertEquals("默默地点了个赞", Moments.text(Moments.card(list, 1), R.id.tvCommentContent));
        assertEquals("小红", Moments.text(Moments.card(list, 1), R.id.tvNickName));
        assertEquals("我的动态", Moments.text(Moments.card(list, 1), R.id.tvDynamicTxt));
        assertTrue(Moments.text(Moments.card(list, 0), R.id.tvCommentTime).matches("\\d\\d:\\d\\d")); // today's, as pushed

        // The comment row opens the post detail, which counts the one comment now stored at the
        // backend.
        TestApp.click(Moments.card(list, 0));
        ShowDetailDynamicInfoActivity detail = TestApp.next(notify);
        assertEquals("(1)", Moments.text(detail.getWindow().getDecorView(), R.id.tv_commentNum));
    }

    /**
     * Event bus subscriber that snapshots the next activity the given activity started, at the
     * moment the notify event reaches it.
     */
    public static class ParcelOnStart {
        private final Activity from;
        Intent started;

        ParcelOnStart(Activity from) {
            this.from = from;
        }

        @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
        public void onEvent(FriendCircleNotifyEvent e) {
            android.os.Parcel p = android.os.Parcel.obtain();
            // peekNextStartedActivity leaves the intent queued. Writing it into a Parcel and
            // reading it back gives a separate Intent with its own extras.
            shadowOf(from).peekNextStartedActivity().writeToParcel(p, 0);
            // Rewinds to the start so createFromParcel reads what was just written.
            p.setDataPosition(0);
            started = Intent.CREATOR.createFromParcel(p);
            // Returns the parcel to the pool once the intent has been rebuilt.
            p.recycle();
        }
    }
}
