/*
 * Checks phone-and-password login against the backend stub that TestApp.backend starts before each
 * test. Accounts come from TestApp.signUp, and the flow is walked screen by screen with
 * TestApp.step following each started activity. Results are read from toasts, FanMiCache, the
 * stub's tables and LitePal's RoleInfoDS rows. Each refusal must show its toast and start no
 * further activity.
 */
package com.veltazo.app.fm.core;

import android.app.Activity;

import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.ui.activity.login.PasswordVerificationActivity;
import com.veltazo.app.fm.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with phone and password, its refusals, and resetting a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void logInPullsTheAccountIntoLocalTables() {
        TestApp.signUp("13800000002", "secret2");
        // The only user row is the one just signed up; its id is what login must cache as the
        // account.
        String id = BackendServer.store.table("user").get(0).get("id").getAsString();
        MainActivity main = TestApp.logIn("13800000002", "secret2");
        assertNotNull(main);
        assertEquals(id, FanMiCache.getAccount());
        // Login is expected to save exactly 7 RoleInfoDS rows for that user.
        assertEquals(7, DataSupport.where("userId=?", id).find(RoleInfoDS.class).size());
    }

    @Test
    public void unknownPhoneAndWrongPasswordAreRefused() {
        Activity a = openLogin();
        TestApp.type(a, R.id.et_phoneNumber, "13800000005");
        TestApp.click(a, R.id.btn_continue);
        // An unregistered phone is stopped at the phone screen.
        assertEquals("该手机号码尚未被注册", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        TestApp.signUp("13800000005", "secret5");
        a = openLogin();
        TestApp.type(a, R.id.et_phoneNumber, "13800000005");
        TestApp.click(a, R.id.btn_continue);
        // Registered phone: the next screen is the password step, where "secret6" must be refused.
        a = TestApp.step(a);
        TestApp.type(a, R.id.et_password, "secret6");
        TestApp.click(a, R.id.btn_login_password_continue);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetByCode() {
        TestApp.signUp("13800000006", "secret6");
        Activity a = openLogin();
        TestApp.type(a, R.id.et_phoneNumber, "13800000006");
        TestApp.click(a, R.id.btn_continue);
        a = TestApp.step(a);
        TestApp.click(a, R.id.tv_reset_password);
        a = TestApp.step(a);
        // The code is passed on in the intent extra msg_code and must equal the code in the second
        // row of the sms table.
        String code = a.getIntent().getStringExtra("msg_code");
        assertEquals(code, BackendServer.store.table("sms").get(1).get("code").getAsString());
        TestApp.type(a, R.id.etPassword, code);
        a = TestApp.step(a);
        TestApp.type(a, R.id.et_register_password, "newpass6");
        TestApp.type(a, R.id.et_register_password_confirm, "newpass6");
        TestApp.click(a, R.id.btn_password_setting_continue);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The stub's user row must now hold the new password.
        assertEquals("newpass6", BackendServer.store.table("user").get(0).get("passWord").getAsString());
        // After the reset the flow returns to PasswordVerificationActivity, where the new password
        // must reach MainActivity.
        a = TestApp.step(a);
        assertTrue(a instanceof PasswordVerificationActivity);
        TestApp.type(a, R.id.et_password, "newpass6");
        TestApp.click(a, R.id.btn_login_password_continue);
        assertTrue(TestApp.step(a) instanceof MainActivity);
    }

    private static Activity openLogin() {
        // Starts the app's first screen, taps login and returns the activity that tap started.
        Activity chooser = TestApp.launch();
        TestApp.click(chooser, R.id.btn_login);
        return TestApp.step(chooser);
    }
}
