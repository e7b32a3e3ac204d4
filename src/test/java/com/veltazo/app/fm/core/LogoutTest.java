/*
 * Checks the two ways of losing the session: logging out from settings, and a kick delivered
 * through NimStandIn. Both must end on LoginOrRegisterActivity, clear the user token, and make a
 * fresh splash land on the chooser again. find searches a dialog's view tree for the view whose
 * text is exactly the one wanted, to press a button or confirm a message.
 */
package com.veltazo.app.fm.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimStandIn;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.config.preference.Preferences;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.splash.LoginOrRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Leaving the account: logging out from the settings, and being kicked out by another device. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void logoutClearsTheAccountAndTheNextStartShowsTheChooser() {
        MainActivity main = TestApp.signUp("13800000007", "secret7");
        TestApp.click(main, R.id.ll_my_role_page);
        TestApp.click(main, R.id.rlSettingRoot);
        Activity settings = TestApp.step(main);
        TestApp.click(settings, R.id.btnLoginOut);
        // The confirm button is found by its text "确定" in the latest dialog.
        TestApp.click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(TestApp.step(settings) instanceof LoginOrRegisterActivity);
        // Logout must clear the cached account, the token, NimStandIn.account and every RoleInfoDS
        // row.
        assertNull(FanMiCache.getAccount());
        assertNull(Preferences.getUserToken());
        assertNull(NimStandIn.account);
        assertTrue(DataSupport.findAll(RoleInfoDS.class).isEmpty());
        assertTrue(TestApp.splash() instanceof LoginOrRegisterActivity);
    }

    @Test
    public void kickOutByAnotherDeviceLogsOutAndSaysWhichClient() {
        MainActivity main = TestApp.signUp("13800000008", "secret8");
        // Kick code 16 is expected to log out, finish main, and show kickout_content formatted
        // with "网页端".
        NimStandIn.kick(16);
        TestApp.settle();
        Activity chooser = TestApp.step(main);
        assertTrue(chooser instanceof LoginOrRegisterActivity);
        assertTrue(main.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), chooser.getString(R.string.kickout_content, "网页端")));
        assertNull(Preferences.getUserToken());
        assertTrue(TestApp.splash() instanceof LoginOrRegisterActivity);
    }

    /** The text view showing exactly the given text. */
    private static View find(View v, String text) {
        // Depth-first: v itself is returned if it is a TextView (Buttons included) with equal
        // text. Otherwise a ViewGroup's children are searched in order and the first match wins;
        // null means no match.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
