/*
 * Walks the settings pages reached from the me tab and checks where each change ends up. The ring
 * and vibrate switches land in UserPreferences, and the location switch in the LitePal AccountDS.
 * Account, location and blacklist changes land in the stub backend's user, sms, friend,
 * distance_notice and black tables. Each test starts from its own phone number, and TestApp.next
 * takes screens in the order they were started, so the taps must follow the app's own navigation.
 */
package com.veltazo.app.fm.role;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.ui.activity.main.role.setting.FriendLocationManageActivity;
import com.veltazo.app.fm.ui.activity.main.role.setting.LocationOrDistanceHintManageActivity;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowDialog;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.config.preference.UserPreferences;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.role.AboutFindMeActivity;
import com.veltazo.app.fm.ui.activity.main.role.ProtocolActivity;
import com.veltazo.app.fm.ui.activity.main.role.setting.BindingNewPhoneNumberActivity;
import com.veltazo.app.fm.ui.activity.main.role.setting.FeedBackActivity;
import com.veltazo.app.fm.ui.activity.main.role.setting.ResetPassWordActivity;
import com.veltazo.app.fm.ui.activity.main.role.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The settings page of the me tab: notification ring and vibration, about and protocols, feedback, login password, bound phone. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void ringVibrateAboutProtocolsFeedback() {
        MainActivity main = Role.user("13700000031");
        // The me tab shows the bare version number, while the about page shows it with a V prefix.
        assertEquals("1.0.0", Role.text(main, R.id.tvVersionCode));
        SettingActivity settings = Role.open(main, R.id.rlSettingRoot);
        // Both switches are read before any tap, so the checks hold whatever values the user
        // starts with.
        boolean ring = UserPreferences.getStatusConfig().ring, vibrate = UserPreferences.getStatusConfig().vibrate;
        TestApp.click(settings, R.id.rlVoiceHintSetting);
        TestApp.click(settings, R.id.rlShakeHintSetting);
        assertEquals(!ring, UserPreferences.getStatusConfig().ring);
        assertEquals(!vibrate, UserPreferences.getStatusConfig().vibrate);
        settings = Role.open(main, R.id.rlSettingRoot); // kept for the next visit
        TestApp.click(settings, R.id.rlVoiceHintSetting);
        // One more ring tap on the reopened page flips the switch back to the value read at the
        // start.
        assertEquals(ring, UserPreferences.getStatusConfig().ring);

        TestApp.click(settings, R.id.rlAboutFINDMERoot);
        AboutFindMeActivity about = TestApp.next(settings);
        assertEquals("版本号：V1.0.0", Role.text(about, R.id.tvVersionCode));
        TestApp.click(about, R.id.tvPermission1);
        ProtocolActivity licence = TestApp.next(about);
        assertEquals("饭米软件许可及服务协议", Role.text(licence, R.id.tvTitleBackTxt));
        // The licence page's body is the protocol_sure string resource; the second link opens a
        // page of the same kind under the privacy title.
        assertEquals(about.getString(R.string.protocol_sure), Role.text(licence, R.id.tvContent));
        TestApp.click(about, R.id.tvPermission2);
        assertEquals("饭米万能隐私政策", Role.text(TestApp.next(about), R.id.tvTitleBackTxt));

        TestApp.click(settings, R.id.rlFeedBack);
        FeedBackActivity feedback = TestApp.next(settings);
        TestApp.click(feedback, R.id.btnCommit);
        // An empty submission is refused with a toast that asks for valid content.
        assertEquals("请提交有效信息", Role.toast());
        TestApp.type(feedback, R.id.etContent, "太短了");
        TestApp.click(feedback, R.id.btnCommit);
        // Three characters fall short of the 20-character minimum named in the toast.
        assertEquals("文字不得少于20个字", Role.toast());
        // This text is 24 characters long, enough to pass; the success toast then shows and the
        // page finishes.
        TestApp.type(feedback, R.id.etContent, "希望能在角色管理页面上直接看到每个角色的二维码。");
        TestApp.click(feedback, R.id.btnCommit);
        assertEquals("提交成功", Role.toast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void changeTheLoginPasswordAndTheBoundPhone() {
        MainActivity main = Role.user("13700000032");
        SettingActivity settings = Role.open(main, R.id.rlSettingRoot);
        TestApp.click(settings, R.id.rlResetPassword);
        ResetPassWordActivity reset = TestApp.next(settings);
        TestApp.type(reset, R.id.etLastPassWord, "wrong-pw");
        TestApp.click(reset, R.id.btnNextStep);
        // The current password must be confirmed before a new one can be set, and a wrong one
        // keeps the user on this page.
        assertEquals("密码错误", Role.toast());
        TestApp.type(reset, R.id.etLastPassWord, Role.PW);
        TestApp.click(reset, R.id.btnNextStep);
        Activity set = TestApp.next(reset);
        TestApp.type(set, R.id.et_register_password, "newpw2026");
        TestApp.type(set, R.id.et_register_password_confirm, "newpw2026");
        TestApp.click(set, R.id.btn_password_setting_continue);
        assertEquals("密码重置成功", Role.toast());
        // The new password is written to the server user's passWord field.
        assertEquals("newpw2026", Role.me().get("passWord").getAsString());

        TestApp.click(settings, R.id.rlChangeBindingPhone);
        Activity code = TestApp.next(settings);
        // The code screen receives the verification code as its msg_code intent extra, equal to
        // the code in the last row of the sms table.
        assertEquals(BackendServer.store.table("sms").get(BackendServer.store.table("sms").size() - 1).get("code").getAsString(),
                code.getIntent().getStringExtra("msg_code"));
        TestApp.type(code, R.id.etPassword, code.getIntent().getStringExtra("msg_code"));
        // Typing the full code moves on without a confirm tap, and the test settles pending work
        // before taking the next screen.
        TestApp.settle();
        BindingNewPhoneNumberActivity phone = TestApp.next(code);
        TestApp.type(phone, R.id.etNewPhoneNumber, "13700000032");
        TestApp.click(phone, R.id.btnBindingPhone);
        // Binding the account's own current number is refused as already registered.
        assertEquals("该手机号码已被注册", Role.toast());
        TestApp.type(phone, R.id.etNewPhoneNumber, "13700000039");
        TestApp.click(phone, R.id.btnBindingPhone);
        assertEquals("手机绑定成功", Role.toast());
        assertEquals("13700000039", Role.me().get("phone").getAsString());

        // Logging in again succeeds only if both the new phone and the new password reached the
        // server.
        assertTrue(TestApp.logIn("13700000039", "newpw2026") != null);
    }

    @Test
    public void friendsLocationModeProximityHintsAndBlacklist() {
        MainActivity main = Role.withFriend("13700000033", "13700000034");
        LocationOrDistanceHintManageActivity location = Role.open(main, R.id.rlLocationModeManageRoot);
        TestApp.click(location, R.id.rlLocationStatue);
        // Turning location mode off is stored in the local AccountDS as the string "false".
        assertEquals("false", DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class).get(0).locationSwitch);
        // The location service is started by name and given 300 ms to run before the table is
        // checked.
        TestApp.services("MyLocationService");
        TestApp.sleep(300);
        assertTrue(BackendServer.store.table("location").isEmpty()); // the fix is not reported
        TestApp.click(location, R.id.rlFriendLocationSetting);
        FriendLocationManageActivity friends = TestApp.next(location);
        RecyclerView list = friends.findViewById(R.id.rcvFriend);
        // The only friend starts with precise location (精准定位).
        assertEquals("精准定位", Role.text(Role.row(list, 0), R.id.tvLocationHint));
        TestApp.click(Role.row(list, 0));
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.rlDimLocation));
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        // Choosing the dim option and confirming sets isBlur to 2 on the friend row and relabels
        // it 模糊定位.
        assertEquals(2, BackendServer.store.table("friend").get(0).get("isBlur").getAsInt());
        assertEquals("模糊定位", Role.text(Role.row(list, 0), R.id.tvLocationHint));

        // The distance hint page is the same activity class opened from another entry, and it
        // leads to the same friend list screen.
        LocationOrDistanceHintManageActivity hints = Role.open(main, R.id.rlDistanceHintManageRoot);
        TestApp.click(hints, R.id.rlFriendLocationSetting);
        friends = TestApp.next(hints);
        list = friends.findViewById(R.id.rcvFriend);
        TestApp.click(friends, R.id.tvTitleEndTxt); // batch: pick the friend, then set
        TestApp.click(Role.row(list, 0));
        TestApp.click(friends, R.id.btnSetting);
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.rlDimLocation));
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        JsonObject notice = BackendServer.store.table("distance_notice").get(0);
        // The test expects unitGeo 2 in the new distance_notice row together with the label 1km on
        // the friend row.
        assertEquals(2, notice.get("unitGeo").getAsInt());
        assertEquals("1km", Role.text(Role.row(list, 0), R.id.tvLocationHint));

        String friend = BackendServer.store.table("friend").get(0).get("accid").getAsString();
        // The friend's role nickname is looked up so the friend can be found by its text, both on
        // the friends tab and in the blacklist row.
        String nick = TestApp.role(friend).get("roleNickName").getAsString();
        TestApp.click(main, R.id.ll_friends_page);
        Role.clickText(main.getWindow().getDecorView(), nick);
        Activity chat = TestApp.next(main);
        TestApp.click(chat, R.id.ivTitleEndIcon);
        Activity chatSettings = TestApp.next(chat);
        TestApp.click(chatSettings, R.id.rl_defriend);
        // Defriending asks for confirmation in a support AlertDialog, and its positive button adds
        // the friend's accid to the black table.
        TestApp.click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals(friend, BackendServer.store.table("black").get(0).get("accid").getAsString());
        TestApp.click(main, R.id.ll_my_role_page);
        SettingActivity settings = Role.open(main, R.id.rlSettingRoot);
        TestApp.click(settings, R.id.rlBlack);
        Activity black = TestApp.next(settings);
        RecyclerView blocked = black.findViewById(R.id.rcvBlackList);
        // Back on the me tab, the blacklist opened from settings lists the blocked friend under
        // the same nickname.
        assertEquals(nick, Role.text(Role.row(blocked, 0), R.id.tvNickName));
        TestApp.click(Role.row(blocked, 0).findViewById(R.id.btnRemoveBlack));
        assertTrue(BackendServer.store.table("black").isEmpty());
        assertEquals(0, blocked.getAdapter().getItemCount());
        // Removing the only entry empties both the black table and the list, and the empty hint
        // becomes visible.
        assertEquals(android.view.View.VISIBLE, black.findViewById(R.id.tvNoBlackHint).getVisibility());
    }
}
