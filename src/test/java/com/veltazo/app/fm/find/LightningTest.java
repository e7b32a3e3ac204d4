/*
 * Tests lightning matching: joining the backend's pool, being matched, the background music
 * service, leaving during a match and minimizing into a float window. The backend keeps waiting
 * users in its flicker table, so its size shows who is in the pool. For a match, the first user
 * joins and its screen is torn down; the second user then joins and gets paired with the first.
 * Service start and stop intents are read from Robolectric shadows.
 */
package com.veltazo.app.fm.find;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.service.LightingBackgroundMusicService;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.find.lightning.LightningTalkingActivity;
import com.veltazo.app.fm.ui.activity.main.find.lightning.MatchHistoryActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.yhao.floatwindow.FloatWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lightning match: the pool on the backend, the match notification, the music, exit and minimize. */
@RunWith(RobolectricTestRunner.class)
public class LightningTest {

    /**
     * Each test starts with an empty flicker pool and no users.
     */
    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** Opens the match screen from the find tab and starts matching anyone (filter: any sex). */
    private static ActivityController<LightningTalkingActivity> startMatching(MainActivity main) {
        // The match screen is built from the intent that main started rather than through
        // TestApp.next, so the returned controller can later take the screen through pause, stop
        // and destroy.
        TestApp.click(main, R.id.rlLightingRoot);
        ActivityController<LightningTalkingActivity> c = Robolectric.buildActivity(LightningTalkingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        TestApp.settle();
        // Sets the match filter to any sex through the condition dialog and confirms it;
        // confirming starts matching.
        TestApp.click(c.get(), R.id.tvMatchCondition);
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.rbAllSex));
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        return c;
    }

    @Test
    public void matchFoundThroughNotificationShowsPartnerAndHistory() {
        MainActivity first = Find.user("13900000011", 39.91, 116.40);
        // the first user's phone leaves the scene (its screens would not hear the second's events)
        startMatching(first).pause().stop().destroy();
        // The first role in the store belongs to the first user, the one the second user should be
        // matched with.
        JsonObject her = BackendServer.store.table("role").get(0);
        assertEquals(1, BackendServer.store.table("flicker").size());
        Application app = RuntimeEnvironment.getApplication();
        LightningTalkingActivity lightning = startMatching(Find.user("13900000012", 39.92, 116.40)).get();
        Intent music = shadowOf(lightning).getNextStartedService();
        assertEquals(LightingBackgroundMusicService.class.getName(), music.getComponent().getClassName());
        assertEquals(1, music.getIntExtra("toDoWhat", 0));
        // The match takes the waiting user out of the pool, so the flicker table is empty again.
        assertEquals(0, BackendServer.store.table("flicker").size());
        assertEquals("昵称：" + her.get("roleNickName").getAsString(), Find.text(lightning, R.id.tvMatchName));
        // Once a match is found, the music service is stopped.
        assertEquals(LightingBackgroundMusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        TestApp.click(lightning, R.id.llMatchResult);
        // Clicking the match result opens the partner's role detail.
        Intent talk = shadowOf(lightning).getNextStartedActivity();
        assertEquals(RoleDetailInfoActivity.class.getName(), talk.getComponent().getClassName());
        TestApp.click(lightning, R.id.tvMatchHistory);
        MatchHistoryActivity history = TestApp.next(lightning);
        RecyclerView list = history.findViewById(R.id.rcvMatchHistory);
        assertEquals(1, list.getAdapter().getItemCount());
        // The history row shows the "陌生人" prefix followed by the partner's userId, not the role
        // nickname shown on the match screen.
        assertEquals("陌生人" + her.get("userId").getAsString(), Find.text(Find.row(list, 0), R.id.tvNickName));
    }

    @Test
    public void exitWhileMatchingLeavesThePoolAndStopsMusic() {
        MainActivity main = Find.user("13900000013", 39.91, 116.40);
        TestApp.click(main, R.id.rlLightingRoot);
        LightningTalkingActivity lightning = TestApp.next(main);
        TestApp.click(lightning, R.id.btnStartMatch);
        assertEquals(1, BackendServer.store.table("flicker").size());
        // Find.services creates the services the app asked to start, and the first of these is the
        // music service.
        assertTrue(Find.services().get(0).get() instanceof LightingBackgroundMusicService);
        TestApp.click(lightning, R.id.rlTitleBack);
        // Choosing finish in the exit dialog must close the screen, remove the user from the pool
        // and stop the music.
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.llLightingFinish));
        assertTrue(lightning.isFinishing());
        assertEquals(0, BackendServer.store.table("flicker").size());
        assertEquals(LightingBackgroundMusicService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void minimizeKeepsMatchingInTheFloatWindow() {
        MainActivity main = Find.user("13900000014", 39.91, 116.40);
        TestApp.click(main, R.id.rlLightingRoot);
        LightningTalkingActivity lightning = TestApp.next(main);
        TestApp.click(lightning, R.id.btnStartMatch);
        lightning.onBackPressed();
        // Overlay permission is granted before the minimize choice, so the float window can be
        // shown.
        ShadowSettings.setCanDrawOverlays(true);
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.llLightingMinimized));
        assertTrue(lightning.isFinishing());
        // The isMatching preference, default false, records that matching continues in the
        // background.
        assertTrue(SharePreferenceUtil.getBoolean(main, "isMatching", false));
        assertEquals(View.VISIBLE, FloatWindow.get().getView().getVisibility());
        // Minimizing keeps the user in the pool.
        assertEquals(1, BackendServer.store.table("flicker").size());
        TestApp.click(main, R.id.rlLightingRoot);
        // Reopening lightning from main passes matchState 2 to the match screen.
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("matchState", 0));
        assertFalse(BackendServer.store.table("flicker").isEmpty());
    }
}
