package com.veltazo.app.fm.role;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the role, wallet and settings tests. */
final class Role {
    static final String PW = "abc12345";

    private Role() {
    }

    /** A clean backend and a new account on the me tab. */
    static MainActivity user(String phone) {
        TestApp.backend();
        TestApp.signUp(phone, PW);
        MainActivity main = TestApp.logIn(phone, PW); // a later login brings all the account's roles
        TestApp.click(main, R.id.ll_my_role_page);
        return main;
    }

    /** Signs up a friend then me (each with the default roles), makes us friends through our own roles and logs me in on the me tab. */
    static MainActivity withFriend(String friendPhone, String myPhone) {
        user(friendPhone);
        String friend = FanMiCache.getAccount();
        TestApp.signUp(myPhone, PW);
        TestApp.befriend(FanMiCache.getAccount(), friend);
        MainActivity main = TestApp.logIn(myPhone, PW);
        TestApp.click(main, R.id.ll_my_role_page);
        return main;
    }

    /** Taps a view of the me tab and opens the screen it starts. */
    static <T extends Activity> T open(MainActivity main, int id) {
        TestApp.click(main, id);
        return TestApp.next(main);
    }

    /** Opens the screen the given one started last, keeping its controller (to destroy it as the system would once it finished). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            TestApp.settle();
            return c;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Destroys a screen that finished. */
    static void gone(ActivityController<? extends Activity> c) {
        c.pause().stop().destroy();
        TestApp.settle();
    }

    /** Types into a text field and lets what it starts run. */
    static void type(Activity a, int id, String text) {
        TestApp.type(a, id, text);
        TestApp.settle();
    }

    /** The signed-in user's row in the backend's user table. */
    static JsonObject me() {
        for (JsonObject u : BackendServer.store.table("user")) if (u.get("id").getAsString().equals(FanMiCache.getAccount())) return u;
        throw new AssertionError("no user");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list's row at the given position, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list's row that shows the given text somewhere. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (find(row(list, i), text) != null) return row(list, i);
        throw new AssertionError("no row " + text);
    }

    /** The first view under root showing exactly this text. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Taps the view showing this text (or its nearest clickable parent). */
    static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        TestApp.click(v);
    }

    /** Types the digits on a pay-password keypad (keys 1-9 at rows 0-8, 0 at row 10). */
    static void keypad(RecyclerView keys, String digits) {
        for (char c : digits.toCharArray()) TestApp.click(row(keys, c == '0' ? 10 : c - '1'));
    }
}
