/*
 * Covers the app's start-up paths: the splash screen, the one-time intro guide, the
 * login-or-register chooser, the jump to main with a saved account, and how the welcome screen
 * behaves when reopened. Every test resets the backend first. Each test reads where a start lands
 * from the activity that TestApp.splash, launch or step returns, or from the intent that was
 * started.
 */
package com.veltazo.app.fm.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.ui.activity.guide.GuideActivity;
import com.veltazo.app.fm.ui.activity.login.AccountVerificationActivity;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.role.ProtocolActivity;
import com.veltazo.app.fm.ui.activity.register.RegisterAccountActivity;
import com.veltazo.app.fm.ui.activity.splash.LoginOrRegisterActivity;
import com.veltazo.app.fm.ui.activity.splash.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: splash, intro guide, chooser, and the start with a saved account. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Gives each test an empty backend, so no account exists until a test signs one up.
     */
    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void firstStartShowsTheGuideOnceThenTheChooser() {
        Activity guide = TestApp.splash();
        assertTrue(guide instanceof GuideActivity);
        // Completing the guide must finish the guide screen and open the chooser.
        Activity chooser = TestApp.step(TestApp.guide(guide));
        assertTrue(chooser instanceof LoginOrRegisterActivity);
        assertTrue(guide.isFinishing());
        // The needGuide preference defaults to true when missing; after the guide it must be
        // stored as false, so the next splash skips the guide.
        assertFalse(SharePreferenceUtil.getBoolean(RuntimeEnvironment.getApplication(), "needGuide", true));
        assertTrue(TestApp.splash() instanceof LoginOrRegisterActivity);
    }

    @Test
    public void chooserOpensRegisterLoginAndProtocol() {
        Activity chooser = TestApp.launch();
        // Each button on the chooser is clicked in turn, and step returns the activity that click
        // started.
        TestApp.click(chooser, R.id.btn_register);
        assertTrue(TestApp.step(chooser) instanceof RegisterAccountActivity);
        TestApp.click(chooser, R.id.btn_login);
        assertTrue(TestApp.step(chooser) instanceof AccountVerificationActivity);
        TestApp.click(chooser, R.id.tvProtocol);
        assertTrue(TestApp.step(chooser) instanceof ProtocolActivity);
    }

    @Test
    public void laterStartWithSavedAccountGoesStraightToMain() {
        // Signing up leaves a saved account, which a later splash must use to go straight to main.
        TestApp.signUp("13800000010", "secret10");
        assertTrue(TestApp.splash() instanceof MainActivity);
    }

    @Test
    public void chatJumpWhileLoggedInOpensMainOnceWithTheTarget() {
        TestApp.signUp("13800000011", "secret11");
        // A chat jump carries EXTRA_JUMP_P2P and a nested intent naming the friend's accountId.
        Intent jump = new Intent().putExtra("EXTRA_JUMP_P2P", true).putExtra("data", new Intent().putExtra("accountId", "friend1"));
        Activity welcome = TestApp.open(WelcomeActivity.class, jump);
        assertTrue(shadowOf(welcome).getNextStartedActivity().hasExtra("EXTRA_JUMP_P2P"));
        // The first started activity carries the jump; the second call must return null, proving
        // main was opened only once.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void welcomeOpenedAgainOverTheChooserWithoutAccountCloses() {
        Activity chooser = TestApp.launch();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Fakes a task whose base is the chooser and which holds two activities, so the welcome
        // screen sees itself opened on top of an existing chooser.
        task.baseActivity = chooser.getComponentName();
        task.numActivities = 2;
        shadowOf(chooser.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        assertTrue(TestApp.open(WelcomeActivity.class, null).isFinishing());
    }
}
