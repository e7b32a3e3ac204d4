package com.veltazo.app.fm.friend;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.AddFriendDialog;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.AddFriendActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.SearchFriendActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.fragment.friend.detailInfoAboutFriend.DetailInfoForZongHeFragment;
import com.veltazo.app.fm.ui.fragment.friend.search.SearchFriendFragment;
import com.veltazo.app.fm.ui.fragment.main.FriendFragment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.BackendServer;

/** Shared steps of the friends tests. */
final class F {
    private F() {
    }

    /** A clean backend and a fresh event bus. */
    static void start() {
        TestApp.backend();
    }

    /** Signs a new account up through the app's screens; returns its MainActivity. */
    static MainActivity user(String phone) {
        return TestApp.signUp(phone, "abc12345");
    }

    static String me() {
        return FanMiCache.getAccount();
    }

    /** The add-friend hub, opened from the friends tab's "+". */
    static AddFriendActivity hub(MainActivity main) {
        TestApp.click(main, R.id.ll_friends_page);
        TestApp.click(frag(main, FriendFragment.class).getView().findViewById(R.id.ivTitleEndIcon));
        return TestApp.next(main);
    }

    /** A person's profile, found by phone from the hub's 找好友 search. */
    static RoleDetailInfoActivity profile(MainActivity main, String phone) {
        AddFriendActivity hub = hub(main);
        TestApp.click(frag(hub, SearchFriendFragment.class).getView().findViewById(R.id.rl_search));
        SearchFriendActivity search = TestApp.next(hub);
        TestApp.type(search, R.id.etContent, phone);
        TestApp.click(search, R.id.rl_search_friend);
        return TestApp.next(search);
    }

    /** Follows (or, for a fan, befriends) the person with this phone from its profile; returns the profile shown after. */
    static RoleDetailInfoActivity follow(MainActivity main, String phone) {
        RoleDetailInfoActivity p = profile(main, phone);
        TestApp.click(p, R.id.rl_to_chatting);
        pickRole();
        return TestApp.next(p);
    }

    /** Signs up "13900000002" then "13900000001", who follows the first; returns the profile shown after. */
    static RoleDetailInfoActivity followed() {
        user("13900000002");
        return follow(user("13900000001"), "13900000002");
    }

    /** Taps the first view under root showing exactly this text (or its nearest clickable parent). */
    static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        TestApp.click(v);
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** The profile's 综合 tab. */
    static View zongHe(RoleDetailInfoActivity p) {
        return frag(p, DetailInfoForZongHeFragment.class).getView();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T frag(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    static List<JsonObject> rows(String table) {
        return BackendServer.store.table(table);
    }

    /** The account's role row of the given category (0 its own role). */
    static JsonObject role(String userId, int category) {
        for (JsonObject r : rows("role"))
            if (r.get("userId").getAsString().equals(userId) && r.get("roleCategory").getAsInt() == category) return r;
        throw new AssertionError("no role");
    }

    /** Confirms the role chooser (AddFriendDialog), which shows when the user has more than one role. */
    static void pickRole() {
        Dialog d = dialog();
        if (d instanceof AddFriendDialog && d.isShowing()) TestApp.click(d.findViewById(R.id.tvConfirm));
    }

    /** The drawable resource a view's background was set from. */
    static int background(View root, int id) {
        return org.robolectric.Shadows.shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(FragmentActivity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Lays out a list and taps its row at position. */
    static void tapRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TestApp.click(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
