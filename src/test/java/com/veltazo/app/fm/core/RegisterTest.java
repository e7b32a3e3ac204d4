/*
 * Drives the registration flow end to end on a stubbed backend: a full sign-up, then the cases
 * that must stop it. Each test starts from a fresh backend set up in setUp. It then inspects the
 * backend's in-memory tables and files, the app cache, the preferences and the local LitePal
 * database to see what registration wrote or refused to write. Some tests temporarily swap a
 * backend route to simulate a failing server and put the original handler back afterwards.
 */
package com.veltazo.app.fm.core;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.config.preference.Preferences;
import com.veltazo.app.fm.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering: phone, SMS code, password twice, profile; and the rules that stop it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Runs before every test so each one sees an empty backend store; the counts asserted below,
     * such as one user and seven roles, depend on that.
     */
    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void registerCreatesTheAccountAndLandsOnMain() {
        // signUp walks the whole register flow and returns the main screen it lands on; a null
        // here means the flow stopped somewhere.
        MainActivity main = TestApp.signUp("13800000001", "secret1");
        assertNotNull(main);
        JsonObject user = BackendServer.store.table("user").get(0);
        assertEquals("secret1", user.get("passWord").getAsString());
        assertEquals("女", user.get("sex").getAsString());
        assertEquals("1990-01-01", user.get("birthdate").getAsString());
        String head = user.get("headPortrait").getAsString();
        // The stored head URL contains the upload key from "fanmi/" onward; cutting it there must
        // match a key in the backend's file store, which proves the avatar was really uploaded.
        assertTrue(BackendServer.store.files.containsKey(head.substring(head.indexOf("fanmi/"))));
        // Registration creates seven roles for the new user on the backend; the local account's
        // default ids below point at two of them.
        assertEquals(7, BackendServer.store.table("role").size());
        String id = user.get("id").getAsString();
        assertEquals(id, FanMiCache.getAccount());
        assertEquals(id, Preferences.getUserAccount());
        AccountDS local = DataSupport.findAll(AccountDS.class).get(0);
        assertEquals("13800000001", local.phone);
        assertEquals(user.get("nickName").getAsString(), local.nickName);
        assertFalse(local.nickName.isEmpty());
        // The local default role ids must match the backend roles of categories 2 and 4, looked up
        // by roleOf.
        assertEquals(roleOf(2), local.defalutHobbiesRoleId);
        assertEquals(roleOf(4), local.defalutBossRoleId);
    }

    @Test
    public void registeredPhoneIsRefused() {
        TestApp.signUp("13800000003", "secret3");
        // The same phone number is entered a second time on a fresh register screen.
        Activity register = openRegister();
        TestApp.type(register, R.id.et_phoneNumber, "13800000003");
        TestApp.click(register, R.id.btn_continue);
        assertEquals("该手机号码已被注册", ShadowToast.getTextOfLatestToast());
        // A refused number must not move on to the code screen.
        assertNull(shadowOf(register).getNextStartedActivity());
        // Only the first sign-up sent an SMS; the refused attempt adds no row to the sms table.
        assertEquals(1, BackendServer.store.table("sms").size());
    }

    @Test
    public void wrongCodeUnequalPasswordsAndMissingAvatarStopTheFlow() {
        Activity a = openRegister();
        TestApp.type(a, R.id.et_phoneNumber, "13800000004");
        TestApp.click(a, R.id.btn_continue);
        a = TestApp.step(a);
        // The code the backend sent travels to the next screen as the msg_code extra; the test
        // reads it from there.
        String code = a.getIntent().getStringExtra("msg_code");
        // Picks a code that surely differs from the real one: "4321" if the real code is "1234",
        // otherwise "1234". Typing alone triggers the check, so no button is clicked.
        TestApp.type(a, R.id.etPassword, code.equals("1234") ? "4321" : "1234");
        assertEquals("验证码错误，请重新输入。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        TestApp.type(a, R.id.etPassword, code);
        a = TestApp.step(a);
        TestApp.type(a, R.id.et_register_password, "secret4");
        TestApp.type(a, R.id.et_register_password_confirm, "secret5");
        // The two password fields differ ("secret4" and "secret5"), so continuing must be refused.
        TestApp.click(a, R.id.btn_password_setting_continue);
        assertEquals("密码不对称，请确认。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        TestApp.type(a, R.id.et_register_password_confirm, "secret4");
        TestApp.click(a, R.id.btn_password_setting_continue);
        a = TestApp.step(a);
        TestApp.click(a, R.id.tv_random_nick_name);
        // Finishing with only a random nickname and no avatar must be refused and must create no
        // user.
        TestApp.click(a, R.id.btn_edit_finish_login);
        assertEquals("请选择头像上传", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.store.table("user").isEmpty());

        // No upload token (its server fails): the head is not taken as uploaded.
        String path = "/rice-main-business/qiniu/uptoken";
        // routes is a static map, so the original handler is kept here and put back in the finally
        // block; otherwise the throwing route would stay in place for the tests that follow.
        BackendServer.Handler token = routes().get(path);
        BackendServer.route(path, r -> {
            throw new IllegalStateException("token server down");
        });
        try {
            TestApp.click(a, R.id.rlEditHead);
            // Even with a photo picked, a failed upload-token request must leave the flow
            // refusing, as if no avatar had been chosen.
            TestApp.photo(a);
            TestApp.click(a, R.id.btn_edit_finish_login);
            assertEquals("请选择头像上传", ShadowToast.getTextOfLatestToast());
            assertTrue(BackendServer.store.table("user").isEmpty());
        } finally {
            BackendServer.route(path, token);
        }
    }

    @SuppressWarnings("unchecked")
    private static java.util.Map<String, BackendServer.Handler> routes() {
        try {
            java.lang.reflect.Field f = BackendServer.class.getDeclaredField("routes");
            f.setAccessible(true);
            return (java.util.Map<String, BackendServer.Handler>) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The id of the backend role of the given category. */
    private static String roleOf(int category) {
        // Linear scan that returns the first role whose category matches, or null if none does;
        // the register flow's seven roles are expected to hold exactly one match for each category
        // asked for.
        for (JsonObject r : BackendServer.store.table("role")) if (r.get("roleCategory").getAsInt() == category) return r.get("id").getAsString();
        return null;
    }

    private static Activity openRegister() {
        // launch opens the app at the login-or-register chooser.
        Activity chooser = TestApp.launch();
        TestApp.click(chooser, R.id.btn_register);
        return TestApp.step(chooser);
    }
}
