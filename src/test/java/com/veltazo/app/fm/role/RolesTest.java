/*
 * Drives the role management screen end to end against the stub backend and checks that three
 * places agree after each step: the RecyclerView's rows, the JSON rows of the backend store, and
 * the LitePal records read through DataSupport. The helpers code and more act on the dialog or
 * popup that Robolectric recorded last, so each must be called right after the tap that opens it.
 * A server refusal is made by taking a row out of its store table and later putting the same
 * object back. The test then checks that no loading dialog is left showing and that local state is
 * unchanged.
 */
package com.veltazo.app.fm.role;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.role.info.AddNewRoleActivity;
import com.veltazo.app.fm.ui.activity.main.role.info.EditRoleInfoActivity;
import com.veltazo.app.fm.ui.activity.main.role.setting.RoleManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The role list of the me tab: create a role, hide it behind a code and reveal it, default, public state, delete. */
@RunWith(RobolectricTestRunner.class)
public class RolesTest {

    @Test
    public void createHideRevealDefaultPrivateDelete() {
        MainActivity main = Role.user("13700000001");
        RoleManagementActivity roles = Role.open(main, R.id.btnEditRole);
        RecyclerView list = roles.findViewById(R.id.rcv_first_type);
        // A fresh user's list starts at seven rows, and the later counts follow from this: 8 after
        // creating 同学, 7 while it is hidden, and 6 after deleting 爱好 with 同学 hidden again.
        assertEquals(7, list.getAdapter().getItemCount());

        TestApp.click(roles, R.id.ivTitleEndIcon);
        AddNewRoleActivity add = TestApp.next(roles);
        TestApp.click(add, R.id.btn_next);
        // Tapping next before any avatar is chosen must stop on the avatar toast and keep the user
        // on this screen.
        assertEquals("请选择头像", Role.toast());
        TestApp.click(add, R.id.rlEditHead);
        TestApp.photo(add);
        TestApp.type(add, R.id.tv_role_name, "同学");
        TestApp.click(add, R.id.tv_random_nick_name);
        TestApp.click(add, R.id.btn_next);
        assertTrue(TestApp.next(add) instanceof EditRoleInfoActivity);
        // made is the store's own row object, so later assertions on it see the server's updates
        // without a new lookup; the nickname shown after the random-nickname tap must be the one
        // saved.
        JsonObject made = role("同学");
        assertEquals(Role.text(add, R.id.tvNickName), made.get("roleNickName").getAsString());
        // The role list behind the add screen has already grown to eight rows without being
        // reopened.
        assertEquals(8, list.getAdapter().getItemCount());
        String id = made.get("id").getAsString();

        more(list, "[同学]", R.id.llHideRole);
        // The first hide asks for a code twice, and the matching pair becomes the role's roleCode
        // on the server.
        code("135790", "135790");
        assertEquals("135790", made.get("roleCode").getAsString());
        assertEquals(7, list.getAdapter().getItemCount());
        // Locally, isHide is kept as the string "true", not as a boolean.
        assertEquals("true", local(id).isHide);

        TestApp.click(roles, R.id.btnGetHideRole);
        Dialog reveal = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) reveal.findViewById(R.id.etPassword)).setText("000000");
        // A wrong code in the reveal dialog gives the wrong-code toast and reveals nothing; the
        // right code restores the row and sets isHide back to the string "false".
        TestApp.click(reveal.findViewById(R.id.tvConfirm));
        assertEquals("角色代码错误", Role.toast());
        ((android.widget.EditText) reveal.findViewById(R.id.etPassword)).setText("135790");
        TestApp.click(reveal.findViewById(R.id.tvConfirm));
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("false", local(id).isHide);

        BackendServer.store.table("role").remove(made); // a server that refuses the hiding: the screen is not left blocked
        more(list, "[同学]", R.id.llHideRole);
        // Even when the hide request fails, the loading dialog must be closed and the row must
        // stay in the list.
        assertFalse(roles.loadingDialog.isShowing());
        assertEquals(8, list.getAdapter().getItemCount());
        BackendServer.store.table("role").add(made);
        more(list, "[同学]", R.id.llHideRole); // a code is set now: hidden on the server at once
        assertEquals(1, made.get("isHige").getAsInt());
        assertEquals(7, list.getAdapter().getItemCount());

        JsonObject me = Role.me(); // nor by one that refuses the default
        BackendServer.store.table("user").remove(me);
        more(list, "[情缘]", R.id.llChangeDefaultRole);
        assertFalse(roles.loadingDialog.isShowing());
        // A refused default change closes the loading dialog and shows the server-error toast.
        assertEquals("服务器异常，请稍后重试", Role.toast());
        BackendServer.store.table("user").add(me);
        more(list, "[情缘]", R.id.llChangeDefaultRole);
        String ship = role("情缘").get("id").getAsString();
        assertEquals(ship, Role.me().get("defalutRoleId").getAsString());
        // The new default must reach both the server user's defalutRoleId and the local AccountDS
        // of the logged-in account, and the row must show its default marker.
        assertEquals(ship, DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class).get(0).defalutRoleId);
        assertEquals(View.VISIBLE, Role.row(list, "[情缘]").findViewById(R.id.ivDefaultRoleHint).getVisibility());

        JsonObject hobby = role("爱好"); // a server that refuses the change: the role stays public here too
        BackendServer.store.table("role").remove(hobby);
        more(list, "[爱好]", R.id.llChangeRoleState);
        // After the refused change, the local isPrivate stays false and the row label still reads
        // 资料公开.
        assertFalse(local(hobby.get("id").getAsString()).isPrivate);
        assertEquals("资料公开", Role.text(Role.row(list, "[爱好]"), R.id.tvRoleState));
        BackendServer.store.table("role").add(hobby);
        more(list, "[爱好]", R.id.llChangeRoleState);
        // Once accepted, isPrivate turns true on the server and the label switches to 资料隐藏.
        assertTrue(role("爱好").get("isPrivate").getAsBoolean());
        assertEquals("资料隐藏", Role.text(Role.row(list, "[爱好]"), R.id.tvRoleState));

        more(list, "[爱好]", R.id.llDeleteRole);
        assertEquals(6, list.getAdapter().getItemCount());
        // role() throws when no row matches, so this line shows that the server row for 爱好 is
        // still in the table while its local RoleInfoDS record is gone.
        assertTrue(DataSupport.where("roleId=?", role("爱好").get("id").getAsString()).find(RoleInfoDS.class).isEmpty());
    }

    @Test
    public void roleCodesDoNotRepeatAndAResetAsksForTheOldOne() {
        RoleManagementActivity roles = Role.open(Role.user("13700000002"), R.id.btnEditRole);
        RecyclerView list = roles.findViewById(R.id.rcv_first_type);
        more(list, "[情缘]", R.id.llChangeRoleCode);
        code("111111", "111111");
        assertEquals("111111", role("情缘").get("roleCode").getAsString());
        more(list, "[爱好]", R.id.llChangeRoleCode);
        // Two differing entries give the set-correctly toast and save nothing.
        code("111111", "111112");
        assertEquals("请正确设置角色代码", Role.toast());
        more(list, "[爱好]", R.id.llChangeRoleCode);
        code("111111", "111111");
        // Reusing 情缘's 111111 on 爱好 gives the duplicate toast, and 爱好 is left with no roleCode
        // field.
        assertEquals("角色代码重复，请重新设置", Role.toast());
        assertFalse(role("爱好").has("roleCode"));

        more(list, "[情缘]", R.id.llChangeRoleCode);
        // Changing a code that is already set first opens a dialog for the old one; the two-field
        // dialog for code() appears only after 111111 is accepted.
        Dialog old = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) old.findViewById(R.id.etPassword)).setText("222222");
        TestApp.click(old.findViewById(R.id.tvConfirm));
        assertEquals("角色代码错误", Role.toast());
        ((android.widget.EditText) old.findViewById(R.id.etPassword)).setText("111111");
        TestApp.click(old.findViewById(R.id.tvConfirm));
        code("333333", "333333");
        assertEquals("333333", role("情缘").get("roleCode").getAsString());
        // The new code is written both to the server row and to the local RoleInfoDS.
        assertEquals("333333", local(role("情缘").get("id").getAsString()).roleCode);
    }

    /** Fills the role code dialog shown last and confirms. */
    private static void code(String first, String second) {
        // The dialog is taken from Robolectric's latest-dialog record, so any dialog opened in
        // between would be filled instead.
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.etFirstPassWord)).setText(first);
        ((android.widget.EditText) d.findViewById(R.id.etSecondPassWord)).setText(second);
        TestApp.click(d.findViewById(R.id.tvConfirm));
    }

    /** Opens the row's "more" popup and taps one of its items. */
    private static void more(RecyclerView list, String roleName, int item) {
        TestApp.click(Role.row(list, roleName).findViewById(R.id.ivMoreSetting));
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestApp.click(popup.getContentView().findViewById(item));
        // Each item tap is expected to dismiss the popup; a popup left open fails the test here.
        assertFalse(popup.isShowing());
    }

    private static JsonObject role(String name) {
        // The userId filter keeps out roles of other test users that share the same names, and a
        // missing role fails with an AssertionError that names it.
        for (JsonObject r : BackendServer.store.table("role")) {
            if (r.get("userId").getAsString().equals(FanMiCache.getAccount()) && name.equals(r.get("roleName").getAsString())) return r;
        }
        throw new AssertionError("no role " + name);
    }

    private static RoleInfoDS local(String roleId) {
        List<RoleInfoDS> found = DataSupport.where("roleId=?", roleId).find(RoleInfoDS.class);
        // Takes the first local record for the id; with no record, get(0) throws
        // IndexOutOfBoundsException.
        return found.get(0);
    }
}
