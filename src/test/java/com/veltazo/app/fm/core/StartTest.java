package com.veltazo.app.fm.core;

import android.app.Activity;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.SharePreferenceUtil;
import com.veltazo.app.fm.ui.activity.guide.GuideActivity;
import com.veltazo.app.fm.ui.activity.login.AccountVerificationActivity;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.role.ProtocolActivity;
import com.veltazo.app.fm.ui.activity.register.RegisterAccountActivity;
import com.veltazo.app.fm.ui.activity.splash.LoginOrRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's start: splash, intro guide, chooser, and the start with a saved account. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void firstStartShowsTheGuideOnceThenTheChooser() {
        Activity guide = TestApp.splash();
        assertTrue(guide instanceof GuideActivity);
        Activity chooser = TestApp.step(TestApp.guide(guide));
        assertTrue(chooser instanceof LoginOrRegisterActivity);
        assertTrue(guide.isFinishing());
        assertFalse(SharePreferenceUtil.getBoolean(RuntimeEnvironment.getApplication(), "needGuide", true));
        assertTrue(TestApp.splash() instanceof LoginOrRegisterActivity);
    }

    @Test
    public void chooserOpensRegisterLoginAndProtocol() {
        Activity chooser = TestApp.launch();
        TestApp.click(chooser, R.id.btn_register);
        assertTrue(TestApp.step(chooser) instanceof RegisterAccountActivity);
        TestApp.click(chooser, R.id.btn_login);
        assertTrue(TestApp.step(chooser) instanceof AccountVerificationActivity);
        TestApp.click(chooser, R.id.tvProtocol);
        assertTrue(TestApp.step(chooser) instanceof ProtocolActivity);
    }

    @Test
    public void laterStartWithSavedAccountGoesStraightToMain() {
        TestApp.signUp("13800000010", "secret10");
        assertTrue(TestApp.splash() instanceof MainActivity);
    }
}
