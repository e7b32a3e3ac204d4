/*
 * Covers the main screen under Robolectric, with a freshly signed-up account in each test. Three
 * parallel arrays map each bottom tab to its label and page fragment by index, and the tab test
 * clicks through them checking the pager position, the visible fragment and the highlighted label.
 * The other tests check the me tab against backend data and local rows, and drive the chat
 * service's login and kick-out to check the connection banner and the logout.
 */
package com.veltazo.app.fm.main;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.veltazo.app.fm.FanMiCache;
import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.ui.activity.main.role.purse.MyPurseActivity;
import com.veltazo.app.fm.ui.activity.main.role.setting.SettingActivity;
import org.litepal.crud.DataSupport;
import stub.backend.BackendServer;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.splash.LoginOrRegisterActivity;
import com.veltazo.app.fm.ui.fragment.main.DynamicFragment;
import com.veltazo.app.fm.ui.fragment.main.FindFragment;
import com.veltazo.app.fm.ui.fragment.main.FriendFragment;
import com.veltazo.app.fm.ui.fragment.main.RoleFragment;
import com.veltazo.app.fm.ui.fragment.main.infomation.NewInformationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its five tabs, the connection banner and the kick-out. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Index i in TABS, LABELS and PAGES refers to the same tab and to pager item i, so the three
     * arrays must keep the same order and length.
     */
    private static final int[] TABS = {R.id.ll_information_page, R.id.ll_friends_page, R.id.ll_dynamic_page, R.id.rlHome, R.id.ll_my_role_page};
    private static final int[] LABELS = {R.id.tv_information_page, R.id.tv_friends_page, R.id.tv_dynamic_page, R.id.tv_home_page, R.id.tv_my_role_page};
    private static final Class<?>[] PAGES = {NewInformationFragment.class, FriendFragment.class, DynamicFragment.class, FindFragment.class, RoleFragment.class};

    @Test
    public void eachBottomTabShowsItsPage() {
        MainActivity main = Main.signUp("13800000011");
        ViewPager pager = main.findViewById(R.id.vp_main);
        for (int i = TABS.length - 1; i >= 0; i--) {
            main.findViewById(TABS[i]).performClick();
            Main.settle();
            assertEquals(i, pager.getCurrentItem());
            Fragment shown = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // The pager keeps neighbouring pages alive, so only a fragment with a view and the
                // user-visible hint set counts as shown. If none matches, shown stays null and the
                // check below fails with a NullPointerException.
                if (f.getUserVisibleHint() && f.getView() != null && java.util.Arrays.asList(PAGES).contains(f.getClass())) shown = f;
            }
            assertEquals(PAGES[i], shown.getClass());
            for (int j = 0; j < LABELS.length; j++) {
                int color = ((TextView) main.findViewById(LABELS[j])).getCurrentTextColor();
                // Only the selected tab's label has the 8352d9 colour; every other label must have
                // a different one.
                assertEquals(i == j, color == main.getResources().getColor(R.color.color8352d9));
            }
        }
    }

    @Test
    public void meTabShowsTheDefaultRoleTheNewestMomentAndTheBalance() {
        MainActivity main = Main.signUp("13800000013");
        String me = FanMiCache.getAccount();
        // The balance is stored in hundredths: 1250 shows as ￥12.5 on the page, and the same 1250
        // is copied into the local account's acountMoney.
        for (JsonObject u : BackendServer.store.table("user")) if (me.equals(u.get("id").getAsString())) u.addProperty("userAmount", 1250);
        JsonObject moment = new JsonObject();
        moment.addProperty("userId", me);
        moment.addProperty("sayText", "今天去爬山了");
        moment.addProperty("sayDate", "2024-05-01 10:00:00");
        BackendServer.store.table("moment").add(moment);

        main.findViewById(R.id.ll_my_role_page).performClick();
        Main.settle();
        AccountDS account = DataSupport.where("userId=?", me).find(AccountDS.class).get(0);
        RoleInfoDS role = DataSupport.where("roleId=?", account.defalutRoleId).find(RoleInfoDS.class).get(0);
        // The page is taken as the root of the purse row's view, so the me tab's fields can be
        // read from it.
        View page = main.findViewById(R.id.rlPurseRoot).getRootView();
        assertEquals(role.roleNickName, Main.text(page, R.id.tvNickName));
        // The single moment added above gives a count of 1 and is shown as the newest text.
        assertEquals("1", Main.text(page, R.id.tvDynamicCount));
        assertEquals("今天去爬山了", Main.text(page, R.id.tvDynamicTxt));
        assertEquals("￥12.5", Main.text(page, R.id.tvPurseSize));
        assertEquals(1250, account.acountMoney.intValue());

        main.findViewById(R.id.rlPurseRoot).performClick();
        assertEquals(MyPurseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.rlSettingRoot).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerFollowsTheConnectionAndAKickOutLogsOut() {
        MainActivity main = Main.signUp("13800000012");
        TextView banner = main.findViewById(R.id.tvStatuesDesc);
        NIMClient.getService(AuthService.class).login(new LoginInfo(FanMiCache.getAccount(), "t"));
        // runOneTask runs exactly one queued main-looper task, so the banner's in-between state
        // can be seen: visible with 登录中... after the first task, gone after the second.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("登录中...", banner.getText().toString());
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.GONE, banner.getVisibility());

        // After the kick-out and a settle, the other-phone toast is shown, the cached account is
        // cleared, the main screen finishes, and the next screen is the login-or-register one.
        NimStandIn.kick(16);
        Main.settle();
        assertEquals("已经在其它手机端登陆", ShadowToast.getTextOfLatestToast());
        assertNull(FanMiCache.getAccount());
        assertTrue(main.isFinishing());
        assertTrue(TestApp.step(main) instanceof LoginOrRegisterActivity);
    }
}
